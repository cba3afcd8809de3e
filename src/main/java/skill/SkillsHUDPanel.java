/*
 * Shows one character's skills in a list, with that character's level and essence above it, and
 * lays a yes/no confirmation over the list when a skill can be bought. A list action runs the
 * checks in turn and either buys at once, says why it cannot, or opens the confirmation; yes buys
 * the remembered skill and no closes the confirmation. Every purchase rebuilds the panel through
 * setCharacter, using SkillsData's last character, which an acquired skill may have changed, and
 * tells the scenario when that character switched.
 */
package skill;

import character.Player;
import character.SheowderCharacter;

import core.FontManager;
import core.GameBackgroundUI;
import core.GameList;
import core.MenuButton;

import i18n.MiscI18N;

import item.Essence;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

import scenario.QuitHUDComponent;
import scenario.SkillsScenario;

/** The acquire-skills screen: a character's skills, bought with essence after a confirmation. */
public class SkillsHUDPanel extends JPanel implements QuitHUDComponent {
    private final SkillsScenario skillsScenario;
    /**
     * The character shown now; purchase compares it with SkillsData's last character to detect a
     * switch.
     */
    private SheowderCharacter character;
    /** The skill picked at the last list action, kept for the yes button. */
    private Skill skill;

    public SkillsHUDPanel(SkillsScenario skillsScenario) {
        // Runs first because every component the following lines use is created there.
        initComponents();
        this.skillsScenario = skillsScenario;
        confirmLayer.setVisible(false);
        // Reopens on whichever character was shown last, as kept in SkillsData.
        setCharacter(SkillsData.getLastSkillsCharacter());
    }

    /** Shows the skills of {@code character}, which must have skills. */
    public void setCharacter(SheowderCharacter character) {
        this.character = character;
        // Recorded so a later panel, and purchase, start from this character.
        SkillsData.setLastSkillsCharacter(character);
        confirmLayer.setVisible(false);
        // Clears the last message; a space rather than empty text keeps a line of text in the
        // label.
        answerLabel.setText(" ");
        // The character's own skills name its player and essence.
        Skill base = SkillsScenario.SKILL_CLASSES.get(character).getEnumConstants()[0];
        // The lookup above throws unless SKILL_CLASSES maps the character to an enum class with at
        // least one constant.
        Player player = base.player();
        Essence essence = base.essence();
        // Read once here, so the figures stay as they are until setCharacter runs again, as it
        // does after each purchase.
        infoLabel.setText(MiscI18N.LEVEL.formatted(player.getLevel()) + "    "
                + MiscI18N.SKILL_ESSENCE.formatted(essence.getName(), essence.getQuantity()));
        // Refilled from scratch, so the list holds only what the scenario returns now.
        skillsListModel.clear();
        for (Skill s : skillsScenario.getSkills(character)) {
            skillsListModel.addElement(s);
        }
        skillsList.setSelectedIndex(0);
        skillsList.requestFocusInWindow();
    }

    @Override
    public boolean requestFocusInWindow() {
        // Passes focus on to the list, so a caller focusing the panel lands there.
        return skillsList.requestFocusInWindow();
    }

    /** Returns false when the call only closed the confirmation. */
    @Override
    public boolean quit() {
        // Both cases hide the layer and put focus back on the list; only the return value tells
        // them apart.
        var visible = confirmLayer.isVisible();
        confirmLayer.setVisible(false);
        skillsList.requestFocusInWindow();
        return !visible;
    }

