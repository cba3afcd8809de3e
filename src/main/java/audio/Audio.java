package audio;

/**
 * One sound that the {@link AudioThread} plays: a stream of interleaved 16-bit stereo samples at
 * {@link AudioThread#FORMAT}. The thread, not the subclass, works out the volume each sample is
 * read at, so that a wrapper such as {@link AmbientMusic} is not scaled twice.
 */
public abstract class Audio {

    /**
     * Per sample, so a fade out lasts one and a half seconds.
     */
    private static final float FADE_STEP = 1 / (AudioThread.FORMAT.getSampleRate() * 2 * 1.5F);

    private final AudioType type;
    private final AudioResource resource;
    private volatile float volume = 1;
    private volatile boolean fadingOut;
    /* Changed only on the audio thread. */
    private float fade = 1;

    protected Audio(AudioType type, AudioResource resource) {
        this.type = type;
        this.resource = resource;
    }

    /**
     * Returns the next sample, scaled by the given volume from 0 to 1, or 0 when done.
     */
    public abstract short readSample(float volume);

    public abstract boolean isDonePlaying();

    /**
     * Lowers the volume to 0 over a moment, after which the audio ends.
     */
    public void fadeOut() {
        fadingOut = true;
    }

    /**
     * Sets the volume from 0 to 1, on top of the volume of its type.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    float nextVolume() {
        if (fadingOut) {
            fade = Math.max(0, fade - FADE_STEP);
        }
        float typeVolume = AudioData.isMuted() ? 0 : AudioData.getVolume(type) / 100F;
        float adjustment = resource == null ? 1 : resource.getVolumeAdjustment();
        return typeVolume * volume * fade * adjustment;
    }

    boolean isDone() {
        // A subclass may override isDonePlaying, so a finished fade is checked here.
        return fade <= 0 || isDonePlaying();
    }
}
