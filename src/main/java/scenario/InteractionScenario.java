package scenario;

/**
 * A scenario whose surroundings hold numbered objects the player can interact with.
 */
public interface InteractionScenario {

    void interact(int i);
}
