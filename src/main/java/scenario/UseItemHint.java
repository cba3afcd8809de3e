package scenario;

import i18n.I18NDescribable;

import util.Describable;

/**
 * A hint that tells the player an item can be used in the current scenario.
 */
public sealed interface UseItemHint extends Describable permits UseItemHint.DefaultHint {

    enum DefaultHint implements UseItemHint, I18NDescribable {
        DECORATE
    }
}
