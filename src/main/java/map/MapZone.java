/*
 * Each zone pairs a Dungeon, which may be null, with a default Background, and exposes both
 * through getters. Both values are fixed per constant.
 */
package map;

import background.Background;

import core.ImageURLSupplier;

import i18n.I18NDescribable;

/**
 * A region with its own map image, map/&lt;name&gt;.png. Map points of
 * scenarios and {@link MapData} locations are in the pixels of this image.
 */
public enum MapZone implements I18NDescribable, ImageURLSupplier {

    /**
     * SHEOWDER and ALICE_HOME_FLOOR_2 have a null dungeon, so callers of getDungeon must allow
     * null.
     */
    SHEOWDER(null, Background.SHEOWDER),
    PLATINUM_CONSULATE(Dungeon.PLATINUM_MANSION, Background.PLATINUM_MANSION),
    PLATINUM_BACKYARD(Dungeon.PLATINUM_MANSION, Background.PLATINUM_MANSION_WOODS),
    PLATINUM_GREATER_LAKE(Dungeon.PLATINUM_MANSION, Background.MANSION_GREATER_LAKE),
    PLATINUM_STAFFROOM(Dungeon.PLATINUM_MANSION, Background.MANSION_ENTERTAINMENT_ROOM),
    ALICE_HOME_FLOOR_2(null, Background.ALICE_HOUSE_BEDROOM),
    FOREST_OF_MAGIC(Dungeon.FAIRY_RING, Background.BLUEBERRIES),
    /**
     * Several zones share a dungeon; WEBERNOK_HEART_WOODLET also reuses the eastern outpost's
     * background.
     */
    WEBERNOK_CORRIDOR(Dungeon.EASTERN_WEBERNOK_WOODS, Background.CORRIDOR_WEBERNOK_WOODS),
    WEBERNOK_EASTERN_OUTPOST(Dungeon.EASTERN_WEBERNOK_WOODS, Background.EASTERN_WEBERNOK_WOODS),
    WEBERNOK_GARDEN(Dungeon.LITTLE_SISTER_WEBERNOK_WOODS, Background.LITTLE_SISTER_WEBERNOK_WOODS),
    WEBERNOK_HEART_WOODLET(Dungeon.EASTERN_WEBERNOK_WOODS, Background.EASTERN_WEBERNOK_WOODS),
    WEBERNOK_HEART_BONUS(Dungeon.WESTERN_WEBERNOK_WOODS, Background.WESTERN_WEBERNOK_WOODS),
    WEBERNOK_TWIN_RIVERS(Dungeon.SDF_WEBERNOK_WOODS, Background.SDF_WEBERNOK_WOODS),
    TEST(Dungeon.TEST, Background.RIVER);

    /** Null for zones without ambient music (the world map, homes). */
    private final Dungeon dungeon;
    /**
     * Never null for any constant listed here.
     */
    private final Background defaultBackground;

    private MapZone(Dungeon dungeon, Background defaultBackground) {
        this.dungeon = dungeon;
        this.defaultBackground = defaultBackground;
    }

    public Dungeon getDungeon() {
        return dungeon;
    }

    public Background getDefaultBackground() {
        return defaultBackground;
    }
}
