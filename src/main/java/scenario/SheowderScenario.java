/*
 * Each constant holds a supplier that builds its scenario on demand, plus a map marker point and
 * whether the scenario starts active. createScenario calls the supplier and then configure with
 * the constant, so each built scenario is tied back to its entry. The gateway and scene helpers
 * turn zone pairs and single dialogue lines into suppliers, so many entries need no class of their
 * own. The point and active flag are per-constant state that the debug setters change at run time;
 * they are volatile so a change made on one thread is seen by others.
 */
package scenario;

import background.Background;

import character.SheowderCharacter;

import core.GameGUI;

import i18n.I18N;
import i18n.SheowderScenarioI18N;

import item.MiscItem;
import item.UnsoldItem;

import java.awt.Point;
import java.util.EnumSet;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Logger;

import map.MapData;
import map.MapMarker;
import map.MapZone;

import objective.Letter;

/**
 * The registry of the game's base scenarios, with each one's map point and initial active state.
 * Constants are saved by name: renaming or removing one breaks saves, adding one does not.
 */
public enum SheowderScenario {

    /**
     * Supplies a shared instance rather than a new one, so every createScenario call configures
     * that same object.
     */
    TITLE_SCREEN(() -> TitleScreen.DEFAULT_TITLE_SCREEN),
    /**
     * Entries without coordinates get the point (0,0), which marks them unpositioned, and start
     * active.
     */
    LOAD(Load::new),
    GAME_OVER(GameOver::new),
    NEW_STORY_SCENARIO(QueensCurse::new),
    FINDING_FOOD(FindingFood::new),
    /**
     * The fourth argument false makes the entry start inactive.
     */
    MAGE_TUTORIAL(MageTutorial::new, 700, 520, false),
    TARGET_DUMMY_DEMO(TargetDummyDemo::new, 0, 0, false),
    WEBERNOK_CANT_GO_BACK(WebernokCantGoBack::new, 1300, 250),
    WEBERNOK_CLIFF_1(WebernokCliff1::new, 1150, 200),
    /**
     * Gateways come in pairs, one per direction; a transition is passed on only some of them, as
     * in the pickaxe and gate pairs below, where only the way in carries one.
     */
    WEBERNOK_HEART_WOODLET_TO_WEBERNOK_HEART_BONUS_GATEWAY(gateway(MapZone.WEBERNOK_HEART_WOODLET, MapZone.WEBERNOK_HEART_BONUS, null), 1150, 100, false),
    WEBERNOK_HEART_BONUS_TO_WEBERNOK_HEART_WOODLET_GATEWAY(gateway(MapZone.WEBERNOK_HEART_BONUS, MapZone.WEBERNOK_HEART_WOODLET, null), 960, 900),
    WEBERNOK_HEART_WOODLET_TO_WEBERNOK_TWIN_RIVERS_GATEWAY(gateway(MapZone.WEBERNOK_HEART_WOODLET, MapZone.WEBERNOK_TWIN_RIVERS, Transition.PICKAXE), 1700, 800),
    WEBERNOK_TWIN_RIVERS_TO_WEBERNOK_HEART_WOODLET_GATEWAY(gateway(MapZone.WEBERNOK_TWIN_RIVERS, MapZone.WEBERNOK_HEART_WOODLET, null), 200, 200),
    WEBERNOK_HEART_WOODLET_TO_WEBERNOK_CORRIDOR_GATEWAY(gateway(MapZone.WEBERNOK_HEART_WOODLET, MapZone.WEBERNOK_CORRIDOR, null), 100, 500),
    WEBERNOK_CORRIDOR_TO_WEBERNOK_HEART_WOODLET_GATEWAY(gateway(MapZone.WEBERNOK_CORRIDOR, MapZone.WEBERNOK_HEART_WOODLET, null), 200, 450),
    /**
     * This gate starts inactive, while its way back does not.
     */
    WEBERNOK_CORRIDOR_TO_WEBERNOK_GARDEN_GATEWAY(gateway(MapZone.WEBERNOK_CORRIDOR, MapZone.WEBERNOK_GARDEN, Transition.UNLOCK_GATE), 1600, 450, false),
    WEBERNOK_GARDEN_TO_WEBERNOK_CORRIDOR_GATEWAY(gateway(MapZone.WEBERNOK_GARDEN, MapZone.WEBERNOK_CORRIDOR, null), 300, 450),
    WEBERNOK_GARDEN_TO_WEBERNOK_EASTERN_OUTPOST_GATEWAY(gateway(MapZone.WEBERNOK_GARDEN, MapZone.WEBERNOK_EASTERN_OUTPOST, null), 1600, 450),
    WEBERNOK_EASTERN_OUTPOST_TO_WEBERNOK_GARDEN_GATEWAY(gateway(MapZone.WEBERNOK_EASTERN_OUTPOST, MapZone.WEBERNOK_GARDEN, null), 300, 800),
    WEBERNOK_OFFICE(WebernokOffice::new, 1500, 650),
    WEBERNOK_OFFICE_CRATE(scene(SheowderScenarioI18N.WEBERNOK_OFFICE_CRATE, MapZone.WEBERNOK_HEART_WOODLET, MapMarker.ACTION, SheowderScenarioI18N.WEBERNOK_OFFICE_CRATE_0), 1560, 720, false),
    /**
     * The lambda builds a new shop and a new UnsoldItem on each call, so each created shop starts
     * with its full stock.
     */
    TRAVELING_MERCHANT_SHOP(() -> new ShopScenario(MapZone.WEBERNOK_HEART_WOODLET,
            SheowderCharacter.TRAVELING_MERCHANT, new UnsoldItem(MiscItem.ROPE, 50)), 900, 400),
    EARTH_OVEN_KITCHEN(() -> new KitchenScenario(MapZone.WEBERNOK_HEART_WOODLET,
            SheowderCharacter.EARTH_OVEN), 500, 300),
    SAMARA_HOME(SamaraHome::new, 300, 600),
    WEBERNOK_SDF_FIND_3(WebernokSDFFind3::new, 800, 800),
    AKIYA_INTRODUCTION(AkiyaIntroduction::new, 900, 500),
    RETURN_TO_ISRAEL(ReturnToIsrael::new),
    ARE_YOU_THE_SAME_PERSON(scene(SheowderScenarioI18N.ARE_YOU_THE_SAME_PERSON, MapZone.WEBERNOK_EASTERN_OUTPOST, MapMarker.TALK, SheowderScenarioI18N.ARE_YOU_THE_SAME_PERSON_0), 1100, 600),
    FLASHES_HINT(FlashesHint::new, 600, 400),
    ABRACADABRA(Abracadabra::new, 960, 540),
    PLATINUM_MANSION_INTRODUCTION(scene(SheowderScenarioI18N.PLATINUM_MANSION_INTRODUCTION, MapZone.PLATINUM_CONSULATE, MapMarker.TALK, SheowderScenarioI18N.PLATINUM_MANSION_INTRODUCTION_0), 960, 400),
    SHEOWDER_MAP(SheowderMap::new, 1600, 200),
    PLATINUM_CONSULATE_TO_PLATINUM_BACKYARD_GATEWAY(gateway(MapZone.PLATINUM_CONSULATE, MapZone.PLATINUM_BACKYARD, null), 960, 950),
    PLATINUM_BACKYARD_TO_PLATINUM_CONSULATE_GATEWAY(gateway(MapZone.PLATINUM_BACKYARD, MapZone.PLATINUM_CONSULATE, null), 960, 100),
    PLATINUM_CONSULATE_TO_PLATINUM_GREATER_LAKE_GATEWAY(gateway(MapZone.PLATINUM_CONSULATE, MapZone.PLATINUM_GREATER_LAKE, null), 1750, 800),
    PLATINUM_GREATER_LAKE_TO_PLATINUM_CONSULATE_GATEWAY(gateway(MapZone.PLATINUM_GREATER_LAKE, MapZone.PLATINUM_CONSULATE, null), 150, 300),
    PLATINUM_CONSULATE_TO_PLATINUM_STAFFROOM_GATEWAY(gateway(MapZone.PLATINUM_CONSULATE, MapZone.PLATINUM_STAFFROOM, Transition.UNLOCK_DOOR), 200, 300),
    PLATINUM_STAFFROOM_TO_PLATINUM_CONSULATE_GATEWAY(gateway(MapZone.PLATINUM_STAFFROOM, MapZone.PLATINUM_CONSULATE, null), 1700, 300),
    SHEOWDER_TO_PLATINUM_CONSULATE_GATEWAY(gateway(MapZone.SHEOWDER, MapZone.PLATINUM_CONSULATE, null), 1200, 500),
    SHEOWDER_TO_WEBERNOK_EASTERN_OUTPOST_GATEWAY(gateway(MapZone.SHEOWDER, MapZone.WEBERNOK_EASTERN_OUTPOST, null), 600, 400),
    SHEOWDER_TO_FOREST_OF_MAGIC_GATEWAY(gateway(MapZone.SHEOWDER, MapZone.FOREST_OF_MAGIC, null), 900, 800),
    FOREST_OF_MAGIC_TO_SHEOWDER_GATEWAY(gateway(MapZone.FOREST_OF_MAGIC, MapZone.SHEOWDER, null), 100, 100),
    PLATINUM_PIANO(PlatinumPiano::new, 1300, 500),
    NS_MAILBOY(() -> new NSMailboy(MapZone.PLATINUM_CONSULATE), 800, 600),
    /**
     * The three letter deliveries share one class and differ only in zone, recipient and letter;
     * all three start inactive.
     */
    MUELLA_LETTER(() -> new LetterDeliveryScenario(MapZone.PLATINUM_CONSULATE, SheowderCharacter.MUELLA,
            Letter.MUELLA), 650, 350, false),
    DOWANA_LETTER(() -> new LetterDeliveryScenario(MapZone.PLATINUM_CONSULATE, SheowderCharacter.DOWANA,
            Letter.DOWANA), 1100, 350, false),
    ALICE_LETTER(() -> new LetterDeliveryScenario(MapZone.ALICE_HOME_FLOOR_2, SheowderCharacter.ALICE,
            Letter.ALICE), 800, 500, false),
    TAKE_BREAKS_HINT(scene(SheowderScenarioI18N.TAKE_BREAKS_HINT, MapZone.PLATINUM_CONSULATE, MapMarker.HINT, SheowderScenarioI18N.TAKE_BREAKS_HINT_0), 600, 750, false),
    DEMO_DONE(DemoDone::new),
    HOME_AWAY_FROM_HOME(HomeAwayFromHome::new, 1200, 700),
    MASSAGING_CHAIR(MassagingChair::new, 700, 500),
    PLATINUM_SWINGSET(PlatinumSwingset::new, 900, 600),
    CROCODILE_ATTACK(CrocodileAttack::new, 1000, 500),
    ALICE_HOME_ROOM(AliceHomeRoom::new, 960, 540, false),
    ENDLESS_MAGE(EndlessMage::new),
    CURRENT_LOCATION(CurrentLocation::new, 0, 0, false),
    CUSTOM_SCENARIO(CustomScenario::new),
    FAIRY_RING_SCENARIO(FairyRingScenario::new, 400, 300),
    MUELLA_CHECKUP(MuellaCheckup::new, 700, 300),
    CURE_EFFECT_SCENARIO(CureEffectScenario::new, 1000, 300),
    TEST_SCENARIO(TestScenario::new),
    ALL_TALK(AllTalk::new),
    INFINITE_EXP(InfiniteEXP::new),
    HOW_DID_WE_GET_HERE(HowDidWeGetHere::new);

