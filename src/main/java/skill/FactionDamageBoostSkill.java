/*
 * Gives one player a damage boost against one faction, for 1 essence at level 2; the boost is
 * stored on the Player itself, so isAcquired simply asks that player. The name formats the
 * faction's name into a translated pattern, and the description repeats it.
 */
package skill;

import character.Player;
import character.SheowderCharacter;

import i18n.MiscI18N;

import item.Essence;

import mage.MageTrait;

/** Changes the damage the player deals to one faction. */
public record FactionDamageBoostSkill(SheowderCharacter character, MageTrait faction, Essence essence, Player player)
        implements Skill {

    private static final int PRICE = 1;
    private static final int LEVEL = 2;

    @Override
    public String getName() {
        return MiscI18N.FACTION_DAMAGE_BOOST.formatted(faction.getName());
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
        return player.isFactionDamageBoost(faction);
    }

    @Override
    public void acquire() {
        player.addFactionDamageBoost(faction);
    }
}
