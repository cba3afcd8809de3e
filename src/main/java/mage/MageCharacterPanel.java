/*
 * Shows one battler of a mage battle as a small HUD card: its name and icon, a health bar with its
 * text, and an info line. setCharacter attaches a battler. It moves the panel's health and defeat
 * listeners from the old battler to the new one, refreshes everything and starts a 100 ms timer
 * that rewrites the info line. The enemy's countdown comes from ATTACK_TIMER property events, such
 * as those MageManager fires. setPaused freezes the countdown and shifts it by the pause length.
 * Health and defeat callbacks are deferred to the event queue before they touch any component.
 */
package mage;

import character.DefeatedListener;
import character.MageBattleCharacter;
import character.MageBattleListener;
import character.PlayerCharacter;
import character.SheowderCharacter;

import core.ConfigurationData;
import core.FontManager;
import core.GameGUI;

import i18n.MiscI18N;

import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Objects;

import javax.swing.JPanel;
import javax.swing.Timer;

import util.HeightFillIcon;

/**
 * A battler's name, icon and health. Below it, the player's panel shows the flashes left and the
 * enemy's panel the time to its next attack, "defeated" or "all clear".
 */
public class MageCharacterPanel extends JPanel implements PropertyChangeListener, MageBattleListener, DefeatedListener {

    /**
     * The battler shown. It stays null until the first setCharacter, and updateInfo checks for
     * that.
     */
    private MageBattleCharacter character;
    /**
     * Wall-clock time in ms of the enemy's next attack, as last announced, or 0 when none is due.
     * Switching battlers does not reset it.
     */
    private long nextAttack;
    /**
     * The moment the pause began. While paused it stands in for the current time, so the countdown
     * stays still.
     */
    private long pausedAt;
    private boolean paused;
    private boolean allClear;
    /**
     * Rewrites the info line ten times a second so the countdown visibly ticks down. Nothing shown
     * here stops it once it has started.
     */
    private final Timer refreshTimer = new Timer(100, _ -> updateInfo());

    public MageCharacterPanel() {
        initComponents();
    }

    public void setCharacter(SheowderCharacter c) {
        nameLabel.setText(c.getName());
        // A battler without an image URL gets the shared missing icon. The icon's height is set to
        // the large text height so it matches the name.
        HeightFillIcon icon = new HeightFillIcon(Objects.requireNonNullElse(c.getImageURL(), GameGUI.MISSING_ICON_URL));
        icon.setIconHeight(ConfigurationData.getLargeTextHeight());
        nameLabel.setIcon(icon);
    }

    /** Shows the panel for this battler; GameGUI hides it when a battle starts. */
    public void setCharacter(MageBattleCharacter c) {
        // Detach from the previous battler first, or its health and defeat events would keep
        // redrawing this panel.
        if (character != null) {
            character.removeMageBattleListener(this);
            character.removeDefeatedListener(this);
        }
        // nextAttack stays: the mage manager announces a new enemy's timer before GameGUI gets here.
        character = c;
        // A new battler starts with normal info, even if the last fight ended all clear.
        allClear = false;
        c.addMageBattleListener(this);
        c.addDefeatedListener(this);
        updateHealth();
        updateInfo();
        refreshTimer.start();
        setVisible(true);
    }

    public void allClear() {
        allClear = true;
        updateInfo();
    }

