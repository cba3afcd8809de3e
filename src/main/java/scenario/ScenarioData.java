/*
 * Holds the game's scenario progress in static fields that the single enum constant writes out and
 * reads back through Externalizable. Scenario objects are created lazily, one per
 * SheowderScenario, the first time any lookup runs. A read resets the initialization flag, so the
 * next lookup fills in any entries missing from the loaded map and keeps the loaded ones. The
 * other methods are static accessors, most of them synchronized, for cleared dungeons, gift
 * scenarios, cure scenarios and which player character is the default.
 */
package scenario;

import character.DuoTrincella;
import character.SheowderCharacter;

import effect.Effect;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;

import map.Dungeon;
import map.MapZone;

/**
 * Stores data about the states of scenarios.
 */
public enum ScenarioData implements Externalizable {
    
    /**
     * The only constant; it exists to carry the writeExternal and readExternal implementations for
     * the static state.
     */
    SHEOWDER_ALPHA {
        @Override
        public void writeExternal(ObjectOutput out) throws IOException {
            // The fields are written in a fixed order, and readExternal must read them in exactly
            // the same order and with the same types.
            out.writeObject(scenarios);
            out.writeObject(playerCharacterStatus);
            out.writeObject(clearedDungeons);
            out.writeObject(playedGiftScenariosZones);
            out.writeObject(playedGiftScenariosCharacters);
            out.writeObject(cureScenariosPlayed);
            out.writeBoolean(travelingMerchantLoopIntro);
            out.writeBoolean(doubleVendingMachineItem);
        }

        @Override
        public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
            scenarios = (EnumMap<SheowderScenario, Scenario>) in.readObject();
            // Without this reset, scenarios added to SheowderScenario after the data was written
            // would stay missing from the loaded map.
            scenariosInitialized = false;
            playerCharacterStatus = (PlayerCharacterStatus) in.readObject();
            clearedDungeons = (EnumSet<Dungeon>) in.readObject();
            playedGiftScenariosZones = (EnumSet<MapZone>) in.readObject();
            playedGiftScenariosCharacters = (EnumSet<SheowderCharacter>) in.readObject();
            cureScenariosPlayed = (HashSet<Effect>) in.readObject();
            travelingMerchantLoopIntro = in.readBoolean();
            doubleVendingMachineItem = in.readBoolean();
        }
    };
    
    /**
     * Runs initialization first, so a lookup never sees an unfilled map.
     */
    public static Scenario getScenario(SheowderScenario ss) {
        initializeScenarios();
        return scenarios.get(ss);
    }
    
    public static Scenario[] getScenarios() {
        initializeScenarios();
        // An EnumMap keeps keys in declaration order, so the array follows SheowderScenario order.
        return scenarios.values().toArray(Scenario[]::new);
    }
    
    /**
     * Returns the first scenario, in SheowderScenario order, that is an instance of the given
     * class, or null if none is.
     */
    public static Scenario getScenario(Class scenarioClass) {
        initializeScenarios();
        for (Scenario s : scenarios.values()) {
            if (scenarioClass.isInstance(s)) {
                return s;
            }
        }
        return null;
    }
    
    private static synchronized void initializeScenarios() {
        if (!scenariosInitialized) {
            // putIfAbsent creates scenarios only for keys that have none, so scenarios already
            // loaded keep their state.
            EnumSet.allOf(SheowderScenario.class).forEach(s -> scenarios.putIfAbsent(s, s.createScenario()));
            scenariosInitialized = true;
        }
    }
    
    public static boolean isScenarioActive(SheowderScenario ss) {
        return getScenario(ss).active;
    }
    
    public static void setScenariosActive(SheowderScenario... ss) {
        // Each named scenario is looked up, and created first if needed; with no arguments nothing
        // changes.
        Arrays.stream(ss).map(ScenarioData::getScenario).forEach(s -> s.active = true);
    }
    
    public static void setScenariosInactive(SheowderScenario... ss) {
        Arrays.stream(ss).map(ScenarioData::getScenario).forEach(s -> s.active = false);
    }
    
    public static boolean isScenarioPlayed(SheowderScenario ss) {
        return getScenario(ss).isPlayed();
    }
    
    public static PlayerCharacterStatus getPlayerCharacterStatus() {
        return playerCharacterStatus;
    }
    
    public static SheowderCharacter getDefaultPlayerCharacter() {
        return switch (playerCharacterStatus) {
            case BOTH -> {
                // The BOTH case has a side effect: it sets Ochiry as the duo's other character
                // before returning the duo.
                DuoTrincella.setOtherCharacter(SheowderCharacter.OCHIRY);
                yield SheowderCharacter.DUO_TRINCELLA;
            }
            case TRINCELLA_ONLY, OCHIRY_LOCKED -> SheowderCharacter.TRINCELLA;
            case OCHIRY_ONLY -> SheowderCharacter.OCHIRY;
        };
    }
    
    public static synchronized boolean isDungeonCleared(Dungeon dungeon) {
        return clearedDungeons.contains(dungeon);
    }
    
    public static synchronized void setDungeonCleared(Dungeon dungeon, boolean cleared) {
        boolean changed = cleared ? clearedDungeons.add(dungeon) : clearedDungeons.remove(dungeon);
    }
    
    public static synchronized boolean isPlayedGiftScenario(MapZone mapZone) {
        return playedGiftScenariosZones.contains(mapZone);
    }
    
    public static synchronized boolean isCharacterGifted(SheowderCharacter c) {
        return playedGiftScenariosCharacters.contains(c);
    }
    
    public static synchronized void playedGiftScenario(SheowderCharacter other, MapZone mapZone) {
        // Both sets are updated together; repeating the same zone or character leaves the sets
        // unchanged.
        playedGiftScenariosZones.add(mapZone);
        playedGiftScenariosCharacters.add(other);
    }
    
    public static synchronized boolean isCureScenarioPlayed(Effect e) {
        return cureScenariosPlayed.contains(e);
    }
    
    public static synchronized void cureScenarioPlayed(Effect e) {
        cureScenariosPlayed.add(e);
    }
    
    private static EnumMap<SheowderScenario, Scenario> scenarios = new EnumMap<>(SheowderScenario.class);
    
    /**
     * False until the first lookup, and false again after readExternal.
     */
    private static boolean scenariosInitialized;

    /**
     * The player characters states of awareness of both player characters,
     * determines the default player
     * character. Defaults to {@code OCHIRY_LOCKED}.
     */
    static volatile PlayerCharacterStatus playerCharacterStatus = PlayerCharacterStatus.OCHIRY_LOCKED;
    
    /**
     * Dungeons cleared by the player.
     */
    private static EnumSet<Dungeon> clearedDungeons = EnumSet.noneOf(Dungeon.class);
    
    /**
     * Zones where gift scenarios have been played.
     */
    private static EnumSet<MapZone> playedGiftScenariosZones = EnumSet.noneOf(MapZone.class);
    
    /**
     * Characters which the player has been gifted by.
     */
    private static EnumSet<SheowderCharacter> playedGiftScenariosCharacters = EnumSet.noneOf(SheowderCharacter.class);
    
    /**
     * Cure effects whose scenarios have been played.
     */
    private static HashSet<Effect> cureScenariosPlayed = new HashSet<>();
    
    static volatile boolean travelingMerchantLoopIntro;
    static volatile boolean doubleVendingMachineItem;
}