    /**
     * The debug dialog's default filter: the story start, the custom scenario home and the
     * development scenarios.
     */
    private static final Set<SheowderScenario> FAVORITES = EnumSet.of(NEW_STORY_SCENARIO, SAMARA_HOME,
            SHEOWDER_MAP, ENDLESS_MAGE, TEST_SCENARIO, ALL_TALK, INFINITE_EXP, HOW_DID_WE_GET_HERE);

    /**
     * Invoked once per createScenario call and never while the enum loads, so no scenario object
     * is built until it is needed.
     */
    private final Supplier<Scenario> supplier;
    /** In the pixels of the zone's map image; (0,0) means unpositioned. */
    private volatile Point mapPoint;
    /**
     * Changed only through setDebugInitiallyActive; Java serializes an enum constant by its name
     * alone, so neither this flag nor mapPoint is written to saves.
     */
    private volatile boolean initiallyActive;

    /**
     * Each constant gets its own Point, so moving one marker never moves another.
     */
    SheowderScenario(Supplier<Scenario> supplier, int x, int y, boolean initiallyActive) {
        this.supplier = supplier;
        mapPoint = new Point(x, y);
        this.initiallyActive = initiallyActive;
    }

    /**
     * Positioned entries start active unless the four-argument form says otherwise.
     */
    SheowderScenario(Supplier<Scenario> supplier, int x, int y) {
        this(supplier, x, y, true);
    }

