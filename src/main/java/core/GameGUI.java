/*
 * Runs the game's main Swing window and acts as the static hub that scenario code calls to show
 * dialog, poses, characters, backgrounds, items and particles. Scenario bodies run on a virtual
 * gameplay thread. Each UI method re-posts itself to the Event Dispatch Thread with invokeLater
 * when called from elsewhere, and several then park the gameplay thread in scenarioWait0 until
 * scenarioNotify or a timeout unparks it. A scenario ends through scenarioDone, which fades out
 * and then runs setNextScenario: that rebuilds characters, HUD and mage battle state, autosaves,
 * starts music and launches a new gameplay thread, and replacing the thread makes the old one
 * throw WrongThreadException at its next wait. Panels live in static fields so the static methods
 * reach the one live window, and pause changes scale audio and shift timers by the paused time.
 */
package core;

import audio.AmbientMusic;
import audio.AudioThread;
import audio.DefeatedFadeAdapter;
import audio.Music;
import audio.SFXManager;
import audio.SFXResource;

import background.Background;

import character.CharacterFactory;
import character.DialogManipulatingCharacter;
import character.InstantDefeatCharacter;
import character.MageBattleCharacter;
import character.NonDefeatableCharacter;
import character.Player;
import character.PlayerCharacter;
import character.PlayerItemListener;
import character.SheowderCharacter;

import data.SaveFile;

import effect.CharacterEffects;
import effect.EffectReductionManager;

import i18n.I18N;
import i18n.MiscI18N;

import item.Cake;
import item.Item;
import item.ItemRecord;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayer;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import mage.MageCharacterPanel;
import mage.MageColumnsPanel;
import mage.MageHUDDefeatAdapter;
import mage.MageManager;
import mage.MageRecording;
import mage.MageScorePanel;
import mage.MageTraitsPanel;
import mage.MageTutorialPanel;
import mage.MatchAnimation;
import mage.PlayerDefeatedAdapter;

import map.Dungeon;
import map.MapZone;

import particle.EXPParticle;
import particle.ItemCollectedParticle;
import particle.LevelUpParticle;
import particle.MessageParticle;
import particle.ParticlePanel;

import pause.PausePanel;

import scenario.CustomScenario;
import scenario.CustomScenarioPlayback;
import scenario.GameOver;
import scenario.GatewayScenario;
import scenario.HUDComponentScenario;
import scenario.LegacyCodeMigrator;
import scenario.MageBattleScenario;
import scenario.MageDemoScenario;
import scenario.MageTutorial;
import scenario.MapScenario;
import scenario.MusicScenario;
import scenario.NoAmbientScenario;
import scenario.QuitScenario;
import scenario.ResumeOverrideScenario;
import scenario.Scenario;
import scenario.ScenarioData;
import scenario.SheowderScenario;
import scenario.TitleScreen;
import scenario.Transition;
import scenario.custom.CustomScenariosData;
import scenario.custom.ScenarioElement;

import sheowder.ControllerManager;

import stats.MaxStat;
import stats.StatsData;
import stats.TallyStat;

import util.ImageFillIcon;
import util.RelativePointSupplier;

/**
 * Main window of the game.
 */
public class GameGUI extends JFrame {
    /**
     * Screen used for exclusive full screen mode on platforms other than Windows; see
     * setFullscreen.
     */
    private static final GraphicsDevice DEFAULT_SCREEN_DEVICE = GraphicsEnvironment.getLocalGraphicsEnvironment().
            getDefaultScreenDevice();
    /**
     * Fractions of the window width and height passed to the relative addParticleEffect overload
     * by addMessageEffect; without a player character, 0.5 and 0.5 are used instead.
     */
    private static final double PLAYER_PARTICLES_X = 0.2;
    private static final double PLAYER_PARTICLES_Y = 0.5;
    // Particle effects and the up-level effect on the player character will have particle effects in two positions:
    // In the middle of the screen for no player character,
    // or closer to the left indicating the player's position for a player character.
    
    public static final int FRAME_PERIOD = 16;
    public static final int NATIVE_ASSET_HEIGHT = 1080;

    /**
     * Volume factor applied to scenario music, ambient music and ambient SFX while paused;
     * pauseChanged restores a factor of 1 on unpause.
     */
    private static final float PAUSE_VOLUME = 0.33f;

    /**
     * Image URL setGameBackground falls back to when it is given a null background.
     */
    public static final URL MISSING_ICON_URL = GameGUI.class.getResource("missing_icon.gif");
    
    /**
     * Registered by scenarioWait0 when a timed wait ends during a pause. On the next change of the
     * "paused" property it unregisters itself and unparks the gameplay thread, so that thread
     * never stays parked after an unpause.
     */
    private static final PropertyChangeListener UNPAUSE_THREAD_UNBLOCKER = _ -> {
        GameGUI.pausePanel.removePropertyChangeListener("paused", GameGUI.UNPAUSE_THREAD_UNBLOCKER);
        scenarioNotify();
    };
    
    // Multithreading related fields
    private static final AudioThread audioThread = new AudioThread();
    private static final SFXManager sfxManager = new SFXManager(audioThread);
    // Core GUI field
    /**
     * The main window of the game.
     */
    static GameGUI gameGUI;
    // Current ambience of playing scenario
    private static volatile Scenario currentScenario;
    /**
     * Survives scenario changes unless scenarioDone finds that isReplace is true for the next
     * scenario; startScenarioMusic only picks new music while this is null.
     */
    private static volatile Music scenarioMusic;
    /**
     * Built from a dungeon in startScenarioMusic and kept across scenarios until isReplace, given
     * the current and next scenario, tells scenarioDone to fade it out.
     */
    private static volatile AmbientMusic ambientMusic;
    // Gameplay thread variables
    /**
     * The thread that runs the scenario.
     * 
     * @see Thread#ofVirtual()
     * @see #scenarioWait(int)
     */
    private static volatile Thread gameplayThread;
    // Current GUI data
    private static volatile SheowderCharacter playerCharacter;
    /**
     * Read by setPose, resetPose and setDialog0 to find which panel animates a speaker.
     */
    private static volatile SheowderCharacter otherCharacter;
    // Current data
    private static volatile Background background;
    /**
     * Created anew for each scenario in setNextScenario; setPlayerCharacter and setOtherCharacter
     * need it set before they are given a non-null character.
     */
    private static CharacterFactory characterFactory;
    /**
     * Non-null only while a MageBattleScenario is running: setNextScenario creates it for a battle
     * and stops and clears it before the next scenario is set up.
     */
    private static MageManager mageManager;
    /**
     * Recorder handed to the mage columns panel for the current battle; it keeps its last value
     * after the battle ends.
     */
    private static MageRecording mageRecording;
    // "Cached" data
    private static EffectReductionManager playerReductionManager = new EffectReductionManager();
    private static final EffectReductionManager enemyReductionManager = new EffectReductionManager(false);
    /**
     * Player data taken from the last PlayerCharacter model; addEXP refuses to work while this is
     * null.
     */
    private static volatile Player player;
    private static volatile CharacterEffects playerEffects;
    /**
     * HUD component supplied by a HUDComponentScenario; setNextScenario clears it at every
     * scenario change.
     */
    private static Component hudComponent;
    // Migration data
    static LegacyCodeMigrator migrator;
    // Miscellaneous data
    private long pauseStart;
    
