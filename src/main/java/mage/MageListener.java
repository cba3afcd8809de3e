package mage;

import java.util.EventListener;

/**
 * Column and match events of a {@link MageColumnsPanel}. Every match ends the round: the panel
 * deals new columns and fires {@link #mageReset()} right after it.
 */
public interface MageListener extends EventListener {

    /** A new round was dealt; the selection is empty. */
    void mageReset();

    /** A sort or flip was made; colCount is the number of columns left after it. */
    void columnsSorted(int colCount);

    /** A step synchronized every row of its two columns. */
    void fullSynchronization(int matchedDigits, int matchedColumns, int matchedActivated, int matchIndex);

    /** The round was reset after steps; these are the best match it reached. */
    void maxMatched(int matchedDigits, int matchedColumns, int matchedActivated, int matchIndex);
}
