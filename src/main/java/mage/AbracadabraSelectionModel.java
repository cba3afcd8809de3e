package mage;

import java.util.stream.IntStream;

import javax.swing.DefaultListSelectionModel;

/**
 * The column selection of the Abracadabra battle: each column the player marks is swapped, by
 * magic, for a random unmarked one. The draw comes from the panel's seeded digits generator, so a
 * recording replays the same marks.
 */
public class AbracadabraSelectionModel extends DefaultListSelectionModel {

    private final MageColumnsPanel panel;

    public AbracadabraSelectionModel(MageColumnsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void addSelectionInterval(int index0, int index1) {
        int[] unmarked = IntStream.range(0, panel.getColumnCount()).filter(i -> !isSelectedIndex(i)).toArray();
        int column = unmarked[panel.nextRandom(unmarked.length)];
        super.addSelectionInterval(column, column);
    }
}
