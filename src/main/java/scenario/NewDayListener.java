package scenario;

/**
 * A scenario that reacts to the start of a new in-game day.
 */
public interface NewDayListener {

    void newDay();
}
