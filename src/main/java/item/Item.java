/*
 * Declares the sealed set of item kinds. Its default methods read and write the shared inventory
 * returned by ItemData.getInventory(), so every quantity query or change acts on that single
 * inventory. The static helpers build display names with quantities.
 */
package item;

import audio.SFXResource;

import character.PlayerCharacter;
import character.PlayerEyes;

import java.io.Serializable;
import java.util.Locale;

import scenario.Scenario;

import util.Describable;
import util.Indexable;

public sealed interface Item extends Serializable, Indexable, Describable
permits GarbageItem, Cake, VendingMachineCake, Essence, MiscItem, Doll, Postcard, UnsoldItem, CakeIngredient,
WallDecoration {
	String name();

	/**
	 * @param currentScenario the scenario to test
	 * @return {@code true} if the player can hold this item in the specified
	 *         scenario.
	 */
	public boolean isHoldable(Scenario currentScenario);

	boolean isUseable(PlayerCharacter c);

	public default boolean isInInventory() {
		return ItemData.getInventory().isInInventory(this);
	}

	/**
	 * The argument is a change, not a total: it is added to the current quantity first. A result
	 * of zero or less removes the entry, so a negative count is never stored. For example, holding
	 * 2 and adding -3 gives -1, and the item is removed.
	 */
	public default void addToInventory(int quantity) {
		quantity += getQuantity();
		if (quantity > 0) {
			ItemData.getInventory().put(this, quantity);
		} else {
			removeFromInventory();
		}
	}

	public default SFXResource getAddToInventoryAudio(boolean add) {
		return add ? SFXResource.ADD_ITEM : SFXResource.REMOVE_ITEM;
	}

	public default void removeFromInventory() {
		ItemData.getInventory().remove(this);
	}

	public default int getQuantity() {
		return ItemData.getInventory().getQuantity(this);
	}

	void use(PlayerCharacter c);

	public default PlayerEyes getUseEyes() {
		return PlayerEyes.LEFT;
	}

	public default boolean isShowQuantity() {
		return true;
	}

	/**
	 * The file name comes from the lower-cased constant name, so LANCER_DRINK in use gives
	 * "left_arm_lancer_drink_use.png".
	 */
	public default String getArmName(boolean use) {
		return String.format("left_arm_%s_%s.png",
				name().toLowerCase(Locale.ROOT),
				use ? "use" : "hold");
	}

	public default boolean isGarbageItem() {
		return false;
	}

	/**
	 * The count is appended for any quantity but 1, including 0 and negatives, and only if the
	 * item shows quantities. For example, 3 gives "Name (3)" and 1 gives "Name".
	 */
	public static String getQuantityName(Item item, int quantity) {
		String name = item.getName();
		if (item.isShowQuantity() && quantity != 1) {
			name += " (" + quantity + ")";
		}
		return name;
	}

	public static String getQuantityName(Item item) {
		return getQuantityName(item, item.getQuantity());
	}
}