    /**
     * Sets the default locale before any component is built, so the resource bundles read in
     * initComponents resolve in the configured language. The window then starts fully faded, and
     * the first setNextScenario fades it in.
     */
    private GameGUI() {
        Locale.setDefault(ConfigurationData.getLocale());
        initComponents();
        try {
            // A missing or unreadable icon is only logged; the window still opens.
            setIconImage(ImageIO.read(getClass().getResource("game_icon.png")));
        } catch (IOException ex) {
            Logger.getGlobal().log(Level.SEVERE, "Could not set game icon.", ex);
        }
        
        // Universal actions are bound in the focused-window scope of the root pane, so they fire
        // whatever component holds focus. Each enum constant serves both as the input map key and
        // as the action.
        InputMap im = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap am = rootPane.getActionMap();
        for (UniversalAction action: UniversalAction.values()) {
            im.put(action.keyStroke, action);
            am.put(action, action);
        }
        
        // Advancing dialog is bound only on the hidden default focus button, so it works only
        // while that button has focus.
        im = defaultFocusOwner.getInputMap();
        am = defaultFocusOwner.getActionMap();
        im.put(Control.ADVANCE_DIALOG.keyStroke, Control.ADVANCE_DIALOG);
        // The action is enabled only while the current scenario is a ResumeOverrideScenario.
        // Otherwise the key press is ignored and the gameplay thread stays parked until its
        // timeout or another notify.
        am.put(Control.ADVANCE_DIALOG, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                scenarioNotify();
            }
            
            @Override
            public boolean isEnabled() {
                return currentScenario instanceof ResumeOverrideScenario;
            }
        });
        
        // The tutorial key panel observes mage moves and selections. The player character panel
        // receives key events from each component that can hold gameplay focus.
        mageColumnsPanel.addMageListener(mageKeyPanel);
        mageColumnsPanel.addMageSelectionListener(mageKeyPanel);
        mageColumnsPanel.addKeyListener(playerCharacterPanel);
        dialogPanel.addKeyListener(playerCharacterPanel);
        defaultFocusOwner.addKeyListener(playerCharacterPanel);
        
        // A fade of 255 means fully covered; fadeUIPropertyChange hides the fade layer only once
        // the fade reaches 0.
        fadeUI.setFade(255);
    }
    
    /**
     * The three cards of gameplayCardPanel's CardLayout. Each card name must match a name used in
     * initComponents, and switching cards also moves focus so the right key listeners get input.
     * Call this only on the Event Dispatch Thread.
     */
    private enum GameplayCard {
        DIALOG("outerDialogPanel") {
            @Override
            void switchTo() {
                super.switchTo();
                // Focus goes to the dialog panel so its key listener, the player character panel,
                // keeps receiving keys.
                dialogPanel.requestFocusInWindow();
            }
        },
        MAGE("outerMagePanel") {
            @Override
            void switchTo() {
                super.switchTo();
                // Demo playback drives the columns itself, so in a demo the columns panel is not
                // given focus.
                if (!(currentScenario instanceof MageDemoScenario)) {
                    mageColumnsPanel.requestFocusInWindow();
                }
            }
        },
        DEFAULT_FOCUS_OWNER("defaultFocusOwnerPanel") {
            @Override
            void switchTo() {
                // Returns early while the field is unset or the button is already showing.
                // Repeated calls, such as one from every scenarioWait, therefore neither redo the
                // card switch nor pull focus back.
                if (defaultFocusOwner == null || defaultFocusOwner.isShowing()) {
                    return;
                }
                super.switchTo();
                defaultFocusOwner.requestFocusInWindow();
            }
        };
        
        private final String cardName;
        
        private GameplayCard(String cardName) {
            this.cardName = cardName;
        }
        
        /**
         * Uses the static card panel of the newest window, so it follows a regenerateGUI.
         */
        void switchTo() {
            CardLayout layout = (CardLayout) gameplayCardPanel.getLayout();
            layout.show(gameplayCardPanel, cardName);
        }
    }
    
    /**
     * Call from the gameplay thread to wait its next move until {@link #scenarioNotify()} is called.
     * Also switches to {@link GameplayCard#DEFAULT_FOCUS_OWNER} card.
     * 
     * @param wait maximum time (in milliseconds) to wait for scenario input.
     * If zero, wait indefinitely.
     * There is no protection against spurious wakeups, so if an earlier return is acceptable or even anticipated,
     * then the scenario needs to be coded in a loop.
     * @implNote This invokes an additional wait(0) after a timed wait upon resumption if the scenario is paused.
     * @see #scenarioWait0(int)
     */
    public static void scenarioWait(int wait) {
        // The card switch is posted rather than run, because this method is called from the
        // gameplay thread.
        EventQueue.invokeLater(GameplayCard.DEFAULT_FOCUS_OWNER::switchTo);
        scenarioWait0(wait);
    }
    
    /**
     * Parks the calling thread, untimed for 0 or for the given milliseconds. Afterwards it checks
     * that the caller is still the gameplay thread: once startGameplayThread has replaced it, the
     * old thread throws WrongThreadException here, and its wrapper catches that to end quietly.
     * Called on the Event Dispatch Thread, it only logs and returns, because blocking there would
     * freeze the UI.
     */
    private static void scenarioWait0(int wait) {
        if (EventQueue.isDispatchThread()) {
            Logger.getGlobal().warning("Cannot wait on the Swing Event Dispatch Thread.");
            return;
        }
        // For example, a wait of 1500 becomes parkNanos(1_500_000_000). Any unpark, including one
        // from an earlier scenarioNotify whose permit is still pending, ends the park early.
        if (wait == 0) {
            LockSupport.park();
        } else {
            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(wait));
        }
        if (Thread.currentThread() != gameplayThread) {
            throw new WrongThreadException();
        }
        // A timed wait that ran out during a pause is extended until the unpause, so a dialog
        // timeout cannot elapse while the game is paused. For example, a 3000 ms wait that expires
        // mid-pause parks again untimed until UNPAUSE_THREAD_UNBLOCKER unparks it. Untimed waits
        // need no such step, because they only end on a notify.
        if (wait != 0 && pausePanel.isPaused()) {
            pausePanel.addPropertyChangeListener("paused", UNPAUSE_THREAD_UNBLOCKER);
            // The game may be unpaused on the EDT before the listener was added, so the pause is
            // checked again: parking then would never end. An unpause after this check unparks
            // the thread through the listener, even before it parks.
            if (pausePanel.isPaused()) {
                scenarioWait0(0);
            } else {
                // The unpause came first, so the listener is removed here; otherwise a later pause
                // change would unpark the thread by surprise.
                pausePanel.removePropertyChangeListener("paused", UNPAUSE_THREAD_UNBLOCKER);
            }
        }
    }
    
    /**
     * Call from the Swing Event Dispatch Thread to allow the scenario to continue.
     */
    public static void scenarioNotify() {
        // LockSupport.unpark does nothing for a null thread. If the gameplay thread is not parked,
        // the permit is kept and makes its next park return at once.
        LockSupport.unpark(gameplayThread);
    }

    /**
     * @return the player character in current scenario.
     */
    public static SheowderCharacter getPlayerCharacter() {
        return playerCharacter;
    }

    /**
     * Sets the player character in current scenario.
     * @param playerCharacter the player character in current scenario.
     */
    public static void setPlayerCharacter(SheowderCharacter playerCharacter) {
        // Off the Event Dispatch Thread it only posts itself and returns without waiting. On that
        // thread it builds the character model, shows it, and, for a PlayerCharacter, wires music
        // fades, mage panels, HUD defeat adapters and an item listener. GameGUI.player keeps its
        // previous value unless the new model is a PlayerCharacter.
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(() -> setPlayerCharacter(playerCharacter));
            return;
        }
        GameGUI.playerCharacter = playerCharacter;
        
        // A null character clears the panel without touching characterFactory.
        character.Character playerCharacterModel = playerCharacter != null
                ? characterFactory.createCharacter(playerCharacter) : null;
        playerCharacterPanel.setCharacter(playerCharacterModel);
            
        // Effects are detached first, so a model that is not a PlayerCharacter leaves no effects
        // tracked from the previous player.
        playerReductionManager.setEffects(null);
        playerEffects = null;
        if (playerCharacterModel instanceof PlayerCharacter player) {
            GameGUI.player = player.getPlayer();
            playerEffects = player.getEffects();
            // Only the music present at this moment is tied to player defeat; music started later
            // gets no DefeatedFadeAdapter from here.
            if (scenarioMusic != null) {
                player.addDefeatedListener(new DefeatedFadeAdapter(scenarioMusic));
            }
            if (ambientMusic != null) {
                player.addDefeatedListener(new DefeatedFadeAdapter(ambientMusic));
            }
            
            playerMagePanel.setCharacter(playerCharacter); // *Not* the same as playerCharacterModel!
            playerMagePanel.setCharacter(player);
            // mageManager exists only during a battle; outside one the player is attached when
            // setNextScenario creates the manager... only if set afterwards, since this call is
            // the only place that hands the player over.
            if (mageManager != null) {
                mageManager.setPlayer(player);
            }
            
            inventoryEffectsPanel.setPlayer(player);
            // Grid size comes from the player data, so column dimensions can differ from one
            // player to another.
            mageColumnsPanel.setMageDimensions(GameGUI.player.mageRows, GameGUI.player.mageColumns);
            
            // Each of the three HUD parts gets its own adapter instance, all listening to the same
            // player.
            MageHUDDefeatAdapter defeatAdapter = new MageHUDDefeatAdapter(mageHUDPanel);
            player.addDefeatedListener(defeatAdapter);
            defeatAdapter = new MageHUDDefeatAdapter(inventoryEffectsPanel);
            player.addDefeatedListener(defeatAdapter);
            defeatAdapter = new MageHUDDefeatAdapter(mageColumnsPanel);
            player.addDefeatedListener(defeatAdapter);
            
            playerReductionManager.setEffects(playerEffects);
            
            // currentScenario is assigned before the gameplay thread starts, so a call from a
            // scenario body sees its own battle here.
            if (currentScenario instanceof MageBattleScenario battle) {
                player.addDefeatedListener(new PlayerDefeatedAdapter(battle));
            }
            
            // On every item use the use-item hint is refreshed. Using one particular Cake constant
            // also removes the other character at once and reports a defeat with a null character
            // to the mage manager, if a battle is running.
            player.addPlayerItemListener(new PlayerItemListener() {
                @Override
                public void itemUsed(Item usedItem) {
                    inventoryEffectsPanel.updateUseItemHint(currentScenario);
                    if (usedItem != Cake.FUCK_UP_ANYTHING_YOURE_LOOKING_AT_CAKE) {
                        return;
                    }
                    otherCharacterPanel.setInstantReplace();
                    otherCharacterPanel.setCharacter(null);
                    if (mageManager != null) {
                        mageManager.characterDefeated(null);
                    }
                }
                
                @Override
                public void itemSet(Item item) {
                    // Do nothing
                }
                
                @Override
                public void itemDisplayed(Item item) {
                    
                }
            });
        }
        
        // A player model that can manipulate dialog is registered with the dialog panel together
        // with its character.
        if (playerCharacterModel instanceof DialogManipulatingCharacter dialogManipulator) {
            dialogPanel.setDialogManipulatingCharacter(playerCharacter, dialogManipulator);
        }
        // The legacy migrator, when active, records each player change.
        if (migrator != null) {
            migrator.setPlayer(playerCharacter);
        }
    }

    /**
     * @return the other character in current scenario.
     */
    public static SheowderCharacter getOtherCharacter() {
        return otherCharacter;
    }

    /**
     * Sets the other character in current scenario.
     * Also switches to the mage card if the character is a {@link MageBattleCharacter}
     * and a mage battle is running.
     * @param otherCharacter the other character in current scenario.
     */
    public static void setOtherCharacter(SheowderCharacter otherCharacter) {
        // Off the Event Dispatch Thread it posts itself. If a non-null character arrives during a
        // battle, the gameplay thread then parks twice: first until a scenarioNotify, then for up
        // to 1000 ms, with that second wait extended across any pause.
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(() -> setOtherCharacter(otherCharacter));
            if (otherCharacter != null && mageManager != null) {
                scenarioWait0(0);
                scenarioWait0(1000);
            }
            return;
        }
        GameGUI.otherCharacter = otherCharacter;
        
        character.Character otherCharacterModel = otherCharacter != null
                ? characterFactory.createCharacter(otherCharacter) : null;
        otherCharacterPanel.setCharacter(otherCharacterModel);
        
        // Enemy effects are cleared on every call and reattached only for a mage battle character
        // while a battle is running.
        enemyReductionManager.setEffects(null);
        // The mage card is shown only when the model is a MageBattleCharacter and a mageManager
        // exists; in any other case the current card stays.
        if (otherCharacterModel instanceof MageBattleCharacter enemy && mageManager != null) {
            mageManager.setEnemy(enemy);

                enemyMagePanel.setCharacter(otherCharacter);
                enemyMagePanel.setCharacter(enemy);

                inventoryEffectsPanel.setEnemy(enemy);

                enemyTraitsPanel.setCharacter(enemy);
                
                enemyReductionManager.setEffects(enemy.getEffects());
                
                // Characters that are InstantDefeatCharacter but not NonDefeatableCharacter are
                // removed right after defeat. Because setOtherCharacter(null) never waits, the
                // listener does not block the thread that fires it.
                if (!(otherCharacterModel instanceof NonDefeatableCharacter) && otherCharacterModel instanceof InstantDefeatCharacter) {
                    enemy.addDefeatedListener(defeatedCharacter -> {
                        otherCharacterPanel.setInstantReplace();
                        setOtherCharacter(null);
                    });
                }
            
            // Switching to the mage card also focuses the columns panel, unless the current
            // scenario is a demo.
            GameplayCard.MAGE.switchTo();
        }
        
        if (otherCharacterModel instanceof DialogManipulatingCharacter dialogManipulator) {
            dialogPanel.setDialogManipulatingCharacter(otherCharacter, dialogManipulator);
        }
        if (migrator != null) {
            migrator.setOther(otherCharacter);
        }
    }
    
    /**
     * Scenario music whose isPlayImmediately is false is only set by startScenarioMusic; a
     * scenario calls this to queue it later.
     */
    public static void playScenarioMusic() {
        audioThread.addAudio(scenarioMusic);
    }

    public static void playSFX(SFXResource sfx) {
        sfxManager.playSFX(sfx);
    }

    /**
     * A null record is logged and ignored. Otherwise the inventory is updated on the calling
     * thread, while the particle goes through addMessageEffect, which moves to the Event Dispatch
     * Thread.
     */
    public static void addToInventory(ItemRecord record) {
        if (record == null) {
            Logger.getGlobal().warning("Attempted to add null ItemRecord.");
            return;
        }
        record.addToInventory();
        addMessageEffect(new ItemCollectedParticle(record));
        playSFX(record.getInventoryAudio());
    }

    /**
     * A quantity of 0 is skipped; any other value, negative included, is wrapped in an ItemRecord.
     */
    public static void addToInventory(Item item, int quantity) {
        if (quantity != 0) {
            addToInventory(new ItemRecord(item, quantity));
        }
    }

    public static void addToInventory(Item item) {
        addToInventory(item, 1);
    }
    
    public static Background getGameBackground() {
        return background;
    }

    /**
     * Off the Event Dispatch Thread it posts itself without waiting. The label is first reset to
     * no icon on black, so a colour background shows only its colour and a failed image shows
     * black.
     */
    public static void setGameBackground(Background newBackground) {
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(() -> setGameBackground(newBackground));
            return;
        }
        backgroundLabel.setIcon(null);
        backgroundLabel.setBackground(Color.BLACK);
        background = newBackground;
        // Ambient SFX for the new background are skipped in NoAmbientScenario scenes.
        if (!(currentScenario instanceof NoAmbientScenario)) {
            sfxManager.playAmbientSFX(newBackground);
        }
		
        URL location;
		if (newBackground == null) {
			location = MISSING_ICON_URL;
		} else if (newBackground.getColor() instanceof Color color) {
			backgroundLabel.setBackground(color);
			return;
        } else {
            location = newBackground.getImageURL();
		}
		
        // The icon is given the label as its parent component before it is set.
        ImageFillIcon icon = new ImageFillIcon(location);
        icon.setParentComponent(backgroundLabel);
        backgroundLabel.setIcon(icon);
        gameGUI.repaint();
    }
    
    /**
     * Non-positive amounts are ignored, and so are amounts while no player data is set. Otherwise
     * an EXP particle is shown, and when player.addEXP reports a level-up, a second particle shows
     * the new level.
     */
    public static void addEXP(int exp) {
        if (exp <= 0) {
            return;
        }
        if (player == null) {
            Logger.getGlobal().warning("Attempted to add EXP to unset player data.");
            return;
        }
        
        addMessageEffect(new EXPParticle(exp));
        if (player.addEXP(exp)) {
            addMessageEffect(new LevelUpParticle(playerCharacter, player.getLevel()));
        }
    }
    
    public static CharacterEffects getPlayerEffects() {
        return playerEffects;
    }
    
    /**
     * From the gameplay thread it posts itself and parks until notified. On the Event Dispatch
     * Thread the first call starts a slow fade-out and registers two fade-done callbacks. When the
     * fade-out finishes, the second toggle starts the fade back in and scenarioNotify releases the
     * gameplay thread, so one call from a scenario does a full out-and-in transition.
     */
    public static void doFadeTransition() {
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(GameGUI::doFadeTransition);
            scenarioWait0(0);
            return;
        }
        GameplayCard.DEFAULT_FOCUS_OWNER.switchTo();
        // The direction is the opposite of the current one: while fading in, this yields false and
        // starts a fade-out.
        boolean fadingIn = !fadeUI.isFadingIn();
        fadeUI.setFadeSpeed(FadeUI.SLOW_FADE_SPEED);
        fadeUI.setFadingIn(fadingIn);
        // A null scenario is passed while fading out, so the use-item hint follows the current
        // scenario only while the scene is visible.
        inventoryEffectsPanel.updateUseItemHint(fadingIn ? currentScenario : null);
        // The quit HUD shows only when fading in within a QuitScenario whose isShowQuit is true.
        quitHUDPanel.setVisible(fadingIn && currentScenario instanceof QuitScenario quit && quit.isShowQuit());
        if (fadingIn) {
            otherCharacterPanel.setInstantReplace();
        } else {
            fadeUI.addOnFadeDone(GameGUI::doFadeTransition);
            fadeUI.addOnFadeDone(GameGUI::scenarioNotify);
            if (migrator != null) {
                // The migrator records the transition once, on the fade-out half, so each
                // out-and-in pair is one element.
                migrator.addElement(ScenarioElement.Standard.FADE_TRANSITION);
            }
        }
    }
    
    /**
     * Off the Event Dispatch Thread it posts itself without waiting. The player panel is checked
     * first, so a speaker matching both characters is posed only there, and the migrator records
     * the pose even when neither panel matches.
     */
    public static void setPose(SheowderCharacter speaker, int eyes, int eyebrows, int mouth, int leftArm, int rightArm) {
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(() -> setPose(speaker, eyes, eyebrows, mouth, leftArm, rightArm));
            return;
        }
        if (playerCharacter != null && playerCharacter.isEmote(speaker)) {
            playerCharacterPanel.updatePose(eyes, eyebrows, mouth, leftArm, rightArm, null);
        } else if (otherCharacter != null && otherCharacter.isEmote(speaker)) {
            otherCharacterPanel.updatePose(eyes, eyebrows, mouth, leftArm, rightArm, null);
        }
        if (migrator != null) {
            migrator.addElement(new ScenarioElement.SetPose(
                    speaker, eyes, eyebrows, mouth, leftArm, rightArm));
        }
    }
    
    /**
     * Unlike setPose, a reset is not recorded by the migrator.
     */
    public static void resetPose(SheowderCharacter speaker) {
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(() -> resetPose(speaker));
            return;
        }
        if (playerCharacter != null && playerCharacter.isEmote(speaker)) {
            playerCharacterPanel.resetPose();
        } else if (otherCharacter != null && otherCharacter.isEmote(speaker)) {
            otherCharacterPanel.resetPose();
        }
    }

    public static void setPlayerItem(Item item) {
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(() -> setPlayerItem(item));
            return;
        }
        playerCharacterPanel.setPlayerItem(item);
    }

    /**
     * @param speaker the speaking character.
     * @param addedWait &ge; 0 add time (in milliseconds) to wait for scenario input based on dialog length.
     * If -1, wait indefinitely.
     * @param dialog the dialog text.
     */
    private static void setDialog0(SheowderCharacter speaker, int addedWait, String dialog) {
	// Each character adds one frame period (16 ms) to the wait; for example, "Hello!" (6 chars)
	// gives 96 ms, and with addedWait 2000 the gameplay thread waits up to 2096 ms. An addedWait
	// of -1 waits until a notify, such as the advance dialog key.
	int dialogDuration = dialog.length() * FRAME_PERIOD;
        // The posted runnable passes -1 because addedWait only matters for the wait off the Event
        // Dispatch Thread.
        Runnable dialogRunnable = () -> setDialog0(speaker, -1, dialog);
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(dialogRunnable);
            scenarioWait0(addedWait != -1 ? addedWait + dialogDuration : 0);
            return;
        }
        // If a fade is still running, the dialog is deferred to the fade-done callbacks, where
        // this runnable re-enters on the Event Dispatch Thread.
        if (!fadeUI.isFadeDone()) {
            // Show the dialog once the fade is done
            fadeUI.addOnFadeDone(dialogRunnable);
            return;
        }
        
        // Each shown line goes to the pause panel's log, and its length is tallied to the speaker
        // for the favourite-character stat.
        pausePanel.getLogListModel().addToLog(speaker, dialog);
        
        StatsData.addTally(MaxStat.FAVORITE_CHARACTER, speaker, dialog.length());
        
        dialogPanel.setCharacter(speaker);
        dialogPanel.setText(dialog);
        
        GameplayCard.DIALOG.switchTo();
        if (migrator != null) {
            migrator.addElement(new ScenarioElement.SetDialog(speaker, dialog));
        }
        
        // Text that starts with "(", the same wrapping broadcastThought uses, is shown and logged
        // but no character panel animates talking.
        if (dialog.startsWith("(")) {
            return;
        }
        // The speaker's panel talks for the same dialogDuration that was added to the wait.
        if (playerCharacter != null && playerCharacter.isEmote(speaker)) {
            playerCharacterPanel.talk(dialogDuration);
        } else if (otherCharacter != null && otherCharacter.isEmote(speaker)) {
            otherCharacterPanel.talk(dialogDuration);
        }
    }
    
    @SafeVarargs
    @Deprecated(forRemoval = true)
    public static void setDialog(SheowderCharacter character, int addedWait, String... dialog) {
        // Each line is shown and waited on in turn, with its own length-based wait.
        for (String line : dialog) {
            setDialog0(character, addedWait, line);
        }
    }
    
    @SafeVarargs
    @Deprecated(forRemoval = true)
    public static void setDialog(SheowderCharacter character, String... dialog) {
        setDialog(character, -1, dialog);
    }
    
    /**
     * The text is resolved by I18N.toString at call time, in the current default locale.
     */
    public static void setDialog(SheowderCharacter character, int addedWait, I18N dialog) {
        setDialog0(character, addedWait, dialog.toString());
    }

    public static void setDialog(SheowderCharacter character, I18N dialog) {
        setDialog(character, -1, dialog);
    }
    
    /**
     * Adds a particle effect to the current scenario.
     * @param effectComponent the particle effect component to add.
     * @param relX the relative X-coordinate of the particle effect.
     * @param relY the relative Y-coordinate of the particle effect.
     */
    public static void addParticleEffect(Component effectComponent, double relX, double relY) {
        // Coordinates are fractions of the window size, resolved by a RelativePointSupplier; for
        // example, 0.5 and 0.5 place the effect at the centre.
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(() -> addParticleEffect(effectComponent, relX, relY));
            return;
        }
        RelativePointSupplier pointSupplier = new RelativePointSupplier(gameGUI, relX, relY);
        particlesPanel.add(effectComponent, pointSupplier);
    }
    
    /**
     * Pixel coordinates inside the particle panel.
     */
    public static void addParticleEffect(Component effectComponent, int x, int y) {
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(() -> addParticleEffect(effectComponent, x, y));
            return;
        }
        particlesPanel.add(effectComponent, x, y);
    }
    
    /**
     * The position depends only on whether a player character is currently set.
     */
    public static void addMessageEffect(Component messageComponent) {
        SheowderCharacter player = getPlayerCharacter();
        double particlesX = player != null ? PLAYER_PARTICLES_X : 0.5;
        double particlesY = player != null ? PLAYER_PARTICLES_Y : 0.5;
        addParticleEffect(messageComponent, particlesX, particlesY);
    }
    
    @Deprecated
    public static void broadcastMessage(String message) {
        addMessageEffect(new MessageParticle(message));
    }
    
    @Deprecated
    public static void broadcastThought(String thought) {
        broadcastMessage("(" + thought + ")");
    }
    
    public static void broadcastMessage(I18N message) {
        addMessageEffect(new MessageParticle(message.toString()));
    }
    
    public static void broadcastThought(I18N thought) {
        addMessageEffect(new MessageParticle("(" + thought + ")"));
    }
    
    /**
     * Returns at once when no window exists. From the gameplay thread, a completed battle is first
     * scored: the win is tallied, cached EXP is added, the enemy panel is cleared, the manager is
     * stopped and the thread waits up to 2 s. The method then re-posts itself and returns. On the
     * Event Dispatch Thread it tears down the scene, starts a slow fade-out and schedules
     * setNextScenario for when the fade is done.
     */
    public static void scenarioDone(Scenario nextScenario) {
        if (gameGUI == null) {
            return;
        }
        EventQueue.invokeLater(GameplayCard.DEFAULT_FOCUS_OWNER::switchTo);
        if (!EventQueue.isDispatchThread()) {
            // isMageIncomplete being false marks a battle that reached its end, so scoring happens
            // only then.
            if (currentScenario instanceof MageBattleScenario mageBattle && !mageBattle.isMageIncomplete()) {
                StatsData.addTally(TallyStat.BATTLES_WON);
                addEXP(mageManager.getCachedEXP());
                EventQueue.invokeLater(enemyMagePanel::allClear);
                mageManager.stop();
                scenarioWait0(2000);
            }
            // The gameplay thread does not wait for the teardown; its scenario body usually ends
            // after this call.
            EventQueue.invokeLater(() -> scenarioDone(nextScenario));
            return;
        }
        // currentScenario must be non-null here; it is marked played before any teardown.
        currentScenario.played();
        particlesPanel.removeAll();
        playerReductionManager.setEffects(null);
        enemyReductionManager.setEffects(null);
        
        inventoryEffectsPanel.reset();
        inventoryEffectsPanel.setVisible(false);
        mageHUDPanel.setVisible(false);
        
        if (nextScenario instanceof NoAmbientScenario) {
            sfxManager.fadeOutAllAmbientSFX();
        }
        fadeUI.setFadeSpeed(FadeUI.SLOW_FADE_SPEED);
        fadeUI.setFadingIn(false);
        // The next scenario is built only once the fade-out completes, so the rebuild happens
        // while the scene is covered.
        fadeUI.addOnFadeDone(() -> setNextScenario(nextScenario));
        // Clearing the field lets startScenarioMusic choose new music; music that is not replaced
        // carries on into the next scenario.
        if (scenarioMusic != null && scenarioMusic.isReplace(nextScenario)) {
            scenarioMusic.fadeOut();
            scenarioMusic = null;
        }
        if (ambientMusic != null && ambientMusic.isReplace(currentScenario, nextScenario)) {
            ambientMusic.fadeOut();
            ambientMusic = null;
        }

        if (migrator != null) {
            // The migration is stored under the scenario's string form plus " Migration", and
            // clearing the migrator limits this to one save per scenario.
            CustomScenariosData.putScenario(migrator.createCustomScenario(), currentScenario + " Migration");
            Logger.getGlobal().log(Level.INFO, "Migration saved to {0}.", currentScenario);
            migrator = null;
        }
    }
    
    public static void scenarioDone(SheowderScenario nextScenario) {
        // Maps the enum to its Scenario through ScenarioData.
        scenarioDone(ScenarioData.getScenario(nextScenario));
    }
    
    public static void scenarioDone(MapZone zone) {
        scenarioDone(new MapScenario(zone));
    }

    /**
     * Convenience method that {@linkplain #scenarioDone(MapZone) jumps to the current map zone}.
     * @throws IllegalStateException if current scenario is not a {@linkplain Scenario#getMapZone() map scenario}.
     */
    public static void scenarioDone() {
        // Re-enters the current map zone as a new MapScenario.
        if (currentScenario.getMapZone() instanceof MapZone zone) {
            scenarioDone(zone);
        } else {
            throw new IllegalStateException(currentScenario.getClass() + " has no map zone.");
        }
    }

    /**
     * Runs on the Event Dispatch Thread, from a fade-done callback, main0 or regenerateGUI. It
     * resets state, autosaves, rebuilds the HUD, sets up a battle if needed, fades in, starts
     * music, and only then sets currentScenario and starts the new gameplay thread.
     */
    private static void setNextScenario(Scenario nextScenario) {
        // Unpausing fires pauseChanged, which restores full volume and resumes timers before the
        // new scene starts.
        pausePanel.setPaused(false);
        characterFactory = nextScenario.createCharacterFactory();
        playerReductionManager.setEffects(null);
        enemyReductionManager.setEffects(null);
        // The old manager's effects are detached before it is dropped, and the new one starts with
        // none.
        playerReductionManager = new EffectReductionManager();

        SheowderCharacter.resetUnknownNames();
        
        // The previous manager is stopped and unhooked from the columns panel, so moves no longer
        // reach it.
        if (mageManager != null) {
            mageManager.stop();
            mageColumnsPanel.removeMageListener(mageManager);
            mageManager = null;
        }
        mageColumnsPanel.setMageRecorder(null);
        
        // Autosave rules: GameOver, GatewayScenario, transition and playback scenarios are not
        // saved. MapScenario falls through and is written to both AUTOSAVE and GAME_OVER_AUTOSAVE,
        // and every other scenario, such as TitleScreen, only to GAME_OVER_AUTOSAVE.
        switch (nextScenario) {
            case GameOver _, GatewayScenario _, Transition.TransitionScenario _, CustomScenarioPlayback _: {
                // Not autosaved
                break;
            }
            case MapScenario _: {
                SaveFile.save(SaveFile.AUTOSAVE, nextScenario);
                // Map scenarios are also saved to the game over autosave
            }
            default: {
                SaveFile.save(SaveFile.GAME_OVER_AUTOSAVE, nextScenario);
                break;
            }
        }

        // The title screen empties the dialog log; any other scenario starts a new section in it.
        if (nextScenario instanceof TitleScreen) {
            pausePanel.getLogListModel().clear();
        } else {
            pausePanel.getLogListModel().newScenario(nextScenario);
        }
        
        mageHUDPanel.setVisible(true);
        inventoryEffectsPanel.setVisible(true);
        inventoryEffectsPanel.updateUseItemHint(nextScenario);
        
        // The HUD is rebuilt from nothing for each scenario, in this order: tutorial, mage HUD,
        // scenario HUD component, quit panel.
        hudPanel.removeAll();
        hudComponent = null;
        // The removed HUD may have held the focus; the keys need a focused component again.
        defaultFocusOwner.requestFocusInWindow();
        
        // A tutorial fills the title, the description and the list of controls, then joins the
        // HUD.
        if (nextScenario.getTutorial() instanceof Tutorial activeTutorial) {
            tutorialTitleLabel.setText(activeTutorial.getName());
            tutorialTextArea.setText(activeTutorial.getDescription());
            controlsList.setListData(activeTutorial.getControls());
            hudPanel.add(tutorialHUDPanel);
        }
        
        // Battle setup: the manager is created and observed by the enemy and score panels, a new
        // seed is set, and the columns panel is wired to the manager, the column factory, the
        // selection model and a new recorder.
        if (nextScenario instanceof MageBattleScenario battle) {
            StatsData.addTally(TallyStat.TOTAL_BATTLES);
            
            mageManager = battle.createMageManager();
            mageManager.addPropertyChangeListener(enemyMagePanel);
            mageManager.addPropertyChangeListener(mageScorePanel);
            battle.setNewMageSeed();
            
            mageColumnsPanel.addMageListener(mageManager);
            mageColumnsPanel.setColumnsFactory(battle.createColumnFactory());
            mageColumnsPanel.setSelectionModel(battle.createListSelectionModel(mageColumnsPanel));
            mageRecording = battle.createMageRecorder();
            mageColumnsPanel.setMageRecorder(mageRecording);
            
            // The mage character and traits panels start each battle hidden.
            playerMagePanel.setVisible(false);
            enemyMagePanel.setVisible(false);
            enemyTraitsPanel.setVisible(false);
            
            // The key panel and the tutorial animation are used only for a MageTutorial that has
            // not been played yet. A demo gets NO_ANIMATION, and any other battle gets DEFAULT.
            boolean mageTutorial = nextScenario instanceof MageTutorial && !nextScenario.isPlayed();
            mageKeyPanel.setVisible(mageTutorial);
            MatchAnimation animation = MatchAnimation.DEFAULT;
            if (mageTutorial) {
                animation = MatchAnimation.TUTORIAL;
            } else if (nextScenario instanceof MageDemoScenario) {
                animation = MatchAnimation.NO_ANIMATION;
            }
            mageColumnsPanel.setMatchAnimation(animation);
            mageScorePanel.reset();
            
            if (nextScenario instanceof MageDemoScenario demo) {
                demo.startMagePlayback(mageColumnsPanel);
            }
            
            hudPanel.add(mageHUDPanel);
            // The demo is not the current scenario yet, so switchTo cannot tell it from a battle.
            mageColumnsPanel.setFocusable(!(nextScenario instanceof MageDemoScenario));
            GameplayCard.MAGE.switchTo();
        }
        
        if (nextScenario instanceof HUDComponentScenario hudScenario) {
            hudComponent = hudScenario.getHUDComponent();
            hudPanel.add(hudComponent);
            // The focus request is posted so it runs after the component has been added in this
            // event.
            EventQueue.invokeLater(hudComponent::requestFocusInWindow);
        }
        
        if (nextScenario instanceof QuitScenario quit) {
            quitHUDPanel.setVisible(quit.isShowQuit());
            hudPanel.add(quitHUDPanel);
        }
        
        otherCharacterPanel.setInstantReplace();
        
        particlesPanel.clearCache();
        // New scenarios fade in at the fast speed; scenarioDone and doFadeTransition use the slow
        // one.
        fadeUI.setFadeSpeed(FadeUI.FAST_FADE_SPEED);
        fadeUI.setFadingIn(true);
        // Music starts before currentScenario changes, because startScenarioMusic reads the
        // previous scenario to tell whether a playback follows a CustomScenario.
        startScenarioMusic(nextScenario);

        // Must come before the thread starts, since the scenario body and setPlayerCharacter read
        // currentScenario.
        currentScenario = nextScenario;
        startGameplayThread(nextScenario);
    }

    /**
     * Does nothing while previous music carries over. A MusicScenario supplies its own music and
     * may play it at once. A CustomScenarioPlayback following a CustomScenario uses that
     * scenario's dungeon and map zone; anything else uses the next scenario's map zone. The
     * dungeon falls back to the zone's dungeon, ambient music is created for it if none exists,
     * and it is queued whenever playNext is true.
     */
    private static void startScenarioMusic(Scenario nextScenario) {
        if (scenarioMusic != null) {
            return;
        }
        Dungeon dungeon;
        MapZone mapZone;
        switch (nextScenario) {
            case MusicScenario musicScenario -> {
                scenarioMusic = musicScenario.getMusic();
                if (scenarioMusic.isPlayImmediately()) {
                    playScenarioMusic();
                }
                return;
            }
            case CustomScenarioPlayback _
                    when currentScenario instanceof CustomScenario customScenario -> {
                dungeon = customScenario.getDungeon();
                mapZone = currentScenario.getMapZone();
            }
            default -> {
                dungeon = null;
                mapZone = nextScenario.getMapZone();
            }
        }
        if (dungeon == null && mapZone != null) {
            dungeon = mapZone.getDungeon();
        }
        if (ambientMusic == null && dungeon != null) {
            ambientMusic = new AmbientMusic(dungeon);
        }
        if (ambientMusic != null && ambientMusic.playNext()) {
            audioThread.addAudio(ambientMusic);
        }
    }
    
    /**
     * Starts a new gameplay thread.
     * Immediately unparks the previous gameplay thread, in case it is parked.
     * @param runnable the body to execute.
     * The previous runnable will stop upon its next {@link #scenarioWait(int)}.
     * @see #scenarioWait(int)
     * @see #scenarioNotify()
     */
    public static void startGameplayThread(Runnable runnable) {
        // The field is replaced before the old thread is unparked, so on waking the old thread
        // fails the ownership check in scenarioWait0 and throws WrongThreadException. If it was
        // not parked, the kept permit ends its next park the same way.
        Thread old = gameplayThread;
        gameplayThread = Thread.ofVirtual().start(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (WrongThreadException ex) {
                    Logger.getGlobal().log(Level.FINE, "Gameplay thread quit.", ex);
                    return;
                }
                // The tidy-up runs only when the body returns normally.
                EventQueue.invokeLater(this::edt);
            }

            private void edt() {
                // After a scenario body ends, focus returns to the default card except during a
                // battle, which keeps the mage card.
                if (!(currentScenario instanceof MageBattleScenario)) {
                    GameplayCard.DEFAULT_FOCUS_OWNER.switchTo();
                }
                inventoryEffectsPanel.updateUseItemHint(currentScenario);
                quitHUDPanel.setVisible(currentScenario instanceof QuitScenario quit && quit.isShowQuit());
            }
        });
        LockSupport.unpark(old);
    }

    public static Scenario getCurrentScenario() {
        return currentScenario;
    }
    
    /**
     * Saves the window bounds, disposes the window and builds a new one, which overwrites every
     * static panel field. The current scenario is then set up again from scratch, so it autosaves
     * again and gets a new gameplay thread.
     */
    public static void regenerateGUI() {
        saveWindowBounds();
        
        gameGUI.dispose();
        gameGUI = new GameGUI();
        gameGUI.setFullscreen(ConfigurationData.isFullscreen());
        setNextScenario(currentScenario);
    }

    public static void toggleFullscreen() {
        // Bounds are saved before the flag flips, because saveWindowBounds stores them only in
        // windowed mode.
        boolean fullscreen = !ConfigurationData.isFullscreen();
        saveWindowBounds();
        ConfigurationData.setFullscreen(fullscreen);
        gameGUI.setFullscreen(fullscreen);
    }
    
    /**
     * On Windows, full screen is simulated with an undecorated, always-on-top window covering the
     * screen. The frame is disposed first because Swing allows setUndecorated only on an
     * undisplayable frame. With no saved bounds, the window is centred and sized to the screen;
     * the final setVisible shows it again.
     */
    private void setFullscreen(boolean fullscreen) {
        Rectangle bounds = ConfigurationData.getWindowBounds();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Set full screen mode if supported
        if (!Settings.WINDOWS) {
            DEFAULT_SCREEN_DEVICE.setFullScreenWindow(fullscreen ? this : null);
        } else {
            // On Windows, simulate full screen mode
            // instead of exclusive full screen mode
            Component focus = getFocusOwner();
            dispose();
            setAlwaysOnTop(fullscreen);
            setUndecorated(fullscreen);
            
            if (fullscreen) {
                // For a 1920×1080 screen the bounds become 1920×1081.
                bounds = new Rectangle(screenSize);
                // Hidden taskbar fix:
                // with the display size exactly, the taskbar may remain shown
                bounds.height += 1;
            }
            // Focus is restored later, once the re-shown window can take it.
            if (focus != null) {
                EventQueue.invokeLater(focus::requestFocusInWindow);
            }
        }
        if (bounds != null) {
            setBounds(bounds);
        } else {
            setLocationRelativeTo(null);
            setSize(screenSize);
        }
        setVisible(true);
    }
    
    /**
     * Exit waits for a fast fade-out to finish; closing the window calls quitGame0 directly,
     * without the fade.
     */
    public static void quitGame() {
        fadeUI.addOnFadeDone(GameGUI::quitGame0);
        fadeUI.setFadeSpeed(FadeUI.FAST_FADE_SPEED);
        fadeUI.setFadingIn(false);
    }

    static void quitGame0() {
        saveWindowBounds();
        System.exit(0);
    }

    /**
     * Window bounds are stored only when windowed, but the config file is written on every call.
     */
    private static void saveWindowBounds() {
        if (!ConfigurationData.isFullscreen()) {
            ConfigurationData.setWindowBounds(gameGUI.getBounds());
        }
        SaveFile.save(SaveFile.CONFIG, null);
    }

    static MageRecording getMageRecording() {
        return mageRecording;
    }

    static Component getHUDComponent() {
        return hudComponent;
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Each GameGUI built reassigns the static panel fields, so static methods always act on
        // the newest window.
        fadeUI = new FadeUI();
        suboptimalSettingsPanel = new JPanel();
        suboptimalSettingsTextArea = new JTextArea();
        optimalSettingsTextField = new JTextField();
        doNotShowAgainCheckbox = new JCheckBox();
        mageHUDPanel = new JPanel();
        mageCharactersPanel = new JPanel();
        outerPlayerPanel = new JPanel();
        playerMagePanel = new MageCharacterPanel();
        mageScorePanel = new MageScorePanel();
        playerFiller = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 32767));
        outerEnemyPanel = new JPanel();
        enemyMagePanel = new MageCharacterPanel();
        enemyTraitsPanel = new MageTraitsPanel();
        enemyFiller = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 32767));
        mageKeyPanel = new MageTutorialPanel();
        quitHUDPanel = new JPanel();
        quitPanel = new ControlListCellRenderer();
        gameBackgroundUI = new GameBackgroundUI();
        tutorialHUDPanel = new JPanel();
        tutorialLayer = new JLayer<>();
        tutorialPanel = new JPanel();
        tutorialTitleLabel = new JLabel();
        tutorialTextArea = new JTextArea();
        controlsList = new JList<>();
        controlListCellRenderer = new ControlListCellRenderer();
        fadeLayer = new JLayer<>();
        pausePanel = new PausePanel();
        inventoryEffectsPanel = new InventoryEffectsPanel();
        gameplayFocusPanel = new JPanel();
        fillerPanel = new JPanel();
        gameplayCardPanel = new JPanel();
        defaultFocusOwnerPanel = new JPanel();
        defaultFocusOwner = new JButton();
        outerDialogPanel = new JPanel();
        dialogPanel = new DialogPanel();
        dialogBottomFiller = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 32767));
        outerMagePanel = new JPanel();
        mageColumnsPanel = new MageColumnsPanel();
        particlesPanel = new ParticlePanel();
        hudPanel = new JPanel();
        charactersPanel = new JPanel();
        playerCharacterPanel = new PlayerCharacterPanel();
        otherCharacterPanel = new OtherCharacterPanel();
        backgroundPanel = new JPanel();
        backgroundLabel = new JLabel();

        fadeUI.addPropertyChangeListener(this::fadeUIPropertyChange);

        // This panel is never added to the window; main0 shows it as the message of the startup
        // warning dialog.
        suboptimalSettingsPanel.setLayout(new BorderLayout(0, 5));

        suboptimalSettingsTextArea.setEditable(false);
        // Bundles resolve against the default locale that the constructor set just before this
        // runs.
        ResourceBundle miscBundle = ResourceBundle.getBundle("i18n/resource/Misc");
        suboptimalSettingsTextArea.setText(miscBundle.getString("SUBOPTIMAL_SETTINGS_DESCRIPTION"));
        suboptimalSettingsTextArea.setOpaque(false);
        suboptimalSettingsPanel.add(suboptimalSettingsTextArea, BorderLayout.PAGE_START);

        optimalSettingsTextField.setEditable(false);
        optimalSettingsTextField.setBackground(Color.white);
        ResourceBundle versionBundle = ResourceBundle.getBundle("core/version");
        optimalSettingsTextField.setText(versionBundle.getString("optimal_jvm_args"));
        suboptimalSettingsPanel.add(optimalSettingsTextField, BorderLayout.CENTER);

        doNotShowAgainCheckbox.setText(miscBundle.getString("DO_NOT_SHOW_AGAIN"));
        doNotShowAgainCheckbox.addActionListener(this::doNotShowAgainCheckboxActionPerformed);
        suboptimalSettingsPanel.add(doNotShowAgainCheckbox, BorderLayout.PAGE_END);

        // Two rows: the player and enemy columns above, the mage key panel below.
        mageHUDPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mageHUDPanel.setOpaque(false);
        mageHUDPanel.setLayout(new GridLayout(2, 1));

        mageCharactersPanel.setOpaque(false);
        mageCharactersPanel.setLayout(new GridLayout(1, 0));

        outerPlayerPanel.setOpaque(false);
        outerPlayerPanel.setLayout(new GridBagLayout());

        // Player column: the character panel, then the score 5 px below, then a filler that takes
        // all spare space so both stay in the top-left corner.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        outerPlayerPanel.add(playerMagePanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        outerPlayerPanel.add(mageScorePanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        outerPlayerPanel.add(playerFiller, gridBagConstraints);

        mageCharactersPanel.add(outerPlayerPanel);

        // Enemy column, mirrored to the top-right, with its traits under the character panel.
        outerEnemyPanel.setOpaque(false);
        outerEnemyPanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        outerEnemyPanel.add(enemyMagePanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        outerEnemyPanel.add(enemyTraitsPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        outerEnemyPanel.add(enemyFiller, gridBagConstraints);

        mageCharactersPanel.add(outerEnemyPanel);

        mageHUDPanel.add(mageCharactersPanel);
        mageHUDPanel.add(mageKeyPanel);

        quitHUDPanel.setOpaque(false);
        quitHUDPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // A list cell renderer is reused as a plain component to show the quit control.
        quitPanel.setControl(Control.QUIT);
        quitHUDPanel.add(quitPanel);

        tutorialHUDPanel.setOpaque(false);
        tutorialHUDPanel.setLayout(new GridBagLayout());

        // The tutorial box is painted through the layer's gameBackgroundUI.
        tutorialLayer.setUI(gameBackgroundUI);

        tutorialPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        tutorialPanel.setOpaque(false);
        tutorialPanel.setLayout(new BorderLayout(0, 5));

        tutorialTitleLabel.setFont(FONT_MANAGER.getGameFont());
        tutorialTitleLabel.setForeground(Color.white);
        tutorialPanel.add(tutorialTitleLabel, BorderLayout.PAGE_START);

        tutorialTextArea.setEditable(false);
        // At 25 columns with word wrapping, long tutorial text grows downward instead of widening
        // the box.
        tutorialTextArea.setColumns(25);
        tutorialTextArea.setFont(FONT_MANAGER.getSmallFont());
        tutorialTextArea.setForeground(Color.white);
        tutorialTextArea.setLineWrap(true);
        tutorialTextArea.setWrapStyleWord(true);
        tutorialTextArea.setFocusable(false);
        tutorialTextArea.setOpaque(false);
        tutorialPanel.add(tutorialTextArea, BorderLayout.CENTER);

        controlsList.setBorder(null);
        controlsList.setFont(FONT_MANAGER.getSmallFont());
        controlsList.setForeground(Color.white);
        controlsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        controlsList.setCellRenderer(controlListCellRenderer);
        controlsList.setFocusable(false);
        controlsList.setOpaque(false);
        tutorialPanel.add(controlsList, BorderLayout.PAGE_END);

        tutorialLayer.setView(tutorialPanel);

        // The tutorial box sits in the bottom-right corner, inset by 10 px.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        tutorialHUDPanel.add(tutorialLayer, gridBagConstraints);

        // Closing does nothing by default, so the window close goes through the confirmation in
        // formWindowClosing.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(versionBundle.getString("version_name"));
        setBackground(Color.black);
        setLocation(new Point(0, 0));
        // 976×549 keeps the minimum size close to 16:9 (976 / 549 ≈ 1.78).
        setMinimumSize(new Dimension(976, 549));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        // OverlayLayout stacks all content pane children, and Swing paints the child at index 0 on
        // top. The add order below therefore puts the fade layer over everything and the
        // background at the bottom.
        getContentPane().setLayout(new OverlayLayout(getContentPane()));

        fadeLayer.setUI(fadeUI);
        fadeLayer.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                fadeLayerMouseClicked(evt);
            }
        });
        getContentPane().add(fadeLayer);

        pausePanel.addPropertyChangeListener(this::pauseChanged);
        getContentPane().add(pausePanel);
        getContentPane().add(inventoryEffectsPanel);

        // As a focus cycle root, the panel keeps focus traversal within the gameplay cards.
        gameplayFocusPanel.setFocusCycleRoot(true);
        gameplayFocusPanel.setOpaque(false);
        gameplayFocusPanel.setLayout(new OverlayLayout(gameplayFocusPanel));

        fillerPanel.setOpaque(false);
        gameplayFocusPanel.add(fillerPanel);

        gameplayCardPanel.setOpaque(false);
        // Card names given here must match those in GameplayCard.
        gameplayCardPanel.setLayout(new CardLayout());

        defaultFocusOwnerPanel.setOpaque(false);

        // The border-less, unfilled button is invisible; it only holds focus for the advance
        // dialog binding and the player panel's key listener.
        defaultFocusOwner.setBorder(null);
        defaultFocusOwner.setContentAreaFilled(false);
        defaultFocusOwnerPanel.add(defaultFocusOwner);

        gameplayCardPanel.add(defaultFocusOwnerPanel, "defaultFocusOwnerPanel");

        outerDialogPanel.setOpaque(false);
        outerDialogPanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        // Weights of 0.96 and 0.04 put the dialog near the bottom, with the last 4 % of spare
        // height below it.
        gridBagConstraints.weighty = 0.96;
        outerDialogPanel.add(dialogPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weighty = 0.04;
        outerDialogPanel.add(dialogBottomFiller, gridBagConstraints);

        gameplayCardPanel.add(outerDialogPanel, "outerDialogPanel");

        outerMagePanel.setOpaque(false);
        outerMagePanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        outerMagePanel.add(mageColumnsPanel, gridBagConstraints);

        gameplayCardPanel.add(outerMagePanel, "outerMagePanel");

        gameplayFocusPanel.add(gameplayCardPanel);
        gameplayFocusPanel.add(particlesPanel);

        getContentPane().add(gameplayFocusPanel);

        hudPanel.setFocusCycleRoot(true);
        hudPanel.setOpaque(false);
        hudPanel.setLayout(new OverlayLayout(hudPanel));
        getContentPane().add(hudPanel);

        charactersPanel.setOpaque(false);
        charactersPanel.setLayout(new GridLayout(1, 2));
        charactersPanel.add(playerCharacterPanel);
        charactersPanel.add(otherCharacterPanel);
        getContentPane().add(charactersPanel);

        backgroundPanel.setOpaque(false);
        backgroundPanel.setLayout(new BorderLayout());

        backgroundLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // The startup splash shows until the first setGameBackground replaces it.
        backgroundLabel.setIcon(new ImageIcon(getClass().getResource("/core/startup_splash.png"))); // NOI18N
        backgroundLabel.setOpaque(true);
        backgroundPanel.add(backgroundLabel, BorderLayout.CENTER);

        getContentPane().add(backgroundPanel);

        // Packing here sizes the frame before setFullscreen sets its final bounds.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // JOptionPane.YES_OPTION and OK_OPTION share the value 0, so pressing OK quits at once;
        // Cancel or closing the dialog keeps the game running.
        int option = JOptionPane.showConfirmDialog(this, MiscI18N.QUIT_3, MiscI18N.QUIT.toString(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (option == JOptionPane.YES_OPTION) {
            quitGame0();
        }
    }//GEN-LAST:event_formWindowClosing

    /**
     * Only "paused" events count. The elapsed time is computed before pauseStart moves: on unpause
     * it is the real pause length, for example paused at 10 000 and resumed at 13 500 gives 3 500
     * ms, which is added to the stats and passed to every timer. On pause it is the time since the
     * previous pause began.
     */
    private void pauseChanged(PropertyChangeEvent evt) {
        if (!evt.getPropertyName().equals("paused")) {
            return;
        }
        boolean paused = (boolean) evt.getNewValue();
        long now = System.currentTimeMillis();
        long elapsedPauseTime = now - pauseStart;
        if (paused) {
            pauseStart = now;
        } else {
            StatsData.addPausedTime(elapsedPauseTime);
        }
        
        mageScorePanel.setPaused(paused, elapsedPauseTime);
        enemyMagePanel.setPaused(paused, elapsedPauseTime);
        playerReductionManager.setPaused(paused, elapsedPauseTime);
        enemyReductionManager.setPaused(paused, elapsedPauseTime);
        if (mageManager != null) {
            mageManager.setPaused(paused, elapsedPauseTime);
        }
        
        // Music and ambient SFX drop to a third while paused and return to full on unpause; other
        // SFX are left unchanged.
        float volume = paused ? PAUSE_VOLUME : 1;
        if (scenarioMusic != null) {
            scenarioMusic.setVolume(volume);
        }
        if (ambientMusic != null) {
            ambientMusic.setVolume(volume);
        }
        sfxManager.setAmbientVolume(volume);
    }
    
    private void fadeUIPropertyChange(PropertyChangeEvent evt) {
        switch (evt.getPropertyName()) {
            case "fade" -> {
                // The fade layer is hidden at a fade of 0, so a finished fade-in neither covers
                // nor blocks the scene.
                fadeLayer.setVisible((int) evt.getNewValue() != 0);
            }
            case "fadingIn" -> {
                // Focus is cleared when a fade-out starts. Bindings that need a focused component
                // get no input until a card switch or setNextScenario asks for focus again.
                if (!((boolean) evt.getNewValue())) {
                    requestFocusInWindow(FocusEvent.Cause.CLEAR_GLOBAL_FOCUS_OWNER);
                }
            }
        }
    }
    
    private void fadeLayerMouseClicked(MouseEvent evt) {//GEN-FIRST:event_fadeLayerMouseClicked
        
    }//GEN-LAST:event_fadeLayerMouseClicked

    private void doNotShowAgainCheckboxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_doNotShowAgainCheckboxActionPerformed
        // A selected box turns the warning off; main0 saves the config after the dialog closes.
        ConfigurationData.setSuboptimalSettingsWarning(!doNotShowAgainCheckbox.isSelected());
    }//GEN-LAST:event_doNotShowAgainCheckboxActionPerformed

    static void main() {
        // The whole start-up runs on the Event Dispatch Thread.
        EventQueue.invokeLater(GameGUI::main0);
    }

    private static void main0() {
        // The default save is written first, and the config is loaded on top of it before the
        // window is built.
        SaveFile.save(SaveFile.DEFAULT, null);
        SaveFile.load(SaveFile.CONFIG);
        gameGUI = new GameGUI();
        
        // The warning appears only when OpenGL is off and the user has not turned the warning off.
        if (!Settings.OPENGL_ENABLED && ConfigurationData.isSuboptimalSettingsWarning()) {
            int option = JOptionPane.showConfirmDialog(gameGUI, suboptimalSettingsPanel, MiscI18N.SUBOPTIMAL_SETTINGS.toString(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
            SaveFile.save(SaveFile.CONFIG, null);
            // Only Cancel exits; closing the dialog continues like OK.
            if (option == JOptionPane.CANCEL_OPTION) {
                System.exit(0);
                return;
            }
        }
        
        ControllerManager.loader.forEach(ControllerManager::initControllers);
        
	// The audio thread starts before any scenario can queue music.
	audioThread.start();
        
        // setFullscreen also makes the window visible for the first time.
        gameGUI.setFullscreen(ConfigurationData.isFullscreen());
        
        setNextScenario(new TitleScreen());
    }
   
    private static final FontManager FONT_MANAGER = new FontManager();
    /**
     * Static so the static scenario methods can reach it; setGameBackground changes its icon and
     * background colour.
     */
    private static JLabel backgroundLabel;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel backgroundPanel;
    private JPanel charactersPanel;
    private ControlListCellRenderer controlListCellRenderer;
    private static JList<Control> controlsList;
    private static JButton defaultFocusOwner;
    private JPanel defaultFocusOwnerPanel;
    private Box.Filler dialogBottomFiller;
    private static DialogPanel dialogPanel;
    private JCheckBox doNotShowAgainCheckbox;
    private Box.Filler enemyFiller;
    private static MageCharacterPanel enemyMagePanel;
    private static MageTraitsPanel enemyTraitsPanel;
    private JLayer fadeLayer;
    /**
     * Shared with the rest of the package, which can queue fade-done callbacks and fades through
     * it.
     */
    static FadeUI fadeUI;
    private JPanel fillerPanel;
    private GameBackgroundUI gameBackgroundUI;
    private static JPanel gameplayCardPanel;
    private JPanel gameplayFocusPanel;
    private static JPanel hudPanel;
    static InventoryEffectsPanel inventoryEffectsPanel;
    private JPanel mageCharactersPanel;
    private static MageColumnsPanel mageColumnsPanel;
    private static JPanel mageHUDPanel;
    private static MageTutorialPanel mageKeyPanel;
    private static MageScorePanel mageScorePanel;
    private JTextField optimalSettingsTextField;
    private static OtherCharacterPanel otherCharacterPanel;
    private JPanel outerDialogPanel;
    private JPanel outerEnemyPanel;
    private JPanel outerMagePanel;
    private JPanel outerPlayerPanel;
    static ParticlePanel particlesPanel;
    static PausePanel pausePanel;
    static PlayerCharacterPanel playerCharacterPanel;
    private Box.Filler playerFiller;
    private static MageCharacterPanel playerMagePanel;
    static JPanel quitHUDPanel;
    private ControlListCellRenderer quitPanel;
    /**
     * Static so main0 can show it after building the window.
     */
    private static JPanel suboptimalSettingsPanel;
    private JTextArea suboptimalSettingsTextArea;
    private static JPanel tutorialHUDPanel;
    private JLayer tutorialLayer;
    private JPanel tutorialPanel;
    private static JTextArea tutorialTextArea;
    private static JLabel tutorialTitleLabel;
    // End of variables declaration//GEN-END:variables
}
