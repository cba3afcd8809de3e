/*
 * Shows a player-controlled character and turns keyboard and mouse input into its actions. Each
 * player Control is bound window-wide to a PlayerCharacterPanelAction, and keyPressed runs the
 * same actions when the panel is used as a KeyListener. A transparent glass pane on top maps
 * clicks, pointer exits and wheel turns to using, dropping and cycling items. For an Ochiry in a
 * MageBattleScenario, a focus list adds equipped Mage Powers, and effect changes recount active
 * powers and hide the list at the limit. A defeat starts a timer that collapses the panel along a
 * cosine curve.
 */
package core;

import character.CharacterPanel;
import character.DefeatedListener;
import character.MageBattleCharacter;
import character.Ochiry;
import character.PlayerCharacter;
import character.PlayerData;

import effect.MagePower;

import i18n.MiscI18N;

import item.Item;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;

import scenario.MageBattleScenario;

/**
 * A {@linkplain CharacterPanel CharacterPanel} subclass containing additional controls for a
 * {@linkplain PlayerCharacter PlayerCharacter}.
 */

public class PlayerCharacterPanel extends CharacterPanel implements KeyListener, PropertyChangeListener, DefeatedListener {

    /**
     * Scales milliseconds since the collapse start into the cosine argument, so the curve reaches
     * π/2, and the collapse ends, after about 1.5708 / 0.0025 ≈ 628 ms.
     */
    private static final double COLLAPSE_AMPLITUDE = 0.0025;
    private static final Set<Control> PLAYER_CONTROLS;

    static {
        // EnumSet.range includes both ends and follows Control's declaration order, so every
        // control declared between the two ends is bound too.
        EnumSet<Control> playerControls = EnumSet.range(Control.PREVIOUS_ITEM,
                Control.USE_ITEM);
        playerControls.addAll(EnumSet.range(Control.MAGE_POWER_1, Control.MAGE_POWER_4));
        playerControls.add(Control.USE_FLASH);
        // Set.copyOf freezes the collected controls into an unmodifiable set shared by the
        // constructor and keyPressed.
        PLAYER_CONTROLS = Set.copyOf(playerControls);
    }

    /**
     * Fires once per frame period and hands each tick's timestamp to doCollapse, which stops the
     * timer when the curve has run out.
     */
    private final Timer collapseTimer = new Timer(GameGUI.FRAME_PERIOD, e -> doCollapse(e.getWhen()));
    /**
     * Wall-clock millisecond at which the collapse curve starts, set by characterDefeated.
     */
    private long collapseStart;
    /**
     * True while more Mage Powers may be added; it gates both the MAGE_POWER key actions and picks
     * in the focus list, and matches the focus panel's visibility.
     */
    private boolean powerSwitchingEnabled;

    /**
     * Action performing one of the player {@linkplain Control controls}.
     */

    private final class PlayerCharacterPanelAction extends AbstractAction {

        private static final Control FIRST_MAGE_POWER = Control.MAGE_POWER_1;
        private final Control control;

        private PlayerCharacterPanelAction(Control control) {
            this.control = control;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Input is ignored unless the character is a PlayerCharacter that is not defeated; the
            // event is never read, so keyPressed can pass null.
            if (character instanceof PlayerCharacter player && !player.isDefeated()) {
                switch (control) {
                    case USE_FLASH -> {
                        // A flash is only attempted while at least one remains.
                        if (player.getFlashesLeft() > 0) {
                            player.useMageFlash();
                        }
                    }
                    case PREVIOUS_ITEM -> player.previousItem();
                    case NEXT_ITEM     -> player.nextItem();
                    case CANCEL_SELECTION -> player.clearHeldItem();
                    case FIRST_ITEM    -> player.setHeldItemIndex(0);
                    case LAST_ITEM     -> player.setHeldItemIndex(Integer.MAX_VALUE); //quick and dirty way to select the last item
                    case USE_ITEM      -> player.useItem();
                    // Only MAGE_POWER_1 to MAGE_POWER_4 reach this branch; for example
                    // MAGE_POWER_3 gives focus 2 and so the third equipped power.
                    default -> {
                        if (powerSwitchingEnabled && character instanceof Ochiry ochiry) {
                            int focus = control.ordinal() - FIRST_MAGE_POWER.ordinal(); //return an integer in the range [0, 3]
                            MagePower[] powers = PlayerData.getEquippedPowers();
                            ochiry.addMagePower(powers[Math.min(powers.length - 1, focus)]); //controls beyond the equipped powers fall back to the last equipped power
                        }
                    }
                }
            }
        }
    }

