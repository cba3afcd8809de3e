package mage;

import java.util.EventListener;

/** Column selection events of a {@link MageColumnsPanel}. */
public interface MageSelectionListener extends EventListener {

    void dependentSelected();

    void independentSelected();

    void dependentDeselected();

    void independentDeselected();

    /**
     * Never fired: a cleared selection arrives as the two deselect events.
     */
    @Deprecated
    void selectionCleared();
}
