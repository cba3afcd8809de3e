/*
 * Player character backed by the shared Ochiry record from PlayerData and capped at 300 health. It
 * changes poses in non-neutral encounters and after full-sync attacks, and maps eye states to pose
 * indices through a fixed table. It also stores mage powers as effects and rewrites dialog while
 * DRUNK is active.
 */
package character;

import effect.MagePower;
import effect.StandardEffect;

import java.util.Map;

import mage.StandardEncounter;

public final class Ochiry extends PlayerCharacter {
    public static final int MAX_HEALTH = 300;
    private static final Map<PlayerEyes, Integer> PLAYER_EYES_MAP = Map.of(
            PlayerEyes.ITEM, 2,
            PlayerEyes.CLOSED, 3,
            PlayerEyes.MOUTH, 4,
            PlayerEyes.LEFT, 5,
            PlayerEyes.UP, 6
    );

    public Ochiry() {
        super(PlayerData.ochiry(), MAX_HEALTH);
    }

    @Override
    public void resetPose() {
        if (encounter != StandardEncounter.NEUTRAL) {
            updatePose(0, 2, 1, 0, 0, null);
        } else {
            super.resetPose();
        }
    }

    @Override
    protected int getEyes(PlayerEyes eyes) {
        // Only the five listed eye states have entries; any other state makes get return null, and
        // unboxing that to int throws NullPointerException.
        return PLAYER_EYES_MAP.get(eyes);
    }

    @Override
    public void attackEnemy(MageBattleCharacter enemyCharacter, boolean fullSync, int matchedDigits, int matchedColumns, int matchedActivated, int matchIndex) {
        super.attackEnemy(enemyCharacter, fullSync, matchedDigits, matchedColumns, matchedActivated, matchIndex);
        if (fullSync) {
            updatePose(0, 2, 1, 0, 2, null);
        }
    }

    public void addMagePower(MagePower power) {
        getEffects().putEffect(power, 30);
    }

    @Override
    public String manipulateDialog(String dialog) {
        dialog = super.manipulateDialog(dialog);
        if (getEffects().containsEffect(StandardEffect.DRUNK)) {
            // This rewrite works on text the base class has already processed. "you" becomes "ya"
            // and "You" becomes "Ya", also inside words, so "your" turns into "yar".
            dialog = dialog.replaceAll("([Yy])ou", "$1a");
        }
        return dialog;
    }
}
