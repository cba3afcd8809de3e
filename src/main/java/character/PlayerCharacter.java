/*
 * Tracks three items that decide what the character shows: the held item the player cycles
 * through, a pose item a scenario puts in hand, and a just-used item that outranks both for one
 * second. Selecting, using and posing each update a field, tell the registered
 * PlayerItemListeners, then call updatePose. The overridden eye and left-arm image getters read
 * these fields to pick sprites. Effects are delegated to the Player, so they outlive this
 * character, while the flash count lives here and starts over with each new character.
 */
package character;

import core.GameGUI;

import effect.CharacterEffects;

import item.Item;
import item.ItemData;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Timer;

import mage.StandardEncounter;

import scenario.Scenario;
import scenario.UseItemScenario;

/**
 * A player-controlled battle character. It selects, shows and uses inventory items, and its health
 * effects are the saved ones of its {@link Player}.
 */
public abstract sealed class PlayerCharacter extends MageBattleCharacter permits Trincella, Ochiry {

    /**
     * Set on an eyes value to draw the eyelids over the eyes given by the remaining bits.
     */
    public static final int EYELIDS_MODIFIER = 0x100;
    /**
     * Starting value of flashesLeft; useMageFlash lowers it by one per call.
     */
    private static final int FLASHES = 3;
    /**
     * Timer delay in milliseconds.
     */
    private static final int ITEM_USE_DURATION = 1000;

    private final Player player;
    protected StandardEncounter encounter = StandardEncounter.NEUTRAL;
    private int flashesLeft = FLASHES;
    /** usedItem is drawn in use for ITEM_USE_DURATION, even once used up. */
    private Item heldItem, poseItem, usedItem;
    /**
     * Runs on the Swing event thread once the delay ends. It clears usedItem, so the pose falls
     * back to the pose item or the held item.
     */
    private final Timer itemUseTimer = new Timer(ITEM_USE_DURATION, _ -> {
        usedItem = null;
        updatePose();
    });
    /**
     * Keyed by the full resource name. HashMap.computeIfAbsent stores nothing when the loader
     * returns null, so a missing image is looked up and logged again on every call.
     */
    private final Map<String, BufferedImage> images = new HashMap<>();

    PlayerCharacter(Player player, int maxHealth) {
        super(maxHealth);
        this.player = player;
        // Makes the timer fire once per restart, not every second.
        itemUseTimer.setRepeats(false);
    }

    /**
     * Maps a symbolic pose to the subclass's eyes value, which may carry EYELIDS_MODIFIER.
     */
    protected abstract int getEyes(PlayerEyes eyes);

    public Player getPlayer() {
        return player;
    }

    @Override
    public CharacterEffects getEffects() {
        // Returns the Player's own effects object, so effects added during a scenario stay on the
        // Player after this character is dropped.
        return player.getEffects();
    }

    public void setEncounter(StandardEncounter encounter) {
        this.encounter = encounter;
        // resetPose runs after the field is set, so it sees the new encounter.
        resetPose();
    }

    public void attackEnemy(MageBattleCharacter enemyCharacter, boolean fullSync, int matchedDigits,
            int matchedColumns, int matchedActivated, int matchIndex) {
        // The enemy receives the match data first, then the inherited one-argument attack runs.
        enemyCharacter.mageReceived(this, fullSync, matchedDigits, matchedColumns, matchedActivated, matchIndex);
        attackEnemy(enemyCharacter);
    }

    /**
     * A new character is made for every scenario, so flashes refill each scenario.
     */
    public int getFlashesLeft() {
        return flashesLeft;
    }

    public void useMageFlash() {
        flashesLeft--;
        // Only MageBattleListeners registered on characterListeners are told; PlayerItemListeners
        // share the list but are not.
        for (MageBattleListener l : characterListeners.getListeners(MageBattleListener.class)) {
            l.flashUsed(this);
        }
    }

    public final void addPlayerItemListener(PlayerItemListener l) {
        characterListeners.add(PlayerItemListener.class, l);
    }

    private List<Item> getHoldableItems() {
        Scenario scenario = GameGUI.getCurrentScenario();
        // Rebuilt on every call, so it follows inventory changes and the current scenario. The
        // order is the inventory stream's order.
        return ItemData.getInventory().itemStream().filter(i -> i.isHoldable(scenario)).toList();
    }

    public void previousItem() {
        moveHeldItem(-1);
    }

    public void nextItem() {
        moveHeldItem(1);
    }

    private void moveHeldItem(int step) {
        List<Item> items = getHoldableItems();
        if (items.isEmpty()) {
            return;
        }
        int i = items.indexOf(heldItem);
        // Without a held item, next starts at the first item and previous at the last.
        i = i < 0 ? (step > 0 ? 0 : items.size() - 1) : Math.floorMod(i + step, items.size());
        setHeldItem(items.get(i));
    }

