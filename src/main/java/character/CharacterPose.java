package character;

import java.awt.Rectangle;

/**
 * A sprite layout: the crop of the pose image, and for each part its image count and where it is
 * drawn. Mouths count two images each, closed then open.
 */
public record CharacterPose(Rectangle poseBounds, int eyes, Rectangle eyesBounds, int eyebrows,
        Rectangle eyebrowsBounds, int mouths, Rectangle mouthBounds, int leftArms, Rectangle leftArmBounds,
        int rightArms, Rectangle rightArmBounds) {

    /**
     * A pose with no parts; the empty rectangles keep getSprite's reads of every bounds safe.
     */
    public CharacterPose(Rectangle poseBounds) {
        this(poseBounds, 0, new Rectangle(), 0, new Rectangle(), 0, new Rectangle(), 0, new Rectangle(), 0,
                new Rectangle());
    }

    /**
     * A deep copy, so changing its rectangles never touches the shared template.
     */
    public CharacterPose(CharacterPose p) {
        this(new Rectangle(p.poseBounds), p.eyes, new Rectangle(p.eyesBounds), p.eyebrows,
                new Rectangle(p.eyebrowsBounds), p.mouths, new Rectangle(p.mouthBounds), p.leftArms,
                new Rectangle(p.leftArmBounds), p.rightArms, new Rectangle(p.rightArmBounds));
    }
}
