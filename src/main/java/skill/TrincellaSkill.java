package skill;

import character.Player;
import character.PlayerData;

import i18n.I18NDescribable;

import item.Essence;

/** Trincella's own skills, paid in passion. */
public enum TrincellaSkill implements Skill, I18NDescribable {
    /** Eating a cake also restores health. */
    SWEET_TOOTH(1, 2),
    /** Vending machine cakes leave no bad aftertaste. */
    STRONG_STOMACH(2, 4);

    private final int price;
    private final int level;

    TrincellaSkill(int price, int level) {
        this.price = price;
        this.level = level;
    }

    @Override
    public Essence essence() {
        return Essence.PASSION;
    }

    @Override
    public Player player() {
        return PlayerData.trincella();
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
    }
}
