/*
 * Each constant unlocks one mage power for Ochiry, priced and levelled by its constructor
 * arguments and always paid in love essence. Acquisition is recorded in SkillsData under the
 * constant's name, so renaming a constant loses that skill in existing saves; acquire then also
 * unlocks the power through PlayerData.
 */
package skill;

import character.Player;
import character.PlayerData;

import effect.MagePower;

import i18n.I18NDescribable;

import item.Essence;

/** Ochiry's own skills, paid in love: each unlocks a mage power. */
public enum OchirySkill implements Skill, I18NDescribable {
    /**
     * Defense costs 1 love at level 2; focus costs 2 at level 4.
     */
    DEFENSE_POWER_SKILL(MagePower.DEFENSE_POWER, 1, 2),
    FOCUS_POWER_SKILL(MagePower.FOCUS_POWER, 2, 4);

    private final MagePower power;
    private final int price;
    private final int level;

    OchirySkill(MagePower power, int price, int level) {
        this.power = power;
        this.price = price;
        this.level = level;
    }

    @Override
    public Essence essence() {
        return Essence.LOVE;
    }

    @Override
    public Player player() {
        return PlayerData.ochiry();
    }

    @Override
    public int price() {
        return price;
    }

    @Override
    public int level() {
        return level;
    }

    @Override
    public boolean isAcquired() {
        return SkillsData.isAcquired(name());
    }

    @Override
    public void acquire() {
        SkillsData.acquire(name());
        PlayerData.unlockPower(power);
    }
}
