package audio;

import background.Background;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Contains the methods to handle all game sound effects. Queued
 * {@link AmbientSFX} objects are executed one by one by processing them using
 * a separate {@link java.util.concurrent.ScheduledExecutorService}.
 *
 * Sound effects are stored in a cache that removes the oldest entry once it
 * holds more than {@link #MAX_CACHE_SIZE} entries.
 */
public final class SFXManager {

    /**
     * The maximum number of entries this cache can store.
     */
    private static final int MAX_CACHE_SIZE = 20;

    private final AudioThread audioThread;

    private final LinkedHashMap<AudioResource, byte[]> cache;

    /**
     * The list is copy-on-write because the executor thread adds entries while other threads
     * iterate over it or remove from it.
     */
    private final CopyOnWriteArrayList<QueuedAmbientSFX> queuedAmbientSFX;

    /**
     * A single thread means queued sound effects start one at a time.
     */
    private final ScheduledExecutorService ambientSFXExecutor;

    /* The current volume at which all ambient sound effects should
       play at, as a decimal number from 0.0 to 1.0. */
    private volatile float ambientVolume;

    private record QueuedAmbientSFX(Future<SFX> future, AmbientSFX ambientSFX) {

        private SFX getSFX() {
            try {
                return future.get();
            } catch (InterruptedException | ExecutionException ex) {
                throw new InternalError(ex);
            }
        }

        private boolean fadeOut(Background newBackground) {
            if (ambientSFX.isForBackground(newBackground)) {
                return false;
            } else {
                fadeOut();
                return true;
            }
        }

        private void fadeOut() {
            // A done future means the SFX is already on the audio thread. Otherwise cancel(false)
            // keeps it from starting without interrupting a running task.
            if (future.isDone()) {
                getSFX().fadeOut();
            } else {
                future.cancel(false);
            }
        }

        private void setVolume(float volume) {
            // Pending entries are skipped here; they read ambientVolume when they start.
            if (future.isDone()) {
                getSFX().setVolume(volume);
            }
        }
    }

    /**
     * Creates a new SFXManager object. This will also create a cache with the
     * maximum size of {@link #MAX_CACHE_SIZE}, and a single-threaded
     * {@link java.util.concurrent.ScheduledExecutorService}.
     *
     * @param audioThread the single audio thread that plays both music and
     *                    sound effects
     */
    public SFXManager(AudioThread audioThread) {
        this.audioThread = audioThread;
        // The capacity is 21 because the map briefly holds one entry over the limit before
        // eviction.
        cache = new LinkedHashMap<>(MAX_CACHE_SIZE + 1);
        queuedAmbientSFX = new CopyOnWriteArrayList<>();
        ambientSFXExecutor = Executors.newSingleThreadScheduledExecutor();
        ambientVolume = 1;
    }

    /**
     * Creates a new SFX object that uses the given {@link SFXResource}. If a
     * cache entry for the resource does not exist with its current data,
     * this will store the data for the resource, and remove the
     * oldest entry if there are more than {@link #MAX_CACHE_SIZE}
     * entries.
     *
     * @param resource the resource pointing to the requested sound effect
     * @param looping whether the sound effect should loop
     * @return the SFX object created
     */
    public synchronized SFX createSFX(SFXResource resource, boolean looping) {
        // A variation is drawn on every call, so the cache is keyed by the chosen variation.
        // Variation is a record, so an equal resource and number hit the same entry.
        var variation = resource.getVariation();
        var data = cache.get(variation);
        // When the resource yields no byte array, nothing is cached and SFX receives null data.
        if (data == null && variation.getData() instanceof byte[] bytes) {
            data = bytes;

            /* Insert this entry at the front of the cache */
            cache.putFirst(variation, bytes);
        }

        // putFirst adds at the front and pollLastEntry removes from the back. Hits do not move
        // entries, so eviction goes by insertion age, not recent use. At most one entry is added
        // per call, so one removal keeps the size at 20.
        if (cache.size() > MAX_CACHE_SIZE) {
            cache.pollLastEntry();
        }

        return new SFX(resource, data, looping);
    }

    /**
     * Adds and starts a new {@link SFX} to the audio thread using the values
     * of {@link #createSFX(SFXResource, boolean)}.
     *
     * @param resource the resource pointing to the requested sound effect
     */
    public void playSFX(SFXResource resource) {
        audioThread.addAudio(createSFX(resource, false));
    }

    /**
     * Queues every {@link AmbientSFX} associated to the given background,
     * each starting after its {@link AmbientSFX#getNextPlay()} value unless it
     * loops. At the end of the sound effect, it re-queues itself if the sound
     * effect does not loop.
     * Additionally, any queued ambient sound effect that is not associated to
     * the {@link Background} value of the parameter will be
     * faded out (if it is currently playing) or cancelled (if it has
     * not yet started).
     *
     * @param background the background whose ambient sound effects
     *                   should be queued
     */
    public void playAmbientSFX(Background background) {
        // Run on the executor, so no queued effect is starting and queueing its successor while
        // the list changes.
        ambientSFXExecutor.execute(() -> {
            // fadeOut doubles as the predicate. Entries not for the new background are faded or
            // cancelled and dropped; entries for it stay, and are not queued a second time.
            queuedAmbientSFX.removeIf(q -> q.fadeOut(background));

            Stream<AmbientSFX> ambientStream = EnumSet.allOf(AmbientSFX.class).stream();
            ambientStream = ambientStream.filter(a -> a.isForBackground(background)
                    && queuedAmbientSFX.stream().noneMatch(q -> q.ambientSFX() == a));
            ambientStream.forEach(this::queueAmbientSFX);
        });
    }

    /**
     * Fades out all playing {@link AmbientSFX} and cancels all existing
     * {@link QueuedAmbientSFX}.
     */
    public void fadeOutAllAmbientSFX() {
        // Run on the executor, as playAmbientSFX is, so no successor is queued while the list is
        // cleared.
        ambientSFXExecutor.execute(() -> {
            queuedAmbientSFX.forEach(QueuedAmbientSFX::fadeOut);
            queuedAmbientSFX.clear();
        });
    }

    private void queueAmbientSFX(AmbientSFX sfx) {
        Callable<SFX> callable = () -> playQueuedAmbientSFX(sfx);
        // Looping effects start at once. Only non-looping ones call getNextPlay, which throws for
        // looping constants.
        Future<SFX> future = sfx.isLooping()
                ? ambientSFXExecutor.submit(callable)
                : ambientSFXExecutor.schedule(callable, sfx.getNextPlay(),
                        TimeUnit.MILLISECONDS);
        queuedAmbientSFX.add(new QueuedAmbientSFX(future, sfx));
    }

    private SFX playQueuedAmbientSFX(AmbientSFX sfx) {
        var audioSFX = createSFX(sfx.resource, sfx.isLooping());
        // The volume is set before the SFX reaches the audio thread, so it never plays at a stale
        // volume.
        audioSFX.setVolume(ambientVolume);
        audioThread.addAudio(audioSFX);
        if (!sfx.isLooping()) {
            // This runs on the executor thread, so each non-looping effect keeps rescheduling
            // itself until it is faded out or cancelled.
            queueAmbientSFX(sfx);
        }
        return audioSFX;
    }

    /**
     * Sets the volume of the ambient sound effects that are currently
     * playing to the given value.
     *
     * @param ambientVolume the ambient sound effect's volume
     */
    public void setAmbientVolume(float ambientVolume) {
        // The field is written first so effects that start afterwards use the new volume.
        this.ambientVolume = ambientVolume;
        queuedAmbientSFX.forEach(q -> q.setVolume(ambientVolume));
    }
}
