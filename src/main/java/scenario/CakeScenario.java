package scenario;

import background.Background;

import character.SheowderCharacter;

import core.GameGUI;

import item.Cake;

/**
 * A scenario that bakes a cake. The screen goes black while the cake is being
 * baked; afterwards the previous scene is restored and the cake is added to
 * the inventory.
 */
public non-sealed class CakeScenario extends Scenario implements
		NoAmbientScenario {

	private final Cake cake;
	private final Scenario returnScenario;

	public CakeScenario(Cake cake, Scenario returnScenario) {
		super(cake);
		this.cake = cake;
		this.returnScenario = returnScenario;
	}

	@Override
	public final void run() {
		// The scene is captured before the black screen so it can be restored unchanged after
		// baking.
		Background background = GameGUI.getGameBackground();
		SheowderCharacter player = GameGUI.getPlayerCharacter();
		SheowderCharacter kitchenSet = GameGUI.getOtherCharacter();
		SheowderScenario.blackScreen();
		bake();
		GameGUI.doFadeTransition();
		GameGUI.setGameBackground(background);
		GameGUI.setPlayerCharacter(player);
		GameGUI.setOtherCharacter(kitchenSet);
		bakeDone();
		GameGUI.addToInventory(cake);
		GameGUI.scenarioWait(1000);
		GameGUI.scenarioDone(returnScenario);
	}

	// Subclasses may override this to show the baking; by default it only waits three seconds.
	protected void bake() {
		GameGUI.scenarioWait(3000);
	}

	protected void bakeDone() {
		String n;
		// Only an uppercase vowel initial gives "an": a name starting with "A" reads "You baked an
		// A...".
		switch (cake.toString().substring(0, 1)) {
			case "A", "E", "I", "O", "U" -> n = "n";
			default -> n = "";
		}
		GameGUI.setDialog(SheowderCharacter.CAKE_BAKED, "You baked a%s %s!".formatted(
				n, cake));
	}
}
