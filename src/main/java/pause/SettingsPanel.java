/*
 * Builds a Swing settings menu of stacked buttons that read and change the shared game
 * configuration and audio state. A static block runs once per class and collects the selectable
 * locales from a resource bundle and from service-loaded providers, and the control displays from
 * controller providers. The locale, controller, mute and indicator clicks write to
 * ConfigurationData or AudioData and then call updateOptions, which rewrites the labels from that
 * shared state, so the labels hold no state of their own. The constructor records the locale, HUD
 * scale and control display, and backSettings compares against them on leaving to decide whether
 * the GUI must be rebuilt before the config is saved.
 */
package pause;

import audio.AudioData;
import audio.AudioType;

import core.ConfigurationData;
import core.FontManager;
import core.GameGUI;

import data.SaveFile;

import i18n.I18N;
import i18n.MiscI18N;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.beans.BeanProperty;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.ServiceLoader;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;

import sheowder.ControlDisplay;
import sheowder.ControllerManager;
import sheowder.SheowderLocale;

public class SettingsPanel extends JPanel {

    /**
     * Maps each selectable locale to its display name, ordered by the case-insensitive text of
     * Locale.toString, so higherKey in the locale handler follows that order.
     */
    private static final NavigableMap<Locale, String> LOCALES_MAP;
    /**
     * Displays from every controller provider, flattened in loader order; the controller button
     * cycles through them in this index order.
     */
    private static final List<ControlDisplay> CONTROL_DISPLAYS;
    /**
     * Together with locale and controlDisplay, captured once at construction so backSettings can
     * tell whether any of the three changed while the panel was open.
     */
    private final int scale;
    private final Locale locale;
    private final ControlDisplay controlDisplay;
    /**
     * Current position in CONTROL_DISPLAYS for the controller button; null stands for the keyboard
     * slot, which comes after the last display.
     */
    private Iterator<ControlDisplay> controlDisplayIterator;
    private boolean showMoreSettings;

    static {
        ResourceBundle bundle = ResourceBundle.getBundle("i18n/supported_locales", Locale.ROOT);
        // toMap throws on a duplicate key, so two bundle keys that parse to the same Locale fail
        // class initialisation. The same applies to two providers reporting the same locale
        // below.
        Map<Locale, String> map = bundle.keySet().stream().collect(Collectors.toMap(Locale::forLanguageTag, bundle::getString));
        NavigableMap<Locale, String> sortedMap = new TreeMap<>(Comparator.comparing(Object::toString, String.CASE_INSENSITIVE_ORDER));
        sortedMap.putAll(map);
        // Provider locales are added second, so for a key that compares equal under the
        // case-insensitive comparator, the provider's name replaces the bundle's name.
        map = SheowderLocale.loader.stream().map(ServiceLoader.Provider::get).collect(Collectors.toMap(SheowderLocale::getLocale, SheowderLocale::getName));
        sortedMap.putAll(map);
        LOCALES_MAP = Collections.unmodifiableNavigableMap(sortedMap);
        // toList yields an unmodifiable list, and its order fixes the cycle order.
        CONTROL_DISPLAYS = ControllerManager.loader.stream().flatMap(provider -> Arrays.stream(provider.get().getDisplays())).toList();
    }

    public SettingsPanel() {
        // initComponents must run first because setShowMoreSettings sets visibility on the buttons
        // it creates.
        initComponents();
        setShowMoreSettings(false);

        this.locale = ConfigurationData.getLocale();
        this.scale = ConfigurationData.getHudScale();
        this.controlDisplay = ConfigurationData.getControlDisplay();
        // indexOf gives -1 when the saved display is not in the list, for example null for
        // keyboard, so the sublist starts at 0 and the next click picks the first display; if the
        // saved display is last, say index 2 of 3, subList(3, 3) is empty and the next click
        // switches to keyboard.
        this.controlDisplayIterator = CONTROL_DISPLAYS.subList(CONTROL_DISPLAYS.indexOf(this.controlDisplay) + 1, CONTROL_DISPLAYS.size()).iterator();
    }

