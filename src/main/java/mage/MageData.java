package mage;

import character.SheowderCharacter;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Saved mage state of the game: which player character fights the mage battles. The single
 * constant carries the serialized form of the static state.
 */
public enum MageData implements Externalizable {
    SHEOWDER_ALPHA {
        @Override
        public void writeExternal(ObjectOutput out) throws IOException {
            out.writeObject(battleCharacter);
        }

        @Override
        public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
            battleCharacter = (SheowderCharacter) in.readObject();
        }
    };

    private static SheowderCharacter battleCharacter = SheowderCharacter.TRINCELLA;

    public static SheowderCharacter getBattleCharacter() {
        return battleCharacter;
    }
}
