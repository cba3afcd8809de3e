package core;

import character.CharacterPanel;

import java.awt.Insets;

/**
 * A {@linkplain CharacterPanel CharacterPanel} for the character opposite the player, in the right
 * half of the window. It mirrors {@link PlayerCharacterPanel}: the character stands at the left
 * edge, next to the middle of the window, and slides out through that edge.
 */
public class OtherCharacterPanel extends CharacterPanel {

    @Override
    protected Insets getBorderInsets() {
        return new Insets(getHeight(), 0, 0, -getCharacterWidth());
    }
}
