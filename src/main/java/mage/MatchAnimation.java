package mage;

/** How long {@link MageColumnsPanel} lights up the synchronized rows of a step. */
public enum MatchAnimation {
    DEFAULT(600),
    /** Slower, so a first-time player can follow which rows matched. */
    TUTORIAL(2000),
    /** Demo playback: the rows are not lit at all. */
    NO_ANIMATION(0);

    final int duration;

    MatchAnimation(int duration) {
        this.duration = duration;
    }
}
