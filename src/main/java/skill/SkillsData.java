package skill;

import character.SheowderCharacter;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashSet;

/**
 * The acquired skills and the character whose skills were shown last, saved with the game.
 * readExternal must read the fields in the order writeExternal writes them.
 */
public enum SkillsData implements Externalizable {
    SHEOWDER_ALPHA {
        @Override
        public void writeExternal(ObjectOutput out) throws IOException {
            out.writeObject(lastSkillsCharacter);
            out.writeObject(acquiredSkills);
        }

        @Override
        public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
            lastSkillsCharacter = (SheowderCharacter) in.readObject();
            acquiredSkills = (HashSet<String>) in.readObject();
        }
    };

    private static SheowderCharacter lastSkillsCharacter = SheowderCharacter.TRINCELLA;
    /** Keys of the acquired one-time skills. */
    private static HashSet<String> acquiredSkills = new HashSet<>();

    public static SheowderCharacter getLastSkillsCharacter() {
        return lastSkillsCharacter;
    }

    static void setLastSkillsCharacter(SheowderCharacter character) {
        lastSkillsCharacter = character;
    }

    static synchronized boolean isAcquired(String key) {
        return acquiredSkills.contains(key);
    }

    static synchronized void acquire(String key) {
        acquiredSkills.add(key);
    }
}
