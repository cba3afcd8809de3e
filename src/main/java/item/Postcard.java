package item;

import i18n.MiscI18N;

import java.net.URL;
import java.util.Locale;

import map.Dungeon;

/** A postcard from a dungeon, to decorate a home with. */
public record Postcard(Dungeon dungeon) implements Item, WallDecoration {

	/** The last index of the postcard range. */
	static final int LAST_INDEX = Doll.LAST_INDEX + Dungeon.values().length;

	@Override
	public String name() {
		return "POSTCARD";
	}

	@Override
	public URL getImageURL() {
		return Postcard.class.getResource("postcard/" + dungeon.name().toLowerCase(Locale.ROOT) + ".png");
	}

	@Override
	public String getName() {
		return MiscI18N.POSTCARD.formatted(dungeon.getName());
	}

	@Override
	public int getIndex() {
		return Doll.LAST_INDEX + 1 + dungeon.ordinal();
	}
}
