package scenario.custom;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.LinkedHashMap;

import scenario.CustomScenario;

/**
 * TODO this is a bad name that stars "data" but it is actually a controller.
 *
 */
public enum CustomScenariosData implements Externalizable {

    /**
     * The only constant. It writes the whole name map as a single object.
     */
    SHEOWDER_ALPHA {
        @Override public void writeExternal(ObjectOutput out) throws IOException {
            out.writeObject(customScenarios);
        }

        @Override public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
            // The cast is unchecked, so the key and value types are only trusted as written.
            @SuppressWarnings("unchecked")
            final var temp = (LinkedHashMap<CustomScenario, String>) in.readObject();
            // Replaces the map wholesale; entries held before reading are dropped.
            customScenarios = temp;
        }
    };

    public static synchronized CustomScenario[] getCustomScenarios() {
        // Returns a fresh array in map order, so callers can iterate it without holding the lock.
        return customScenarios.keySet().toArray(CustomScenario[]::new);
    }

    public static synchronized String getName(CustomScenario cs) {
        return customScenarios.getOrDefault(cs, "[Scenario no longer in data!]");
    }

    /**
     * Throws on a null name, since strip() is called on it.
     */
    public static synchronized void putScenario(CustomScenario cs, String name) {
        // attempt to clean up the name
        name = name.strip();
        String candidateName = name;
        // A key already stored keeps its new name even if another scenario has it. Example: with
        // "Foo" taken, a new "Foo" becomes "Foo(1)", and the next one "Foo(2)".
        if (!customScenarios.containsKey(cs)) {
            // only scenarios not yet stored get a deduplicated name
            int i = 1;
            while (customScenarios.containsValue(candidateName)) {
                // prevent name collisions
                candidateName = "%s(%d)".formatted(name, i);
                ++i;
            }
        }
        // putFirst moves new and updated scenarios to the front of the order.
        customScenarios.putFirst(cs, candidateName);
    }

    public static synchronized void delete(CustomScenario cs) {
        customScenarios.remove(cs);
    }

    /**
     * The order of scenarios is the order returned by getCustomScenarios()
     *
     * TODO: ensuring unique names =/
     * (put/putFirst)
     * (deserialization)
     */
    private static LinkedHashMap<CustomScenario, String> customScenarios = new LinkedHashMap<>();
}
