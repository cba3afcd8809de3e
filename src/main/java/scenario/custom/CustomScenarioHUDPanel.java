/*
 * Builds the editing HUD for a custom scenario: a list of scenario elements on the left, an
 * editable dialog box in the middle, a column of pose buttons on the right, and a rename row shown
 * on demand. Keystrokes and popup items add dialog, pose and screen-effect elements to the shared
 * list model, inserting after the current selection, while the pose buttons also preview the pose
 * live through GameGUI. Pose choices are kept per character, and the character being edited cycles
 * through the scenario's cast. The list can be reordered by drag and drop, and a popup picks how
 * elements are shown: plain, as code calls, or as resource bundle lines keyed by dialog position.
 */
package scenario.custom;

import character.CharacterPose;
import character.PlayerCharacter;
import character.SheowderCharacter;

import core.Control;
import core.ControlListCellRenderer;
import core.DialogPanel;
import core.FontManager;
import core.GameBackgroundUI;
import core.GameGUI;
import core.GameList;
import core.GameListCellRenderer;
import core.MenuButton;

import i18n.I18NDescribable;
import i18n.MiscI18N;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLayer;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.TransferHandler;

import scenario.CustomScenario;
import scenario.CustomScenarioPlayback;
import scenario.QuitHUDComponent;

/**
 * HUD for a CustomScenario.
 */
public class CustomScenarioHUDPanel extends JPanel implements QuitHUDComponent {

    /**
     * Each constant maps a character pose to how many choices that pose part offers; a character
     * with no pose has zero choices for every part, which makes its pose buttons do nothing.
     */
    private enum PoseElement implements I18NDescribable {
        EYES(CharacterPose::eyes) {
            @Override
            int getMaxElement(SheowderCharacter character) {
                int eyes = super.getMaxElement(character);
                if (SheowderCharacter.isPlayerCharacter(character)) {
                    // Player characters get twice the eye count: the upper half of the range
                    // stands for the same eyes with eyelids, which getPoseElement encodes with a
                    // flag. With 3 eyes, indices 0 to 5 are offered, and 4 means eye 1 with
                    // eyelids.
                    eyes *= 2; //eyelids modifier
                }
                return eyes;
            }
        },
        EYEBROWS(CharacterPose::eyebrows),
        /**
         * Only half the reported mouth count is offered; with 8 mouths the button steps through
         * indices 0 to 3.
         */
        MOUTH(c -> c.mouths() / 2),
        LEFT_ARM(CharacterPose::leftArms),
        RIGHT_ARM(CharacterPose::rightArms);

        private final ToIntFunction<CharacterPose> maxElementsFunction;

        PoseElement(ToIntFunction<CharacterPose> maxElementsFunction) {
            this.maxElementsFunction = maxElementsFunction;
        }

        int getMaxElement(SheowderCharacter character) {
            return (character.getCharacterPose() instanceof CharacterPose cp) ? maxElementsFunction.applyAsInt(cp) : 0;
        }
    }

    /**
     * A menu button cycling one pose part, with a separate stored index per character so switching
     * characters restores each one's choice.
     */
    private final class PoseButton extends MenuButton {

        private final PoseElement element;
        /**
         * A character with no entry reads as index 0.
         */
        private final EnumMap<SheowderCharacter, Integer> values;

