package mage;

import character.DefeatedListener;
import character.MageBattleCharacter;

import java.awt.Component;
import java.awt.EventQueue;

/** Hides a part of the battle HUD when the player is defeated. */
public class MageHUDDefeatAdapter implements DefeatedListener {

    private final Component component;

    public MageHUDDefeatAdapter(Component component) {
        this.component = component;
    }

    @Override
    public void characterDefeated(MageBattleCharacter source) {
        EventQueue.invokeLater(() -> component.setVisible(false));
    }
}
