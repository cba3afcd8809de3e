package scenario;

import audio.Music;
import audio.MusicResource;

import background.Background;

import character.Ochiry;
import character.PlayerCharacter;
import character.SheowderCharacter;
import character.Trincella;

import core.GameGUI;

import data.SaveFile;

import i18n.I18N;
import i18n.MiscI18N;

import item.Item;
import item.ItemData;
import item.WallDecoration;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.geom.Point2D;
import java.io.Serial;
import java.util.HashMap;
import java.util.logging.Logger;

import map.MapMarker;
import map.MapZone;

import particle.WallDecorationOption;

import stats.StatsData;
import stats.TallyStat;

/**
 * A location that exists in the character's perception as their home, which has
 * a unique game setting and a list of available {@link HomeActivity}s.
 * 
 * @see HomeActivity
 * @see HomeHUDPanel
 */
public abstract sealed class HomeScenario extends Scenario implements SkillsScenario, SaveScenario, MusicScenario, QuitScenario, UseItemScenario permits HomeAwayFromHome, AliceHomeRoom, SamaraHome {
	
	@Serial
	private static final long serialVersionUID = 1L;
	
	/**
	 * Position of each placed decoration. useItem keeps at most one entry per decoration, and
	 * getOwner searches this map across all homes.
	 */
	final HashMap<WallDecoration, Point2D> decorations = new HashMap<>();
	
	/**
	 * The active activity.
	 * 
	 * @see #getActivity()
	 * @see #setActivity(HomeActivity)
	 */
	private volatile HomeActivity activity = HomeActivity.IDLE;
	
	/**
	 * Not serialized and cleared on quit; set only while the HUD component is a HomeHUDPanel.
	 */
	private transient HomeHUDPanel homeHUDPanel;
	
	HomeScenario(I18N name, MapZone mapZone) {
		super(name, mapZone, MapMarker.HOME);
	}
	
	@Override
	public void run() {
		// The background follows the activity and is set before the character is chosen.
		GameGUI.setGameBackground(getActivityBackground(activity));
		
		switch (activity) {
			case IDLE -> GameGUI.setPlayerCharacter(ScenarioData.getDefaultPlayerCharacter());
			case STATS -> {
				// Counted every time the STATS activity runs.
				StatsData.addTally(TallyStat.STAT_CHECKS);
				GameGUI.setPlayerCharacter(null);  // hides character
			}
			default -> GameGUI.setPlayerCharacter(null);  // hides character
		}
		
		GameGUI.setOtherCharacter(null);
	}
	
	/**
	 * Returns the active activity for this {@code HomeScenario}.
	 * 
	 * @return the active {@code HomeActivity}
	 * @see #setActivity(HomeActivity)
	 */
	protected final HomeActivity getActivity() {
		return activity;
	}
	
	/**
	 * Sets the active activity for this {@code HomeScenario} and runs it again.
	 * {@link HomeActivity#EXIT} quits instead.
	 * 
	 * @param activity a {@code HomeActivity}; {@code null} only logs a warning
	 */
	public void setActivity(HomeActivity activity) {
		// Without the null case this switch would throw on null.
		switch (activity) {
			case null -> Logger.getGlobal().warning("activity cannot be null.");
			case EXIT -> quit();
			default -> {
				this.activity = activity;
				// Reruns this scenario so the new activity takes effect.
				GameGUI.scenarioDone(this);
			}
		}
	}
	
	@Override
	public final void fileAction(SaveFile f) {
		// activity is not transient; resetting it means this home next runs in IDLE.
		activity = HomeActivity.IDLE;
		// Saving at home is sleeping there, so a new day starts.
		NewDayListener.startNewDay();
		
		var loadScenario = getLoadScenario();
		SaveFile.save(f, loadScenario);
		GameGUI.scenarioDone(loadScenario);
	}
	
	/**
	 * Returns the scenario that is saved and run by a file action.
	 * 
	 * @return the {@code Scenario} to save and run
	 * @see #fileAction
	 */
	protected abstract Scenario getLoadScenario();
	