        private PoseButton(PoseElement element) {
            this.element = element;
            values = new EnumMap<>(SheowderCharacter.class);
            updateText();
            // getInputMap here is the button's focused map, so SAVE_ELEMENT adds a pose while a
            // pose button has focus, whereas the same key in the dialog box adds a dialog.
            InputMap im = getInputMap();
            ActionMap am = getActionMap();
            im.put(Control.PREVIOUS_POSE.keyStroke, Control.PREVIOUS_POSE);
            am.put(Control.PREVIOUS_POSE, new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    iteratePose(-1);
                }
            });
            im.put(Control.SAVE_ELEMENT.keyStroke, Control.SAVE_ELEMENT);
            am.put(Control.SAVE_ELEMENT, new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    addPoseElement();
                }
            });
            // Wheel down steps forward and wheel up steps back; a fine wheel's step that rounds to
            // zero stays. A click or activation always steps forward.
            addMouseWheelListener((MouseWheelEvent e) -> iteratePose(Integer.signum(e.getWheelRotation())));
            addActionListener((ActionEvent event) -> iteratePose(1));
        }

        /**
         * Steps the index by add and clamps it to the last choice instead of wrapping: with 4
         * choices and index 3, stepping forward stays at 3. A part with no choices returns early
         * so clamp never gets an empty range. After storing, both the label and the live preview
         * are refreshed.
         */
        private void iteratePose(int add) {
            int max = element.getMaxElement(currentCharacter) - 1;
            if (max == -1) {
                return;
            }
            int value = Math.clamp(getValueForCurrent() + add, 0, max);
            values.put(currentCharacter, value);
            updateText();
            updatePose();
        }

        private int getValueForCurrent() {
            return values.getOrDefault(currentCharacter, 0);
        }

        /**
         * Turns the stored index into the value written to poses. For eyes past the real eye count
         * the index folds back and gains the eyelids flag: with 3 eyes, index 4 becomes 1 with the
         * flag set. With no current character or pose the raw index is returned.
         */
        private int getPoseElement() {
            int value = getValueForCurrent();
            if (currentCharacter == null) {
                return value;
            }
            CharacterPose cp = currentCharacter.getCharacterPose();
            if (cp == null) {
                return value;
            }
            int eyes = cp.eyes();
            if (eyes != 0 && element == PoseElement.EYES && value >= eyes) {
                value %= eyes;
                value |= PlayerCharacter.EYELIDS_MODIFIER; //eyelids modifier flag
            }
            return value;
        }

        /**
         * Called again whenever the character changes, since the shown index belongs to the
         * current character.
         */
        private void updateText() {
            setText(MiscI18N.POSE_BUTTON.formatted(element.getName(), ScenarioElement.formatEyesElement(getPoseElement())));
        }

    }
    /**
     * Supports reordering within the element list: drops are accepted when the offered data
     * carries the scenario-element flavor, and the data itself is never read, since importData
     * reinserts the list's current selection.
     */
    private final TransferHandler elementsTransferHandler = new TransferHandler() {

        private static final DataFlavor FLAVOR = new DataFlavor(ScenarioElement.class, "Scenario Element");

        @Override
        public int getSourceActions(JComponent c) {
            return TransferHandler.COPY_OR_MOVE;
        }

        @Override
        public boolean canImport(TransferSupport support) {
            return support.isDataFlavorSupported(FLAVOR);
        }

        // The dragged or copied payload is the selected elements' text in the current formatter,
        // one per line, so a clipboard copy in code or bundle mode yields pasteable lines. It
        // advertises the private flavor so canImport accepts it as a drop.
        @Override
        protected Transferable createTransferable(JComponent c) {
            return new StringSelection(elementsList.getSelectedValuesList().stream().map(formatter).collect(Collectors.joining("\n"))) {
                @Override
                public DataFlavor[] getTransferDataFlavors() {
                    return new DataFlavor[]{FLAVOR, DataFlavor.stringFlavor};
                }

            };
        }

        @Override
        public boolean importData(TransferSupport support) {
            // Paste requests are refused; only drops insert.
            if (!support.isDrop()) {
                return false;
            }
            // Worked example: list A B C D with B selected, dropped at 0. B is inserted giving B A
            // B C D, the selection moves from 1 to 2, and a move removes that original, leaving B
            // A C D. Dropped at 4 instead, the selection stays at 1 and a move leaves A C D B.
            int index = ((JList.DropLocation) support.getDropLocation()).getIndex();
            int[] selectedIndices = elementsList.getSelectedIndices();
            List<ScenarioElement> selectedElements = elementsList.getSelectedValuesList();
            elements.addAll(index, selectedElements);
            // Copies dropped at a selected index take its selection, so the originals alone are
            // selected again, shifted past the copies. For a move, they are removed through it.
            elementsList.setSelectedIndices(Arrays.stream(selectedIndices)
                    .map(i -> i < index ? i : i + selectedElements.size()).toArray());
            if (support.getDropAction() == MOVE) {
                deleteSelectedElements();
            }
            return true;
        }

    };
    /**
     * Inclusive range in Control declaration order; these are listed as hints while the scenario
     * has no elements.
     */
    private static final EnumSet<Control> CONTROLS_SET = EnumSet.range(Control.SWITCH_COMPONENTS, Control.QUIT_CREATOR);
    private final CustomScenario customScenario;
    /**
     * Supplied by the caller and edited in place, so additions, drags and deletions here change
     * the caller's list directly.
     */
    private final DefaultListModel<ScenarioElement> elements;
    /**
     * Read at paint time by the cell renderer and at drag time by the transfer handler; changed
     * only through the formatter popup items.
     */
    private Function<ScenarioElement, String> formatter;
    private SheowderCharacter currentCharacter;
    /**
     * Walks the cast in order and is replaced by a fresh iterator once exhausted, so the
     * next-character key wraps back to the first cast member.
     */
    private Iterator<SheowderCharacter> charactersIterator;
    /**
     * Holds the component that had focus before the name field took it, so closing the rename row
     * can hand focus back; null while not renaming.
     */
    private Component lastFocusOwner;

    /**
     * Creates new form CustomScenarioHUDPanel.
     */
    public CustomScenarioHUDPanel(CustomScenario customScenario, DefaultListModel<ScenarioElement> elements) {
        // Must run first, because every widget used below is created there.
        initComponents();
        this.customScenario = customScenario;
        this.elements = elements;
        formatter = Object::toString;
        // The rename row stays hidden until the rename key is pressed.
        namePanel.setVisible(false);
        elementsList.setCellRenderer(new GameListCellRenderer<>() {
            @Override
            public Component getListCellRendererComponent(JList<? extends ScenarioElement> list, ScenarioElement value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // Text and tooltip both come from the active formatter; the tooltip shows the full
                // text that the fixed cell width may cut off.
                String formatted = formatter.apply(value);
                renderer.setText(formatted);
                renderer.setToolTipText(formatted);
                return renderer;
            }
        });
        controlsList.setListData(CONTROLS_SET.toArray(Control[]::new));
        // Buttons are added in enum order, and getPoseElements relies on that order to read eyes,
        // eyebrows, mouth, left arm and right arm by position.
        for (PoseElement e : PoseElement.values()) {
            PoseButton pb = new PoseButton(e);
            poseButtonGroup.add(pb);
            posePanel.add(pb);
        }
        // With the scroll pane also non-opaque, the layer's background shows through behind the
        // list.
        elementsScrollPane.getViewport().setOpaque(false);
        // The card panel starts on the controls list, the first card added; a scenario that
        // already has elements opens straight onto the element list.
        if (customScenario.hasElements()) {
            ((CardLayout) elementsCardPanel.getLayout()).show(elementsCardPanel, "elementsScrollPane");
        }
        elementsList.setModel(elements);
        elementsList.setTransferHandler(elementsTransferHandler);
        // Must follow the pose buttons' creation, since picking a character refreshes their
        // labels.
        iterateNextCharacter();
        // These bindings fire while any descendant has focus, so rename, next character and run
        // work from anywhere in the HUD.
        InputMap im = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap am = getActionMap();
        im.put(Control.RENAME_SCENARIO.keyStroke, Control.RENAME_SCENARIO);
        am.put(Control.RENAME_SCENARIO, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                startRenaming();
            }
        });
        im.put(Control.NEXT_CHARACTER.keyStroke, Control.NEXT_CHARACTER);
        am.put(Control.NEXT_CHARACTER, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                iterateNextCharacter();
            }
        });
        im.put(Control.RUN_SCENARIO.keyStroke, Control.RUN_SCENARIO);
        am.put(Control.RUN_SCENARIO, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                runScenario();
            }
        });
        im = dialogPanel.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        am = dialogPanel.getActionMap();
        im.put(Control.SAVE_ELEMENT.keyStroke, Control.SAVE_ELEMENT);
        am.put(Control.SAVE_ELEMENT, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addDialogElement();
            }
        });
        // Delete acts only while the element list itself has focus.
        im = elementsList.getInputMap();
        am = elementsList.getActionMap();
        im.put(Control.DELETE_ELEMENTS.keyStroke, Control.DELETE_ELEMENTS);
        am.put(Control.DELETE_ELEMENTS, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deleteSelectedElements();
            }
        });
    }

    @Override
    public boolean requestFocusInWindow() {
        // Focus requests on the HUD land in the dialog box, ready for typing.
        return dialogPanel.requestFocusInWindow();
    }

    private void addElement(ScenarioElement e) {
        // Inserts just after the lowest selected row, or appends when nothing is selected: with
        // rows 2 and 5 selected the new element goes to 3. The element card is then shown, since
        // the first addition must replace the controls hint.
        int index = elementsList.isSelectionEmpty() ? elements.size() : (elementsList.getSelectedIndex() + 1);
        elements.add(index, e);
        ((CardLayout) elementsCardPanel.getLayout()).show(elementsCardPanel, "elementsScrollPane");
    }

    private void addDialogElement() {
        addElement(new ScenarioElement.SetDialog(currentCharacter, dialogPanel.getText()));
        // Cleared after adding, so pressing the key again does not add the same text twice.
        dialogPanel.setText(null);
    }

    private int[] getPoseElements() {
        // Every component of the pose panel is cast to PoseButton, yielding the five encoded parts
        // in enum order.
        return Arrays.stream(posePanel.getComponents()).mapToInt(pb -> ((PoseButton) pb).getPoseElement()).toArray();
    }

    private void updatePose() {
        int[] elements = getPoseElements();
        // Live preview only; nothing is added to the list.
        GameGUI.setPose(currentCharacter, elements[0], elements[1], elements[2], elements[3], elements[4]);
    }

    private void addPoseElement() {
        int[] elements = getPoseElements();
        addElement(new ScenarioElement.SetPose(currentCharacter, elements[0], elements[1], elements[2], elements[3], elements[4]));
    }

    private void deleteSelectedElements() {
        int[] indices = elementsList.getSelectedIndices();
        // Removes from the highest index down, since removing a lower row first would shift the
        // later ones: selection 1 and 3 removes row 3, then row 1.
        for (int i = indices.length - 1; i >= 0; i--) {
            elements.remove(indices[i]);
        }
    }

    /**
     * Also updates the dialog box's speaker and the pose labels, which show the new character's
     * stored indices; the pose is not previewed until a pose button next changes.
     */
    private void iterateNextCharacter() {
        if (charactersIterator == null || !charactersIterator.hasNext()) {
            charactersIterator = Arrays.asList(customScenario.getCast()).iterator();
        }
        currentCharacter = charactersIterator.next();
        dialogPanel.setCharacter(currentCharacter);
        for (Component c : posePanel.getComponents()) {
            ((PoseButton) c).updateText();
        }
    }

    private void runScenario() {
        // Hands playback to GameGUI only when there is something to play; an empty scenario just
        // gets a message.
        if (customScenario.hasElements()) {
            GameGUI.scenarioDone(new CustomScenarioPlayback(customScenario));
        } else {
            GameGUI.broadcastMessage("No elements added.");
        }
    }

    /**
     * Focusing the name field triggers nameFieldFocusGained, which records where focus came from;
     * revalidate lays out the row that was hidden.
     */
    private void startRenaming() {
        nameField.setText(CustomScenariosData.getName(customScenario));
        namePanel.setVisible(true);
        revalidate();
        nameField.requestFocusInWindow();
    }

    /**
     * Returns focus to where renaming started and clears the record so the next rename captures it
     * afresh.
     */
    private void stopRenaming() {
        namePanel.setVisible(false);
        lastFocusOwner.requestFocusInWindow();
        lastFocusOwner = null;
    }

    @Override
    public boolean quit() {
        // While renaming, quitting just closes the name row without saving and returns false; only
        // with the row gone does it return true.
        if (namePanel.isShowing()) {
            stopRenaming();
            return false;
        }
        return true;
    }

    /**
     * Counts SetDialog elements from the start up to and including e, compared by identity, and
     * returns the scenario name with that count minus one, a zero-based dialog number. For Pose,
     * DialogA, Fade, DialogB the call for DialogB counts 2 and gives name_1. Code and bundle
     * formats both use this, so their keys match.
     */
    private String getIndexName(ScenarioElement e) {
        Enumeration<ScenarioElement> elements = this.elements.elements();
        int i = 0;
        ScenarioElement f;
        do {
            f = elements.nextElement();
            if (f instanceof ScenarioElement.SetDialog) {
                i++;
            }
        } while ((e != f) && elements.hasMoreElements());
        return CustomScenariosData.getName(customScenario) + "_" + (i - 1);
    }

    /**
     * Renders one element as a scenario code line. With dialogNewlines, a dialog line gets an
     * extra newline, spacing dialogs apart in the code view.
     */
    private String formatAsCode(ScenarioElement e, boolean dialogNewlines) {
        switch (e) {
            case ScenarioElement.SetDialog(SheowderCharacter character, String dialog) -> {
                return "setDialog(%s, %s);%s".formatted(character.name(), getIndexName(e), dialogNewlines ? '\n' : "");
            }
            case ScenarioElement.SetPose(
                    SheowderCharacter character,
                    int eyes, int eyebrows, int mouth, int leftArm, int rightArm
                    ) -> {
                String eyesStr;
                // An eyes value carrying the flag is split back into index and flag, so 1 with the
                // flag prints as 1 | PlayerCharacter.EYELIDS_MODIFIER.
                if ((eyes & PlayerCharacter.EYELIDS_MODIFIER) != 0) {
                    eyes &= ~PlayerCharacter.EYELIDS_MODIFIER;
                    eyesStr = eyes + " | PlayerCharacter.EYELIDS_MODIFIER";
                } else {
                    eyesStr = Integer.toString(eyes);
                }
                return "setPose(%s, %s, %d, %d, %d, %d);"
                        .formatted(character.name(), eyesStr, eyebrows, mouth, leftArm, rightArm);
            }
            case ScenarioElement.Standard.FADE_TRANSITION -> {
                return "doFadeTransition();";
            }
            // Any other element, such as the black-screen toggle, becomes a comment line holding
            // its plain text.
            case ScenarioElement _ -> {
                return "// " + e;
            }
        }
    }

    /**
     * Renders a properties line: a dialog becomes its key and text, anything else becomes a
     * comment holding its code form without the extra newline, keeping one line per element.
     */
    private String formatAsBundle(ScenarioElement e) {
        String result;
        if (e instanceof ScenarioElement.SetDialog(SheowderCharacter character, String dialog)) {
            result = getIndexName(e) + " = " + dialog;
        } else {
            result = "# " + formatAsCode(e, false);
        }
        return result;
    }

    /**
     * Shared by all instances for the small font of the popup items and the name field.
     */
    private final static FontManager FONT_MANAGER = new FontManager();

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        gameBackgroundUI = new GameBackgroundUI();
        posePanel = new JPanel();
        poseButtonGroup = new ButtonGroup();
        formatterButtonGroup = new ButtonGroup();
        elementsPopupMenu = new JPopupMenu();
        addToggleBlackScreenItem = new JMenuItem();
        addFadeTransitionItem = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        defaultFormatterItem = new JRadioButtonMenuItem();
        codeFormatterItem = new JRadioButtonMenuItem();
        bundleFormatterItem = new JRadioButtonMenuItem();
        elementsCardPanel = new JPanel();
        controlsList = new GameList<>();
        elementsScrollPane = new JScrollPane();
        elementsList = new GameList<>();
        controlListCellRenderer = new ControlListCellRenderer();
        controlPanel = new JPanel();
        namePanel = new JPanel();
        nameField = new JTextField();
        renamePanel = new ControlListCellRenderer();
        elementsLayer = new JLayer<>();
        dialogPanel = new DialogPanel();
        poseLayer = new JLayer<>();
        // Fills the bottom grid row, taking the space below the controls.
        filler = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 32767));

        posePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        posePanel.setOpaque(false);
        posePanel.setLayout(new BoxLayout(posePanel, BoxLayout.PAGE_AXIS));

        addToggleBlackScreenItem.setFont(FONT_MANAGER.getSmallFont());
        ResourceBundle bundle = ResourceBundle.getBundle("i18n/resource/Misc"); // NOI18N
        addToggleBlackScreenItem.setText(bundle.getString("ADD_TOGGLE_BLACK_SCREEN")); // NOI18N
        addToggleBlackScreenItem.addActionListener(CustomScenarioHUDPanel.this::addToggleBlackScreenItemActionPerformed);
        elementsPopupMenu.add(addToggleBlackScreenItem);

        addFadeTransitionItem.setFont(FONT_MANAGER.getSmallFont());
        addFadeTransitionItem.setText(bundle.getString("ADD_FADE_TRANSITION")); // NOI18N
        addFadeTransitionItem.addActionListener(CustomScenarioHUDPanel.this::addFadeTransitionItemActionPerformed);
        elementsPopupMenu.add(addFadeTransitionItem);
        elementsPopupMenu.add(jSeparator1);

        formatterButtonGroup.add(defaultFormatterItem);
        defaultFormatterItem.setFont(FONT_MANAGER.getSmallFont());
        defaultFormatterItem.setSelected(true);
        defaultFormatterItem.setText(bundle.getString("DEFAULT_FORMATTER")); // NOI18N
        defaultFormatterItem.addActionListener(CustomScenarioHUDPanel.this::defaultFormatterItemActionPerformed);
        elementsPopupMenu.add(defaultFormatterItem);

        formatterButtonGroup.add(codeFormatterItem);
        codeFormatterItem.setFont(FONT_MANAGER.getSmallFont());
        codeFormatterItem.setText(bundle.getString("CODE_FORMATTER")); // NOI18N
        codeFormatterItem.addActionListener(CustomScenarioHUDPanel.this::codeFormatterItemActionPerformed);
        elementsPopupMenu.add(codeFormatterItem);

        formatterButtonGroup.add(bundleFormatterItem);
        bundleFormatterItem.setFont(FONT_MANAGER.getSmallFont());
        bundleFormatterItem.setText(bundle.getString("BUNDLE_FORMATTER")); // NOI18N
        bundleFormatterItem.addActionListener(CustomScenarioHUDPanel.this::bundleFormatterItemActionPerformed);
        elementsPopupMenu.add(bundleFormatterItem);

        elementsCardPanel.setOpaque(false);
        elementsCardPanel.setLayout(new CardLayout());

        controlsList.setCellRenderer(controlListCellRenderer);
        // The card names given here are the ones show() uses to switch between the controls hint
        // and the element list.
        elementsCardPanel.add(controlsList, "controlsList");

        elementsScrollPane.setBorder(null);
        elementsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        elementsScrollPane.setOpaque(false);

        // Multiple selection feeds the delete, drag and copy actions.
        elementsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        elementsList.setComponentPopupMenu(elementsPopupMenu);
        elementsList.setDragEnabled(true);
        // INSERT mode makes drops report a gap index between rows, which importData uses as the
        // insertion point.
        elementsList.setDropMode(DropMode.INSERT);
        // Fixed width with no horizontal scroll bar; long text is cut off in the cell and shown
        // whole in the tooltip.
        elementsList.setFixedCellWidth(250);
        elementsList.setFocusable(true);
        elementsScrollPane.setViewportView(elementsList);

        elementsCardPanel.add(elementsScrollPane, "elementsScrollPane");

        setOpaque(false);
        setLayout(new GridBagLayout());

        controlPanel.setOpaque(false);
        controlPanel.setLayout(new BorderLayout(10, 10));

        namePanel.setOpaque(false);
        namePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));

        nameField.setColumns(15);
        nameField.setFont(FONT_MANAGER.getSmallFont());
        nameField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                nameFieldFocusGained(evt);
            }
        });
        nameField.addActionListener(CustomScenarioHUDPanel.this::nameFieldActionPerformed);
        namePanel.add(nameField);

        // Shows the confirm key beside the name field as a hint.
        renamePanel.setControl(Control.CONFIRM_RENAME_SCENARIO);
        namePanel.add(renamePanel);

        controlPanel.add(namePanel, BorderLayout.PAGE_START);

        // Both layers share one background UI, painting behind the element list and the pose
        // column.
        elementsLayer.setUI(gameBackgroundUI);
        elementsLayer.setView(elementsCardPanel);
        controlPanel.add(elementsLayer, BorderLayout.LINE_START);

        dialogPanel.setEditable(true);
        // Typed text is shown at once rather than revealed gradually.
        dialogPanel.setGradualTextDisplay(false);
        controlPanel.add(dialogPanel, BorderLayout.CENTER);

        poseLayer.setUI(gameBackgroundUI);
        poseLayer.setView(posePanel);
        controlPanel.add(poseLayer, BorderLayout.LINE_END);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // The control panel sits at the bottom of its cell, and the 0.96 to 0.04 weight split
        // leaves a thin empty band under it.
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 0.96;
        add(controlPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weighty = 0.04;
        add(filler, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void nameFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nameFieldActionPerformed
        // Enter stores the scenario under the typed name, then closes the rename row.
        CustomScenariosData.putScenario(customScenario, nameField.getText());
        stopRenaming();
    }//GEN-LAST:event_nameFieldActionPerformed

    private void nameFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_nameFieldFocusGained
        // Only the first focus gain is recorded, so focus moving back into the field mid-rename
        // keeps the original return target.
        if (lastFocusOwner == null) {
            lastFocusOwner = evt.getOppositeComponent();
        }
    }//GEN-LAST:event_nameFieldFocusGained

    private void addToggleBlackScreenItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addToggleBlackScreenItemActionPerformed
        // Like the other element additions, this inserts after the selection rather than at the
        // end.
        addElement(ScenarioElement.Standard.TOGGLE_BLACK_SCREEN);
    }//GEN-LAST:event_addToggleBlackScreenItemActionPerformed

    private void addFadeTransitionItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addFadeTransitionItemActionPerformed
        addElement(ScenarioElement.Standard.FADE_TRANSITION);
    }//GEN-LAST:event_addFadeTransitionItemActionPerformed

    private void defaultFormatterItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_defaultFormatterItemActionPerformed
        // Each formatter item swaps the function and repaints, since cells read it only when
        // painted; drags and copies pick up the new format too.
        formatter = Object::toString;
        elementsList.repaint();
    }//GEN-LAST:event_defaultFormatterItemActionPerformed

    private void codeFormatterItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_codeFormatterItemActionPerformed
        formatter = e -> formatAsCode(e, true);
        elementsList.repaint();
    }//GEN-LAST:event_codeFormatterItemActionPerformed

    private void bundleFormatterItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bundleFormatterItemActionPerformed
        formatter = this::formatAsBundle;
        elementsList.repaint();
    }//GEN-LAST:event_bundleFormatterItemActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JMenuItem addFadeTransitionItem;
    private JMenuItem addToggleBlackScreenItem;
    private JRadioButtonMenuItem bundleFormatterItem;
    private JRadioButtonMenuItem codeFormatterItem;
    private ControlListCellRenderer controlListCellRenderer;
    private JPanel controlPanel;
    private GameList<Control> controlsList;
    private JRadioButtonMenuItem defaultFormatterItem;
    private DialogPanel dialogPanel;
    private JPanel elementsCardPanel;
    private JLayer elementsLayer;
    private GameList<ScenarioElement> elementsList;
    private JPopupMenu elementsPopupMenu;
    private JScrollPane elementsScrollPane;
    private Box.Filler filler;
    private ButtonGroup formatterButtonGroup;
    private GameBackgroundUI gameBackgroundUI;
    private JPopupMenu.Separator jSeparator1;
    private JTextField nameField;
    private JPanel namePanel;
    private ButtonGroup poseButtonGroup;
    private JLayer poseLayer;
    private JPanel posePanel;
    private ControlListCellRenderer renamePanel;
    // End of variables declaration//GEN-END:variables
}
