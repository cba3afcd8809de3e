/*
 * Each constant names a pool of collectible items, mixing garbage and non-garbage entries, plus an
 * optional background. getItems draws a batch of random item records from the pool. Garbage is
 * chosen more often than other items.
 */
package item;

import background.Background;

import i18n.I18NDescribable;

import java.util.Arrays;
import java.util.Random;

public enum ItemCollectionSet implements I18NDescribable {
	GARBAGE_PILE(GarbageItem.USED_TOILET_PAPER),
	RUBBLE(GarbageItem.NITER, GarbageItem.PYRITE),
	OFFICE(GarbageItem.DUST_BUNNY, GarbageItem.PAPER_PLATE),
	TREEHOUSE,
	BALLPIT(GarbageItem.RED_PLASTIC_BALL, GarbageItem.ORANGE_PLASTIC_BALL, GarbageItem.YELLOW_PLASTIC_BALL,
			GarbageItem.GREEN_PLASTIC_BALL, GarbageItem.BLUE_PLASTIC_BALL, GarbageItem.INDIGO_PLASTIC_BALL,
			GarbageItem.VIOLET_PLASTIC_BALL),
	SANDBOX(GarbageItem.SAND),
	MANSION_STORAGE_ROOM,
	WOMENS_RESTROOM,
	GYM(MiscItem.PROTEIN, MiscItem.STEROIDS, GarbageItem.SWEATY_TOWEL),
	DINING_ROOM,
	FREEZER,
	UTILITIES,
	BLUEBERRY_BUSH(MiscItem.BLUEBERRIES),

	NS_BASIC,
	ALICE_GIFT,
	FORLA_GIFT,
	SAMARA_GIFT,
	SDF_GIFT,;

	/**
	 * This is the chance of picking garbage when the pool has both garbage and other items.
	 */
	private static final double GARBAGE_CHANCE = 0.75;

	private final Background background;
	final Item[] items;

	private ItemCollectionSet(Background background, Item... items) {
		this.background = background;
		this.items = items;
	}

	private ItemCollectionSet(Item... items) {
		this(null, items);
	}

	public final Background getBackground() {
		return background;
	}

	/**
	 * Returns exactly quantity slots. If the pool is empty, every slot stays null. The parameter
	 * is then reused for each record's amount, which does not change the array already allocated.
	 */
	public ItemRecord[] getItems(int quantity, double itemQuantityMean, double itemQuantityStDev) {
		Random random = new Random();
		Item[] garbage = Arrays.stream(items)
				.filter(Item::isGarbageItem)
				.toArray(Item[]::new);
		Item[] everythingElse = Arrays.stream(items)
				.filter(item -> !item.isGarbageItem())
				.toArray(Item[]::new);
		var items = new ItemRecord[quantity];
		for (int i = 0; i < items.length; ++i) {
			// If the pool has no non-garbage items, garbage is always chosen. If it has no
			// garbage, non-garbage is always chosen. Only when it has both does the 0.75 roll
			// decide.
			boolean selectGarbage = everythingElse.length == 0
					|| garbage.length != 0
					&& random.nextDouble() < GARBAGE_CHANCE;
			Item[] selectionArray = selectGarbage ? garbage : everythingElse;
			if (selectionArray.length != 0) {
				Item item = selectionArray[random.nextInt(selectionArray.length)];
				// The Gaussian draw is floored at 1 before truncation, so 0.4 gives 1 and 2.7
				// gives 2.
				quantity = (int) Math.max(1, random.nextGaussian(itemQuantityMean, itemQuantityStDev));
				items[i] = new ItemRecord(item, quantity);
			}
		}
		return items;
	}
}
