package scenario;

import background.Background;

import character.CharacterFactory;
import character.PlayerCharacter;
import character.SheowderCharacter;

import core.GameGUI;

import java.io.Serializable;
import java.util.Random;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

import mage.MageColumnsPanel;
import mage.MageData;
import mage.MageManager;
import mage.MageRecording;
import mage.StandardEncounter;

import map.MapMarker;
import map.MapZone;

/**
 * A mage battle: the player's battle character fights its enemies one after another.
 */
public non-sealed class MageBattleScenario extends Scenario {

    private static final long serialVersionUID = 1L;

    private static final SheowderCharacter[] DEFAULT_ENEMIES = {
        SheowderCharacter.THORN_BUSH, SheowderCharacter.TOUGH_THORN_BUSH,
        SheowderCharacter.TACTICAL_THORN_BUSH, SheowderCharacter.THEIVING_THORN_BUSH
    };

    private final StandardEncounter encounter;
    /**
     * Zero draws the count from the zone's dungeon.
     */
    private final int enemyCount;
    private final SheowderCharacter[] enemies;
    /**
     * Seeds the enemy choice and the columns, so a recording replays the same battle.
     */
    long seed;
    private transient volatile boolean won;
    private transient volatile boolean ended;

    MageBattleScenario(Serializable name, MapZone mapZone, MapMarker mapMarker,
            StandardEncounter encounter, int enemyCount, SheowderCharacter... enemies) {
        super(name, mapZone, mapMarker);
        this.encounter = encounter != null ? encounter : StandardEncounter.NEUTRAL;
        this.enemyCount = enemyCount;
        this.enemies = enemies;
    }

    MageBattleScenario(Serializable name, MapZone mapZone, MapMarker mapMarker,
            StandardEncounter encounter) {
        this(name, mapZone, mapMarker, encounter, 0, DEFAULT_ENEMIES);
    }

    @Override
    public void run() {
        won = false;
        ended = false;
        MapZone zone = getMapZone();
        GameGUI.setGameBackground(zone != null ? zone.getDefaultBackground() : Background.RIVER);
        GameGUI.setPlayerCharacter(MageData.getBattleCharacter());
        Random random = new Random(seed);
        int count = enemyCount > 0 ? enemyCount
                : zone != null && zone.getDungeon() != null ? zone.getDungeon().getEnemyCount(random) : 1;
        // Each call returns once the mage manager reports the enemy defeated.
        for (int i = 0; i < count && !ended; i++) {
            GameGUI.setOtherCharacter(enemies[random.nextInt(enemies.length)]);
        }
        if (!ended) {
            won = true;
            battleWon();
        }
    }

    /**
     * Called on the gameplay thread once every enemy is defeated.
     */
    void battleWon() {
        GameGUI.scenarioDone();
    }

    /**
     * Player characters take on this battle's encounter, which sets their pose.
     */
    @Override
    public CharacterFactory createCharacterFactory() {
        CharacterFactory factory = super.createCharacterFactory();
        return c -> {
            var character = factory.createCharacter(c);
            if (character instanceof PlayerCharacter player) {
                player.setEncounter(encounter);
            }
            return character;
        };
    }

    public ListSelectionModel createListSelectionModel(MageColumnsPanel panel) {
        return new DefaultListSelectionModel();
    }

    public void escape() {
        ended = true;
        if (getMapZone() != null) {
            GameGUI.scenarioDone();
        }
    }

    /**
     * Called on the EDT when the player is defeated; the game-over screen follows once the player
     * has collapsed.
     */
    public void playerDefeated() {
        ended = true;
        Timer timer = new Timer(2 * DEFAULT_RETURN_WAIT, _ -> {
            if (GameGUI.getCurrentScenario() == this) {
                GameGUI.scenarioDone(new GameOver());
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    public boolean isMageIncomplete() {
        return !won;
    }

    public MageManager createMageManager() {
        return new MageManager();
    }

    public void setNewMageSeed() {
        seed = new Random().nextLong();
    }

    public Random createColumnFactory() {
        return new Random(seed);
    }

    public MageRecording createMageRecorder() {
        return new MageRecording(seed);
    }
}
