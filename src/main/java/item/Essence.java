/*
 * Essence items are cake ingredients that can be held only in a kitchen scenario, always count as
 * usable, and do nothing when used.
 */
package item;

import character.PlayerCharacter;

import i18n.I18NDescribable;

import scenario.KitchenScenario;
import scenario.Scenario;

public enum Essence implements CakeIngredient, Item, I18NDescribable {
	PASSION,
	LOVE;

	public static final Essence LAST_ESSENCE = LOVE;

	@Override
	public final boolean isUseable(PlayerCharacter c) {
		return true;
	}

	@Override
	public final boolean isHoldable(Scenario currentScenario) {
		return currentScenario instanceof KitchenScenario;
	}

	/**
	 * Essences follow the last cake in ordinal order: if the last cake's index is 40, PASSION is
	 * 41 and LOVE is 42.
	 */
	@Override
	public final int getIndex() {
		// Essences are indexed right after the last cake
		return VendingMachineCake.LAST_CAKE.getIndex() + 1 + ordinal();
	}

	@Override
	public final void use(PlayerCharacter c) {}
}
