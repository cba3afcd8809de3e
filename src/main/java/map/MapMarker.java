package map;

import core.ImageURLSupplier;

/**
 * The kind of icon that marks a scenario on the map; the icon is map/&lt;name&gt;.png.
 */
public enum MapMarker implements ImageURLSupplier {

    PLAYER,
    LEVEL_UP,
    HOME,
    MAP,
    TALK,
    ACTION,
    HINT,
    UNKNOWN,
    MUELLA,
    PIANO,
    FAIRY_RING,
    GATEWAY,
    MAGE_TUTORIAL
}
