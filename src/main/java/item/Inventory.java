package item;

import character.SheowderCharacter;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import map.Dungeon;

import util.Indexable;

/**
 * Quantities may be zero or negative, and such entries still count toward size, iteration and
 * equality.
 */
public class Inventory implements Serializable, Iterable<Item> {

	private static final long serialVersionUID = 1L;

	/**
	 * Backed by Map.of, so put, add or remove on this shared instance throws
	 * UnsupportedOperationException; use copyOf to get a mutable one.
	 */
	public static final Inventory DEFAULT_INVENTORY = new Inventory(Map.of(
			MiscItem.WAGE, 100,
			MiscItem.LANCER_DRINK, 3));

	public static final Inventory ALL_ITEMS_INVENTORY;
	static {
		// Only enum implementations of Item are listed here, because getEnumConstants returns null
		// for any other permitted subtype.
		Stream<Item> items = Arrays.stream(Item.class.getPermittedSubclasses())
				.map(Class::getEnumConstants)
				.filter(Objects::nonNull)
				.flatMap(Arrays::stream)
				.map(Item.class::cast);
		// Wrapper items are built explicitly, one per constant of each wrapped enum.
		items = Stream.concat(items, EnumSet.allOf(Cake.class).stream()
				.map(VendingMachineCake::new));
		items = Stream.concat(items, EnumSet.allOf(SheowderCharacter.class).stream().map(Doll::new));
		items = Stream.concat(items, EnumSet.allOf(Dungeon.class).stream().map(Postcard::new));
		// Each item is also paired with an UnsoldItem of quantity 0, so the map has twice as many
		// entries.
		items = items.mapMulti((i, c) -> {
			c.accept(i);
			c.accept(new UnsoldItem(i, 0));
		});
		// Keys that compare equal under Indexable.COMPARATOR collapse into a single entry.
		var itemsMap = new TreeMap<Item, Integer>(Indexable.COMPARATOR);
		items.forEach(i -> itemsMap.put(i, 1));
		ALL_ITEMS_INVENTORY = new Inventory(Collections.unmodifiableSortedMap(itemsMap));
	}

	private final Map<Item, Integer> items; // Assigned in constructor

	/**
	 * Shares the given map rather than copying it, so changes made through either inventory show
	 * in both.
	 */
	Inventory(Map<Item, Integer> items) {
		this.items = items;
	}

	Inventory(Inventory view) {
		this(view.items);
	}

	public Inventory() {
		// The map is sorted by Indexable.COMPARATOR, and ConcurrentSkipListMap rejects null keys
		// and values.
		this(new ConcurrentSkipListMap<>(Indexable.COMPARATOR));
	}

	/**
	 * The copy is always mutable, even when the source is immutable.
	 */
	public static Inventory copyOf(Inventory source) {
		Inventory i = new Inventory();
		i.items.putAll(source.items);
		return i;
	}

	public boolean isInInventory(Item item) {
		return getQuantity(item) > 0;
	}

	public boolean isInInventory(Predicate<Item> itemTester) {
		return itemStream().anyMatch(itemTester);
	}

	public int getQuantity(Item item) {
		return items.getOrDefault(item, 0);
	}

	public void put(Item item, int quantity) {
		items.put(item, quantity);
	}

	/**
	 * Adds (or removes if {@code quantity} is negative) {@code quantity} from
	 * {@code item}'s quantity in this inventory. It is allowed for the resulting
	 * quantity to be less than zero.
	 * 
	 * @param item
	 * @param quantity
	 */
	public void add(Item item, int quantity) {
		// Integer::sum never returns null, so a result of 0 keeps the entry: 3 plus -3 stores 0.
		items.merge(item, quantity, Integer::sum);
	}

	public void add(ItemRecord itemRecord) {
		add(itemRecord.item(), itemRecord.quantity());
	}

	/**
	 * Adds all items in {@code inventory} to this inventory.
	 * 
	 * @param inventory
	 * @see #add(Item, int)
	 */
	public void addAll(Inventory inventory) {
		inventory.items.forEach(this::add);
	}

	public void remove(Item item) {
		items.remove(item);
	}

	/**
	 * Decrements the quantity of <i>all</i> items in {@code inventory}, inclusive
	 * of 0 counts, from the corresponding counts already in this inventory. It is
	 * allowed for the resulting count to be less than zero.
	 * 
	 * @param inventory
	 * @see #add(Item, int)
	 */
	public void decrementAll(Inventory inventory) {
		inventory.items.forEach((i, q) -> add(i, -q));
	}

	/**
	 * Removes {@code item}s, or at least entries <b>instanceof</b> {@code item}s
	 * that pass {@code instanceTester}, from this inventory and returns a copy
	 * consisting only of the removed items.
	 * 
	 * @param instanceTester a predicate that tests whether an {@code item} may be
	 *                       removed
	 * 
	 * @return an {@code Inventory} containing the removed items.
	 */
	public Inventory extract(Predicate<Item> instanceTester) {
		// Copy first, then keep passing keys in the copy and drop them from this inventory.
		Inventory extraction = copyOf(this);
		extraction.items.keySet().removeIf(instanceTester.negate());
		items.keySet().removeIf(instanceTester);
		return extraction;
	}

	public Stream<Item> itemStream() {
		return items.keySet().stream();
	}

	/**
	 * @param index a 0-based index
	 * @return the item at the {@code index}-th position in this inventory's
	 *         iteration order, or {@code null} if {@code index} is not less than
	 *         {@link #size()}
	 */
	public Item getItem(int index) {
		return itemStream().skip(index).findFirst().orElse(null);
	}

	@Override
	public Iterator<Item> iterator() {
		return itemStream().iterator();
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public int size() {
		return items.size();
	}

	public boolean containsGarbageItems() {
		return itemStream().anyMatch(Item::isGarbageItem);
	}

	public int removeGarbageItems() {
		Stream<Item> stream = itemStream().filter(Item::isGarbageItem);
		// Removing during traversal relies on the skip-list map's weakly consistent iteration;
		// returns the total quantity removed, not the entry count.
		return stream.mapToInt(items::remove).sum();
	}

	public int getCakeQuantity() {
		Stream<Item> stream = itemStream().filter(i -> i instanceof Cake || i instanceof VendingMachineCake);
		// Negative quantities reduce the total.
		return stream.mapToInt(items::get).sum();
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj
				|| obj instanceof Inventory i
				&& items.equals(i.items);
	}
}
