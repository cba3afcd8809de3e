package particle;

import i18n.MiscI18N;

import item.CraftingRecipe;

import java.awt.Color;

/**
 * Floating notice that the ingredients of a recipe are missing, naming what it makes.
 */
public class MissingIngredientsParticle extends MessageParticle {

    public MissingIngredientsParticle(CraftingRecipe recipe) {
        super(MiscI18N.MISSING_INGREDIENTS.formatted(recipe.getResult().getName()));
        setForeground(Color.ORANGE);
    }
}
