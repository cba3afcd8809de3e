package item;

/** An item that can go into a cake in the kitchen. */
public sealed interface CakeIngredient extends Item permits Essence, MiscItem {
}
