package audio;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Mixes every playing {@link Audio} and writes the mix to the default sound line. Without a line,
 * the audios still advance in real time, so that the game behaves the same, only silently.
 */
public class AudioThread extends Thread {

    /**
     * The format of the line, which sound effect files must have too.
     */
    static final AudioFormat FORMAT = new AudioFormat(44100, 16, 2, true, false);

    /* 1024 stereo frames, about 23 ms. */
    private static final int CHUNK_SAMPLES = 2048;

    private static final long MAX_LEAD_NANOS = 200_000_000;

    /* Audios are added from the event, gameplay and sound effect threads. */
    private final CopyOnWriteArrayList<Audio> audios = new CopyOnWriteArrayList<>();

    public AudioThread() {
        super("Audio");
        setDaemon(true);
    }

    /**
     * Starts playing the audio. Null, or an audio already playing, is ignored.
     */
    public void addAudio(Audio audio) {
        if (audio != null) {
            audios.addIfAbsent(audio);
        }
    }

    @Override
    public void run() {
        SourceDataLine line = null;
        try {
            line = AudioSystem.getSourceDataLine(FORMAT);
            line.open(FORMAT, CHUNK_SAMPLES * 2 * 4);
            line.start();
        } catch (LineUnavailableException | IllegalArgumentException | SecurityException ex) {
            Logger.getGlobal().log(Level.WARNING, "No sound line; the game runs without sound", ex);
            line = null;
        }
        int[] mix = new int[CHUNK_SAMPLES];
        byte[] bytes = new byte[CHUNK_SAMPLES * 2];
        long chunkNanos = (long) (CHUNK_SAMPLES / 2 / FORMAT.getSampleRate() * 1e9);
        long next = System.nanoTime();
        while (true) {
            // AmbientMusic must not be read once it has reported done, so it is dropped first.
            audios.removeIf(Audio::isDone);
            Arrays.fill(mix, 0);
            for (var audio : audios) {
                for (int i = 0; i < CHUNK_SAMPLES; i++) {
                    mix[i] += audio.readSample(audio.nextVolume());
                }
            }
            for (int i = 0; i < CHUNK_SAMPLES; i++) {
                int sample = Math.clamp(mix[i], Short.MIN_VALUE, Short.MAX_VALUE);
                bytes[2 * i] = (byte) sample;
                bytes[2 * i + 1] = (byte) (sample >> 8);
            }
            if (line != null) {
                line.write(bytes, 0, bytes.length);
            }
            // A sound card's line blocks in write, but a missing line or one that discards its
            // data (such as a file sink) does not, so the mix is also paced by the clock. The lead
            // is longer than the line buffer, so a blocking line never waits here.
            next += chunkNanos;
            long ahead = next - System.nanoTime();
            if (ahead < -MAX_LEAD_NANOS) {
                next -= ahead;
            } else if (ahead > MAX_LEAD_NANOS) {
                try {
                    Thread.sleep(Duration.ofNanos(ahead - MAX_LEAD_NANOS));
                } catch (InterruptedException ex) {
                    return;
                }
            }
        }
    }
}
