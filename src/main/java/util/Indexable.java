package util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Something with a fixed sort position.
 */
public interface Indexable {

    /**
     * Sorted collections built with this treat equal indexes as one element. It is serializable
     * because such collections are written into save files.
     */
    Comparator<Indexable> COMPARATOR =
            (Comparator<Indexable> & Serializable) (a, b) -> Integer.compare(a.getIndex(), b.getIndex());

    int getIndex();
}