    /**
     * Pausing records the moment. Resuming pushes the deadline back by the pause length: an attack
     * due at 10,000 ms after a 3,000 ms pause becomes due at 13,000. A deadline of 0 means none is
     * due and is left unchanged.
     */
    public void setPaused(boolean paused, long elapsedPauseTime) {
        this.paused = paused;
        if (paused) {
            pausedAt = System.currentTimeMillis();
        } else if (nextAttack != 0) {
            nextAttack += elapsedPauseTime;
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (MageManager.ATTACK_TIMER.equals(evt.getPropertyName())) {
            // The value is a Long in ms since the epoch, or 0 when no attack is pending. Other
            // property names are ignored.
            nextAttack = (Long) evt.getNewValue();
            updateInfo();
        }
    }

    @Override
    public void healthChanged(MageBattleCharacter c, int oldHealth, int newHealth) {
        // Deferred to the event queue so the bar and its label change on the EDT.
        EventQueue.invokeLater(this::updateHealth);
    }

    @Override
    public void mageReceived(MageBattleCharacter target, boolean fullSync, int matchedDigits, int matchedColumns,
            int matchedActivated, int matchIndex) {
    }

    @Override
    public void characterAttacked(MageBattleCharacter attacker) {
    }

    @Override
    public void characterDefeated(MageBattleCharacter source) {
        // Refreshes health and the info line, which then shows the defeated text unless all clear
        // was set.
        EventQueue.invokeLater(() -> {
            updateHealth();
            updateInfo();
        });
    }

    private void updateHealth() {
        // Needs a battler to be set. When the maximum is NO_HEALTH, both the bar and its text are
        // hidden, but the values are still written.
        int max = character.getMaxHealth();
        int health = character.getMageHealth();
        healthBar.setVisible(max != MageBattleCharacter.NO_HEALTH);
        healthLabel.setVisible(max != MageBattleCharacter.NO_HEALTH);
        healthBar.setMaximum(max);
        healthBar.setValue(health);
        healthLabel.setText(MiscI18N.MAGE_HEALTH.formatted(health, max));
    }

    private void updateInfo() {
        if (character == null) {
            return;
        }
        // While paused the clock is held at pausedAt, so the countdown shows the same value until
        // play resumes.
        long now = paused ? pausedAt : System.currentTimeMillis();
        String info;
        // The order decides the text. All clear beats defeated, and defeated beats the player's
        // flashes. Only a non-player battler with an attack due shows a countdown.
        if (allClear) {
            info = MiscI18N.ALL_CLEAR.toString();
        } else if (character.isDefeated()) {
            info = MiscI18N.DEFEATED.toString();
        } else if (character instanceof PlayerCharacter player) {
            info = MiscI18N.MAGE_FLASHES.formatted(player.getFlashesLeft());
        } else if (nextAttack != 0) {
            // The remaining ms are shown as seconds, clamped at zero for a late tick. For example,
            // nextAttack - now = 2,350 gives 2.35, and -120 gives 0.0.
            info = MiscI18N.MAGE_ATTACK.formatted(Math.max(0, nextAttack - now) / 1000.0);
        } else {
            // A space rather than empty text keeps the label's line height, so the layout does not
            // jump.
            info = " ";
        }
        infoLabel.setText(info);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds a single GridBag column of name, health bar, health text and info inside a 10 px
        // empty border, then wraps it in a JLayer decorated by gameBackgroundUI. Both panels are
        // non-opaque.
        java.awt.GridBagConstraints gridBagConstraints;

        gameBackgroundUI = new core.GameBackgroundUI();
        layer = new javax.swing.JLayer<javax.swing.JPanel>();
        contentPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        healthBar = new javax.swing.JProgressBar();
        healthLabel = new javax.swing.JLabel();
        infoLabel = new javax.swing.JLabel();

        setOpaque(false);
        setLayout(new java.awt.BorderLayout());

        contentPanel.setOpaque(false);
        contentPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        contentPanel.setLayout(new java.awt.GridBagLayout());

        nameLabel.setFont(FONT_MANAGER.getGameFont());
        nameLabel.setForeground(java.awt.Color.white);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        contentPanel.add(nameLabel, gridBagConstraints);

        healthBar.setForeground(new java.awt.Color(0x66BB6A));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
        contentPanel.add(healthBar, gridBagConstraints);

        healthLabel.setFont(FONT_MANAGER.getSmallFont());
        healthLabel.setForeground(java.awt.Color.white);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        contentPanel.add(healthLabel, gridBagConstraints);

        infoLabel.setFont(FONT_MANAGER.getSmallFont());
        infoLabel.setForeground(java.awt.Color.white);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        contentPanel.add(infoLabel, gridBagConstraints);

        layer.setUI(gameBackgroundUI);
        layer.setView(contentPanel);
        add(layer, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shared by all instances. Static initialization sets it before any constructor's
     * initComponents reads it.
     */
    private static final FontManager FONT_MANAGER = new FontManager();
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:variables
    private javax.swing.JPanel contentPanel;
    private core.GameBackgroundUI gameBackgroundUI;
    private javax.swing.JProgressBar healthBar;
    private javax.swing.JLabel healthLabel;
    private javax.swing.JLabel infoLabel;
    private javax.swing.JLayer<javax.swing.JPanel> layer;
    private javax.swing.JLabel nameLabel;
    // End of variables declaration//GEN-END:variables
}
