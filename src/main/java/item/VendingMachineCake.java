/*
 * Wraps a Cake: name, description, holding and use checks come from the cake. Using it runs the
 * cake's eating, adds a bad aftertaste of duration 2 unless Trincella has Strong Stomach, and then
 * takes one from the inventory.
 */
package item;

import character.PlayerCharacter;
import character.Trincella;

import effect.StandardEffect;

import i18n.MiscI18N;

import scenario.Scenario;

import skill.TrincellaSkill;

/** A cake from a vending machine: it works like the cake but leaves a bad aftertaste. */
public record VendingMachineCake(Cake cake) implements Item {

	/**
	 * Wraps the last cake, so its index marks the end of the vending range.
	 */
	public static final VendingMachineCake LAST_CAKE = new VendingMachineCake(Cake.LAST_CAKE);

	/** In scenarios. */
	private static final int AFTERTASTE_DURATION = 2;

	@Override
	public String name() {
		return cake.name();
	}

	@Override
	public String getName() {
		return MiscI18N.VENDING_MACHINE_CAKE.formatted(cake.getName());
	}

	@Override
	public String getDescription() {
		return cake.getDescription();
	}

	@Override
	public boolean isHoldable(Scenario currentScenario) {
		return cake.isHoldable(currentScenario);
	}

	@Override
	public boolean isUseable(PlayerCharacter c) {
		return cake.isUseable(c);
	}

	@Override
	public void use(PlayerCharacter c) {
		// eat rather than use, so only this item, not a plain cake, is taken away.
		cake.eat(c);
		if (!(c instanceof Trincella && TrincellaSkill.STRONG_STOMACH.isAcquired())) {
			c.getEffects().putEffect(StandardEffect.BAD_AFTERTASTE, AFTERTASTE_DURATION);
		}
		addToInventory(-1);
	}

	@Override
	public int getIndex() {
		// For example, the first cake, at ordinal 0, gets Cake.LAST_CAKE's index plus one.
		return Cake.LAST_CAKE.getIndex() + 1 + cake.ordinal();
	}
}
