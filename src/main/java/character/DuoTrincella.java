package character;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Trincella with a partner standing on her right. Poses and talking of the partner, told apart
 * through {@link SheowderCharacter#isEmote}, go to the partner.
 */
public final class DuoTrincella extends Trincella {

    /** Set by DUO_TRINCELLA.isEmote: whether the latest pose or line is the partner's. */
    static boolean otherCharacterActive;
    // Ochiry, as the default duo has, so the name template of DUO_TRINCELLA fills before any scene sets one.
    private static SheowderCharacter otherCharacter = SheowderCharacter.OCHIRY;

    private Character partner;
    private BufferedImage partnerSprite;
    private int trincellaWidth;

    public static SheowderCharacter getOtherCharacter() {
        return otherCharacter;
    }

    public static void setOtherCharacter(SheowderCharacter otherCharacter) {
        DuoTrincella.otherCharacter = otherCharacter;
    }

    @Override
    void configure(SheowderCharacter c) throws IOException {
        if (otherCharacter != null) {
            partner = otherCharacter.createCharacter();
            partner.addCharacterListener(new CharacterListener() {
                @Override
                public void spriteUpdated(Character c) {
                    DuoTrincella.super.updatePose(-1, -1, -1, -1, -1, null);
                }

                @Override
                public void particleProduced(Component particle, Point location) {
                    produceParticle(particle, new Point(location.x + trincellaWidth, location.y));
                }
            });
        }
        // DUO_TRINCELLA has no pose of its own; it is Trincella's, widened in getCharacterPose.
        super.configure(SheowderCharacter.TRINCELLA);
    }

    @Override
    public CharacterPose getCharacterPose() {
        CharacterPose pose = super.getCharacterPose();
        partnerSprite = partner != null ? partner.getSprite() : null;
        if (pose != null) {
            trincellaWidth = pose.poseBounds().width;
            if (partnerSprite != null) {
                pose.poseBounds().width += partnerSprite.getWidth();
            }
        }
        return pose;
    }

    @Override
    protected void drawAfter(Graphics g) {
        super.drawAfter(g);
        CharacterPose pose = super.getCharacterPose();
        if (partnerSprite != null && pose != null) {
            g.drawImage(partnerSprite, (int) pose.poseBounds().getMaxX(), 0, null);
        }
    }

    /**
     * Only scripted poses (no mouth status) are routed: the talk timer's own updates always mean
     * Trincella, whatever the flag says by then.
     */
    @Override
    public void updatePose(int eyes, int eyebrows, int mouth, int leftArm, int rightArm, MouthStatus mouthStatus) {
        if (otherCharacterActive && partner != null && mouthStatus == null) {
            partner.updatePose(eyes, eyebrows, mouth, leftArm, rightArm, null);
        } else {
            super.updatePose(eyes, eyebrows, mouth, leftArm, rightArm, mouthStatus);
        }
    }

    @Override
    public void resetPose() {
        if (otherCharacterActive && partner != null) {
            partner.resetPose();
        } else {
            super.resetPose();
        }
    }

    @Override
    public void talk(int duration) {
        if (otherCharacterActive && partner != null) {
            partner.talk(duration);
        } else {
            super.talk(duration);
        }
    }
}
