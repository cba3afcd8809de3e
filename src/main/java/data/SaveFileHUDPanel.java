/*
 * A Swing panel that lists the save slots a SaveScenario chooses to show, with a confirmation
 * overlay stacked above the list. A list action stores the chosen slot and, if the scenario allows
 * it, shows the overlay with the scenario's question. Yes hands the slot to the scenario's
 * fileAction, while No or quit only hides the overlay. quit reports true only when no overlay was
 * open, so the first quit closes the prompt instead of the panel.
 */
package data;

import core.FontManager;
import core.GameBackgroundUI;
import core.GameList;
import core.MenuButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EnumSet;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.OverlayLayout;
import javax.swing.ScrollPaneConstants;

import scenario.Load;
import scenario.QuitHUDComponent;
import scenario.SaveScenario;

public class SaveFileHUDPanel extends JPanel implements QuitHUDComponent {
    /**
     * Decides which slots are listed, which can be acted on, the question text and the action
     * performed.
     */
    private final SaveScenario saveFileScenario;
    /**
     * The slot from the latest list action. The Yes button acts on it.
     */
    private SaveFile saveFile;

    /**
     * initComponents must run first, because it creates the list model and layer used below.
     * EnumSet iterates in declaration order, so the list shows slots in enum order, and the first
     * one shown is preselected.
     */
    public SaveFileHUDPanel(SaveScenario saveFileScenario) {
        initComponents();

        this.saveFileScenario = saveFileScenario;

        var files = EnumSet.allOf(SaveFile.class);
        files.removeIf(f -> !saveFileScenario.isDisplay(f));
        savesListModel.addAll(files);
        savesList.setSelectedIndex(0);

        savesScrollPane.getViewport().setOpaque(false);
        confirmLayer.setVisible(false);
    }

    /**
     * Falls back to a Load scenario.
     */
    @Deprecated
    public SaveFileHUDPanel() {
        this(new Load());
    }

    @Override
    public boolean requestFocusInWindow() {
        return savesList.requestFocusInWindow();
    }

    /**
     * Hides the overlay and returns focus to the list in every case. It returns false when the
     * overlay was showing, so the caller stays in this panel.
     */
    @Override
    public boolean quit() {
        var visible = confirmLayer.isVisible();
        confirmLayer.setVisible(false);
        savesList.requestFocusInWindow();
        return !visible;
    }

    private void initComponents() {

        confirmPanel = new JPanel();
        confirmLabel = new JLabel();
        yesButton = new MenuButton();
        noButton = new MenuButton();
        gameBackgroundUI = new GameBackgroundUI();
        confirmButtonGroup = new ButtonGroup();
        savesListModel = new DefaultListModel<>();
        saveFileListCellRenderer = new SaveFileListCellRenderer();
        verticalScrollBar = new JScrollBar();
        confirmLayer = new JLayer<>();
        savesPanel = new JPanel();
        savesScrollPane = new JScrollPane();
        savesListPanel = new JPanel();
        savesList = new GameList<>();
        filler = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 32767));

        // Keeps keyboard focus traversal within the Yes and No buttons.
        confirmPanel.setFocusCycleRoot(true);
        confirmPanel.setOpaque(false);
        confirmPanel.setLayout(new GridBagLayout());

        confirmLabel.setFont(FONT_MANAGER.getGameFont());
        confirmLabel.setForeground(Color.white);
        var gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        confirmPanel.add(confirmLabel, gridBagConstraints);

        // Grouping the buttons means only one of them is marked selected at a time.
        confirmButtonGroup.add(yesButton);
        var bundle = ResourceBundle.getBundle("i18n/resource/Misc");
        yesButton.setText(bundle.getString("YES"));
        yesButton.addActionListener(this::yesButtonActionPerformed);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        confirmPanel.add(yesButton, gridBagConstraints);

        confirmButtonGroup.add(noButton);
        noButton.setText(bundle.getString("NO"));
        noButton.addActionListener(this::noButtonActionPerformed);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        confirmPanel.add(noButton, gridBagConstraints);

        // Each unit scroll through this bar moves 50 pixels.
        verticalScrollBar.setUnitIncrement(50);

        setOpaque(false);
        // Children are stacked over each other. confirmLayer is added first, so it is painted
        // above savesPanel.
        setLayout(new OverlayLayout(this));

        confirmLayer.setUI(gameBackgroundUI);
        confirmLayer.setView(confirmPanel);
        // Registering a listener makes the layer receive clicks on its area, so they do not reach
        // the list beneath while it is visible. The handler itself does nothing.
        confirmLayer.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                confirmLayerMouseClicked(evt);
            }
        });
        add(confirmLayer);

        savesPanel.setOpaque(false);
        // Two equal columns: the scroll pane fills the left half and the filler fills the right
        // half.
        savesPanel.setLayout(new GridLayout(1, 2));

        savesScrollPane.setBorder(null);
        // The bars are never drawn. The pane still holds verticalScrollBar, so scrolling through
        // it uses the 50-pixel step.
        savesScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        savesScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        savesScrollPane.setOpaque(false);
        savesScrollPane.setVerticalScrollBar(verticalScrollBar);

        // Adds 100 pixels of space above and below the list inside the scrolling view.
        savesListPanel.setBorder(BorderFactory.createEmptyBorder(100, 0, 100, 0));
        savesListPanel.setOpaque(false);
        savesListPanel.setLayout(new GridBagLayout());

        savesList.setHoverSelect(true);
        savesList.setModel(savesListModel);
        savesList.setCellRenderer(saveFileListCellRenderer);
        savesList.setFocusable(true);
        savesList.addActionListener(this::savesListActionPerformed);
        // Default constraints centre the list within its panel.
        savesListPanel.add(savesList, new GridBagConstraints());

        savesScrollPane.setViewportView(savesListPanel);

        savesPanel.add(savesScrollPane);

        savesPanel.add(filler);

        add(savesPanel);
    }

    /**
     * Leaves the overlay visible. Any change of screen is up to the scenario's fileAction.
     */
    private void yesButtonActionPerformed(ActionEvent evt) {
        saveFileScenario.fileAction(saveFile);
    }

    private void noButtonActionPerformed(ActionEvent evt) {
        quit();
    }

    private void confirmLayerMouseClicked(MouseEvent evt) {}

    /**
     * Slots the scenario marks as not interactable are ignored, with no prompt shown. The question
     * is a format string filled with the slot's display name. Yes is preselected and focused, so
     * it is the default answer.
     */
    private void savesListActionPerformed(ActionEvent evt) {
        saveFile = savesList.getSelectedValue();

        if (!saveFileScenario.isInteractable(saveFile)) {
            return;
        }

        confirmLayer.setVisible(true);
        confirmLabel.setText(saveFileScenario.getActionQuestion(saveFile).formatted(saveFile.getName()));
        yesButton.setSelected(true);
        yesButton.requestFocusInWindow();
    }
    /**
     * One font manager shared by all instances of the panel.
     */
    private static final FontManager FONT_MANAGER = new FontManager();
    private ButtonGroup confirmButtonGroup;
    private JLabel confirmLabel;
    private JLayer confirmLayer;
    private JPanel confirmPanel;
    private Box.Filler filler;
    private GameBackgroundUI gameBackgroundUI;
    private MenuButton noButton;
    private SaveFileListCellRenderer saveFileListCellRenderer;
    private GameList<SaveFile> savesList;
    private DefaultListModel<SaveFile> savesListModel;
    private JPanel savesListPanel;
    private JPanel savesPanel;
    private JScrollPane savesScrollPane;
    private JScrollBar verticalScrollBar;
    private MenuButton yesButton;
}
