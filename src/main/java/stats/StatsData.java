package stats;

import character.SheowderCharacter;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Tallies, per-key totals and the time spent paused, saved with the game. readExternal must read
 * the fields in the order writeExternal writes them.
 */
public enum StatsData implements Externalizable {
    SHEOWDER_ALPHA {
        @Override
        public void writeExternal(ObjectOutput out) throws IOException {
            out.writeObject(tallies);
            out.writeObject(maxTallies);
            out.writeLong(pausedTime);
        }

        @Override
        public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
            tallies = (EnumMap<TallyStat, Long>) in.readObject();
            maxTallies = (EnumMap<MaxStat, HashMap<SheowderCharacter, Long>>) in.readObject();
            pausedTime = in.readLong();
        }
    };

    private static EnumMap<TallyStat, Long> tallies = new EnumMap<>(TallyStat.class);
    /** Totals per key; the key may be null. */
    private static EnumMap<MaxStat, HashMap<SheowderCharacter, Long>> maxTallies = new EnumMap<>(MaxStat.class);
    /** In milliseconds. */
    private static long pausedTime;

    public static synchronized void addTally(TallyStat stat) {
        tallies.merge(stat, 1L, Long::sum);
    }

    public static synchronized void addTally(MaxStat stat, SheowderCharacter key, int amount) {
        maxTallies.computeIfAbsent(stat, _ -> new HashMap<>()).merge(key, (long) amount, Long::sum);
    }

    public static synchronized void addPausedTime(long ms) {
        pausedTime += ms;
    }

    public static synchronized long getTally(TallyStat stat) {
        return tallies.getOrDefault(stat, 0L);
    }

    /** @return the key with the highest total, or null if none was tallied */
    public static synchronized Object getMax(MaxStat stat) {
        return maxTallies.getOrDefault(stat, new HashMap<>()).entrySet().stream()
                .max(Map.Entry.comparingByValue())
                .map(Map.Entry::getKey)
                .orElse(null);
    }
}