    private FontManager FONT_MANAGER;
    private JLabel activePowersLabel;
    private GameBackgroundUI gameBackgroundUI;
    private Box.Filler glassPane;
    private JLayer ochiryFocusBackgroundLayer;
    private JLabel ochiryFocusDecalLabel;
    private JPanel ochiryFocusDecalPanel;
    private GameList<MagePower> ochiryFocusList;
    private JPanel ochiryFocusPanel;
    private JPanel outerOchiryFocusPanel;

    /**
     * Creates a new, <b>not</b> game-configured instance.
     */

    public PlayerCharacterPanel() {
        initComponents();
        // Index 0 is the top of Swing's z-order, so the glass pane is drawn above everything and
        // gets mouse events first; the focus panel sits directly below it.
        setComponentZOrder(glassPane, 0);
        setComponentZOrder(outerOchiryFocusPanel, 1);
        // The first tick comes 2500 ms after start, matching the 2500 ms that characterDefeated
        // adds to collapseStart, so the curve begins near x = 0.
        collapseTimer.setInitialDelay(2500);
        // WHEN_IN_FOCUSED_WINDOW makes the keys work wherever focus is in the window; the Control
        // constant itself is the shared key linking the input map to the action map.
        InputMap im = getInputMap(WHEN_IN_FOCUSED_WINDOW);
        ActionMap am = getActionMap();
        for (Control c : PLAYER_CONTROLS) {
            im.put(c.keyStroke, c);
            am.put(c, new PlayerCharacterPanelAction(c));
        }
    }

    @Override
    public void setCharacter(character.Character newCharacter) {
        // The old character stops reporting here, so no listener is left behind or added twice.
        if (character instanceof MageBattleCharacter old) {
            old.removeDefeatedListener(this);
        }
        if (character instanceof Ochiry old) {
            old.getEffects().removePropertyChangeListener(this);
        }
        super.setCharacter(newCharacter);
        if (newCharacter instanceof MageBattleCharacter mage) { //for mage-specific character types, register ourselves
            mage.addDefeatedListener(this);                     //as a DefeatedListener so we can handle the death
        }
        // Any Ochiry shows the focus panel at first; inside a MageBattleScenario the block below
        // narrows this to when switching is enabled.
        outerOchiryFocusPanel.setVisible(newCharacter instanceof Ochiry);
        if (newCharacter instanceof Ochiry ochiry && GameGUI.getCurrentScenario() instanceof MageBattleScenario) {
            ochiry.getEffects().addPropertyChangeListener(this); //so we can update number of active Mage Powers
            ochiryFocusList.setListData(PlayerData.getEquippedPowers()); //we should update the list of focusable powers
            activePowersLabel.setText(MiscI18N.ACTIVE_MAGE_POWERS.formatted(0, PlayerData.getParallelPowers())); //initial number of Mage Powers
            // Switching starts enabled only when the new Ochiry carries no MagePower effect yet.
            powerSwitchingEnabled = !ochiry.getEffects().containsEffect(MagePower.class);
            outerOchiryFocusPanel.setVisible(powerSwitchingEnabled);
        }
    }

    @Override
    protected Insets getBorderInsets() {
        // Top inset is the full height and left inset the width beside the character; for example
        // width 800 and character width 200 give Insets(height, 600, 0, 800).
        return new Insets(getHeight(),
                getWidth() - getCharacterWidth(), 0, getWidth());
    }

    @Override
    public void characterDefeated(MageBattleCharacter source) {
        // The collapse starts 2500 ms after the defeat, on the same wall clock the timer stamps
        // its events with.
        collapseStart = System.currentTimeMillis() + 2500L;
        collapseTimer.start();
    }

