package character;

import core.GameGUI;

import effect.CharacterEffects;
import effect.DefaultCharacterEffects;

import item.Essence;

import java.io.Serial;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import mage.MageTrait;

/**
 * One player's saved progress: level and EXP, the essence it earns, its mage board size, its
 * faction damage boosts and its effects.
 */
public class Player implements Serializable {

    @Serial
    private static final long serialVersionUID = 1L;

    public int mageRows = 4, mageColumns = 3;

    private final Essence essence;
    /** EXP for the first level; each later level needs this times the current level. */
    private final int levelEXP;
    private int level = 1, exp;
    private final DefaultCharacterEffects effects = new DefaultCharacterEffects();
    private final Set<MageTrait> factionDamageBoosts = new HashSet<>();

    public Player(Essence essence, int levelEXP) {
        this.essence = essence;
        this.levelEXP = levelEXP;
    }

    /**
     * Each level reached gives one of this player's essence, the currency of its skills.
     *
     * @return whether at least one level was reached
     */
    public boolean addEXP(int exp) {
        this.exp += exp;
        int levels = 0;
        while (this.exp >= levelEXP * level) {
            this.exp -= levelEXP * level++;
            levels++;
        }
        GameGUI.addToInventory(essence, levels);
        return levels > 0;
    }

    public int getLevel() {
        return level;
    }

    public Essence getEssence() {
        return essence;
    }

    /**
     * A level-up stays pending until the essence it gave is spent.
     */
    public boolean isLevelUp() {
        return essence.isInInventory();
    }

    public CharacterEffects getEffects() {
        return effects;
    }

    public boolean isFactionDamageBoost(MageTrait faction) {
        return factionDamageBoosts.contains(faction);
    }

    public void addFactionDamageBoost(MageTrait faction) {
        factionDamageBoosts.add(faction);
    }
}
