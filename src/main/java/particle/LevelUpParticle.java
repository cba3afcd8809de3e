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
        super(MiscI18N.LEVEL_UP.formatted(character.getName(), level));
        setForeground(Color.YELLOW);
        if (character.getImageURL() != null) {
            HeightFillIcon icon = new HeightFillIcon(character.getImageURL());
            icon.setIconHeight(ConfigurationData.getMediumTextHeight());
            setIcon(icon);
        }
    }
}
