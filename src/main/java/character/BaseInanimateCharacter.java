/*
 * Splits non-moving, instantly escapable, resilient faction characters into exactly two sealed
 * branches, plant and inanimate. Each branch supplies the faction file name its members report.
 */
package character;

public sealed interface BaseInanimateCharacter extends NonMovingCharacter, InstantEscapeCharacter, ResilientCharacter,
		FactionCharacter permits BaseInanimateCharacter.PlantCharacter, BaseInanimateCharacter.InanimateCharacter {

	public static non-sealed interface InanimateCharacter extends BaseInanimateCharacter {

		@Override
		default String getFactionFileName() {
			return "inanimate";
		}

	}

	public static non-sealed interface PlantCharacter extends BaseInanimateCharacter {

		@Override
		default String getFactionFileName() {
			return "plant";
		}

	}
	
	/**
	 * Its implicit constructor reaches MageBattleCharacter(), so it starts at NO_HEALTH, which
	 * setMageHealth never changes.
	 */
	public static final class DefaultInanimateCharacter extends MageBattleCharacter implements InanimateCharacter {}

}
