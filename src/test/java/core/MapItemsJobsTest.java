/*
 * Drives the running game through map, gateway, inventory, skill and place scenes with real key
 * presses and mouse clicks, then checks what the game holds afterwards: item quantities, the
 * current scenario and its map zone, and private HUD widgets read by reflection. The local play,
 * until and pressUntil wrap GameTestSupport's calls with extra pauses so a scene's opening and
 * fades settle before keys are sent. All tests share one started game, its inventory and its
 * scenario data, so a test that counts items sets those quantities first, and most tests end on a
 * map so the next starts from a settled scene.
 */
package core;

import static core.GameTestSupport.onEdt;
import static core.GameTestSupport.press;
import static core.GameTestSupport.shifted;
import static core.GameTestSupport.waitFor;
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import character.PlayerData;

import data.SaveFile;

import effect.StandardEffect;

import item.Cake;
import item.Essence;
import item.Item;
import item.ItemData;
import item.MiscItem;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.util.function.BooleanSupplier;

import javax.swing.JList;

import map.MapData;
import map.MapHUDPanel;
import map.MapZone;

import org.junit.jupiter.api.Test;

import scenario.*;

import skill.FactionDamageBoostSkill;
import skill.Skill;

/** Jobs 20, 21, 23, 26–36: the map, gateways, items, skills and the places on the map. */
class MapItemsJobsTest {

    /**
     * Walks up from the object's own class until one declares the named field, then reads it with
     * access forced. The cast to T is unchecked, so a wrong type only fails where the caller
     * assigns the result.
     */
    private static <T> T field(Object o, String name) throws Exception {
        var c = o.getClass();
        while (java.util.Arrays.stream(c.getDeclaredFields()).noneMatch(x -> x.getName().equals(name))) {
            c = c.getSuperclass();
        }
        var f = c.getDeclaredField(name);
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        T t = (T) f.get(o);
        return t;
    }

    /** Plays the scenario and lets its scene and keys settle, as a player waits to see it. */
    private static <S extends Scenario> S play(S s) throws Exception {
        GameTestSupport.play(s);
        // GameTestSupport.play returns as soon as the scenario is current; this fixed pause lets
        // its opening lines and fade finish before any key is sent.
        Thread.sleep(1200);
        return s;
    }

    private static Scenario play(SheowderScenario s) throws Exception {
        // Resolves the constant to its registered scenario and goes through the local play, so the
        // same settle pause applies.
        return play(ScenarioData.getScenario(s));
    }

    private static void until(BooleanSupplier c) throws Exception {
        // After the condition holds, the pause keeps the next presses from landing while the game
        // is still moving into the new state.
        waitFor(c);
        Thread.sleep(1200);
    }

    /** Presses the key, as a player does, until the game shows the condition. */
    private static void pressUntil(int key, BooleanSupplier c) throws Exception {
        // The condition is checked on the EDT before each press, so no key is sent once it holds.
        // There are at most 40 presses half a second apart; after that, until still waits up to 20
        // s and fails with an AssertionError. If the condition is already true, nothing is
        // pressed.
        for (int i = 0; i < 40 && !onEdt(c::getAsBoolean); i++) {
            press(key);
            Thread.sleep(500);
        }
        until(c);
    }

    private static boolean atMap(MapZone zone) {
        // True only while a MapScenario of exactly that zone is current; any other scene of the
        // zone gives false.
        return GameGUI.getCurrentScenario() instanceof MapScenario m && m.getMapZone() == zone;
    }

    private static void setQuantity(Item item, int quantity) throws Exception {
        // Starts the game if needed, so a test may set quantities before its first play. The delta
        // is passed, not the target: from 3 to 1 adds -2, and from 10 to 10 adds 0.
        GameTestSupport.start();
        onEdt(() -> {
            GameGUI.addToInventory(item, quantity - item.getQuantity());
            return null;
        });
    }

