package audio;

import background.Background;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Random;

/**
 * Represents sound effects that are treated as ambient sounds, i.e., the sound
 * effects play at intervals instead of merely when they are triggered.
 */
public enum AmbientSFX {

    /**
     * A sound effect depicting a bird.
     */
    BIRD(SFXResource.BIRD, 15000, 30000,
            Background.EASTERN_WEBERNOK_WOODS, Background.RIVER),

    /**
     * A sound effect depicting a vibrating massage chair.
     */
    MASSAGING_CHAIR(SFXResource.MASSAGING_CHAIR,
            Background.MANSION_MASSAGING_CHAIR);

    /* The random generator used to generate random numbers related to
     * ambient sound effects. */
    private static final Random ambientRandom = new Random();

    /**
     * The value for {@link #loopMinimum} indicating looping.
     */
    private static final int LOOPING = -1;

    /**
     * The resource representing this AmbientSFX enum.
     */
    final SFXResource resource;

    /**
     * The lower bound for the next time this ambient sound effect is
     * played.
     */
    private final int loopMinimum;

    /**
     * The upper bound for the next time this ambient sound effect is
     * played.
     */
    private final int loopMaximum;

    /* The backgrounds in which the ambient sound effect is used. */
    private final EnumSet<Background> backgrounds;

    /**
     * Creates a new AmbientSFX object.
     *
     * @param resource the resource representing the ambient audio
     * @param loopMinimum the lower bound for the next loop time
     * @param loopMaximum the upper bound for the next loop time
     * @param backgrounds the backgrounds that this ambient audio
     *                    is associated to
     */
    AmbientSFX(SFXResource resource, int loopMinimum, int loopMaximum,
            Background... backgrounds) {
        this.resource = resource;
        this.loopMinimum = loopMinimum;
        this.loopMaximum = loopMaximum;
        // EnumSet.copyOf throws IllegalArgumentException on an empty list, so each constant must
        // name at least one background.
        this.backgrounds = EnumSet.copyOf(Arrays.asList(backgrounds));
    }

    /**
     * Creates a new AmbientSFX object that loops.
     *
     * @param resource the resource representing the ambient audio
     * @param backgrounds the backgrounds that this ambient audio
     *                    is associated to
     */
    AmbientSFX(SFXResource resource, Background... backgrounds) {
        this(resource, LOOPING, LOOPING, backgrounds);
    }

    /**
     * Returns whether this ambient audio is associated to the given
     * background.
     *
     * @param background the background to query
     * @return whether this ambient audio is associated to the given
     *     background
     */
    public final boolean isForBackground(Background background) {
        // A null background is never contained, so it yields false.
        return backgrounds.contains(background);
    }

    /**
     * Returns whether this ambient audio loops.
     *
     * @return whether this ambient audio loops
     */
    public final boolean isLooping() {
        // Both bounds are set to LOOPING together, so checking the minimum is enough.
        return loopMinimum == LOOPING;
    }

    /**
     * Returns the time in milliseconds of the next time the sound
     * effect is played. This method generates a random integer between
     * {@link #loopMinimum} and {@link #loopMaximum} to determine the
     * interval of the next play.
     *
     * @return the next play interval
     */
    public final int getNextPlay() {
        // This is only valid for non-looping constants. nextInt(origin, bound) throws
        // IllegalArgumentException unless the minimum is below the maximum, which fails for
        // LOOPING's -1, -1. The bound is exclusive, so BIRD waits 15000 to 29999 ms.
        return ambientRandom.nextInt(loopMinimum, loopMaximum);
    }
}
