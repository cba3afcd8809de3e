/*
 * Lists the seven things the player can do at home. createComponent maps each one to the HUD
 * component that HomeScenario shows for it: the home panel, the skills panel, a stats list or the
 * save file panel. The stats list is text built from StatsData, wrapped in a centred box.
 */
package scenario;

import core.FontManager;
import core.GameBackgroundUI;

import data.SaveFileHUDPanel;

import i18n.I18NDescribable;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Objects;
import java.util.StringJoiner;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import skill.SkillsHUDPanel;

import stats.MaxStat;
import stats.StatsData;
import stats.TallyStat;

/**
 * What the player is doing at home; names come from the HomeActivity bundle.
 *
 * @see HomeScenario
 */
public enum HomeActivity implements I18NDescribable {
    IDLE,
    SKILLS,
    STATS,
    SAVE,
    CUSTOM_SCENARIOS,
    NEW_CUSTOM_SCENARIO,
    EXIT;

    /**
     * Builds the HUD of this activity. The custom scenario activities and EXIT act without a HUD
     * of their own, so they get the idle one.
     */
    Component createComponent(HomeScenario hs) {
        // A switch expression over an enum must cover every constant, so adding an activity
        // without a case here fails to compile.
        return switch (this) {
            // A SamaraHome gets its own panel variant; any other HomeScenario gets the plain one.
            case IDLE, CUSTOM_SCENARIOS, NEW_CUSTOM_SCENARIO, EXIT ->
                hs instanceof SamaraHome sh ? new SamaraHomeHUDPanel(sh) : new HomeHUDPanel(hs);
            case SKILLS -> new SkillsHUDPanel(hs);
            case STATS -> createStatsComponent();
            case SAVE -> new SaveFileHUDPanel(hs);
        };
    }

    private static Component createStatsComponent() {
        var stats = new StringJoiner("\n");
        for (var s : TallyStat.values()) {
            // One "name: count" line for each tally stat, followed by the max stats.
            stats.add(s + ": " + StatsData.getTally(s));
        }
        for (var s : MaxStat.values()) {
            // A null from getMax is shown as "-".
            stats.add(s + ": " + Objects.toString(StatsData.getMax(s), "-"));
        }
        var text = new JTextArea(stats.toString());
        text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        text.setFont(new FontManager().getGameFont());
        text.setForeground(Color.WHITE);
        text.setEditable(false);
        // Not focusable, so keyboard focus stays on the home controls.
        text.setFocusable(false);
        text.setOpaque(false);
        var panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        // GameBackgroundUI draws the box behind the transparent text, and GridBagLayout centres
        // it.
        panel.add(new JLayer<JComponent>(text, new GameBackgroundUI()), new GridBagConstraints());
        return panel;
    }
}
