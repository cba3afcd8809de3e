package scenario;

import audio.SFXResource;

import background.Background;

import character.SheowderCharacter;

import core.GameGUI;

import i18n.SheowderScenarioI18N;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

import map.Dungeon;
import map.MapMarker;
import map.MapZone;

/**
 * A {@link Scenario} class for playing the piano.
 *
 */
public abstract non-sealed class PianoScenario extends Scenario implements QuitScenario, HUDComponentScenario {

	private static final long serialVersionUID = 1L;

	// Fifteen presses that start within MIN_TIME_DURATION ms trigger the annoyance, and only once.
	private static final int MAX_PLAY_TIMES = 15;

	private static final int MIN_TIME_DURATION = 10000;

	// Not transient, so once the annoyance has played, it stays off across saves.
	private boolean pianoAnnoyingPlayed;

	private transient PianoHUDPanel pianoHUDPanel;

	private transient long startPlaying;

	// Transient fields return to their defaults after deserialization, and run() also resets them.
	private transient volatile int played;

	private transient boolean pianoAnnoyingPlaying;

	/**
	 * Creates a new {@link PianoScenario}.
	 *
	 * @param mapZone map zone where piano is played.
	 */
	public PianoScenario(MapZone mapZone) {
		super(SheowderScenarioI18N.PIANO_SCENARIO, mapZone, MapMarker.PIANO);
	}

	@SuppressWarnings("fallthrough")
	@Override
	public final void run() {
		Dungeon d = getMapZone().getDungeon();
		Background b;
		// Because this switch uses case null, it must cover every Dungeon; a new constant needs a
		// case here. The null case logs and then falls through to b = null.
		switch (d) {
		case null:
			Logger.getGlobal().log(Level.SEVERE, "{0} has no PianoScenario Background.", d);
		case SDF_WEBERNOK_WOODS:
		case WESTERN_WEBERNOK_WOODS:
		case PLATINUM_MANSION:
			b = null;
			break;
		case FAIRY_RING:
		case EASTERN_WEBERNOK_WOODS:
		case LITTLE_SISTER_WEBERNOK_WOODS:
		case MUELLA_LAB:
		case ABORUS_FORTRESS:
		case TEST:
			Logger.getGlobal().log(Level.SEVERE, "{0} has no PianoScenario Background.", d);
			b = null;
			break;
		}
		GameGUI.setGameBackground(b);
		GameGUI.setPlayerCharacter(SheowderCharacter.TRINCELLA);
		GameGUI.setOtherCharacter(SheowderCharacter.PIANO);

		// Reset played times.
		played = 0;
		// Each run starts a fresh count.
		pianoAnnoyingPlaying = false;
	}

	@Override
	public final Component getHUDComponent() {
		pianoHUDPanel = new PianoHUDPanel(this);
		return pianoHUDPanel;
	}

	public final void playPiano() {
		GameGUI.playSFX(SFXResource.PIANO);

		if (pianoAnnoyingPlayed) {
			return;
		}

		long now = System.currentTimeMillis();
		// The first press of a batch records when the batch started.
		if (played == 0) {
			startPlaying = now;
		}

		played++;
		if (played < MAX_PLAY_TIMES) {
			return;
		}

		played = 0;
		// Example: the batch starts at 0 ms. A 15th press at 9000 ms annoys (0 < -1000 is false);
		// one at 12000 ms does not (0 < 2000).
		if (startPlaying < now - MIN_TIME_DURATION) {
			return;
		}

		// Annoy the player due to constantly playing the piano.
		pianoHUDPanel.setVisible(false);
		pianoAnnoyingPlayed = true;
		pianoAnnoyingPlaying = true;
		// Both flags are set before the thread starts, so quitting is already blocked when
		// pianoAnnoying begins.
		GameGUI.startGameplayThread(this::pianoAnnoying);
	}

	/**
	 * Annoys the player with something related to the piano due to the player
	 * having played the piano constantly. Should call {@link #restoreHUD()}
	 * when finished.
	 *
	 */
	protected abstract void pianoAnnoying();

	/**
	 * Restores the {@link #pianoHUDPanel} that was hidden due to too many times
	 * playing the piano. Should always be run after {@link #pianoAnnoying()}.
	 *
	 */
	protected final void restoreHUD() {
		pianoHUDPanel.setVisible(true);
		pianoAnnoyingPlaying = false;
		// Focus must come back for the WHEN_FOCUSED key binding to work again.
		pianoHUDPanel.requestFocusInWindow();
	}

	@Override
	public boolean isShowQuit() {
		// Quit is hidden and ignored while the annoyance is playing.
		return !pianoAnnoyingPlaying;
	}

	@Override
	public void quit() {
		if (!pianoAnnoyingPlaying) {
			QuitScenario.super.quit();
		}
	}

}