    private void doCollapse(long when) {
        // For example, 200 ms after the start x is 0.5 and the scroll is cos(0.5) ≈ 0.878; a tick
        // slightly before the start gives a small negative x whose cosine is still near 1.
        double x = (when - collapseStart) * COLLAPSE_AMPLITUDE;
        if (x <= Math.PI / 2.0) {
            setVerticalScroll(Math.cos(x));
        } else {
            collapseTimer.stop();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any effect change triggers a full recount of active MagePower effects against the
        // parallel limit; with a limit of 2, one active power keeps the focus panel shown and a
        // second hides it.
        if (character instanceof Ochiry ochiry) {
            int active = ochiry.getEffects().getEffectSum(MagePower.class);
            int max = PlayerData.getParallelPowers();
            powerSwitchingEnabled = active != max;
            activePowersLabel.setText(MiscI18N.ACTIVE_MAGE_POWERS.formatted(active, max));
            outerOchiryFocusPanel.setVisible(powerSwitchingEnabled);
        }
    }

    @Override
    @Deprecated
    public void keyTyped(KeyEvent evt) {
    }

    public void setPlayerItem(Item item) {
        // Characters that are not a PlayerCharacter ignore the pose item.
        if (character instanceof PlayerCharacter p) {
            p.setPoseItem(item);
        }
    }

    /**
     * Passes the key event, if containing a {@linkplain Control Control}, to the action's
     * {@linkplain PlayerCharacterPanelAction#actionPerformed(java.awt.event.ActionEvent) actionPerformed} method.
     *
     * @param evt the key event
     * @see PlayerCharacterPanelAction#actionPerformed(java.awt.event.ActionEvent)
     */

    @Override
    public void keyPressed(KeyEvent evt) {
        // The first control whose key stroke matches gets a fresh action; keys that match none
        // pass on unconsumed.
        for (Control c : PLAYER_CONTROLS) {
            if (KeyStroke.getKeyStrokeForEvent(evt) == c.keyStroke) {
                new PlayerCharacterPanelAction(c).actionPerformed(null);
                // Consumed, so the WHEN_IN_FOCUSED_WINDOW binding does not run the action again.
                evt.consume();
                return;
            }
        }
    }

    @Override
    @Deprecated
    public void keyReleased(KeyEvent evt) {
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        FONT_MANAGER = new FontManager();

        gameBackgroundUI = new GameBackgroundUI();
        // Zero minimum and preferred size with a 32767 maximum let the layout stretch the glass
        // pane over the panel without it claiming space.
        glassPane = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 32767));
        outerOchiryFocusPanel = new JPanel();
        ochiryFocusPanel = new JPanel();
        ochiryFocusList = new GameList<>();
        ochiryFocusBackgroundLayer = new JLayer<>();
        ochiryFocusDecalPanel = new JPanel();
        ochiryFocusDecalLabel = new JLabel();
        activePowersLabel = new JLabel();

        glassPane.addMouseWheelListener(this::glassPaneMouseWheelMoved);
        glassPane.addMouseListener(new MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                glassPaneMouseClicked(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                glassPaneMouseExited(evt);
            }
        });
        add(glassPane);

        outerOchiryFocusPanel.setOpaque(false);
        outerOchiryFocusPanel.setLayout(new GridBagLayout());

        ochiryFocusPanel.setOpaque(false);
        // Components added earlier get a lower index and are drawn above later ones, so the list
        // lies over the background layer and the decal.
        ochiryFocusPanel.setLayout(new OverlayLayout(ochiryFocusPanel));

        ochiryFocusList.addListSelectionListener(this::ochiryFocusListValueChanged);
        ochiryFocusPanel.add(ochiryFocusList);
        // The layer has no view of its own; its GameBackgroundUI paints the backdrop beneath the
        // list.
        ochiryFocusBackgroundLayer.setUI(gameBackgroundUI);
        ochiryFocusPanel.add(ochiryFocusBackgroundLayer);

        ochiryFocusDecalPanel.setOpaque(false);
        ochiryFocusDecalPanel.setLayout(new BorderLayout());

        ochiryFocusDecalPanel.add(ochiryFocusDecalLabel, BorderLayout.CENTER);
        ochiryFocusPanel.add(ochiryFocusDecalPanel);
        GridBagConstraints gridBagConstraints;
        // With weighty 0.5 in both rows, the focus panel anchors to the bottom of the upper half
        // and the label to the top of the lower half, so the two meet near the vertical middle.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        outerOchiryFocusPanel.add(ochiryFocusPanel, gridBagConstraints);

        activePowersLabel.setFont(FONT_MANAGER.getSmallFont());
        activePowersLabel.setForeground(java.awt.Color.white);
        activePowersLabel.setHorizontalAlignment(SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
        outerOchiryFocusPanel.add(activePowersLabel, gridBagConstraints);

        add(outerOchiryFocusPanel);
    }

    private void ochiryFocusListValueChanged(ListSelectionEvent evt) {
        // A mouse pick also fires while it is adjusting, and a reload clears the selection: only
        // a settled pick of a power adds it.
        if (powerSwitchingEnabled && !evt.getValueIsAdjusting() && character instanceof Ochiry ochiry
                && ochiryFocusList.getSelectedValue() instanceof MagePower power) {
            ochiry.addMagePower(power);
        }
    }

    /**
     * A click anywhere on the glass pane uses the held item.
     */
    private void glassPaneMouseClicked(MouseEvent evt) {
        if (character instanceof PlayerCharacter player) {
            player.useItem();
        }
    }

    /**
     * Moving the pointer off the glass pane drops the held item.
     */
    private void glassPaneMouseExited(MouseEvent evt) {
        if (character instanceof PlayerCharacter player) {
            player.clearHeldItem();
        }
    }

    private void glassPaneMouseWheelMoved(MouseWheelEvent evt) {
        if (character instanceof PlayerCharacter player) {
            // A positive rotation moves to the next item and a negative one to the previous one.
            // A fine wheel's small steps round to zero and move nothing.
            if (evt.getWheelRotation() > 0) {
                player.nextItem();
            } else if (evt.getWheelRotation() < 0) {
                player.previousItem();
            }
        }
    }
}
