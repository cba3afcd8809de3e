/*
 * Supplies Trincella's eye numbers for each PlayerEyes pose and, while Akiya is present, draws
 * Akiya on top of each sprite. The Akiya image and the eyes for each AkiyaPose are loaded on first
 * use into static caches shared by every instance.
 */
package character;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * The first player character. While Akiya is with her, Akiya sits on her head with the eyes of
 * the current {@link AkiyaPose}.
 */
public sealed class Trincella extends PlayerCharacter permits DuoTrincella {

    public static final int MAX_HEALTH = 500;
    /**
     * Covers all five PlayerEyes constants, so the unboxing in getEyes always gets a value. None
     * of the values sets EYELIDS_MODIFIER.
     */
    private static final Map<PlayerEyes, Integer> PLAYER_EYES_MAP = Map.of(
            PlayerEyes.ITEM, 4,
            PlayerEyes.CLOSED, 5,
            PlayerEyes.MOUTH, 6,
            PlayerEyes.LEFT, 7,
            PlayerEyes.UP, 8
    );
    /**
     * Static, so one loaded image per pose serves every Trincella, DuoTrincella included.
     */
    private static final Map<AkiyaPose, BufferedImage> akiyaEyes = new EnumMap<>(AkiyaPose.class);
    private static BufferedImage akiya;
    /**
     * Static, so setAkiyaPose changes every instance at once.
     */
    private static AkiyaPose akiyaPose = AkiyaPose.NEUTRAL;

    public Trincella() {
        super(PlayerData.trincella(), MAX_HEALTH);
    }

    /**
     * Shown from the next sprite update on.
     */
    public static void setAkiyaPose(AkiyaPose akiyaPose) {
        Trincella.akiyaPose = akiyaPose;
    }

    @Override
    protected int getEyes(PlayerEyes eyes) {
        return PLAYER_EYES_MAP.get(eyes);
    }

    @Override
    protected void drawAfter(Graphics g) {
        if (!PlayerData.isAkiyaPresent()) {
            return;
        }
        try {
            // Stays null after a failed load, so the read and the log entry repeat on each draw.
            if (akiya == null) {
                akiya = ImageIO.read(Trincella.class.getResource(SheowderCharacter.AKIYA.getFileName() + "_pose.png"));
            }
            BufferedImage eyes = akiyaEyes.get(akiyaPose);
            if (eyes == null) {
                eyes = ImageIO.read(akiyaPose.getImageURL());
                akiyaEyes.put(akiyaPose, eyes);
            }
            Rectangle eyesBounds = CharacterPoses.AKIYA_POSE.eyesBounds();
            g.drawImage(akiya, 0, 0, null);
            // Akiya is drawn at the sprite origin, and her eyes at the offset that CharacterPoses
            // gives for her pose.
            g.drawImage(eyes, eyesBounds.x, eyesBounds.y, null);
        } catch (IllegalArgumentException | IOException ex) {
            Logger.getGlobal().log(Level.SEVERE, "Could not load Akiya.", ex);
        }
    }
}
