/*
 * A pause overlay that uses a CardLayout to switch between five cards: the menu, the dialog log,
 * the controls, the settings and the quit confirmation. setPaused is the single switch for
 * pausing. It shows or hides the panel, records and later restores the keyboard focus owner,
 * always reopens on the menu card, and fires the "paused" property. quit() steps back from any
 * submenu to the menu and reports whether the caller may resume instead. LogListModel collects
 * dialog lines for the whole session, and the log card turns it into plain text each time it is
 * opened.
 */
package pause;

import character.SheowderCharacter;

import core.FontManager;
import core.GameGUI;
import core.MenuButton;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.beans.BeanProperty;
import java.util.Collections;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import scenario.Scenario;

/**
 * The pause overlay shown by Esc: a menu to resume, read the dialog log, view the controls, change
 * settings or quit the game. It is visible exactly while the game is paused.
 */
public class PausePanel extends JPanel {

    /**
     * Every dialog line of the session, in sections headed by the scenario they were spoken in.
     */
    public static final class LogListModel extends DefaultListModel<String> {

        /**
         * Each spoken line becomes one entry of the form "name: line", using the speaker's
         * getName().
         */
        public void addToLog(SheowderCharacter speaker, String line) {
            addElement(speaker.getName() + ": " + line);
        }

        public void newScenario(Scenario scenario) {
            // Except on the first entry, the heading starts with a newline, so joining with "\n"
            // leaves a blank line between sections: entries "— A —", "X: hi", "\n— B —" become "—
            // A —\nX: hi\n\n— B —".
            addElement((isEmpty() ? "" : "\n") + "— " + scenario + " —");
        }
    }

    /**
     * Handed out through getLogListModel so dialog code can append to it; this panel reads it only
     * when the log card opens.
     */
    private final LogListModel logListModel = new LogListModel();
    /**
     * Kept in step with the panel's visibility; only setPaused changes it.
     */
    private boolean paused;
    /**
     * The component that had focus before pausing; it gets focus back on resume.
     */
    private Component resumeFocusOwner;

    public PausePanel() {
        initComponents();
        // Hidden until the first setPaused(true).
        setVisible(false);
    }

    public LogListModel getLogListModel() {
        return logListModel;
    }

    @BeanProperty(preferred = true)
    public boolean isPaused() {
        return paused;
    }

    /**
     * Fires the bound property "paused".
     */
    @BeanProperty(preferred = true)
    public void setPaused(boolean paused) {
        // Returning early on an unchanged value keeps a second pause from recording resumeButton,
        // which by then owns focus, as the component to restore, and keeps the event from firing
        // with equal old and new values.
        if (paused == this.paused) {
            return;
        }
        this.paused = paused;
        if (paused) {
            // Read before setVisible and showMenu, because those move focus into this panel; a
            // later read would capture the menu button.
            resumeFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        }
        setVisible(paused);
        if (paused) {
            // Every pause opens on the menu card with Resume selected, whatever card was showing
            // when the game was last resumed.
            showMenu(resumeButton);
        } else if (resumeFocusOwner != null) {
            // The owner may be null if nothing had focus when pausing; clearing it afterwards
            // drops the reference to the component.
            resumeFocusOwner.requestFocusInWindow();
            resumeFocusOwner = null;
        }
        // The old value !paused is correct because the early return guarantees the value changed.
        firePropertyChange("paused", !paused, paused);
    }

    /**
     * Goes back one level inside the menu.
     *
     * @return {@code true} if no submenu was open, so the caller may leave the pause;
     * {@code false} if this only closed a submenu.
     */
    public boolean quit() {
        MenuButton returnButton;
        // isShowing needs the whole parent chain to be visible, so the checks only make sense
        // while paused; when not paused, or already on the menu, the caller may go on and close
        // the pause.
        if (!paused || menuPanel.isShowing()) {
            return true;
        } else if (logScrollPane.isShowing()) {
            returnButton = logButton;
        } else if (controlsPanel.isShowing()) {
            returnButton = controlsButton;
        } else if (settingsPanel.isShowing()) {
            returnButton = settingsButton;
        } else {
            // The quit confirmation is the only card left, so No and Esc both return here with
            // Quit selected.
            returnButton = quitButton;
        }
        // Going back selects and focuses the button that opened the submenu, e.g. Esc on the
        // settings card leaves settingsButton selected.
        showMenu(returnButton);
        return false;
    }