    /** Holds the item with Shift+S and Shift+Down, as a player picks it. */
    private static void hold(Item item) throws Exception {
        var scenario = GameGUI.getCurrentScenario();
        // The index counts only items holdable in the current scenario, in inventory order, and it
        // is the number of Shift+Down presses needed after Shift+S; for example, index 2 gives S,
        // Down, Down.
        int i = onEdt(() -> ItemData.getInventory().itemStream().filter(x -> x.isHoldable(scenario)).toList()
                .indexOf(item));
        // -1 means the item is absent or not holdable here; the test fails before any key is sent.
        assertTrue(i >= 0, item + " not holdable");
        shifted(VK_S);
        for (int k = 0; k < i; k++) {
            shifted(VK_DOWN);
        }
    }

    /** Fifteen quick presses, as a player hammers the key. */
    private static void quickSpaces() throws Exception {
        // A separate Robot sends the presses 60 ms apart without press's fade wait or the shared
        // robot's per-event delay, so all fifteen arrive in quick succession.
        var r = new Robot();
        for (int i = 0; i < 15; i++) {
            r.keyPress(VK_SPACE);
            r.keyRelease(VK_SPACE);
            Thread.sleep(60);
        }
        r.waitForIdle();
    }

    private static void use(Item item) throws Exception {
        // Holds the item and then uses it with Shift+Space; callers judge the outcome from
        // quantities.
        hold(item);
        shifted(VK_SPACE);
    }

    @Test
    void storySceneEndsOnItsMapWhereArrowsPanAndSpaceEntersAMarker() throws Exception {
        // The position is set before the scene so that landing on the map marks that point
        // explored; the autosave written during the scene must be stamped at or after the time
        // taken here.
        MapData.moveTo(MapZone.PLATINUM_CONSULATE, new Point(1300, 900));
        long before = System.currentTimeMillis();
        Thread.sleep(20);
        play(SheowderScenario.PLATINUM_MANSION_INTRODUCTION);
        pressUntil(VK_SPACE, () -> atMap(MapZone.PLATINUM_CONSULATE));
        assertTrue(SaveFile.AUTOSAVE.getLastModified() >= before, "autosave not rewritten");
        assertTrue(MapData.getExploredLocations(MapZone.PLATINUM_CONSULATE).contains(new Point(1300, 900)));
        var hud = (MapHUDPanel) GameGUI.getHUDComponent();
        // The name must match the HUD's field exactly, spelling included. The reticle stays hidden
        // until an arrow key is used.
        Component reticle = field(hud, "recticleScrollPane");
        assertFalse(reticle.isVisible());
        // Right is held for about 300 ms, not tapped, before the check that the reticle appeared.
        var r = new Robot();
        r.keyPress(VK_RIGHT);
        Thread.sleep(300);
        r.keyRelease(VK_RIGHT);
        r.waitForIdle();
        assertTrue(onEdt(reticle::isVisible), "arrow did not show the reticle");
        // A click on the piano's marker enters its scenario.
        java.awt.Container icons = field(hud, "iconsPanel");
        var piano = ScenarioData.getScenario(SheowderScenario.PLATINUM_PIANO);
        // The marker search runs on the EDT because it reads Swing components. It clicks the
        // marker's centre, found by moving its on-screen top-left corner by half its size: a 40×40
        // marker at (500, 300) gives (520, 320).
        Point p = onEdt(() -> {
            for (Component c : icons.getComponents()) {
                if (c instanceof particle.MapMarkerParticle m && field(m, "scenario") == piano) {
                    Point l = m.getLocationOnScreen();
                    l.translate(m.getWidth() / 2, m.getHeight() / 2);
                    return l;
                }
            }
            return null;
        });
        r.mouseMove(p.x, p.y);
        r.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        r.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        until(() -> GameGUI.getCurrentScenario() == piano);
        // Moves the pointer away from the map's markers before Q leaves the piano scene.
        r.mouseMove(0, 1079);
        pressUntil(VK_Q, () -> atMap(MapZone.PLATINUM_CONSULATE));
    }

