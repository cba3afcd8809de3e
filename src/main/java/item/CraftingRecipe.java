/*
 * Recipes that turn a stack of one item into another. isCraftable compares the held quantities
 * with the recipe's, and craft subtracts each ingredient and adds one result. The rope recipes
 * chain, so one really long rope takes eight short ropes.
 */
package item;

import core.GameGUI;

import java.util.Map;

/** Items made by combining ingredients from the inventory. */
public enum CraftingRecipe {
	ROPE(MiscItem.ROPE, Map.of(MiscItem.SHORT_ROPE, 2)),
	LONG_ROPE(MiscItem.LONG_ROPE, Map.of(MiscItem.ROPE, 2)),
	REALLY_LONG_ROPE(MiscItem.REALLY_LONG_ROPE, Map.of(MiscItem.LONG_ROPE, 2)),
	RUSTY_KEY(MiscItem.RUSTY_KEY, Map.of(MiscItem.RUSTY_KEY_PART, 3));

	private final Item result;
	private final Inventory ingredients;

	CraftingRecipe(Item result, Map<Item, Integer> ingredients) {
		this.result = result;
		// This inventory holds the required counts, not items the player owns.
		this.ingredients = new Inventory(ingredients);
	}

	public Item getResult() {
		return result;
	}

	public boolean isIngredientsContainsItem(Item item) {
		return ingredients.isInInventory(item);
	}

	public boolean isCraftable() {
		// For example, RUSTY_KEY needs 3 parts, so holding 2 fails.
		return ingredients.itemStream().allMatch(i -> i.getQuantity() >= ingredients.getQuantity(i));
	}

	/** Takes the ingredients from the inventory and adds the result. */
	public void craft() {
		// craft does no check of its own; callers check isCraftable first.
		ingredients.forEach(i -> GameGUI.addToInventory(i, -ingredients.getQuantity(i)));
		GameGUI.addToInventory(result);
	}
}
