/*
 * Holds each faction's armoured enemy as a nested class; each passes its maximum health to
 * MageBattleCharacter and returns through ArmoredCharacter the fraction of damage its armour
 * absorbs.
 */
package character;

/**
 * The armoured enemies of each faction: their armour soaks damage from matches under three
 * columns.
 */
public final class Armored {

    private Armored() {
    }

    public static final class NSArmored extends MageBattleCharacter implements ArmoredCharacter,
            FactionCharacter.NSCharacter {
        public NSArmored() {
            super(400, 6_000, NO_TIERS, null);
        }

        @Override
        public double getArmorRating() {
            // Absorbs half of such damage, more than the Shorax armoured enemy's 0.4.
            return 0.5;
        }
    }

    public static final class ShoraxArmored extends MageBattleCharacter implements ArmoredCharacter,
            FactionCharacter.ShoraxCharacter {
        public ShoraxArmored() {
            super(350, 5_000, NO_TIERS, null);
        }

        @Override
        public double getArmorRating() {
            return 0.4;
        }
    }
}
