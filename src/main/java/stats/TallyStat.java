/*
 * Names the counters StatsData adds to and reads; each prints as its getName text.
 */
package stats;

import i18n.I18NDescribable;

/** Things the game counts. */
public enum TallyStat implements I18NDescribable {
    BATTLES_WON,
    TOTAL_BATTLES,
    STAT_CHECKS;

    @Override
    public String toString() {
        return getName();
    }
}
