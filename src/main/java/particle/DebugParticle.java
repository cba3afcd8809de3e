/*
 * Each constant holds a Supplier that builds a fixed sample particle, and createParticle calls it
 * on demand.
 */
package particle;

import character.SheowderCharacter;

import item.CraftingRecipe;
import item.ItemRecord;
import item.MiscItem;

import java.awt.Component;
import java.util.function.Supplier;

/**
 * The particles the debug dialog can spawn.
 */
public enum DebugParticle {

    MESSAGE(() -> new MessageParticle("Debug message")),
    EXP(() -> new EXPParticle(100)),
    /**
     * A sample level of 2 for a fixed character.
     */
    LEVEL_UP(() -> new LevelUpParticle(SheowderCharacter.TRINCELLA, 2)),
    DAMAGE(() -> new DamageParticle(-25)),
    HEAL(() -> new DamageParticle(25)),
    COIN(CoinItemParticle::new),
    ITEM_COLLECTED(() -> new ItemCollectedParticle(new ItemRecord(MiscItem.RUSTY_KEY, 1))),
    MISSING_INGREDIENTS(() -> new MissingIngredientsParticle(CraftingRecipe.values()[0])),
    WALL_DECORATION(WallDecorationParticle::new);

    private final Supplier<Component> factory;

    private DebugParticle(Supplier<Component> factory) {
        this.factory = factory;
    }

    /** A new particle on every call. */
    public Component createParticle() {
        // A fresh component per call, since one Swing component can sit in only one container.
        return factory.get();
    }
}