    private void showMenu(MenuButton button) {
        cardLayout.show(cardPanel, "menuPanel");
        // Being in menuButtonGroup, selecting this button deselects the others.
        button.setSelected(true);
        button.requestFocusInWindow();
    }

    /**
     * Dims everything below the menu.
     */
    @Override
    protected void paintComponent(Graphics g) {
        // The panel is not opaque, so Swing paints the game beneath first; this fill of the
        // translucent background then dims it, and super is not called, so nothing else is
        // painted.
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    private void initComponents() {

        cardLayout = new CardLayout();
        menuButtonGroup = new ButtonGroup();
        quitButtonGroup = new ButtonGroup();
        cardPanel = new JPanel();
        menuPanel = new JPanel();
        resumeButton = new MenuButton();
        logButton = new MenuButton();
        controlsButton = new MenuButton();
        settingsButton = new MenuButton();
        quitButton = new MenuButton();
        logScrollPane = new JScrollPane();
        logTextArea = new JTextArea();
        // Q on the category box and "Save and back" return to the menu like Esc.
        controlsPanel = new ControlsPanel() {
            @Override
            protected void controlsBack() {
                quit();
            }
        };
        settingsPanel = new SettingsPanel() {
            @Override
            protected void backSettings() {
                // The inherited back action runs before quit() switches the card back to the menu.
                super.backSettings();
                quit();
            }
        };
        quitConfirmPanel = new JPanel();
        confirmLabel = new JLabel();
        yesButton = new MenuButton();
        noButton = new MenuButton();
        // Fills the right column of the 1x2 GridLayout, so the cards take only the left half of
        // the screen.
        filler = new Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 32767));

        // Alpha 150 out of 255 gives a partly transparent black for paintComponent.
        setBackground(new Color(0, 0, 0, 150));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Keeps Tab inside the menu, and the empty mouse listener keeps clicks from reaching the
        // game below.
        setFocusCycleRoot(true);
        setOpaque(false);
        addMouseListener(new MouseAdapter() { });
        // Two equal columns: cardPanel is added first on the left, filler on the right.
        setLayout(new GridLayout(1, 2));

        cardPanel.setOpaque(false);
        cardPanel.setLayout(cardLayout);

        menuPanel.setOpaque(false);
        menuPanel.setLayout(new GridBagLayout());
        ResourceBundle bundle = ResourceBundle.getBundle("i18n/resource/Misc");
        addMenuButton(resumeButton, bundle.getString("RESUME"), this::resumeButtonActionPerformed);
        addMenuButton(logButton, bundle.getString("LOG"), this::logButtonActionPerformed);
        addMenuButton(controlsButton, bundle.getString("CONTROLS"), this::controlsButtonActionPerformed);
        addMenuButton(settingsButton, bundle.getString("SETTINGS"), this::settingsButtonActionPerformed);
        addMenuButton(quitButton, bundle.getString("QUIT"), this::quitButtonActionPerformed);
        // The card names given here must match the strings later passed to cardLayout.show.
        cardPanel.add(menuPanel, "menuPanel");

        logTextArea.setEditable(false);
        logTextArea.setFont(FONT_MANAGER.getGameFont());
        logTextArea.setForeground(Color.white);
        logTextArea.setLineWrap(true);
        logTextArea.setWrapStyleWord(true);
        logTextArea.setOpaque(false);
        logScrollPane.setBorder(null);
        logScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        logScrollPane.setOpaque(false);
        logScrollPane.getViewport().setOpaque(false);
        logScrollPane.setViewportView(logTextArea);
        cardPanel.add(logScrollPane, "logScrollPane");

        cardPanel.add(controlsPanel, "controlsPanel");
        cardPanel.add(settingsPanel, "settingsPanel");

