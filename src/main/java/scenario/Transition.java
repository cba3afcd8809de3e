/*
 * Lists scene transitions, each made of a sound effect and sometimes an item that is used up.
 * transition() fades and then runs the shared sequence: black screen, a wait, the sound, a longer
 * wait, then for item transitions a "Used ..." message, removal of one item and another wait,
 * ending with a fade. wrap returns a scenario that runs the same sequence without the leading fade
 * and then runs a callback.
 */
package scenario;

import audio.SFXResource;

import core.GameGUI;

import i18n.I18N;

import item.Item;
import item.MiscItem;

public enum Transition {

    EXPLODE(SFXResource.EXPLODE, MiscItem.C4_EXPLOSIVE),
    PICKAXE(SFXResource.PICKAXE, MiscItem.SHODDY_PICKAXE),
    UNLOCK_GATE(SFXResource.UNLOCK_GATE),
    UNLOCK_DOOR(SFXResource.UNLOCK_DOOR),;

    /**
     * Left package-private so other classes in the scenario package can read the sound.
     */
    final SFXResource sfx;
    /**
     * Null for the lock transitions, which use no item and skip the message and inventory step.
     */
    private final Item useItem;

    Transition(SFXResource sfx, Item useItem) {
        this.sfx = sfx;
        this.useItem = useItem;
    }

    Transition(SFXResource sfx) {
        this(sfx, null);
    }

    public final void transition() {
        GameGUI.doFadeTransition();
        transition0();
    }

    /**
     *
     * Performs the transition actions without the leading
     * {@code doFadeTransition()}
     *
     */
    private void transition0() {
        SheowderScenario.blackScreen();
        GameGUI.scenarioWait(1000);
        GameGUI.playSFX(sfx);
        GameGUI.scenarioWait(1500);
        if (useItem != null) {
            GameGUI.broadcastMessage("Used " + useItem.getName());
            // Passing -1 removes one of the item from the inventory.
            useItem.addToInventory(-1);
            GameGUI.scenarioWait(1000);
        }
        GameGUI.doFadeTransition();
    }

    /**
     *
     * Creates a wrapper {@link Scenario Scenario} that performs the transition
     * and then runs {@code after}.
     *
     */
    public final Scenario wrap(Runnable after) {
        return new TransitionScenario(after);
    }

    /**
     * An inner class of the enum, so each instance is tied to the constant that created it and
     * runs that constant's sound and item through transition0.
     */
    public final class TransitionScenario extends OtherScenario {

        private final Runnable after;

        private TransitionScenario(Runnable after) {
            super(I18N.Universal.WAITING);
            this.after = after;
        }

        @Override
        public void run() {
            // Unlike transition(), this skips the leading fade, then runs the callback after the
            // closing fade.
            transition0();
            after.run();
        }

    }

}