    public void setHeldItemIndex(int index) {
        List<Item> items = getHoldableItems();
        if (!items.isEmpty()) {
            // Out-of-range indexes select an end: 10 with three items picks index 2, and -1 picks
            // index 0. With no holdable items the selection is left as it was.
            setHeldItem(items.get(Math.clamp(index, 0, items.size() - 1)));
        }
    }

    public void clearHeldItem() {
        setHeldItem(null);
    }

    private void setHeldItem(Item item) {
        heldItem = item;
        for (PlayerItemListener l : characterListeners.getListeners(PlayerItemListener.class)) {
            // Listeners hear of the new item before the pose changes.
            l.itemSet(item);
        }
        updatePose();
    }

    /**
     * The scenario gets the first say, so it can take items the item itself would refuse.
     */
    public void useItem() {
        // Read once, so the whole method works on the item that was held when it started.
        Item item = heldItem;
        if (item == null) {
            return;
        }
        // If the scenario accepts the item, item.use is skipped. Otherwise the item must pass
        // isUseable, and a refused item returns here without starting the timer or telling
        // listeners.
        if (!(GameGUI.getCurrentScenario() instanceof UseItemScenario s && s.useItem(item, this))) {
            if (!item.isUseable(this)) {
                return;
            }
            item.use(this);
        }
        usedItem = item;
        // restart also covers a second use within a second, extending the use pose from that
        // moment.
        itemUseTimer.restart();
        if (!getHoldableItems().contains(item)) {
            // An item that is no longer holdable, such as one just used up, is dropped from the
            // hand directly. Listeners get no itemSet for this; itemUsed below is their cue.
            heldItem = null;
        }
        for (PlayerItemListener l : characterListeners.getListeners(PlayerItemListener.class)) {
            l.itemUsed(item);
        }
        updatePose();
    }

    /**
     * Shows a scenario's item in hand over any selected one; null stops showing it.
     */
    public void setPoseItem(Item item) {
        poseItem = item;
        for (PlayerItemListener l : characterListeners.getListeners(PlayerItemListener.class)) {
            l.itemDisplayed(item);
        }
        updatePose();
    }

    private Item getShownItem() {
        // A scenario's pose item hides the player's selection without changing it.
        return poseItem != null ? poseItem : heldItem;
    }

    @Override
    protected BufferedImage getEyesImage(int eyes) {
        // Priority: the used item's use eyes, then the item-looking eyes while anything is shown,
        // then the eyes value passed in.
        if (usedItem != null) {
            eyes = getEyes(usedItem.getUseEyes());
        } else if (getShownItem() != null) {
            eyes = getEyes(PlayerEyes.ITEM);
        }
        // Example: 0x105 loads base image 5, and because the 0x100 bit is set, the eyelids are
        // drawn over it.
        BufferedImage image = super.getEyesImage(eyes & ~EYELIDS_MODIFIER);
        BufferedImage eyelids = (eyes & EYELIDS_MODIFIER) != 0 ? loadImage("eyelids.png") : null;
        // With no base image, or no eyelids requested or loadable, the base image (possibly null)
        // is returned unchanged.
        if (image == null || eyelids == null) {
            return image;
        }
        // Draws onto a new ARGB image, so transparency is kept and the returned base image is not
        // drawn on.
        BufferedImage combined = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = combined.getGraphics();
        g.drawImage(image, 0, 0, null);
        g.drawImage(eyelids, 0, 0, null);
        g.dispose();
        return combined;
    }

    @Override
    protected BufferedImage getLeftArmImage(int leftArm) {
        if (usedItem != null) {
            // true asks for the arm name of the use pose; the held or posed item below uses false
            // for the hold pose.
            return loadImage(usedItem.getArmName(true));
        }
        Item shown = getShownItem();
        return shown != null ? loadImage(shown.getArmName(false)) : super.getLeftArmImage(leftArm);
    }

    /**
     * Loads and caches {@code <file>_<name>}, for example trincella_left_arm_wage_hold.png.
     */
    private BufferedImage loadImage(String name) {
        return images.computeIfAbsent(getFileName() + "_" + name, location -> {
            try {
                // getResource resolves the name relative to this class's package. A missing
                // resource gives a null URL, which ImageIO.read rejects with
                // IllegalArgumentException.
                return ImageIO.read(getClass().getResource(location));
            } catch (IllegalArgumentException | IOException ex) {
                Logger.getGlobal().log(Level.SEVERE, "Could not load " + location, ex);
                return null;
            }
        });
    }
}
