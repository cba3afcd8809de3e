/*
 * Builds a modal, fixed-size About window around a tabbed pane whose tab titles and fixed texts
 * come from the i18n/resource/Misc bundle, then fills in the parts known only at run time. The
 * constructor calls initComponents first, which creates every widget and adds the tabs. Only
 * afterwards does it write the license text, the rows of the technical list and one tab per
 * plugin, so those fields must exist before that code runs. Version strings come from the
 * core/version bundle, and the data, Java and OpenGL details come from SaveFile, system properties
 * and Settings. The learn-more button opens NEKOBEAN_ABOUT_SITE in the system browser.
 */
package core;

import data.SaveFile;

import i18n.MiscI18N;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.text.DefaultCaret;

import sheowder.PluginComponent;

public class AboutDialog extends JDialog {

    /**
     * Page opened by the learn-more button; URI.create checks this string only at click time and
     * throws IllegalArgumentException if it is not a valid URI.
     */
    private static final String NEKOBEAN_ABOUT_SITE = "https://netbeans.apache.org/front/main/community/nekobean/";
    /**
     * A single border instance is shared by every plugin scroll pane the constructor creates.
     */
    private static final EmptyBorder PLUGINS_BORDER = new EmptyBorder(5, 5, 5, 5);

    /**
     * Creates new form AboutDialog.
     */
    public AboutDialog(Frame parent) {
        // Passing true makes the dialog modal, so setVisible(true) blocks input to the parent
        // until the dialog closes.
        super(parent, true);
        // Must run first, because every field used below is created inside initComponents.
        initComponents();
        // Setup what is displayed
        ResourceBundle version = ResourceBundle.getBundle("core/version");
        licenseTextArea.setText(MiscI18N.ABOUT_LICENSE_DESCRIPTION.formatted(version.getString("copyright")));
        // Each addElement call appends one row to the technical tab's list in this order; a
        // missing version_name or version_id key makes getString throw MissingResourceException
        // and the dialog is not built.
        techModel.addElement(MiscI18N.GAME_VERSION.formatted(version.getString("version_name")));
        techModel.addElement(MiscI18N.VERSION_ID.formatted(version.getString("version_id")));
        techModel.addElement(MiscI18N.DATA_DIRECTORY.formatted(SaveFile.DATA_DIR.getAbsolutePath()));
        techModel.addElement(MiscI18N.JAVA_HOME.formatted(System.getProperty("java.home")));
        techModel.addElement(MiscI18N.JAVA_VENDOR.formatted(System.getProperty("java.vendor")));
        // The OpenGL row appears only when Settings reports OpenGL as enabled.
        if (Settings.OPENGL_ENABLED) {
            techModel.addElement(MiscI18N.OPENGL_ENABLED.toString());
        }
        // Hides the button where the platform cannot open a browser, so the Desktop call in its
        // handler is reachable only when browsing is supported.
        nekobeanLearnMoreButton.setVisible(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        // Plugins.
        for (PluginComponent pc : PluginComponent.loader) {
            // Plugins that are not Swing components are skipped; each remaining one gets a
            // scrolling tab titled with its component name, placed after the built-in ABOUT_INFO
            // tab.
            if (pc instanceof Component c) {
                var jsc = new JScrollPane(c);
                jsc.setBorder(AboutDialog.PLUGINS_BORDER);
                pluginsTabbedPane.add(c.getName(), jsc);
            }
        }
    }

    /** This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        informationCaret = new DefaultCaret();
        licenseCaret = new DefaultCaret();
        jlayerCaret = new DefaultCaret();
        otherAttributionCaret = new DefaultCaret();
        techModel = new DefaultListModel<>();
        aboutPanel = new JPanel();
        aboutSplash = new JLabel();
        aboutTabbedPane = new JTabbedPane();
        informationScrollPane = new JScrollPane();
        informationTextArea = new JTextArea();
        licenseScrollPane = new JScrollPane();
        licenseTextArea = new JTextArea();
        jlayerScrollPane = new JScrollPane();
        jlayerTextArea = new JTextArea();
        otherAttributionScrollPane = new JScrollPane();
        otherAttributionTextArea = new JTextArea();
        pluginsTabbedPane = new JTabbedPane();
        pluginsAboutTextArea = new JTextArea();
        outerNekobeanPanel = new JPanel();
        nekobeanPanel = new JPanel();
        nekoBeanLabel = new JLabel();
        nekoBeanDescriptionTextArea = new JTextArea();
        nekobeanLearnMoreButton = new JButton();
        techList = new JList<>();

        // NEVER_UPDATE leaves each caret in place when text is set, so the scroll panes stay at
        // the top instead of following the caret to the end of the text.
        informationCaret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);

        licenseCaret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);

        jlayerCaret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);

        otherAttributionCaret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About");
        // Because resizing is switched off, pack fixes the window at this preferred size of 520 by
        // 700 pixels.
        setPreferredSize(new Dimension(520, 700));
        setResizable(false);

        aboutPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        aboutPanel.setLayout(new BorderLayout(0, 5));

        // The splash image must be on the classpath; if it is not, getResource returns null and
        // the ImageIcon cannot be built.
        aboutSplash.setIcon(new ImageIcon(getClass().getResource("/core/about_splash.png"))); // NOI18N
        aboutPanel.add(aboutSplash, BorderLayout.PAGE_START);

        informationTextArea.setEditable(false);
        informationTextArea.setBackground(Color.white);
        informationTextArea.setLineWrap(true);
        // Supplies every tab title and fixed text below; the license text is deliberately left
        // unset here because the constructor fills it in.
        ResourceBundle bundle = ResourceBundle.getBundle("i18n/resource/Misc");
        informationTextArea.setText(bundle.getString("ABOUT_INFO_DESCRIPTION"));
        informationTextArea.setWrapStyleWord(true);
        informationTextArea.setCaret(informationCaret);
        informationScrollPane.setViewportView(informationTextArea);

        aboutTabbedPane.addTab(bundle.getString("ABOUT_INFO"), informationScrollPane);

        licenseTextArea.setEditable(false);
        licenseTextArea.setBackground(Color.white);
        licenseTextArea.setCaret(licenseCaret);
        licenseScrollPane.setViewportView(licenseTextArea);

        aboutTabbedPane.addTab(bundle.getString("ABOUT_LICENSE"), licenseScrollPane);

        jlayerTextArea.setEditable(false);
        jlayerTextArea.setBackground(Color.white);
        jlayerTextArea.setText(bundle.getString("ABOUT_JLAYER_DESCRIPTION"));
        jlayerTextArea.setCaret(jlayerCaret);
        jlayerScrollPane.setViewportView(jlayerTextArea);

        aboutTabbedPane.addTab(bundle.getString("ABOUT_JLAYER"), jlayerScrollPane);

        otherAttributionTextArea.setEditable(false);
        otherAttributionTextArea.setBackground(Color.white);
        otherAttributionTextArea.setLineWrap(true);
        otherAttributionTextArea.setText(bundle.getString("ABOUT_OTHER_ATTRIBUTION_DESCRIPTION"));
        otherAttributionTextArea.setWrapStyleWord(true);
        otherAttributionTextArea.setCaret(otherAttributionCaret);
        otherAttributionScrollPane.setViewportView(otherAttributionTextArea);

        aboutTabbedPane.addTab(bundle.getString("ABOUT_OTHER_ATTRIBUTION"), otherAttributionScrollPane);

        // Plugin tabs run down the left side and scroll rather than wrap when there are many of
        // them.
        pluginsTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        pluginsTabbedPane.setTabPlacement(JTabbedPane.LEFT);

        pluginsAboutTextArea.setEditable(false);
        pluginsAboutTextArea.setLineWrap(true);
        pluginsAboutTextArea.setText(bundle.getString("ABOUT_PLUGINS_DESCRIPTION"));
        pluginsAboutTextArea.setWrapStyleWord(true);
        pluginsAboutTextArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pluginsAboutTextArea.setOpaque(false);
        // This description becomes the first plugin tab, so any plugin tabs the constructor adds
        // follow it.
        pluginsTabbedPane.addTab(bundle.getString("ABOUT_INFO"), pluginsAboutTextArea);

        aboutTabbedPane.addTab(bundle.getString("ABOUT_PLUGINS"), pluginsTabbedPane);

        outerNekobeanPanel.setLayout(new GridBagLayout());

        nekobeanPanel.setLayout(new GridBagLayout());

        nekoBeanLabel.setIcon(new ImageIcon(getClass().getResource("/core/nekobean.png")));
        // The icon sits in column 0 and spans both rows, with 10 pixels of space on its right.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        nekobeanPanel.add(nekoBeanLabel, gridBagConstraints);

        nekoBeanDescriptionTextArea.setEditable(false);
        nekoBeanDescriptionTextArea.setText(bundle.getString("ABOUT_NEKOBEAN_DESCRIPTION"));
        nekoBeanDescriptionTextArea.setBorder(null);
        nekoBeanDescriptionTextArea.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // The description and the button below each have weighty 0.5, so they share extra height
        // equally; the button is anchored to the left edge.
        gridBagConstraints.weighty = 0.5;
        nekobeanPanel.add(nekoBeanDescriptionTextArea, gridBagConstraints);

        nekobeanLearnMoreButton.setText(bundle.getString("LEARN_MORE"));
        nekobeanLearnMoreButton.addActionListener(this::nekobeanLearnMoreButtonActionPerformed);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.5;
        nekobeanPanel.add(nekobeanLearnMoreButton, gridBagConstraints);

        // Default constraints in a GridBagLayout centre nekobeanPanel within its tab.
        outerNekobeanPanel.add(nekobeanPanel, new GridBagConstraints());

        aboutTabbedPane.addTab(bundle.getString("ABOUT_NEKOBEAN"), outerNekobeanPanel);

        // The list displays techModel directly, so rows the constructor adds later appear without
        // any further call.
        techList.setModel(techModel);
        aboutTabbedPane.addTab(bundle.getString("ABOUT_TECHNICAL"), techList);

        aboutPanel.add(aboutTabbedPane, BorderLayout.CENTER);

        getContentPane().add(aboutPanel, BorderLayout.CENTER);

        // Lays the window out at its preferred size before the constructor adds its rows and
        // plugin tabs.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens NEKOBEAN_ABOUT_SITE in the default browser; an IOException is only logged as a
     * warning, and nothing is shown in the dialog.
     */
    private void nekobeanLearnMoreButtonActionPerformed(ActionEvent evt){//GEN-FIRST:event_nekobeanLearnMoreButtonActionPerformed
        try {
            Desktop.getDesktop().browse(URI.create(NEKOBEAN_ABOUT_SITE));
        } catch (IOException ex) {
            Logger.getGlobal().warning("Could not open NekoBean about site.");
        }
    }//GEN-LAST:event_nekobeanLearnMoreButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private DefaultCaret informationCaret;
    private DefaultCaret licenseCaret;
    private DefaultCaret jlayerCaret;
    private DefaultCaret otherAttributionCaret;
    private DefaultListModel<String> techModel;
    private JPanel aboutPanel;
    private JLabel aboutSplash;
    private JTabbedPane aboutTabbedPane;
    private JScrollPane informationScrollPane;
    private JTextArea informationTextArea;
    private JScrollPane licenseScrollPane;
    private JTextArea licenseTextArea;
    private JScrollPane jlayerScrollPane;
    private JTextArea jlayerTextArea;
    private JScrollPane otherAttributionScrollPane;
    private JTextArea otherAttributionTextArea;
    private JTabbedPane pluginsTabbedPane;
    private JTextArea pluginsAboutTextArea;
    private JPanel outerNekobeanPanel;
    private JPanel nekobeanPanel;
    private JLabel nekoBeanLabel;
    private JTextArea nekoBeanDescriptionTextArea;
    private JButton nekobeanLearnMoreButton;
    private JList<String> techList;
    // End of variables declaration//GEN-END:variables

}
