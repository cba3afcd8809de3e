package audio;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A sound file on the class path, in the audio folder. Implementations must have value equality,
 * because sound effect data is cached by resource.
 */
public interface AudioResource {

    String getFileName();

    /**
     * The factor from 0 to 1 applied to the volume of this sound.
     */
    float getVolumeAdjustment();

    /**
     * The whole file, or null if it is missing or unreadable.
     */
    default byte[] getData() {
        try (var in = AudioResource.class.getResourceAsStream(getFileName())) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException ex) {
            Logger.getGlobal().log(Level.WARNING, "Could not read " + getFileName(), ex);
            return null;
        }
    }
}
