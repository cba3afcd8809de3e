package item;

import character.PlayerCharacter;
import character.Trincella;

import core.GameGUI;

import effect.Effect;
import effect.StandardEffect;

import i18n.I18NDescribable;
import i18n.MiscI18N;

import java.util.Arrays;

import scenario.CakeScenario;
import scenario.Scenario;
import scenario.ShopScenario;

import skill.MoreCake;
import skill.TrincellaSkill;

/** Cakes baked in a kitchen. Eating one puts its effect on the eater. */
public enum Cake implements Item, I18NDescribable {
	/** Its effect, removing the enemy at once, is applied by the game when it is used. */
	FUCK_UP_ANYTHING_YOURE_LOOKING_AT_CAKE(null, MiscItem.SECRET_INGREDIENT),
	PASSION_CAKE(StandardEffect.DAMAGE_BOOST, Essence.PASSION),
	LOVE_CAKE(StandardEffect.MAGE_REGENERATION, Essence.LOVE),
	APPLE_CAKE(StandardEffect.MAGE_RESISTANCE, MiscItem.APPLE),
	LEMON_CAKE(StandardEffect.MAGE_CHARGE, MiscItem.LEMON),
	BLUEBERRY_CAKE(StandardEffect.ROWS_EXPANSION, MiscItem.BLUEBERRIES),
	COOKIE_CAKE(StandardEffect.PIERCING, MiscItem.COOKIE),
	/** What mixing flavours gives. */
	BURNT_CAKE(null, null) {
		@Override
		public boolean isUseable(PlayerCharacter c) {
			GameGUI.broadcastThought(MiscI18N.INEDIBLE_CAKE);
			return false;
		}
	};

	/** Must name the final constant. */
	static final Cake LAST_CAKE = BURNT_CAKE;

	/** In scenarios. */
	private static final int EFFECT_DURATION = 3;
	private static final double SWEET_TOOTH_HEALTH = 0.25;

	private final Effect effect;
	private final CakeIngredient flavour;

	Cake(Effect effect, CakeIngredient flavour) {
		this.effect = effect;
		this.flavour = flavour;
	}

	/**
	 * @return the cake that the ingredients make: cake ingredients and exactly one flavour; two or
	 *         more flavours burn it. {@code null} if they make no cake.
	 */
	public static Cake bake(Inventory ingredients) {
		if (!ingredients.isInInventory(MiscItem.CAKE_INGREDIENTS)) {
			return null;
		}
		Cake[] flavoured = Arrays.stream(values())
				.filter(c -> c.flavour != null && ingredients.isInInventory(c.flavour))
				.toArray(Cake[]::new);
		return switch (flavoured.length) {
			case 0 -> null;
			case 1 -> flavoured[0];
			default -> BURNT_CAKE;
		};
	}

	public CakeScenario createCakeScenario(Scenario returnScenario) {
		return new CakeScenario(this, returnScenario);
	}

	/** Applies the effects of eating this cake, without taking it from the inventory. */
	void eat(PlayerCharacter c) {
		if (effect != null) {
			int duration = MoreCake.isAcquired(c.getPlayer().getEssence()) ? 2 * EFFECT_DURATION : EFFECT_DURATION;
			c.getEffects().putEffect(effect, duration);
		}
		if (c instanceof Trincella && TrincellaSkill.SWEET_TOOTH.isAcquired()) {
			c.addPercentageHealth(SWEET_TOOTH_HEALTH);
		}
	}

	@Override
	public boolean isHoldable(Scenario currentScenario) {
		return !(currentScenario instanceof ShopScenario);
	}

	@Override
	public boolean isUseable(PlayerCharacter c) {
		return true;
	}

	@Override
	public void use(PlayerCharacter c) {
		eat(c);
		addToInventory(-1);
	}

	@Override
	public int getIndex() {
		return GarbageItem.LAST_GARBAGE.getIndex() + 1 + ordinal();
	}

	@Override
	public String toString() {
		return getName();
	}
}
