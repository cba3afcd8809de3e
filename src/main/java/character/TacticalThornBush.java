package character;

import effect.StandardEffect;

/**
 * A thorn bush whose attacks may cancel one of the player's positive effects.
 */
public final class TacticalThornBush extends ThornBush {

    public TacticalThornBush() {
        getEffects().putEffect(StandardEffect.EFFECT_CANCELLATION, 1);
    }
}
