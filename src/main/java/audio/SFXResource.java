package audio;

import java.util.Locale;
import java.util.Random;

/**
 * Represents all sound effects in the game. For the comments of each
 * enum constant, if there is an accompanying float value, it pertains
 * to the volume adjustment when playing the sound effect.
 */
public enum SFXResource implements AudioResource {

    /**
     * A sound representing an item being added to the player's inventory.
     */
    ADD_ITEM,

    /**
     * A sound representing an item being removed from the player's
     * inventory.
     */
    REMOVE_ITEM,

    /**
     * An explosion that decimates enemies.
     */
    DECIMATING_EXPLOSION,

    /**
     * A sound representing a new key item gained by the player.
     */
    KEY_ITEM,

    /**
     * A sound representing the player earning money.
     */
    WAGE,

    /**
     * A sound representing the player escaping.
     */
    ESCAPE(0.1F),

    /**
     * A sound representing the player falling down.
     */
    FALL_DOWN(0.1F),

    /**
     * A sound associated with Akiya.
     */
    AKIYA,

    /**
     * A sound of a rustling bush.
     */
    BUSH_RUSTLING,

    /**
     * A piano sound effect that plays one of seven variations at
     * random.
     */
    PIANO(7, 0.5F),

    /**
     * A sound effect representing an explosion.
     */
    EXPLODE,

    /**
     * A sound effect of a gate being unlocked.
     */
    UNLOCK_GATE,

    /**
     * A sound effect of a pickaxe.
     */
    PICKAXE,

    /**
     * A sound effect of a door being unlocked.
     */
    UNLOCK_DOOR,

    /**
     * A bird sound effect that plays one of three variations at
     * random.
     */
    BIRD(3, 0.1F),

    /**
     * A sound of a vibrating massage chair.
     */
    MASSAGING_CHAIR;

    private static final Random sfxRandom = new Random();

    /**
     * The value for {@link #variations} indicating no variations.
     */
    static final int NO_VARIATIONS = -1;

    /**
     * The number of variations this {@link SFXResource}. This value is
     * used to randomly pick the variation when the
     * {@link #getVariation()} method is called.
     */
    final int variations;

    /**
     * The factor from 0.0 to 1.0 that the sound effect should be
     * adjusted.
     */
    private final float volumeAdjustment;

    private record Variation(SFXResource resource, int variation) implements AudioResource {

        @Override
        public String getFileName() {
            // For example, BIRD with variation 2 gives "bird_2.raw". Constants with variations
            // never load the plain "bird.raw".
            return "%s_%d.raw".formatted(resource.name().toLowerCase(Locale.ROOT), variation);
        }

        @Override
        public float getVolumeAdjustment() {
            // Variations share the volume adjustment of their constant, e.g. 0.1 for every BIRD
            // file.
            return resource.getVolumeAdjustment();
        }
    }

    /**
     * Creates a new SFXResource object.
     *
     * @param variations the number of variations, where each
     *                   represents a unique sound effect
     * @param volumeAdjustment the volume adjustment to apply to the
     *                         sound effect
     */
    SFXResource(int variations, float volumeAdjustment) {
        this.variations = variations;
        this.volumeAdjustment = volumeAdjustment;
    }

    /**
     * Creates a new SFXResource enum with {@link #NO_VARIATIONS}.
     *
     * @param volumeAdjustment the volume adjustment to apply to the
     *                         sound effect
     */
    SFXResource(float volumeAdjustment) {
        this(NO_VARIATIONS, volumeAdjustment);
    }

    /**
     * Creates a new SFXResource enum with {@link #NO_VARIATIONS} and a
     * {@link #volumeAdjustment} of 1.
     */
    SFXResource() {
        // The int 1 widens to float and selects SFXResource(float), so this means a volume
        // adjustment of 1 with no variations, not one variation.
        this(1);
    }

    /**
     * Returns an {@link AudioResource} object created from this
     * SFXResource enum. If this enum has no variations, returns
     * itself. Otherwise, returns an object whose
     * {@link AudioResource#getFileName()} returns a random variation of
     * this enum.
     *
     * @return an {@link AudioResource} object based on whether this
     *     SFXResource enum has variations, or not
     */
    public final AudioResource getVariation() {
        // This picks 0 to variations - 1, e.g. PIANO yields piano_0.raw through piano_6.raw. Each
        // call makes a new Variation, but records with equal fields are equal, so they still match
        // as map keys.
        return variations == NO_VARIATIONS
                ? this
                : getVariation(sfxRandom.nextInt(variations));
    }

    /**
     * Returns an {@link AudioResource} object created from this
     * SFXResource enum.
     *
     * @param var the number to use to pick the variation
     * @return an {@link AudioResource} object based on whether this
     *     SFXResource enum has variations, or not
     */
    final AudioResource getVariation(int var) {
        // var is not range-checked, so the file for that number has to exist.
        return new Variation(this, var);
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
    public final float getVolumeAdjustment() {
        return volumeAdjustment;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
    public final String getFileName() {
        // This is used only when there are no variations, e.g. WAGE loads "wage.raw".
        return name().toLowerCase(Locale.ROOT) + ".raw";
    }
}
