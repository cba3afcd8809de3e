/*
 * Draws each Control in a JList as a raised key label next to a description, reusing this one
 * panel for every cell. getListCellRendererComponent first lets the embedded
 * DefaultListCellRenderer apply the list's selection colours and font. setControl then overwrites
 * the text of both labels with the Control's key name and description.
 */
package core;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.beans.BeanProperty;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.BevelBorder;

/**
 * A ListCellRenderer for Controls.
 */
public class ControlListCellRenderer extends JPanel implements ListCellRenderer<Control> {

    private Control control;

    /**
     * Creates new form ControlListCellRenderer
     */
    public ControlListCellRenderer() {
        initComponents();
    }

    /**
     * @return The Control that this renderer is displaying.
     */
    @BeanProperty(preferred = true)
    public Control getControl() {
        return control;
    }

    /**
     * Sets the Control that this renderer will render.
     * @param control the Control to display
     */
    @BeanProperty(preferred = true, visualUpdate = true)
    public void setControl(Control control) {
        this.control = control;
        // control must not be null, because its methods are called at once.
        keyLabel.setText(control.getName());
        descriptionLabel.setText(control.getDescription());
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends Control> list, Control value, int index, boolean isSelected, boolean cellHasFocus) {
        // The key label takes the list's font on every render, replacing the small font set in
        // initComponents.
        keyLabel.setFont(list.getFont());
        // Called for its side effects: it sets the description label's colours, font and a
        // toString text, which setControl then replaces, so setControl must run after it.
        descriptionLabel.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Only a selected row paints the selection background; the panel itself stays transparent.
        descriptionLabel.setOpaque(isSelected);
        setControl(value);
        return this;
    }

    /** This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        keyLabel = new JLabel();
        descriptionLabel = new DefaultListCellRenderer();

        setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
        setOpaque(false);
        setLayout(new BorderLayout(5, 0));

        keyLabel.setBackground(Color.white);
        keyLabel.setFont(FONT_MANAGER.getSmallFont());
        ResourceBundle bundle = ResourceBundle.getBundle("i18n/resource/Control");
        // Placeholder texts that are shown until setControl is first called.
        keyLabel.setText(bundle.getString("PLACEHOLDER"));
        keyLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), BorderFactory.createEmptyBorder(0, 8, 0, 8)));
        keyLabel.setOpaque(true);
        add(keyLabel, BorderLayout.LINE_START);

        // Each render replaces this white foreground with the list's colours, through
        // getListCellRendererComponent.
        descriptionLabel.setForeground(Color.white);
        descriptionLabel.setText(bundle.getString("PLACEHOLDER_DESCRIPTION"));
        descriptionLabel.setFont(FONT_MANAGER.getSmallFont());
        descriptionLabel.setOpaque(false);
        add(descriptionLabel, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private static final FontManager FONT_MANAGER = new FontManager();
    private DefaultListCellRenderer descriptionLabel;
    private JLabel keyLabel;
    // End of variables declaration//GEN-END:variables

}
