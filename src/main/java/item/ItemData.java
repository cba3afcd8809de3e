package item;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The inventory saved with the game. readExternal must read the fields in the order writeExternal
 * writes them.
 */
public enum ItemData implements Externalizable {
	SHEOWDER_ALPHA {
		@Override
		public void writeExternal(ObjectOutput out) throws IOException {
			out.writeObject(inventory);
			out.writeBoolean(assassinPenUsed);
		}

		@Override
		public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
			inventory = (Inventory) in.readObject();
			assassinPenUsed = in.readBoolean();
		}
	};

	private static Inventory inventory = Inventory.copyOf(Inventory.DEFAULT_INVENTORY);
	static boolean assassinPenUsed = false;

	public static Inventory getInventory() {
		return inventory;
	}
}
