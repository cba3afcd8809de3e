package objective;

/** The objectives of the story. */
public enum StandardObjective implements Objective {
    TALK_TO_MUELLA,
    FIND_TRAVELING_MERCHANT,
    TALK_TO_DOWANA,
    EXIT_WOODS,
    /** Advanced once per find. */
    WEBERNOK_FIND_SDF
}