    @Test
    void sheowderMapShowsFastTravelOnceTravelsAndQuitsToTheConsulate() throws Exception {
        // The cast to SheowderMap exposes getTutorial, whose null value shows that the fast-travel
        // tip is not shown again.
        var map = (SheowderMap) ScenarioData.getScenario(SheowderScenario.SHEOWDER_MAP);
        play(map);
        assertInstanceOf(MapHUDPanel.class, GameGUI.getHUDComponent());
        assertNull(map.getTutorial(), "tip would show again");
        pressUntil(VK_Q, () -> atMap(MapZone.PLATINUM_CONSULATE));
        play(map);
        // Finishing the gateway constant moves the game on as if the gateway had been entered from
        // the map.
        GameGUI.scenarioDone(SheowderScenario.SHEOWDER_TO_FOREST_OF_MAGIC_GATEWAY);
        until(() -> atMap(MapZone.FOREST_OF_MAGIC));
    }

    @Test
    void skillIsBoughtWithEssenceAndRefusedWithoutIt() throws Exception {
        // The large EXP grant is meant to keep level requirements from blocking a purchase, and
        // one passion essence pays for exactly one of the two boost skills found below.
        var player = PlayerData.trincella();
        onEdt(() -> player.addEXP(100_000));
        setQuantity(Essence.PASSION, 1);
        play(new CurrentLocation(MapZone.PLATINUM_CONSULATE));
        Component hud = GameGUI.getHUDComponent();
        JList<Skill> list = field(hud, "skillsList");
        int[] boosts = onEdt(() -> {
            var m = list.getModel();
            return java.util.stream.IntStream.range(0, m.getSize())
                    .filter(i -> m.getElementAt(i) instanceof FactionDamageBoostSkill && !m.getElementAt(i).isAcquired())
                    .limit(2).toArray();
        });
        // Needs at least two unacquired faction boosts in the list, their indices in list order.
        assertEquals(2, boosts.length);
        Skill first = list.getModel().getElementAt(boosts[0]);
        onEdt(() -> {
            list.setSelectedIndex(boosts[0]);
            return null;
        });
        // The first purchase uses two Space presses; afterwards the essence drops from 1 to 0, so
        // the second selection must be refused.
        press(VK_SPACE, VK_SPACE);
        waitFor(first::isAcquired);
        assertEquals(0, Essence.PASSION.getQuantity());
        onEdt(() -> {
            list.setSelectedIndex(boosts[1]);
            return null;
        });
        press(VK_SPACE);
        javax.swing.JLabel answer = field(hud, "answerLabel");
        // The failure message is the label's actual text.
        assertTrue(onEdt(answer::getText).startsWith("Not enough essence"), onEdt(answer::getText));
        assertFalse(list.getModel().getElementAt(boosts[1]).isAcquired());
        pressUntil(VK_Q, () -> atMap(MapZone.PLATINUM_CONSULATE));
    }

    @Test
    void heldItemsAreUsedAndAnUnusableOneIsRefused() throws Exception {
        // Ten cookies from one bag and none left over; the RTG is refused here and stays at 1. Two
        // wines, one drunk, and the second refused while the first still incubates.
        setQuantity(MiscItem.COOKIE_BAG, 1);
        setQuantity(MiscItem.COOKIE, 0);
        setQuantity(MiscItem.RTG, 1);
        play(SheowderScenario.PLATINUM_MANSION_INTRODUCTION);
        // Adds half a second to play's pause before the inventory keys are sent.
        Thread.sleep(500);
        use(MiscItem.COOKIE_BAG);
        waitFor(() -> MiscItem.COOKIE.getQuantity() == 10);
        assertEquals(0, MiscItem.COOKIE_BAG.getQuantity());
        use(MiscItem.RTG);
        Thread.sleep(300);
        assertEquals(1, MiscItem.RTG.getQuantity(), "an unusable item was used");
        setQuantity(MiscItem.WINE, 2);
        use(MiscItem.WINE);
        waitFor(() -> MiscItem.WINE.getQuantity() == 1);
        use(MiscItem.WINE);
        Thread.sleep(300);
        assertEquals(1, MiscItem.WINE.getQuantity(), "wine drunk during its incubation");
        pressUntil(VK_SPACE, () -> GameGUI.getCurrentScenario() instanceof MapScenario);
    }

