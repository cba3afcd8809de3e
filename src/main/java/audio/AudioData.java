package audio;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.EnumMap;

/**
 * The single constant carries the audio settings (a volume from 0 to 100 per {@link AudioType},
 * and the mute flag) in the configuration save file.
 */
public enum AudioData implements Externalizable {
    SHEOWDER_ALPHA {
        @Override
        public void writeExternal(ObjectOutput out) throws IOException {
            out.writeObject(volumes);
            out.writeBoolean(muted);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
            volumes = (EnumMap<AudioType, Integer>) in.readObject();
            muted = in.readBoolean();
        }
    };

    /**
     * Read by the audio thread for every sample, while the settings panel writes them.
     */
    private static volatile EnumMap<AudioType, Integer> volumes = new EnumMap<>(AudioType.class);
    private static volatile boolean muted;

    public static int getVolume(AudioType type) {
        // Types missing from an older save play at full volume.
        return volumes.getOrDefault(type, 100);
    }

    public static void setVolume(AudioType type, int volume) {
        volumes.put(type, volume);
    }

    public static boolean isMuted() {
        return muted;
    }

    public static void setMuted(boolean muted) {
        AudioData.muted = muted;
    }
}
