/*
 * Base for every kind of scenario in the sealed hierarchy. It holds the name, map zone, marker,
 * map point and the active, played and tutorial state. configure() ties an instance to a
 * SheowderScenario and copies that entry's map point and starting active flag. getMovePoint()
 * works out where the player should move to reach the scenario on the map. Subclasses provide
 * run() and may set the package-visible tutorial and filter fields.
 */
package scenario;

import character.CharacterFactory;
import character.SheowderCharacter;

import core.Tutorial;

import java.awt.Point;
import java.io.Serializable;
import java.util.Objects;

import map.MapData;
import map.MapMarker;
import map.MapZone;

import util.Describable;

/**
 * Represents a block of gameplay that occurs during the course of the game.
 *
 */
public abstract sealed class Scenario implements Runnable, Serializable permits StoryScenario,
        MageBattleScenario, ItemCollectionScenario, ShopScenario, KitchenScenario, HomeScenario,
        MapScenario,
        GatewayScenario, FairyRingScenario, NSMailboy, LetterDeliveryScenario, PianoScenario,
        MuellaCheckup,
        GiftScenario, CakeScenario, CureEffectScenario, OtherScenario, TestScenario {
    
    private static final long serialVersionUID = 6412118762505338492L;
    
    public static final int DEFAULT_RETURN_WAIT = 2500;
    
    /**
     * Distance, in map coordinates, from the scenario's point at which getMovePoint stops.
     */
    private static final int MOVE_TOWARDS_RADIUS = 35;
    
    private final Serializable name;
    private final MapZone mapZone;
    private final MapMarker mapMarker;
    /**
     * Stays at (0,0) until configure() copies the point from a SheowderScenario.
     */
    Point mapPoint;
    private SheowderScenario sheowderScenario;
    volatile Tutorial tutorial;
    volatile ScenarioFilter filter;
    public volatile boolean active;
    /**
     * Only played() writes this field, and it only ever sets it to true.
     */
    private volatile boolean played;
    
    Scenario(Serializable name, MapZone mapZone, MapMarker mapMarker) {
        this.name = name;
        this.mapZone = mapZone;
        this.mapMarker = mapMarker;
        mapPoint = new Point();
        active = true;
    }
    
    Scenario(Serializable name) {
        this(name, null, null);
    }
    
    @Deprecated(forRemoval=true)
    Scenario(String name, MapZone mapZone, MapMarker mapMarker) {
        this((Serializable) name, mapZone, mapMarker);
    }
    
    @Deprecated(forRemoval=true)
    Scenario(String name) {
        this((Serializable) name);
    }
    
    @Override
    public String toString() {
        // Describable names give their display name; any other name uses Objects.toString, so a
        // null name prints as "null".
        String name = this.name instanceof Describable d ? d.getName() : Objects.toString(this.name);
        name += " [" + sheowderScenario + "]";
        return name;
    }
    
    static double scenarioGenerationRandom() {
        return Math.random();
    }
    
    public final Point getMapPoint() {
        // Returns a copy, so a caller that moves the point cannot shift the scenario.
        return new Point(mapPoint);
    }
    
    public Point getMovePoint() {
        Point currentLocation = MapData.getCurrentLocation();
        Point mapPoint = getMapPoint();
        // Angle from the scenario toward the player. For example, with the scenario at (0,0) and
        // the player at (100,0), the angle is 0, dx is 35 and dy is 0, giving (35,0). The int
        // casts truncate toward zero.
        double angle = Math.atan2(currentLocation.y - mapPoint.y, currentLocation.x - mapPoint.x);
        int dx = (int) (Math.cos(angle) * MOVE_TOWARDS_RADIUS);
        int dy = (int) (Math.sin(angle) * MOVE_TOWARDS_RADIUS);
        mapPoint.translate(dx, dy);
        return mapPoint;
    }
    
    public MapMarker getMapMarker() {
        return mapMarker;
    }
    
    public final MapZone getMapZone() {
        return mapZone;
    }
    
    public final Tutorial getTutorial() {
        return tutorial;
    }
    
    public final ScenarioFilter getFilter() {
        return filter;
    }
    
    public CharacterFactory createCharacterFactory() {
        return SheowderCharacter::createCharacter;
    }
    
    public final boolean isPlayed() {
        return played;
    }
    
    public final void played() {
        played = true;
    }
    
    public boolean isCure() {
        return false;
    }
    
    void configure(SheowderScenario s) {
        // Afterwards toString shows this entry in brackets, and the point and active flag follow
        // its settings.
        sheowderScenario = s;
        mapPoint = s.getMapPoint();
        active = s.isInitiallyActive();
    }
    
}
