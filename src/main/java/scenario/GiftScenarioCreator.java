package scenario;

/**
 * Creates the gift scenario of a character or a dungeon.
 */
@FunctionalInterface
public interface GiftScenarioCreator {

    /**
     * @param replacementScenario the scenario the gift scenario plays instead of, run after the gift
     * @return the gift scenario, or {@code null} if there is no gift
     */
    GiftScenario createGiftScenario(StoryScenario replacementScenario);
}
