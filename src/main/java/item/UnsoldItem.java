package item;

import character.PlayerCharacter;

import core.GameGUI;

import i18n.MiscI18N;

import scenario.Scenario;
import scenario.ShopScenario;

/** An item in a shop that is not paid for yet; using it pays {@code price} wage for the item. */
public record UnsoldItem(Item item, int price) implements Item {

	@Override
	public String name() {
		return item.name();
	}

	@Override
	public String getName() {
		return MiscI18N.UNSOLD_ITEM.formatted(item.getName(), price);
	}

	@Override
	public String getDescription() {
		return item.getDescription();
	}

	@Override
	public boolean isHoldable(Scenario currentScenario) {
		return currentScenario instanceof ShopScenario;
	}

	@Override
	public boolean isUseable(PlayerCharacter c) {
		if (MiscItem.WAGE.getQuantity() < price) {
			GameGUI.broadcastThought(MiscI18N.NOT_ENOUGH_WAGE);
			return false;
		}
		return true;
	}

	/** Buys the item. */
	@Override
	public void use(PlayerCharacter c) {
		GameGUI.addToInventory(MiscItem.WAGE, -price);
		GameGUI.addToInventory(item);
		addToInventory(-1);
	}

	@Override
	public int getIndex() {
		// One index per wrapped item, after every plain item.
		return Postcard.LAST_INDEX + item.getIndex();
	}
}
