package item;

import character.SheowderCharacter;

import i18n.MiscI18N;

import java.net.URL;
import java.util.Locale;

/** A doll of a character, to decorate a home with. */
public record Doll(SheowderCharacter character) implements Item, WallDecoration {

	/** The last index of the doll range. */
	static final int LAST_INDEX = MiscItem.LAST_ITEM.getIndex() + SheowderCharacter.LAST_CHARACTER.ordinal() + 1;

	@Override
	public String name() {
		return "DOLL";
	}

	@Override
	public URL getImageURL() {
		return Doll.class.getResource("doll/" + character.name().toLowerCase(Locale.ROOT) + ".png");
	}

	@Override
	public String getName() {
		return MiscI18N.DOLL.formatted(character.getName());
	}

	@Override
	public int getIndex() {
		return MiscItem.LAST_ITEM.getIndex() + 1 + character.ordinal();
	}
}