    SheowderScenario(Supplier<Scenario> supplier) {
        this(supplier, 0, 0);
    }

    /**
     * A static method can be called from the constant list because it reads no static field;
     * FAVORITES, for example, is still null while the constants are built. The returned lambda
     * defers construction, so each call to the supplier yields a new GatewayScenario.
     */
    private static Supplier<Scenario> gateway(MapZone zone, MapZone destination, Transition transition) {
        return () -> new GatewayScenario(zone, destination, transition);
    }

    /**
     * Builds a supplier for a StoryScenario that has its name, zone and marker and one line spoken
     * by the player.
     */
    private static Supplier<Scenario> scene(I18N name, MapZone zone, MapMarker marker, I18N line) {
        return () -> new StoryScenario(name, zone, marker, line);
    }

    /**
     * configure runs before the scenario is returned, so no caller ever sees one not yet tied to
     * its constant.
     */
    Scenario createScenario() {
        var s = supplier.get();
        s.configure(this);
        return s;
    }

    /**
     * Returns a copy, so callers cannot move the marker by changing the result.
     */
    public Point getMapPoint() {
        return new Point(mapPoint);
    }

    public boolean isInitiallyActive() {
        return initiallyActive;
    }

    /**
     * Clears the scene to black, with no characters.
     */
    public static void blackScreen() {
        GameGUI.setGameBackground(Background.BLACK);
        GameGUI.setPlayerCharacter(null);
        GameGUI.setOtherCharacter(null);
    }

