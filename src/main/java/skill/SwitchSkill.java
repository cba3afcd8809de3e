package skill;

import character.Player;
import character.SheowderCharacter;

import i18n.MiscI18N;

import item.Essence;

import scenario.PlayerCharacterStatus;
import scenario.ScenarioData;

/** Not a real skill: choosing it shows the skills of the next character. It costs nothing. */
public record SwitchSkill(SheowderCharacter next, Essence essence, Player player) implements Skill {

    @Override
    public String getName() {
        return MiscI18N.SWITCH_SKILL.formatted(next.getName());
    }

    @Override
    public String getDescription() {
        return getName();
    }

    @Override
    public int price() {
        return 0;
    }

    @Override
    public int level() {
        return 0;
    }

    @Override
    public boolean isAcquired() {
        return false;
    }

    @Override
    public boolean isShown() {
        // Ochiry's skills stay hidden until he is unlocked.
        return ScenarioData.getPlayerCharacterStatus() != PlayerCharacterStatus.OCHIRY_LOCKED;
    }

    @Override
    public void acquire() {
        SkillsData.setLastSkillsCharacter(next);
    }
}