    @Test
    void ropeIsCraftedFromTwoShortRopesButNotFromOne() throws Exception {
        // One short rope is not enough: both counts stay as they were. Two short ropes become one
        // rope, and none are left.
        setQuantity(MiscItem.SHORT_ROPE, 1);
        setQuantity(MiscItem.ROPE, 0);
        play(SheowderScenario.PLATINUM_MANSION_INTRODUCTION);
        Thread.sleep(500);
        use(MiscItem.SHORT_ROPE);
        Thread.sleep(300);
        assertEquals(1, MiscItem.SHORT_ROPE.getQuantity());
        assertEquals(0, MiscItem.ROPE.getQuantity());
        setQuantity(MiscItem.SHORT_ROPE, 2);
        use(MiscItem.SHORT_ROPE);
        waitFor(() -> MiscItem.ROPE.getQuantity() == 1);
        assertEquals(0, MiscItem.SHORT_ROPE.getQuantity());
        pressUntil(VK_SPACE, () -> GameGUI.getCurrentScenario() instanceof MapScenario);
    }

    @Test
    void searchingTheOfficeFindsItsKeyItemAndTabThenSpaceOpensItsCrate() throws Exception {
        // Starting from no rusty key, the first search must add exactly one; the count is checked
        // again after the second visit to show that the key was not found twice.
        setQuantity(MiscItem.RUSTY_KEY, 0);
        play(SheowderScenario.WEBERNOK_OFFICE);
        waitFor(() -> MiscItem.RUSTY_KEY.getQuantity() == 1);
        pressUntil(VK_Q, () -> atMap(MapZone.WEBERNOK_HEART_WOODLET));
        // Searched once: the second visit ends at once, with the crate among the surroundings.
        play(SheowderScenario.WEBERNOK_OFFICE);
        // On the second visit the crate is the first interaction particle; Tab moves focus until
        // it holds the keys, and Space opens its scene.
        var crate = onEdt(() -> java.util.Arrays.stream(GameGUI.particlesPanel.getComponents())
                .filter(c -> c instanceof particle.InteractionParticle).findFirst().orElseThrow());
        pressUntil(VK_TAB, crate::isFocusOwner);
        var crateScene = ScenarioData.getScenario(SheowderScenario.WEBERNOK_OFFICE_CRATE);
        press(VK_SPACE);
        until(() -> GameGUI.getCurrentScenario() == crateScene);
        assertEquals(1, MiscItem.RUSTY_KEY.getQuantity());
    }

    @Test
    void kitchenBakesOnlyWithAFlavourAndReturnsToTheOven() throws Exception {
        // D with only the ingredients held must leave the kitchen current; once the apple is held
        // as well, D bakes, the cake scene plays, and Space returns to the same kitchen with one
        // more apple cake.
        setQuantity(MiscItem.CAKE_INGREDIENTS, 1);
        setQuantity(MiscItem.APPLE, 1);
        int cakes = Cake.APPLE_CAKE.getQuantity();
        var kitchen = play(SheowderScenario.EARTH_OVEN_KITCHEN);
        use(MiscItem.CAKE_INGREDIENTS);
        press(VK_D);
        Thread.sleep(300);
        assertSame(kitchen, GameGUI.getCurrentScenario(), "baked without a flavour");
        use(MiscItem.APPLE);
        press(VK_D);
        until(() -> GameGUI.getCurrentScenario() instanceof CakeScenario);
        pressUntil(VK_SPACE, () -> GameGUI.getCurrentScenario() == kitchen);
        assertEquals(cakes + 1, Cake.APPLE_CAKE.getQuantity());
        pressUntil(VK_Q, () -> atMap(MapZone.WEBERNOK_HEART_WOODLET));
    }

