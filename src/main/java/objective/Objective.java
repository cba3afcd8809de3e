package objective;

import java.util.EnumSet;
import java.util.stream.Stream;

/** Something the player is asked to do. */
public interface Objective {

    static Stream<Objective> allObjectives() {
        return Stream.concat(EnumSet.allOf(StandardObjective.class).stream(), EnumSet.allOf(Letter.class).stream());
    }
}