    private void initComponents() {

        confirmPanel = new JPanel();
        confirmLabel = new JLabel();
        yesButton = new MenuButton();
        noButton = new MenuButton();
        gameBackgroundUI = new GameBackgroundUI();
        confirmButtonGroup = new ButtonGroup();
        confirmLayer = new JLayer<>();
        skillsPanel = new JPanel();
        skillsListPanel = new JPanel();
        infoLabel = new JLabel();
        skillsListModel = new DefaultListModel<>();
        skillsList = new GameList<>();
        answerLabel = new JLabel();
        filler = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 32767));

        // Makes yes and no a focus cycle of their own, so keyboard traversal stays within the
        // confirmation.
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

        // The group keeps at most one of yes and no selected.
        confirmButtonGroup.add(yesButton);
        yesButton.setText(MiscI18N.YES.toString());
        yesButton.addActionListener(this::yesButtonActionPerformed);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        confirmPanel.add(yesButton, gridBagConstraints);

        confirmButtonGroup.add(noButton);
        noButton.setText(MiscI18N.NO.toString());
        noButton.addActionListener(this::noButtonActionPerformed);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        confirmPanel.add(noButton, gridBagConstraints);

        setOpaque(false);
        // The confirmation layer is added first, so it lies over the list.
        setLayout(new OverlayLayout(this));

        confirmLayer.setUI(gameBackgroundUI);
        confirmLayer.setView(confirmPanel);
        add(confirmLayer);

        skillsPanel.setOpaque(false);
        // Two equal columns: the list panel on the left and an empty filler on the right.
        skillsPanel.setLayout(new GridLayout(1, 2));

        // Leaves 100 pixels of empty space above and below the list column.
        skillsListPanel.setBorder(BorderFactory.createEmptyBorder(100, 0, 100, 0));
        skillsListPanel.setOpaque(false);
        skillsListPanel.setLayout(new GridBagLayout());

        infoLabel.setFont(FONT_MANAGER.getGameFont());
        infoLabel.setForeground(Color.white);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        skillsListPanel.add(infoLabel, gridBagConstraints);

        skillsList.setHoverSelect(true);
        skillsList.setModel(skillsListModel);
        skillsList.setFocusable(true);
        skillsList.addActionListener(this::skillsListActionPerformed);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        skillsListPanel.add(skillsList, gridBagConstraints);

        answerLabel.setFont(FONT_MANAGER.getGameFont());
        answerLabel.setForeground(Color.white);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        skillsListPanel.add(answerLabel, gridBagConstraints);

        skillsPanel.add(skillsListPanel);

        skillsPanel.add(filler);

        add(skillsPanel);
    }

    private void yesButtonActionPerformed(ActionEvent evt) {
        // Buys the skill remembered at the last list action, not whatever is selected now.
        purchase(skill);
    }

    private void noButtonActionPerformed(ActionEvent evt) {
        // Reuses quit to close the confirmation.
        quit();
    }

    private void skillsListActionPerformed(ActionEvent evt) {
        // Kept in the field so the yes button can buy it later.
        skill = skillsList.getSelectedValue();
        // Free entries are checked first, so they skip the acquired, level and essence checks.
        if (skill.price() == 0) {
            // Free entries, such as switching character, need no confirmation.
            purchase(skill);
        } else if (skill.isAcquired()) {
            answerLabel.setText(MiscI18N.ALREADY_ACQUIRED.toString());
        } else if (skill.player().getLevel() < skill.level()) {
            answerLabel.setText(MiscI18N.LEVEL_TOO_LOW.formatted(skill.level()));
        } else if (skill.essence().getQuantity() < skill.price()) {
            // For example, a price of 2 against 1 essence held gives this message with 2 and the
            // essence's name.
            answerLabel.setText(MiscI18N.NOT_ENOUGH_ESSENCE.formatted(skill.price(), skill.essence().getName()));
        } else {
            confirmLayer.setVisible(true);
            confirmLabel.setText(MiscI18N.ACQUIRE_SKILL_QUESTION.formatted(skill.getName(), skill.price(),
                    skill.essence().getName()));
            // Yes starts selected and focused, so confirming is the default choice.
            yesButton.setSelected(true);
            yesButton.requestFocusInWindow();
        }
    }

    private void purchase(Skill skill) {
        // Pays the price and acquires; for a free entry the payment is zero.
        skill.purchaseSkill();
        // An acquired skill may have switched the character through SkillsData, so the last
        // character is read back after buying.
        SheowderCharacter last = SkillsData.getLastSkillsCharacter();
        if (last != character) {
            // The scenario is told only when the character actually changed.
            skillsScenario.setCharacter(last);
        }
        // Rebuilt, since the essence, the level needs and what is shown may have changed.
        setCharacter(last);
    }

    /**
     * One font manager shared by every panel of this class.
     */
    private static final FontManager FONT_MANAGER = new FontManager();
    private JLabel answerLabel;
    private ButtonGroup confirmButtonGroup;
    private JLabel confirmLabel;
    private JLayer confirmLayer;
    private JPanel confirmPanel;
    private Box.Filler filler;
    private GameBackgroundUI gameBackgroundUI;
    private JLabel infoLabel;
    private MenuButton noButton;
    private GameList<Skill> skillsList;
    private DefaultListModel<Skill> skillsListModel;
    private JPanel skillsListPanel;
    private JPanel skillsPanel;
    private MenuButton yesButton;
}
