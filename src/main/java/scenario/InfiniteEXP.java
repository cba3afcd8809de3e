package scenario;

import core.GameGUI;

import i18n.SheowderScenarioI18N;

import java.io.Serial;

/**
 * A development scenario that adds positive EXP indefinitely.
 * <p>
 * This is for development and playtesting only.
 */
@Progress(Status.COMPLETE)
public final class InfiniteEXP extends TestScenario implements ResumeOverrideScenario {
	
	@Serial
	private static final long serialVersionUID = -7686350983592458747L;
	
	public InfiniteEXP() {
		super(SheowderScenarioI18N.INFINITE_EXP);
	}
	
	/**
	 * Waits, then adds 100 EXP, and repeats forever.
	 */
	@Override
	public void run() {
		super.run();
		
		// Never returns; each pass waits with scenarioWait(0) and then adds 100 EXP.
		while (true) {
			GameGUI.scenarioWait(0);
			GameGUI.addEXP(100);
		}
	}
}
