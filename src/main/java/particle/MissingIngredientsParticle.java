package particle;

import i18n.MiscI18N;

import item.CraftingRecipe;

import java.awt.Color;

/**
 * Floating notice that a recipe cannot be crafted yet.
 */
public class MissingIngredientsParticle extends MessageParticle {

    public MissingIngredientsParticle(CraftingRecipe recipe) {
        super(MiscI18N.MISSING_INGREDIENTS.formatted(recipe));
        setForeground(Color.ORANGE);
    }
}