    /**
     * Called on show, on resize and after each toggle, so the text also tracks state that was
     * changed outside this panel.
     */
    private void updateOptions() {
        I18N fullscreen = ConfigurationData.isFullscreen() ? MiscI18N.FULLSCREEN : MiscI18N.WINDOWED;
        this.fullscreenButton.setText(fullscreen.toString());
        // A configured locale that is absent from LOCALES_MAP is shown as English.
        String locale = LOCALES_MAP.getOrDefault(ConfigurationData.getLocale(), "English");
        this.localeButton.setText(MiscI18N.LOCALE.formatted(locale));
        String controller;
        // The pattern fails on null, which is how the keyboard is represented, and the tooltip is
        // then cleared.
        if (ConfigurationData.getControlDisplay() instanceof ControlDisplay d) {
            controller = d.getName();
            this.controlDisplayButton.setToolTipText(d.getDescription());
        } else {
            controller = MiscI18N.KEYBOARD.toString();
            this.controlDisplayButton.setToolTipText(null);
        }
        this.controlDisplayButton.setText(MiscI18N.CONTROLLER.formatted(controller));
        I18N muted = AudioData.isMuted() ? MiscI18N.MUTED : MiscI18N.SOUND_ENABLED;
        this.mutedButton.setText(muted.toString());
        I18N mageIndicators = ConfigurationData.isMageIndicators() ? MiscI18N.ON : MiscI18N.OFF;
        this.mageIndicatorsButton.setText(MiscI18N.MAGE_INDICATORS.formatted(mageIndicators));
    }

    /**
     * Rebuilds the whole GUI only when scale, locale or display differs from the captured values,
     * then saves the config either way; displays are compared by reference, locales by equals.
     */
    protected void backSettings() {
        if (this.scale != ConfigurationData.getHudScale() || !this.locale.equals(ConfigurationData.getLocale()) || this.controlDisplay != ConfigurationData.getControlDisplay()) {
            GameGUI.regenerateGUI();
        }
        SaveFile.save(SaveFile.CONFIG, null);
    }

    @BeanProperty(preferred = true)
    public boolean isShowMoreSettings() {
        return this.showMoreSettings;
    }

    /**
     * The HUD scale button follows the flag alone; the locale button also needs more than one
     * locale and the controller button at least one display, so a choice with a single option
     * stays hidden.
     */
    @BeanProperty(preferred = true)
    public void setShowMoreSettings(boolean showMoreSettings) {
        this.showMoreSettings = showMoreSettings;
        this.hUDScaleButton.setVisible(showMoreSettings);
        this.localeButton.setVisible(showMoreSettings && LOCALES_MAP.size() > 1);
        this.controlDisplayButton.setVisible(showMoreSettings && !CONTROL_DISPLAYS.isEmpty());
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        menuButtonGroup = new ButtonGroup();
        fullscreenButton = new core.MenuButton();
        hUDScaleButton = new HUDScaleButton();
        localeButton = new core.MenuButton();
        controlDisplayButton = new core.MenuButton();
        sfxAudioButton = new audio.AudioButton();
        musicAudioButton = new audio.AudioButton();
        musicAmbientAudioButton = new audio.AudioButton();
        mutedButton = new core.MenuButton();
        mageIndicatorsButton = new core.MenuButton();
        backButton = new core.MenuButton();

        setOpaque(false);
        // Each time the panel joins a shown hierarchy, the labels are refreshed and focus goes to
        // the first button.
        addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                formAncestorAdded(evt);
            }
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        // Resizing also refreshes the labels, which covers changes that are not followed by an
        // explicit updateOptions call.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        setLayout(new java.awt.GridBagLayout());

        // All buttons share one ButtonGroup, so selecting one deselects the others;
        // formAncestorAdded relies on this to mark only the first.
        menuButtonGroup.add(fullscreenButton);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("i18n/resource/Misc");
        fullscreenButton.setToolTipText(bundle.getString("FULLSCREEN_DESCRIPTION"));
        fullscreenButton.addActionListener(this::fullscreenButtonActionPerformed);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(fullscreenButton, gridBagConstraints);

        menuButtonGroup.add(hUDScaleButton);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(hUDScaleButton, gridBagConstraints);

        menuButtonGroup.add(localeButton);
        localeButton.addActionListener(this::localeButtonActionPerformed);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // The top inset separates the locale and controller group from the display options above
        // it.
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        add(localeButton, gridBagConstraints);

        menuButtonGroup.add(controlDisplayButton);
        controlDisplayButton.addActionListener(this::controlDisplayButtonActionPerformed);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(controlDisplayButton, gridBagConstraints);

        // The audio type is set before the button is added; each of the three audio buttons gets
        // its own type and the shared game font.
        sfxAudioButton.setAudioType(AudioType.SFX);
        menuButtonGroup.add(sfxAudioButton);
        sfxAudioButton.setFont(FONT_MANAGER.getGameFont());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        add(sfxAudioButton, gridBagConstraints);

