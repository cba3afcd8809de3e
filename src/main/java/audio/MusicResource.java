package audio;

import java.util.Locale;

/**
 * Represents all music (songs, jingles) in the game.
 */
public enum MusicResource implements AudioResource {

    /**
     * Title music
     */
    PLACEHOLDER_TITLE,

    /**
     * Peaceful music
     */
    PLACEHOLDER_PEACEFUL,

    /**
     * SDF music
     */
    PLACEHOLDER_SDF,

    /**
     * Ambient music
     */
    PLACEHOLDER_AMBIENT,

    /**
     * Fairy Ring music
     */
    FAIRY_RING,

    /**
     * Music used for testing
     */
    TEST;

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
    public float getVolumeAdjustment() {
        // Every song plays without a per-song volume adjustment.
        return 1.0F;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
    public String getFileName() {
        // The file name follows the constant name, e.g. FAIRY_RING loads "fairy_ring.mp3", so
        // renaming a constant means renaming its file.
        return name().toLowerCase(Locale.ROOT) + ".mp3";
    }
}
