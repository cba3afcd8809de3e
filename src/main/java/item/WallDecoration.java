package item;

import character.PlayerCharacter;

import java.net.URL;

import scenario.HomeScenario;
import scenario.Scenario;

/** An item that can be placed on a wall at home. */
public sealed interface WallDecoration extends Item permits Doll, Postcard {

	URL getImageURL();

	@Override
	default String getDescription() {
		return getName();
	}

	@Override
	default boolean isHoldable(Scenario currentScenario) {
		// Decorations are only placed at home, where the home scenario handles their use.
		return currentScenario instanceof HomeScenario;
	}

	@Override
	default boolean isUseable(PlayerCharacter c) {
		return true;
	}

	@Override
	default void use(PlayerCharacter c) {}
}
