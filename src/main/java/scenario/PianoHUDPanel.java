package scenario;

import core.Control;
import core.FontManager;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.event.AncestorEvent;

/**
 * HUD for a {@link PianoScenario}. Displays flashing text that can be used
 * to play the {@link PianoScenario}.
 *
 */
public class PianoHUDPanel extends JPanel {

    /**
     * Creates a new {@link PianoHUDPanel} for an {@link PianoScenario}.
     *
     * @param pianoScenario the {@link PianoScenario} being controlled.
     */
    public PianoHUDPanel(PianoScenario pianoScenario) {
        initComponents();

        InputMap im = getInputMap();
        ActionMap am = getActionMap();

        // getInputMap() is the WHEN_FOCUSED map, so the key only plays the piano while this panel
        // has focus.
        im.put(Control.PLAY_PIANO.keyStroke, Control.PLAY_PIANO);

        am.put(Control.PLAY_PIANO, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                pianoScenario.playPiano();
            }
        });
    }

    /**
     * The flash timer runs only while the panel is in a displayed hierarchy. Stopping it on
     * removal keeps it from toggling a panel that is no longer shown.
     */
    private void formAncestorAdded(AncestorEvent evt) {
        flashTimer.start();
    }

    private void formAncestorRemoved(AncestorEvent evt) {
        flashTimer.stop();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        gameBackgroundUI = new core.GameBackgroundUI();
        playLabel = new javax.swing.JLabel();
        playLayer = new javax.swing.JLayer();

        playLabel.setFont(FONT_MANAGER.getSmallFont());
        playLabel.setForeground(Color.yellow);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("i18n/resource/Misc"); // NOI18N
        playLabel.setText(bundle.getString("PLAY_PIANO")); // NOI18N
        playLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));

        setOpaque(false);
        addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                formAncestorAdded(evt);
            }
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
                formAncestorRemoved(evt);
            }
        });
        setLayout(new java.awt.GridBagLayout());

        // The label is wrapped in a JLayer so GameBackgroundUI paints behind the flashing text.
        playLayer.setUI(gameBackgroundUI);
        playLayer.setView(playLabel);
        add(playLayer, new java.awt.GridBagConstraints());
    }
    // </editor-fold>//GEN-END:initComponents

    private static final FontManager FONT_MANAGER = new FontManager();

    /**
     * Toggles visibility every 200 ms, so one full on/off cycle takes 400 ms. The lambda reads
     * playLayer only when the timer fires, and by then initComponents has assigned it.
     */
    private final Timer flashTimer = new Timer(200, event -> this.playLayer.setVisible(!this.playLayer.isVisible()));

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private core.GameBackgroundUI gameBackgroundUI;
    private javax.swing.JLabel playLabel;
    private javax.swing.JLayer playLayer;
    // End of variables declaration//GEN-END:variables

}