	/**
	 * Returns the {@link Background} matching the given activity.
	 * 
	 * @param activity the {@code HomeActivity} to match
	 * @return the {@code Background} to set as the game background
	 */
	protected abstract Background getActivityBackground(HomeActivity activity);
	
	/**
	 * Adds activities to the given {@code HomeHUDPanel}.
	 * <p>
	 * The {@link HomeHUDPanel#addActivity} method is recommended to implement this
	 * method.
	 * 
	 * @param homeHUDPanel a {@code HomeHUDPanel} for the activities to be added to
	 */
	protected abstract void addActivities(HomeHUDPanel homeHUDPanel);
	
	/**
	 * Requires homeHUDPanel to be set. The map entry goes in first because
	 * HomeHUDPanel.addDecoration reads the point back from it.
	 */
	public void addDecoration(WallDecoration item, WallDecorationOption option) {
		decorations.put(item, new Point2D.Double());  // placed at the origin
		homeHUDPanel.addDecoration(item, WallDecorationOption.INVENTORY, WallDecorationOption.MOVE, WallDecorationOption.CANCEL);
	}
	
	@Override
	public Component getHUDComponent() {
		var c = activity.createComponent(this);
		if (c instanceof HomeHUDPanel homeHUDPanel) {
			this.homeHUDPanel = homeHUDPanel;
			
			// Deferred to the event queue, so activities are added only after this method has
			// returned the component.
			EventQueue.invokeLater(() -> {
				addActivities(homeHUDPanel);
			});
		}
		
		return c;
	}
	
	Point2D getPoint(WallDecoration d) {
		return decorations.get(d);
	}
	
	public void removeDecoration(WallDecoration d) {
		decorations.remove(d);
	}
	
	@Override
	public final boolean useItem(Item item, PlayerCharacter player) {
		if (item instanceof WallDecoration d) {
			if (decorations.containsKey(d)) {
				// There is no default branch, so each PlayerCharacter subtype needs its own case
				// here.
				GameGUI.broadcastThought(switch (player) {
					case Trincella trincella -> MiscI18N.DUPLICATE_WALL_DECORATIONS_TRINCELLA;
					case Ochiry ochiry -> MiscI18N.DUPLICATE_WALL_DECORATIONS_OCHIRY;
				});
			} else {
				addDecoration(d, null);
				// Only a newly placed decoration leaves the inventory; a duplicate stays there.
				item.addToInventory(-1);
			}
			// Any WallDecoration counts as used, even a duplicate.
			return true;
		}
		
		return false;
	}
	
	@Override
	public final UseItemHint getHint() {
		return ItemData.getInventory().isInInventory(WallDecoration.class::isInstance)
				? UseItemHint.DefaultHint.DECORATE
				: null;
	}
	
	@Override
	public void quit() {
		if (activity == HomeActivity.IDLE) {
			// After this, addDecoration needs a new panel from getHUDComponent.
			homeHUDPanel = null;  // remove the HUD component link
			QuitScenario.super.quit();
		} else
			setActivity(HomeActivity.IDLE);
	}
	
	@Override
	public Music getMusic() {
		return new Music(MusicResource.PLACEHOLDER_PEACEFUL, true);  // placeholder
	}
	
	/**
	 * Returns the {@code HomeScenario} that includes the specified decoration.
	 * 
	 * @param d the {@code WallDecoration}
	 * @return the owning {@code HomeScenario}, or {@code null} if not owned
	 */
	public static HomeScenario getOwner(WallDecoration d) {
		for (var c : HomeScenario.class.getPermittedSubclasses()) {
			// Every permitted subclass must map to a HomeScenario for this cast; the first home
			// holding d is returned.
			var hs = (HomeScenario) ScenarioData.getScenario(c);
			if (hs.decorations.containsKey(d))
				return hs;
		}
		
		return null;
	}
	
	/**
	 * Does nothing. This is unsupported for {@code HomeScenario}.
	 * 
	 * @deprecated This is here for API consistency.
	 */
	@Override
	@Deprecated
	public void setCharacter(SheowderCharacter character) {}
}
