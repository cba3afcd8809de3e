package item;

import character.PlayerCharacter;

import core.GameGUI;

import effect.EffectInflictor;

import i18n.I18NDescribable;
import i18n.MiscI18N;

import scenario.Scenario;
import scenario.ShopScenario;

/** Worthless finds, good only for disposal in a kitchen. */
public enum GarbageItem implements Item, I18NDescribable {
	USED_TOILET_PAPER,
	NITER,
	PYRITE,
	DUST_BUNNY,
	PAPER_PLATE,
	RED_PLASTIC_BALL,
	ORANGE_PLASTIC_BALL,
	YELLOW_PLASTIC_BALL,
	GREEN_PLASTIC_BALL,
	BLUE_PLASTIC_BALL,
	INDIGO_PLASTIC_BALL,
	VIOLET_PLASTIC_BALL,
	SAND,
	SWEATY_TOWEL;

	/** Must name the final constant. */
	static final GarbageItem LAST_GARBAGE = SWEATY_TOWEL;

	@Override
	public boolean isHoldable(Scenario currentScenario) {
		return !(currentScenario instanceof ShopScenario);
	}

	@Override
	public boolean isUseable(PlayerCharacter c) {
		GameGUI.broadcastThought(MiscI18N.GARBAGE_ITEM);
		return false;
	}

	@Override
	public void use(PlayerCharacter c) {}

	@Override
	public boolean isGarbageItem() {
		return true;
	}

	@Override
	public int getIndex() {
		// Items are numbered after every effect, so items and effects never share an index.
		return EffectInflictor.LAST_INDEX + 1 + ordinal();
	}
}
