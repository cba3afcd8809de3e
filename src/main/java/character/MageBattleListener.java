package character;

import java.util.EventListener;

/**
 * Told about a battle character's received mage, attacks, health and flashes.
 */
public interface MageBattleListener extends EventListener {

    void mageReceived(MageBattleCharacter target, boolean fullSync, int matchedDigits, int matchedColumns,
            int matchedActivated, int matchIndex);

    void characterAttacked(MageBattleCharacter attacker);

    void healthChanged(MageBattleCharacter c, int oldHealth, int newHealth);

    /**
     * A flash resets the foe's attack timer, like a full synchronization.
     */
    default void flashUsed(PlayerCharacter player) {
    }
}