        quitConfirmPanel.setOpaque(false);
        quitConfirmPanel.setLayout(new GridBagLayout());
        confirmLabel.setFont(FONT_MANAGER.getGameFont());
        confirmLabel.setForeground(Color.white);
        confirmLabel.setText(bundle.getString("QUIT_0"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // ipady adds 10 pixels of height to the label, spacing it from the buttons below.
        gridBagConstraints.ipady = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        quitConfirmPanel.add(confirmLabel, gridBagConstraints);
        quitButtonGroup.add(yesButton);
        yesButton.setText(bundle.getString("YES"));
        yesButton.addActionListener(this::yesButtonActionPerformed);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        quitConfirmPanel.add(yesButton, gridBagConstraints);
        quitButtonGroup.add(noButton);
        noButton.setText(bundle.getString("NO"));
        noButton.addActionListener(this::noButtonActionPerformed);
        // Reusing the constraints object works because GridBagLayout stores a copy on each add;
        // gridx 0 with the default relative gridy stacks No under Yes.
        quitConfirmPanel.add(noButton, gridBagConstraints);
        cardPanel.add(quitConfirmPanel, "quitConfirmPanel");

        add(cardPanel);
        add(filler);
    }

    private void addMenuButton(MenuButton button, String text, java.awt.event.ActionListener l) {
        menuButtonGroup.add(button);
        button.setText(text);
        button.addActionListener(l);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // With gridx 0 and the default relative gridy, each button goes below the last, so the
        // order of the addMenuButton calls is the order of the menu.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        menuPanel.add(button, gridBagConstraints);
    }

    private void resumeButtonActionPerformed(ActionEvent evt) {
        setPaused(false);
    }

    private void logButtonActionPerformed(ActionEvent evt) {
        // The text is rebuilt on opening only, as no line is spoken while paused.
        logTextArea.setText(String.join("\n", Collections.list(logListModel.elements())));
        // The log card has no back button; only Esc, through quit(), leaves it.
        cardLayout.show(cardPanel, "logScrollPane");
        // Focus moves off the menu buttons to the text area.
        logTextArea.requestFocusInWindow();
    }

    private void controlsButtonActionPerformed(ActionEvent evt) {
        cardLayout.show(cardPanel, "controlsPanel");
    }

    private void settingsButtonActionPerformed(ActionEvent evt) {
        cardLayout.show(cardPanel, "settingsPanel");
    }

    private void quitButtonActionPerformed(ActionEvent evt) {
        cardLayout.show(cardPanel, "quitConfirmPanel");
        // As on the title screen, Yes is preselected, so confirming takes a single press.
        yesButton.setSelected(true);
        yesButton.requestFocusInWindow();
    }

    private void yesButtonActionPerformed(ActionEvent evt) {
        // Yes ends the game at once; nothing here saves first.
        GameGUI.quitGame();
    }

    private void noButtonActionPerformed(ActionEvent evt) {
        // quit() sees the confirmation card showing and goes back to the menu with quitButton
        // selected.
        quit();
    }

    /**
     * One font source shared by every instance, for the log text and the confirmation label.
     */
    private static final FontManager FONT_MANAGER = new FontManager();
    // Variables declaration - do not modify
    private CardLayout cardLayout;
    /**
     * All of these are created in initComponents, which the constructor runs before anything else.
     */
    private JPanel cardPanel;
    private JLabel confirmLabel;
    private ControlsPanel controlsPanel;
    private MenuButton controlsButton;
    private Box.Filler filler;
    private MenuButton logButton;
    private JScrollPane logScrollPane;
    private JTextArea logTextArea;
    private ButtonGroup menuButtonGroup;
    private JPanel menuPanel;
    private MenuButton noButton;
    private MenuButton quitButton;
    private ButtonGroup quitButtonGroup;
    private JPanel quitConfirmPanel;
    private MenuButton resumeButton;
    private SettingsPanel settingsPanel;
    private MenuButton settingsButton;
    private MenuButton yesButton;
    // End of variables declaration
}
