/*
 * Lists the traits of an enemy, one white label per matching MageTrait in enum order, with its
 * description as tooltip. The labels sit on a GameBackgroundUI layer, and the whole panel hides
 * when nothing matches.
 */
package mage;

import character.MageBattleCharacter;

import core.FontManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** The traits of the current enemy, one line each; hidden when it has none. */
public class MageTraitsPanel extends JPanel {

    public MageTraitsPanel() {
        initComponents();
    }

    public void setCharacter(MageBattleCharacter character) {
        // Drops the previous enemy's labels so repeated calls do not pile up.
        contentPanel.removeAll();
        for (MageTrait trait : MageTrait.values()) {
            if (trait.isInstance(character)) {
                JLabel label = new JLabel(trait.getName());
                label.setToolTipText(trait.getDescription());
                label.setFont(FONT_MANAGER.getSmallFont());
                label.setForeground(java.awt.Color.white);
                contentPanel.add(label);
            }
        }
        // A null character or one with no traits leaves no labels and hides the panel.
        setVisible(contentPanel.getComponentCount() > 0);
        // The children changed after layout, so the layout is redone and the removed labels are
        // painted over.
        revalidate();
        repaint();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        gameBackgroundUI = new core.GameBackgroundUI();
        layer = new javax.swing.JLayer<javax.swing.JPanel>();
        contentPanel = new javax.swing.JPanel();

        setOpaque(false);
        setLayout(new java.awt.BorderLayout());

        contentPanel.setOpaque(false);
        contentPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
        // Zero rows with one column: one row per label, however many traits match.
        contentPanel.setLayout(new java.awt.GridLayout(0, 1));

        layer.setUI(gameBackgroundUI);
        layer.setView(contentPanel);
        add(layer, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private static final FontManager FONT_MANAGER = new FontManager();
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:variables
    private javax.swing.JPanel contentPanel;
    private core.GameBackgroundUI gameBackgroundUI;
    private javax.swing.JLayer<javax.swing.JPanel> layer;
    // End of variables declaration//GEN-END:variables
}
