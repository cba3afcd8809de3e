package objective;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.EnumSet;
import java.util.LinkedHashMap;

/**
 * The objectives given, with their progress, and the letters delivered, saved with the game.
 * readExternal must read the fields in the order writeExternal writes them.
 */
public enum ObjectiveData implements Externalizable {
    SHEOWDER_ALPHA {
        @Override
        public void writeExternal(ObjectOutput out) throws IOException {
            out.writeObject(objectives);
            out.writeObject(deliveredLetters);
        }

        @Override
        public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
            objectives = (LinkedHashMap<Objective, Integer>) in.readObject();
            deliveredLetters = (EnumSet<Letter>) in.readObject();
        }
    };

    /** Progress of each given objective, in the order they were given. */
    private static LinkedHashMap<Objective, Integer> objectives = new LinkedHashMap<>();
    private static EnumSet<Letter> deliveredLetters = EnumSet.noneOf(Letter.class);

    /** Gives the objective, unless it is given already or is a letter already delivered. */
    public static synchronized void addObjective(Objective objective) {
        if (!(objective instanceof Letter l && deliveredLetters.contains(l))) {
            objectives.putIfAbsent(objective, 0);
        }
    }

    /** Advances the objective by one step, giving it first if needed. */
    public static synchronized void addProgress(Objective objective) {
        objectives.merge(objective, 1, Integer::sum);
    }

    public static synchronized void letterDelivered(Letter letter) {
        deliveredLetters.add(letter);
        objectives.remove(letter);
    }
}
