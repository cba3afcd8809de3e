package particle;

import character.SheowderCharacter;

import core.ConfigurationData;

import i18n.MiscI18N;

import java.awt.Color;

import util.HeightFillIcon;

/**
 * Floating notice, with the character's icon, of the level a character has reached.
 */
public class LevelUpParticle extends MessageParticle {

    public LevelUpParticle(SheowderCharacter character, int level) {
        // A test scenario has no player character: the notice then names the level alone.
        super(character != null ? MiscI18N.LEVEL_UP.formatted(character.getName(), level)
                : MiscI18N.LEVEL.formatted(level));
        setForeground(Color.YELLOW);
        if (character != null && character.getImageURL() != null) {
            HeightFillIcon icon = new HeightFillIcon(character.getImageURL());
            icon.setIconHeight(ConfigurationData.getMediumTextHeight());
            setIcon(icon);
        }
    }
}
