package stats;

import i18n.I18NDescribable;

/** Totals kept per key, of which the key with the highest total is reported. */
public enum MaxStat implements I18NDescribable {
    /** The character who speaks most, weighted by line length. */
    FAVORITE_CHARACTER;

    @Override
    public String toString() {
        return getName();
    }
}
