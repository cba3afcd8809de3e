package audio;

import java.util.Objects;
import java.util.Random;

import map.Dungeon;

import scenario.CustomScenario;
import scenario.CustomScenarioPlayback;
import scenario.MapScenario;
import scenario.NoAmbientScenario;
import scenario.Scenario;

/**
 * Handles "ambient music" playback, which mainly consists of any music that is not
 * movement-related or story-related (i.e., not {@link MusicResource#PLACEHOLDER_TITLE} or
 * {@link MusicResource#PLACEHOLDER_PEACEFUL}).
 */
public class AmbientMusic extends Audio {

    /**
     * Lower bound for the interval between ambient songs, in milliseconds.
     */
    private static final int MIN_NEXT_AMBIENT = 720000;

    /**
     * Upper bound for the interval between ambient songs, in milliseconds.
     */
    private static final int MAX_NEXT_AMBIENT = 1200000;

    /* The random generator used to generate random numbers related to ambient music. */
    private static final Random ambientRandom = new Random();

    private final Dungeon dungeon;

    /* The value returned by System.currentTimeMillis() to play the next song. */
    private volatile long playNext;

    /* The music object used to read samples from this AmbientMusic object. */
    private volatile Music music;

    /**
     * Creates a new AmbientMusic object.
     *
     * @param dungeon the dungeon that the previous scenario being
     *                exited is associated to
     */
    public AmbientMusic(Dungeon dungeon) {
        super(AudioType.MUSIC_AMBIENT, null);
        this.dungeon = dungeon;
    }

    /**
     * {@inheritDoc}
     *
     * @param volume {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public short readSample(float volume) {
        return music.readSample(volume);
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
    public boolean isDonePlaying() {
        if (!music.isDonePlaying()) {
            return false;
        }

        // Dropping the finished song leaves music null until the next successful playNext, and
        // readSample must not be called in that gap.
        music = null;
        return true;
    }

    /**
     * If the value returned from System.currentTimeMillis() is at least the value
     * stored in {@link #playNext}, plays a random song associated to this dungeon
     * using {@link Dungeon#getAmbientMusic()}, and assigns the next value of
     * {@link #playNext} using {@link #MIN_NEXT_AMBIENT} and
     * {@link #MAX_NEXT_AMBIENT}.
     *
     * @return whether a new song was chosen
     */
    public boolean playNext() {
        var now = System.currentTimeMillis();
        // playNext starts at 0, so the first call always picks a song.
        if (now < playNext) {
            return false;
        }

        var availMusic = dungeon.getAmbientMusic();
        // An empty array makes nextInt throw IllegalArgumentException, so every dungeon must list
        // at least one ambient song.
        var chosen = availMusic[ambientRandom.nextInt(availMusic.length)];
        music = new Music(chosen, false, true);

        // nextInt's upper bound is exclusive, so the gap is 720000 to 1199999 ms (12 to just under
        // 20 minutes), counted from when this song starts. With now = 1000000, playNext lands
        // between 1720000 and 2199999.
        playNext = now + ambientRandom.nextInt(MIN_NEXT_AMBIENT, MAX_NEXT_AMBIENT);
        return true;
    }

    /**
     * If {@code nextScenario} is a {@link NoAmbientScenario}, returns true. If
     * {@code nextScenario} is a {@link scenario.CustomScenarioPlayback} and
     * {@code currentScenario} is a {@link CustomScenario}, returns true. If
     * {@code nextScenario} is a {@link MapScenario} and its associated dungeon is
     * different from {@link #dungeon}, returns true. Otherwise, returns false.
     *
     * @param currentScenario the scenario that is currently played
     * @param nextScenario the next scenario that will be played
     * @return whether {@code nextScenario} replaces this ambient music
     */
    public boolean isReplace(Scenario currentScenario, Scenario nextScenario) {
        Objects.requireNonNull(nextScenario);

        if (nextScenario instanceof NoAmbientScenario) {
            return true;
        }

        // currentScenario may be null; instanceof then yields false.
        if (nextScenario instanceof CustomScenarioPlayback
                && currentScenario instanceof CustomScenario) {
            return true;
        }

        if (nextScenario instanceof MapScenario) {
            // This compares references, so a map in the same dungeon keeps the current ambient
            // music running.
            return nextScenario.getMapZone().getDungeon() != dungeon;
        }

        return false;
    }
}
