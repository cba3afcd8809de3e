package scenario;

import core.GameGUI;

import i18n.MiscI18N;

import item.Item;
import item.ItemCollectionSet;
import item.ItemRecord;

import java.util.Objects;

import map.MapMarker;
import map.MapZone;

import particle.InteractionParticle;

/**
 * A place the player searches for items. The first visit finds items from the place's set, plus
 * its key item if it has one; the QUIT key leaves.
 */
public non-sealed class ItemCollectionScenario extends Scenario implements QuitScenario {

    private static final long serialVersionUID = 1L;

    private static final int FINDS = 3;
    private static final double FIND_QUANTITY_MEAN = 1.5;
    private static final double FIND_QUANTITY_STDEV = 1.0;
    /**
     * Between finds, so their particles do not overlap.
     */
    private static final int FIND_WAIT = 600;

    private final ItemCollectionSet collectionSet;
    private final Item keyItem;
    /**
     * Saved with the scenario, so a place is searched once per game.
     */
    private boolean searched;

    ItemCollectionScenario(MapZone mapZone, ItemCollectionSet collectionSet, Item keyItem) {
        super(collectionSet, mapZone, MapMarker.ACTION);
        this.collectionSet = collectionSet;
        this.keyItem = keyItem;
    }

    @Override
    public void run() {
        GameGUI.setGameBackground(Objects.requireNonNullElse(collectionSet.getBackground(),
                getMapZone().getDefaultBackground()));
        GameGUI.setPlayerCharacter(ScenarioData.getDefaultPlayerCharacter());
        GameGUI.setOtherCharacter(null);
        // On the gameplay particles, in the focus cycle that Tab (Control.ENVIRONMENT) moves in.
        if (this instanceof InteractionScenario s) {
            GameGUI.addParticleEffect(new InteractionParticle(s, 0, MapMarker.ACTION.getImageURL()), 0.75, 0.6);
        }
        if (searched) {
            return;
        }
        searched = true;
        GameGUI.broadcastMessage(MiscI18N.FINDING_ITEM);
        // A set without items of a kind leaves null records.
        for (ItemRecord r : collectionSet.getItems(FINDS, FIND_QUANTITY_MEAN, FIND_QUANTITY_STDEV)) {
            if (r != null) {
                GameGUI.scenarioWait(FIND_WAIT);
                GameGUI.addToInventory(r);
            }
        }
        if (keyItem != null) {
            GameGUI.scenarioWait(FIND_WAIT);
            GameGUI.addToInventory(keyItem);
        }
    }
}
