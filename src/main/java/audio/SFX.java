package audio;

/**
 * A sound effect played from headerless PCM data in {@link AudioThread#FORMAT}: 44.1 kHz, 16-bit
 * signed little-endian, stereo. Null data is silent and done at once.
 */
public class SFX extends Audio {

    private final byte[] data;
    private final boolean looping;
    /* Changed only on the audio thread. */
    private int position;
    private volatile boolean done;

    SFX(SFXResource resource, byte[] data, boolean looping) {
        super(AudioType.SFX, resource);
        this.data = data;
        this.looping = looping;
        done = data == null || data.length < 2;
    }

    @Override
    public short readSample(float volume) {
        if (done) {
            return 0;
        }
        int sample = (short) ((data[position] & 0xFF) | (data[position + 1] << 8));
        position += 2;
        if (position + 1 >= data.length) {
            position = 0;
            done = !looping;
        }
        return (short) (sample * volume);
    }

    @Override
    public boolean isDonePlaying() {
        return done;
    }
}
