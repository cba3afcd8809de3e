package scenario;

import character.SheowderCharacter;

import core.GameGUI;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import mage.MageColumnsPanel;
import mage.MageRecording;

/**
 * A battle the title screen plays by itself: a recorded battle is replayed on the columns, and
 * the title screen returns when it ends or is quit.
 */
public abstract sealed class MageDemoScenario extends MageBattleScenario implements PauseQuitScenario
        permits TargetDummyDemo {

    private static final long serialVersionUID = 1L;

    /**
     * A recording saved with the mage recording key, on the classpath next to this class.
     */
    private final String recordingName;
    private transient MageRecording recording;

    MageDemoScenario(Serializable name, String recordingName, int enemyCount,
            SheowderCharacter... enemies) {
        super(name, null, null, null, enemyCount, enemies);
        this.recordingName = recordingName;
    }

    /**
     * Takes the recording's seed, so the replayed keys meet the same battle.
     */
    @Override
    public void setNewMageSeed() {
        recording = new MageRecording();
        try (var in = new ObjectInputStream(MageDemoScenario.class.getResourceAsStream(recordingName))) {
            recording.readExternal(in);
        } catch (IOException ex) {
            throw new IllegalStateException("Could not read " + recordingName, ex);
        }
        seed = recording.getSeed();
    }

    public void startMagePlayback(MageColumnsPanel panel) {
        recording.play(panel, this::quit);
    }

    /**
     * A demo never counts as a won battle, so it adds no EXP or stats to the player's save.
     */
    @Override
    public boolean isMageIncomplete() {
        return true;
    }

    @Override
    void battleWon() {
        quit();
    }

    @Override
    public void quit() {
        if (GameGUI.getCurrentScenario() == this) {
            GameGUI.scenarioDone(new TitleScreen());
        }
    }
}
