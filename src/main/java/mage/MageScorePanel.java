/*
 * Shows the battle score and the elapsed time as minutes and seconds. The labels refresh every 200
 * ms and on each property change the panel receives. Elapsed time is now minus start. A pause
 * freezes the shown time at frozenAt, and a resume moves start forward by the pause length the
 * caller passes, so paused time drops out. A STOPPED event freezes the time until reset. Only
 * reset starts the refresh timer.
 */
package mage;

import core.FontManager;

import i18n.MiscI18N;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.Timer;

/** The battle score and the time the battle has run, pauses left out. */
public class MageScorePanel extends JPanel implements PropertyChangeListener {

    private int score;
    private long start = System.currentTimeMillis();
    /**
     * The moment shown as "now" while paused or stopped.
     */
    private long frozenAt;
    private boolean paused;
    private boolean stopped;
    /**
     * Started only in reset, so before the first reset the labels change only on property events.
     */
    private final Timer refreshTimer = new Timer(200, _ -> updateLabels());

    public MageScorePanel() {
        initComponents();
    }

    public void reset() {
        score = 0;
        start = System.currentTimeMillis();
        paused = false;
        stopped = false;
        updateLabels();
        refreshTimer.start();
    }

    public void setPaused(boolean paused, long elapsedPauseTime) {
        // Once stopped, pause and resume are ignored, so the frozen time stays put.
        if (stopped) {
            return;
        }
        this.paused = paused;
        if (paused) {
            frozenAt = System.currentTimeMillis();
        } else {
            // For example, start 10000 and a 3000 ms pause give start 13000, so the 3 s paused is
            // not counted.
            start += elapsedPauseTime;
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        switch (evt.getPropertyName()) {
            case MageManager.SCORE -> score = (Integer) evt.getNewValue();
            case MageManager.STOPPED -> {
                // If already paused, frozenAt keeps the pause moment, so the stopped time leaves
                // out the paused span.
                if (!paused) {
                    frozenAt = System.currentTimeMillis();
                }
                stopped = true;
            }
            default -> {
            }
        }
        updateLabels();
    }

    private void updateLabels() {
        // For example, start 0 and now 125400 give 125 s, shown as 2 minutes and 5 seconds;
        // division truncates.
        long seconds = ((paused || stopped ? frozenAt : System.currentTimeMillis()) - start) / 1000;
        scoreLabel.setText(MiscI18N.MAGE_SCORE.formatted(score));
        elapsedLabel.setText(MiscI18N.MAGE_ELAPSED.formatted(seconds / 60, seconds % 60));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        gameBackgroundUI = new core.GameBackgroundUI();
        layer = new javax.swing.JLayer<javax.swing.JPanel>();
        contentPanel = new javax.swing.JPanel();
        scoreLabel = new javax.swing.JLabel();
        elapsedLabel = new javax.swing.JLabel();

        setOpaque(false);
        setLayout(new java.awt.BorderLayout());

        contentPanel.setOpaque(false);
        contentPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
        contentPanel.setLayout(new java.awt.GridLayout(0, 1));

        scoreLabel.setFont(FONT_MANAGER.getSmallFont());
        scoreLabel.setForeground(java.awt.Color.white);
        contentPanel.add(scoreLabel);

        elapsedLabel.setFont(FONT_MANAGER.getSmallFont());
        elapsedLabel.setForeground(java.awt.Color.white);
        contentPanel.add(elapsedLabel);

        layer.setUI(gameBackgroundUI);
        layer.setView(contentPanel);
        add(layer, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private static final FontManager FONT_MANAGER = new FontManager();
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:variables
    private javax.swing.JPanel contentPanel;
    private javax.swing.JLabel elapsedLabel;
    private core.GameBackgroundUI gameBackgroundUI;
    private javax.swing.JLayer<javax.swing.JPanel> layer;
    private javax.swing.JLabel scoreLabel;
    // End of variables declaration//GEN-END:variables
}
