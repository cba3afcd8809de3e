package audio;

import character.DefeatedListener;
import character.MageBattleCharacter;

/**
 * Fades an audio out when the character it listens to is defeated.
 */
public class DefeatedFadeAdapter implements DefeatedListener {

    private final Audio audio;

    public DefeatedFadeAdapter(Audio audio) {
        this.audio = audio;
    }

    @Override
    public void characterDefeated(MageBattleCharacter source) {
        audio.fadeOut();
    }
}
