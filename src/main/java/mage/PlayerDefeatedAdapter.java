package mage;

import character.DefeatedListener;
import character.MageBattleCharacter;

import java.awt.EventQueue;

import scenario.MageBattleScenario;

/** Ends a mage battle as lost when the player is defeated. */
public class PlayerDefeatedAdapter implements DefeatedListener {

    private final MageBattleScenario battle;

    public PlayerDefeatedAdapter(MageBattleScenario battle) {
        this.battle = battle;
    }

    @Override
    public void characterDefeated(MageBattleCharacter source) {
        EventQueue.invokeLater(battle::playerDefeated);
    }
}
