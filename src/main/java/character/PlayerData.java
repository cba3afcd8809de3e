/*
 * Holds the save state for both player characters in static fields behind one enum constant, which
 * writes and reads that state in a fixed order. Static accessors expose the two Player objects, a
 * combined effects view, level-up status, the Akiya flag and the mage power data. Access to the
 * power sets is synchronized on the class.
 */
package character;

import effect.CharacterEffects;
import effect.MagePower;
import effect.TwoEffects;

import item.Essence;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.EnumSet;

public enum PlayerData implements Externalizable {
    SHEOWDER_ALPHA {
        @Override
        public void writeExternal(ObjectOutput out) throws IOException {
            // Fields are written in this exact order, and readExternal must read them back in the
            // same order and with the same types, or every later field is misread.
            out.writeObject(trincella);
            out.writeObject(ochiry);
            out.writeBoolean(akiyaPresent);
            out.writeObject(unlockedPowers);
            out.writeObject(equippedPowers);
            out.writeInt(parallelPowers);
            out.writeInt(lancerRefills);
        }

        @Override
        public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
            trincella = (Player) in.readObject();
            ochiry = (Player) in.readObject();
            akiyaPresent = in.readBoolean();
            unlockedPowers = (EnumSet<MagePower>) in.readObject();
            equippedPowers = (EnumSet<MagePower>) in.readObject();
            parallelPowers = in.readInt();
            lancerRefills = in.readInt();
        }
    };

    private static Player trincella = new Player(Essence.PASSION, 1000);
    private static Player ochiry = new Player(Essence.LOVE, 300);
    public static final int DEFAULT_LANCER_REFILLS = 3;
    private static boolean akiyaPresent = false;
    private static EnumSet<MagePower> unlockedPowers = EnumSet.of(MagePower.ATTACK_POWER);
    /**
     * Starts as a separate set holding the same powers as unlockedPowers, so unlocking a power
     * later does not equip it.
     */
    private static EnumSet<MagePower> equippedPowers = EnumSet.copyOf(unlockedPowers);
    private static int parallelPowers = 1, lancerRefills = DEFAULT_LANCER_REFILLS;

    public static Player trincella() {
        return trincella;
    }

    public static Player ochiry() {
        return ochiry;
    }

    public static CharacterEffects fusedEffects() {
        // A new TwoEffects is built on every call from both players' current effect containers.
        return new TwoEffects(trincella.getEffects(), ochiry.getEffects());
    }

    public static boolean isAnyLevelUp() {
        return trincella.isLevelUp() || ochiry.isLevelUp();
    }

    public static boolean isAkiyaPresent() {
        return akiyaPresent;
    }

    public static void setAkiyaPresent(boolean akiyaPresent) {
        PlayerData.akiyaPresent = akiyaPresent;
    }

    public static synchronized void unlockPower(MagePower power) {
        unlockedPowers.add(power);
    }

    public static synchronized MagePower[] getEquippedPowers() {
        // Returns a new array on each call, so changing it leaves the equipped set untouched.
        return equippedPowers.toArray(MagePower[]::new);
    }

    public static int getParallelPowers() {
        return parallelPowers;
    }

    public static int getLancerRefills() {
        return lancerRefills;
    }
}
