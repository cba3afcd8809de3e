package core;

import java.awt.Font;

/**
 * A centralized FontManager for the game
 */
public final strictfp class FontManager {

	/** The base font for the game. */
	private static final Font FONT = new Font("Dialog", Font.PLAIN, 24);

	private static float getBaseFontSize() {
		// Read on every call, so a HUD scale change applies to fonts derived afterwards but not to
		// components that already have one.
		return FONT.getSize2D() * ConfigurationData.getHUDScaleAmplitude();
	}

	/**
	 * Gets the tiny font for the game.
	 * @return the tiny font.
	 */
	public Font getTinyFont() {
		// At scale 1 the base is 24, which gives about 10.4 for tiny, 14.6 for small, 32.6 for
		// large and 36.9 for mage.
		return FONT.deriveFont(getBaseFontSize() * (85f / 196f));
	}
	
	/**
	 * Gets the small font for the game.
	 * @return the small font.
	 */
	public Font getSmallFont() {
		return FONT.deriveFont(getBaseFontSize() * (17f / 28f));
	}

	/**
	 * Gets the medium font for the game.
	 * @return the base font.
	 */
	public Font getGameFont() {
		return FONT.deriveFont(getBaseFontSize());
	}

	/**
	 * Gets the large font for the game.
	 * @return the large font.
	 */
	public Font getLargeFont() {
		return FONT.deriveFont(getBaseFontSize() * (38f / 28f));
	}

	/**
	 * Gets the mage font for the game,
	 * larger than the large font.
	 * @return the mage font.
	 */
	public Font getMageFont() {
		return FONT.deriveFont(getBaseFontSize() * (43f / 28f));
	}
	
}
