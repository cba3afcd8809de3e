package item;

import audio.SFXResource;

/** A quantity of an item found, dropped or given; a negative quantity takes items away. */
public record ItemRecord(Item item, int quantity) {

	public void addToInventory() {
		item.addToInventory(quantity);
	}

	public SFXResource getInventoryAudio() {
		return item.getAddToInventoryAudio(quantity > 0);
	}
}
