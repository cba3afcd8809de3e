/*
 * Lists the backdrops a scene can show. Each constant either paints a solid color or gets its
 * picture through the inherited ImageURLSupplier lookup. The two constants built with a Color,
 * PURPLE and BLACK, report no image URL; every other constant has a null color and uses the
 * lookup.
 */
package background;

import core.ImageURLSupplier;

import java.awt.Color;
import java.net.URL;

public enum Background implements ImageURLSupplier {

	SKY,
	TRINCELLA_BUSH_SCARED,
	TRINCELLA_BUSH_HAPPY,
	@Deprecated
	MANSION_LABORATORY,
	MANSION_ENTERTAINMENT_ROOM,
	MANSION_LIVING_ROOM,
	MANSION_LIVING_ROOM_NIGHT,
	MANSION_MASSAGING_CHAIR,
	MANSION_GREATER_LAKE,
	MANSION_SHOWER,
	ALICE_HOUSE_BEDROOM,
	SAMARA_HOME,
	MUSEUM_BATHROOM,
	ISRAEL_AND_TRINCELLA,
	LOAD,
	FAIRY_RING_TRINCELLA,
	FAIRY_RING_OCHIRY,
	CUSTOM_REACTION_TRINCELLA,
	CUSTOM_REACTION_OCHIRY,
	DELETE_SCENARIO,
	BLUEBERRIES,
	CAVE,
	EASTERN_WEBERNOK_WOODS,
	LITTLE_SISTER_WEBERNOK_WOODS,
	CORRIDOR_WEBERNOK_WOODS,
	SDF_WEBERNOK_WOODS,
	WESTERN_WEBERNOK_WOODS,
	PLATINUM_MANSION_WOODS,
	PLATINUM_MANSION,
	MUELLA_LAB,
	ABORUS_FORTRESS,
	SHEOWDER,

	PURPLE(new Color(100, 0, 100)),
	BLACK(Color.BLACK),

	RIVER;

	private final Color color;
	
	private Background(Color color) {
		this.color = color;
	}
	
	private Background() {
		// A null color marks the constant as image-backed for getImageURL.
		this(null);
	}
	
	public final Color getColor() {
		return color;
	}
	
	@Override
	public final URL getImageURL() {
		// Only constants without a color reach the inherited lookup, so a null URL here means
		// getColor should be painted instead.
		return color == null ? ImageURLSupplier.super.getImageURL() : null;
	}

}