    @Test
    void shopSellsForWageAndRefusesWhenShort() throws Exception {
        // Ten wage cannot buy the rope, and nothing changes. Sixty buys it and leaves ten, so the
        // rope's price is the difference, 50.
        setQuantity(MiscItem.WAGE, 10);
        setQuantity(MiscItem.ROPE, 0);
        play(SheowderScenario.TRAVELING_MERCHANT_SHOP);
        // The shop adds its goods to the inventory as UnsoldItem entries; leaving must remove all
        // of them, which the last assertion checks.
        Item unsold = ItemData.getInventory().itemStream().filter(i -> i instanceof item.UnsoldItem).findFirst().orElseThrow();
        use(unsold);
        Thread.sleep(300);
        assertEquals(10, MiscItem.WAGE.getQuantity());
        assertEquals(0, MiscItem.ROPE.getQuantity());
        setQuantity(MiscItem.WAGE, 60);
        use(unsold);
        waitFor(() -> MiscItem.ROPE.getQuantity() == 1);
        assertEquals(10, MiscItem.WAGE.getQuantity());
        pressUntil(VK_Q, () -> atMap(MapZone.WEBERNOK_HEART_WOODLET));
        assertFalse(ItemData.getInventory().itemStream().anyMatch(i -> i instanceof item.UnsoldItem));
    }

    @Test
    void gatewaysLeadToTheirZoneAndAnItemGatewayUsesItsItemUp() throws Exception {
        play(new MapScenario(MapZone.PLATINUM_CONSULATE));
        // Gateways are taken by finishing their scenario constants, without walking the map.
        GameGUI.scenarioDone(SheowderScenario.PLATINUM_CONSULATE_TO_PLATINUM_BACKYARD_GATEWAY);
        until(() -> atMap(MapZone.PLATINUM_BACKYARD));
        // Two pickaxes go in, and the gateway into twin rivers must use up exactly one.
        setQuantity(MiscItem.SHODDY_PICKAXE, 2);
        GameGUI.scenarioDone(SheowderScenario.WEBERNOK_HEART_WOODLET_TO_WEBERNOK_TWIN_RIVERS_GATEWAY);
        until(() -> atMap(MapZone.WEBERNOK_TWIN_RIVERS));
        assertEquals(1, MiscItem.SHODDY_PICKAXE.getQuantity());
    }

    @Test
    void zoneAndCharacterGiftsPlayOnceBeforeTheStorySceneTheyReplace() throws Exception {
        var story = (StoryScenario) ScenarioData.getScenario(SheowderScenario.WEBERNOK_SDF_FIND_3);
        var zone = story.getMapZone();
        // A zone's gift plays at most once, so it is only played when this zone has not given yet;
        // afterwards inPlaceOf must hand back the story itself.
        var gift = ScenarioData.isPlayedGiftScenario(zone) ? null : GiftScenario.inPlaceOf(story);
        if (gift != null) {
            assertInstanceOf(SDFGiftScenario.class, gift);
            play(gift);
            until(() -> GameGUI.getCurrentScenario() == story);
        }
        assertSame(story, GiftScenario.inPlaceOf(story), "a zone gave twice");
        // A zone whose dungeon gives nothing gets the gift of a character who has not given yet.
        var plain = (StoryScenario) ScenarioData.getScenario(SheowderScenario.PLATINUM_MANSION_INTRODUCTION);
        var sister = character.SheowderCharacter.LITTLE_SISTER;
        // The character gift is only checked while neither this zone nor the little sister has
        // given yet, so reruns with saved progress skip it and keep only the final assertion.
        if (!ScenarioData.isPlayedGiftScenario(plain.getMapZone()) && !ScenarioData.isCharacterGifted(sister)) {
            var doll = new item.Doll(sister);
            int dolls = doll.getQuantity();
            play(GiftScenario.inPlaceOf(plain));
            until(() -> GameGUI.getCurrentScenario() == plain);
            assertEquals(dolls + 1, doll.getQuantity());
            assertTrue(ScenarioData.isCharacterGifted(sister));
        }
        assertSame(plain, GiftScenario.inPlaceOf(plain), "a zone gave twice");
        play(new MapScenario(MapZone.PLATINUM_CONSULATE));
    }

