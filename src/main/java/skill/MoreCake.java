package skill;

import character.Player;

import i18n.MiscI18N;

import item.Essence;

/** Cakes the player eats work twice as long. */
public record MoreCake(Essence essence, Player player) implements Skill {

    private static final int PRICE = 2;
    private static final int LEVEL = 3;

    /** @return whether the player whose essence this is has the skill */
    public static boolean isAcquired(Essence essence) {
        return SkillsData.isAcquired("MORE_CAKE_" + essence.name());
    }

    @Override
    public String getName() {
        return MiscI18N.MORE_CAKE.toString();
    }

    @Override
    public String getDescription() {
        return getName();
    }

    @Override
    public int price() {
        return PRICE;
    }

    @Override
    public int level() {
        return LEVEL;
    }

    @Override
    public boolean isAcquired() {
        return isAcquired(essence);
    }

    @Override
    public void acquire() {
        SkillsData.acquire("MORE_CAKE_" + essence.name());
    }
}
