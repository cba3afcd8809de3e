/*
 * Holds a user-built scenario: a dungeon, a player character, an other character, and an ordered
 * list model of scenario elements that the HUD panel receives and the class iterates over. run
 * only sets up the scene and does not play the elements. The element list is transient. Custom
 * serialization writes its size and then each element, and rebuilds the model when reading.
 * Quitting always goes to SAMARA_HOME.
 */
package scenario;

import audio.Music;
import audio.MusicResource;

import background.Background;

import character.AkiyaPose;
import character.DuoTrincella;
import character.SheowderCharacter;
import character.Trincella;

import core.GameGUI;

import i18n.SheowderScenarioI18N;

import java.awt.Component;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import javax.swing.DefaultListModel;

import map.Dungeon;

import scenario.custom.CustomScenarioHUDPanel;
import scenario.custom.ScenarioElement;

/**
 * A scenario consisting of a list of scenario elements, played in a dungeon
 * with a player character and another character.
 */
@Progress(Status.COMPLETE)
public class CustomScenario extends OtherScenario implements
		HUDComponentScenario, MusicScenario, Iterable<ScenarioElement>,
		QuitScenario {

	private static final long serialVersionUID = 1L;

	private final Dungeon dungeon;
	@Deprecated
	private final Background background = null;
	private final SheowderCharacter player, other, duoTrincellaOther;
	private transient DefaultListModel<ScenarioElement> elements;

	CustomScenario(Dungeon dungeon, SheowderCharacter player,
			SheowderCharacter other,
			DefaultListModel<ScenarioElement> elements) {
		super(SheowderScenarioI18N.CUSTOM_SCENARIO);
		this.dungeon = dungeon;
		this.player = player;
		this.other = other;
		// Captures DuoTrincella's current companion at construction so that run can restore it
		// later.
		duoTrincellaOther = DuoTrincella.getOtherCharacter();
		this.elements = elements;
	}

	public CustomScenario(Dungeon dungeon, SheowderCharacter player,
			SheowderCharacter other) {
		this(dungeon, player, other, new DefaultListModel<>());
	}

	CustomScenario() {
		this(Dungeon.TEST, SheowderCharacter.DUO_TRINCELLA,
				SheowderCharacter.ALICE);
	}

	@Override
	public void run() {
		Trincella.setAkiyaPose(AkiyaPose.NEWSPAPER);
		// Without a dungeon, the deprecated background field is used instead.
		GameGUI.setGameBackground(dungeon != null ? dungeon.getBackground()
				: background);
		if (duoTrincellaOther != null)
			DuoTrincella.setOtherCharacter(duoTrincellaOther);
		GameGUI.setPlayerCharacter(player);
		GameGUI.setOtherCharacter(other);
	}

	public boolean hasElements() {
		return !elements.isEmpty();
	}

	public SheowderCharacter[] getCast() {
		ArrayList<SheowderCharacter> cast = new ArrayList<>(3);
		// Builds up to three entries. DUO_TRINCELLA adds Trincella plus the captured companion, or
		// the current one if none was captured, and then other is added if set. For example,
		// DUO_TRINCELLA with ALICE gives Trincella, the companion and ALICE. NOBODY is added only
		// when player and other are both null.
		switch (player) {
			case null -> {}
			case DUO_TRINCELLA -> {
				cast.add(SheowderCharacter.TRINCELLA);
				cast.add(Objects.requireNonNullElseGet(duoTrincellaOther,
						DuoTrincella::getOtherCharacter));
			}
			default -> cast.add(player);
		}
		if (other != null)
			cast.add(other);
		if (cast.isEmpty())
			cast.add(SheowderCharacter.NOBODY);
		return cast.toArray(SheowderCharacter[]::new);
	}

	@Override
	public Component getHUDComponent() {
		// Each call builds a new panel and hands it this scenario's element model.
		return new CustomScenarioHUDPanel(this, elements);
	}

	@Override
	public Iterator<ScenarioElement> iterator() {
		return elements.elements().asIterator();
	}

	@Override
	public void quit() {
		GameGUI.scenarioDone(SheowderScenario.SAMARA_HOME);
	}

	@Override
	public boolean isShowQuit() {
		return false;
	}

	public final Dungeon getDungeon() {
		return dungeon;
	}

	@Override
	public Music getMusic() {
		return new Music(MusicResource.PLACEHOLDER_PEACEFUL, true);
	}

	private void readObject(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {
		ois.defaultReadObject();
		this.elements = new DefaultListModel<>();
		// Reads the count that writeObject wrote first, then that many elements in order. The
		// model is rebuilt here because the transient field comes back null.
		for (int count = ois.readInt(), i = 0; i < count; i++)
			this.elements.addElement((ScenarioElement) ois.readObject());
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
		oos.writeInt(elements.size());
		// Uses this class's iterator, so elements are written in list order, matching the read
		// loop.
		for (var e : this)
			oos.writeObject(e);
	}
}