    @Test
    void mailboyHandsOverLettersThatAreDeliveredOnce() throws Exception {
        // After the mailboy, the letter is either waiting to be played or already played; once
        // played, it must stay inactive even after the mailboy comes again.
        var letter = ScenarioData.getScenario(SheowderScenario.DOWANA_LETTER);
        play(SheowderScenario.NS_MAILBOY);
        until(() -> atMap(MapZone.PLATINUM_CONSULATE));
        assertTrue(letter.active || letter.isPlayed());
        if (!letter.isPlayed()) {
            play(letter);
            until(() -> atMap(MapZone.PLATINUM_CONSULATE));
        }
        assertFalse(letter.active);
        play(SheowderScenario.NS_MAILBOY);
        until(() -> atMap(MapZone.PLATINUM_CONSULATE));
        assertFalse(letter.active, "a delivered letter came back");
    }

    @Test
    void muellaCuresPoisonAndSendsTheHealthyAway() throws Exception {
        // Without poison, the checkup ends back on a map. With one level of poison on the player,
        // it first moves to the cure scene, which must leave no negative effect.
        onEdt(() -> {
            PlayerData.fusedEffects().removeEffect(StandardEffect.POISON);
            return null;
        });
        play(SheowderScenario.MUELLA_CHECKUP);
        pressUntil(VK_SPACE, () -> GameGUI.getCurrentScenario() instanceof MapScenario);
        onEdt(() -> {
            PlayerData.trincella().getEffects().putEffect(StandardEffect.POISON, 1);
            return null;
        });
        play(SheowderScenario.MUELLA_CHECKUP);
        pressUntil(VK_SPACE, () -> GameGUI.getCurrentScenario() instanceof CureEffectScenario);
        assertFalse(PlayerData.fusedEffects().containsNegativeEffect());
        pressUntil(VK_SPACE, () -> GameGUI.getCurrentScenario() instanceof MapScenario);
    }

    @Test
    void fairyRingTopsUpDrinksAndSavesAMapOfItsZone() throws Exception {
        // Drinks start at zero so that the refill count equals the ring's full amount; fileAction
        // saves to the file and leaves for the ring's zone map.
        setQuantity(MiscItem.LANCER_DRINK, 0);
        var ring = (FairyRingScenario) play(SheowderScenario.FAIRY_RING_SCENARIO);
        waitFor(() -> MiscItem.LANCER_DRINK.getQuantity() == PlayerData.getLancerRefills());
        onEdt(() -> {
            ring.fileAction(SaveFile.FILE_01);
            return null;
        });
        until(() -> atMap(ring.getMapZone()));
        assertTrue(SaveFile.FILE_01.exists());
    }

    @Test
    void fifteenQuickPianoPressesPlayTheAnnoyanceOnce() throws Exception {
        // The flag is read before any press: if the annoyance has not played yet, fifteen quick
        // presses must hide the HUD and hide Q. A second burst after the HUD returns must not hide
        // it again; if an earlier run already played it, only that check runs.
        var piano = (PianoScenario) play(SheowderScenario.PLATINUM_PIANO);
        Thread.sleep(500);
        Component hud = GameGUI.getHUDComponent();
        boolean fresh = !(Boolean) field(piano, "pianoAnnoyingPlayed");
        waitFor(hud::isFocusOwner);
        quickSpaces();
        if (fresh) {
            waitFor(() -> !hud.isVisible());
            assertFalse(piano.isShowQuit());
            pressUntil(VK_SPACE, hud::isVisible);
            quickSpaces();
        }
        Thread.sleep(300);
        assertTrue(onEdt(hud::isVisible), "annoyance played twice");
        pressUntil(VK_Q, () -> atMap(MapZone.PLATINUM_CONSULATE));
    }
}
