/*
 * Renders each custom scenario in a Swing list with one reused panel: a menu button at the line
 * start and, beside it, a vertical stack of three white labels for the scenario's stored name, its
 * cast and its dungeon. Each call to getListCellRendererComponent refills those labels from the
 * scenario and from CustomScenariosData, mirrors the selection onto the button, and returns this
 * same panel, so the list paints every row with one component.
 */
package scenario.custom;

import core.FontManager;
import core.MenuButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import map.Dungeon;

import scenario.CustomScenario;

public class CustomScenariosListCellRenderer extends JPanel implements ListCellRenderer<CustomScenario> {

    public CustomScenariosListCellRenderer() {
        initComponents();
    }

    @Override public Component getListCellRendererComponent(JList<? extends CustomScenario> list,
            CustomScenario value, int index, boolean isSelected, boolean cellHasFocus) {

        // The name comes from CustomScenariosData rather than the scenario itself; a scenario no
        // longer in that map shows a placeholder text instead.
        scenarioLabel.setText(CustomScenariosData.getName(value));

        final Stream<String> characters = Arrays.stream(value.getCast())
                .map(Object::toString);
        // Cast members are joined with a comma and a space, so two members named A and B render as
        // "A, B"; an empty cast leaves the label empty.
        charactersLabel.setText(String.join(", ", characters.toArray(String[]::new)));

        final Dungeon d = value.getDungeon();
        // A missing dungeon shows a placeholder in a disabled label, so it is drawn in the
        // disabled style.
        dungeonLabel.setText(d != null? d.getName() : "[No dungeon]");
        dungeonLabel.setEnabled(d != null);

        // Focus is ignored; only selection changes the button's state.
        button.setSelected(isSelected);

        return this;
    }

    private void initComponents() {

        button = new MenuButton();
        elementsPanel = new JPanel();
        scenarioLabel = new JLabel();
        charactersLabel = new JLabel();
        dungeonLabel = new JLabel();

        setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        setOpaque(false);
        setLayout(new BorderLayout(10, 0));
        add(button, BorderLayout.LINE_START);

        elementsPanel.setOpaque(false);
        elementsPanel.setLayout(new BoxLayout(elementsPanel, BoxLayout.PAGE_AXIS));

        scenarioLabel.setFont(FONT_MANAGER.getLargeFont());
        scenarioLabel.setForeground(Color.WHITE);
        elementsPanel.add(scenarioLabel);

        charactersLabel.setFont(FONT_MANAGER.getGameFont());
        charactersLabel.setForeground(Color.WHITE);
        elementsPanel.add(charactersLabel);

        dungeonLabel.setFont(FONT_MANAGER.getGameFont());
        dungeonLabel.setForeground(Color.WHITE);
        elementsPanel.add(dungeonLabel);

        add(elementsPanel, BorderLayout.CENTER);
    }

    /**
     * One font manager is shared by every renderer instance and supplies both the large and the
     * game font.
     */
    private static final FontManager FONT_MANAGER = new FontManager();

    private MenuButton button;
    private JLabel charactersLabel;
    private JLabel dungeonLabel;
    private JPanel elementsPanel;
    private JLabel scenarioLabel;
}
