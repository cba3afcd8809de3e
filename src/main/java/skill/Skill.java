package skill;

import character.Player;

import item.Essence;

import util.Describable;

/** An upgrade a player acquires with essence once their level allows it. */
public interface Skill extends Describable {

    Essence essence();

    Player player();

    /** The essence the skill costs. */
    int price();

    /** The level the player needs. */
    int level();

    boolean isAcquired();

    /** Does what the skill gives; {@link #purchaseSkill()} also pays for it. */
    void acquire();

    default boolean isShown() {
        return true;
    }

    default void purchaseSkill() {
        essence().addToInventory(-price());
        acquire();
    }
}
