/*
 * Names Akiya's eye expressions, and each constant maps to a numbered image resource by its
 * declaration order.
 */
package character;

import core.ImageURLSupplier;

import java.net.URL;

public enum AkiyaPose implements ImageURLSupplier {
	
	NEUTRAL,
	ANGRY,
	ANGRY_DOWN,
	ANGRY_CLOSED,
	SAD,
	CONCERNED,
	FACEWING,
	EMBARRASED,
	BORED,
	FOURTH_WALL,
	NEWSPAPER,
	;
	
	
	
	@Override
	public URL getImageURL() {
		// NEUTRAL (ordinal 0) loads akiya_eyes_00.png and NEWSPAPER (ordinal 10) loads
		// akiya_eyes_10.png, so reordering constants changes every mapping.
		return AkiyaPose.class.getResource("akiya_eyes_%02d.png".formatted(ordinal()));
	}

}