    /**
     * Membership in FAVORITES, which is fixed once the enum class has loaded.
     */
    public static boolean isFavoriteScenario(SheowderScenario ss) {
        return FAVORITES.contains(ss);
    }

    /**
     * Applies for this session only, since the flag is not part of the saved form of the constant.
     */
    public static void setDebugInitiallyActive(SheowderScenario ss, boolean initiallyActive) {
        ss.initiallyActive = initiallyActive;
    }

    /**
     * Moves a scenario's marker for this session and logs the point, to be copied into the
     * constant. Moving CURRENT_LOCATION moves the player.
     */
    public static void setDebugPoint(SheowderScenario ss, Point p) {
        // Copies p, so later changes the caller makes to its Point do not move the marker.
        ss.mapPoint = new Point(p);
        // Also moves the marker of the live scenario held by ScenarioData, which keeps its own
        // point.
        ScenarioData.getScenario(ss).mapPoint = new Point(p);
        if (ss == CURRENT_LOCATION) {
            // The player moves to the same point within the current scenario's zone.
            MapData.moveTo(GameGUI.getCurrentScenario().getMapZone(), p);
        }
        // The message is built in a supplier, so it is only put together when INFO logging is on.
        Logger.getGlobal().info(() -> ss + " moved to " + p.x + ", " + p.y);
    }
}
