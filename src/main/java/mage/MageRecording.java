package mage;

import core.Control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

/**
 * The key actions of one mage battle with their times, and the battle's seed, so the battle can
 * be played back on a {@link MageColumnsPanel}. Written as: seed, action count, then per action
 * its time in ms since the battle started and its {@link Control} name.
 */
public class MageRecording implements Externalizable {

    private record Action(long time, Control control) {
    }

    private final long start = System.currentTimeMillis();
    private final List<Action> actions = new ArrayList<>();
    private long seed;

    /** For reading a saved recording with {@link #readExternal(ObjectInput)}. */
    public MageRecording() {
    }

    public MageRecording(long seed) {
        this.seed = seed;
    }

    public long getSeed() {
        return seed;
    }

    void record(Control control) {
        actions.add(new Action(System.currentTimeMillis() - start, control));
    }

    /**
     * Replays the actions on the panel at their recorded times. It stops early when the panel
     * starts another battle; onDone runs on the EDT after the last action.
     */
    public void play(MageColumnsPanel panel, Runnable onDone) {
        panel.playback = this;
        long playStart = System.currentTimeMillis();
        Timer timer = new Timer(0, null);
        timer.setRepeats(false);
        timer.addActionListener(new ActionListener() {
            private int next;

            @Override
            public void actionPerformed(ActionEvent e) {
                if (panel.playback != MageRecording.this) {
                    return;
                }
                long elapsed = System.currentTimeMillis() - playStart;
                while (next < actions.size() && actions.get(next).time() <= elapsed) {
                    panel.perform(actions.get(next++).control());
                }
                if (next < actions.size()) {
                    timer.setInitialDelay((int) (actions.get(next).time() - elapsed));
                    timer.start();
                } else {
                    onDone.run();
                }
            }
        });
        timer.start();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeLong(seed);
        out.writeInt(actions.size());
        for (Action a : actions) {
            out.writeLong(a.time());
            out.writeUTF(a.control().name());
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        seed = in.readLong();
        actions.clear();
        for (int i = in.readInt(); i > 0; i--) {
            actions.add(new Action(in.readLong(), Control.valueOf(in.readUTF())));
        }
    }
}
