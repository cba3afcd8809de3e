package scenario;

/**
 * A scenario in which the ADVANCE_DIALOG key always resumes an untimed wait.
 */
public interface ResumeOverrideScenario {
}