        musicAudioButton.setAudioType(AudioType.MUSIC);
        menuButtonGroup.add(musicAudioButton);
        musicAudioButton.setFont(FONT_MANAGER.getGameFont());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(musicAudioButton, gridBagConstraints);

        musicAmbientAudioButton.setAudioType(AudioType.MUSIC_AMBIENT);
        menuButtonGroup.add(musicAmbientAudioButton);
        musicAmbientAudioButton.setFont(FONT_MANAGER.getGameFont());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(musicAmbientAudioButton, gridBagConstraints);

        menuButtonGroup.add(mutedButton);
        mutedButton.addActionListener(this::mutedButtonActionPerformed);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // The bottom inset separates the mute button from the indicator and back buttons below it.
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 0);
        add(mutedButton, gridBagConstraints);

        menuButtonGroup.add(mageIndicatorsButton);
        mageIndicatorsButton.setToolTipText(bundle.getString("MAGE_INDICATORS_DESCRIPTION"));
        mageIndicatorsButton.addActionListener(this::mageIndicatorsButtonActionPerformed);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(mageIndicatorsButton, gridBagConstraints);

        menuButtonGroup.add(backButton);
        // The back label comes straight from the bundle here, and updateOptions never rewrites it.
        backButton.setText(bundle.getString("SAVE_AND_BACK"));
        backButton.addActionListener(this::backButtonActionPerformed);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        add(backButton, gridBagConstraints);
    }// </editor-fold>                        

    private void backButtonActionPerformed(ActionEvent evt) {                                           
        backSettings();
    }                                          

    private void fullscreenButtonActionPerformed(ActionEvent evt) {                                                 
        // updateOptions is not called here, so the label changes on the next resize or show.
        GameGUI.toggleFullscreen();
    }                                                

    private void mutedButtonActionPerformed(ActionEvent evt) {
        // The toggle reads the current state and writes its inverse, then the label is refreshed
        // to match.
        AudioData.setMuted(!AudioData.isMuted());
        this.updateOptions();
    }

    private void mageIndicatorsButtonActionPerformed(ActionEvent evt) {
        ConfigurationData.setMageIndicators(!ConfigurationData.isMageIndicators());
        this.updateOptions();
    }

    private void formAncestorAdded(AncestorEvent evt) {                                   
        this.updateOptions();
        // Selecting the first button through the shared group clears any selection left from a
        // previous visit.
        this.fullscreenButton.setSelected(true);
        this.fullscreenButton.requestFocusInWindow();
    }                                  

    private void formComponentResized(ComponentEvent evt) {                                      
        this.updateOptions();
    }                                     

    private void localeButtonActionPerformed(ActionEvent evt) {                                             
        Locale locale = ConfigurationData.getLocale();
        // Cycle to the next supported locale, wrapping around to the first one
        locale = Objects.requireNonNullElseGet(LOCALES_MAP.higherKey(locale), LOCALES_MAP::firstKey);
        ConfigurationData.setLocale(locale);
        this.updateOptions();
    }                                            

    private void controlDisplayButtonActionPerformed(ActionEvent evt) {                                                     
        // A null iterator means keyboard is current, so a fresh iterator restarts at the first
        // display; an exhausted iterator means the last display was current, so keyboard is set as
        // null and the iterator cleared. With displays A and B, clicks go A, B, keyboard, A.
        if (this.controlDisplayIterator == null) {
            this.controlDisplayIterator = CONTROL_DISPLAYS.iterator();
        } else if (!this.controlDisplayIterator.hasNext()) {
            this.controlDisplayIterator = null;
            ConfigurationData.setControlDisplay(null);
            this.updateOptions();
            return;
        }
        ConfigurationData.setControlDisplay(this.controlDisplayIterator.next());
        this.updateOptions();
    }     

    /**
     * One static font source shared by every instance, used for the three audio buttons.
     */
    private static final FontManager FONT_MANAGER = new FontManager();
    // Variables declaration
    private core.MenuButton backButton;
    private core.MenuButton controlDisplayButton;
    private core.MenuButton fullscreenButton;
    private HUDScaleButton hUDScaleButton;
    private core.MenuButton localeButton;
    private core.MenuButton mageIndicatorsButton;
    private ButtonGroup menuButtonGroup;
    private audio.AudioButton musicAmbientAudioButton;
    private audio.AudioButton musicAudioButton;
    private core.MenuButton mutedButton;
    private audio.AudioButton sfxAudioButton;
    // End of variables declaration                   
}
