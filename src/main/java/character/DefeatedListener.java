package character;

import java.util.EventListener;

/**
 * Told when a battle character is defeated.
 */
@FunctionalInterface
public interface DefeatedListener extends EventListener {

    void characterDefeated(MageBattleCharacter source);
}
