package particle;

import i18n.I18NDescribable;

/**
 * An option for a wall decoration.
 */
public enum WallDecorationOption implements I18NDescribable {

    /**
     * Apart from INVENTORY and CANCEL, each option is passed on as a placement.
     */
    INVENTORY,
    MOVE,
    TABLE_PLAYER,
    TABLE_DUO,
    TABLE_OTHER,
    TABLE,
    SHELF_PLAYER,
    SHELF_DUO,
    SHELF_OTHER,
    CANCEL
}
