package character;

/**
 * A Shorax raider that attacks as often as any enemy may.
 */
public final class ShoraxRaider extends MageBattleCharacter implements FactionCharacter.ShoraxCharacter {

    public ShoraxRaider() {
        super(350, MIN_ATTACK_PERIOD, NO_TIERS, null);
    }
}
