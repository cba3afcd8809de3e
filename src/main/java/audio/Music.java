package audio;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.decoder.SampleBuffer;

import scenario.Scenario;

/**
 * A song decoded from its MP3 file while it plays. Mono songs play on both channels, and songs at
 * another sample rate are resampled to {@link AudioThread#FORMAT}.
 */
public class Music extends Audio {

    private final MusicResource resource;
    private final boolean looping;
    private final boolean playImmediately;

    /* The decoder state below is used only on the audio thread. */
    private Bitstream bitstream;
    private Decoder decoder;
    /* The current MP3 frame as interleaved stereo samples. */
    private short[] samples = new short[0];
    /* Position in stereo frames within samples, advancing by the source/line rate ratio. */
    private double position;
    private double step = 1;
    private int channel;
    private volatile boolean done;

    /**
     * Creates music that plays as soon as its scenario starts.
     */
    public Music(MusicResource resource, boolean looping) {
        this(resource, looping, true);
    }

    /**
     * @param playImmediately false if the scenario starts it later with GameGUI.playScenarioMusic
     */
    public Music(MusicResource resource, boolean looping, boolean playImmediately) {
        super(AudioType.MUSIC, resource);
        this.resource = resource;
        this.looping = looping;
        this.playImmediately = playImmediately;
    }

    @Override
    public short readSample(float volume) {
        while (!done && (int) position * 2 >= samples.length) {
            decodeFrame();
        }
        if (done) {
            return 0;
        }
        short sample = samples[(int) position * 2 + channel];
        channel ^= 1;
        if (channel == 0) {
            position += step;
        }
        return (short) (sample * volume);
    }

    private void decodeFrame() {
        position -= samples.length / 2;
        samples = new short[0];
        try {
            if (bitstream == null) {
                var in = AudioResource.class.getResourceAsStream(resource.getFileName());
                if (in == null) {
                    Logger.getGlobal().warning("Missing music " + resource.getFileName());
                    done = true;
                    return;
                }
                bitstream = new Bitstream(in);
                decoder = new Decoder();
            }
            var header = bitstream.readFrame();
            if (header == null) {
                bitstream.close();
                bitstream = null;
                position = 0;
                done = !looping;
                return;
            }
            var out = (SampleBuffer) decoder.decodeFrame(header, bitstream);
            bitstream.closeFrame();
            short[] buffer = out.getBuffer();
            int length = out.getBufferLength();
            if (out.getChannelCount() == 2) {
                samples = Arrays.copyOf(buffer, length);
            } else {
                samples = new short[length * 2];
                for (int i = 0; i < length; i++) {
                    samples[2 * i] = samples[2 * i + 1] = buffer[i];
                }
            }
            step = out.getSampleFrequency() / AudioThread.FORMAT.getSampleRate();
        } catch (JavaLayerException ex) {
            Logger.getGlobal().log(Level.WARNING, "Could not decode " + resource.getFileName(), ex);
            done = true;
        }
    }

    @Override
    public boolean isDonePlaying() {
        return done;
    }

    /**
     * Whether the next scenario stops this music; by default every scenario change does.
     */
    public boolean isReplace(Scenario nextScenario) {
        return true;
    }

    public boolean isPlayImmediately() {
        return playImmediately;
    }
}
