package objective;

/** Letters to deliver; delivering one completes it as an objective. */
public enum Letter implements Objective {
    MUELLA,
    DOWANA,
    ALICE
}
