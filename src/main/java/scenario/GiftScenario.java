package scenario;

import character.SheowderCharacter;

import core.GameGUI;

import item.ItemRecord;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Stream;

import map.MapMarker;

/**
 * A character gives the player a gift in place of a story scene, which plays afterwards. Each
 * zone and each character gives once; ScenarioData keeps the record.
 */
public abstract sealed class GiftScenario extends Scenario
        permits SDFGiftScenario, AliceGiftScenario, LittleSisterGiftScenario, SamaraGiftScenario {

    private static final long serialVersionUID = 1L;

    private final SheowderCharacter giver;
    private final StoryScenario replacementScenario;

    GiftScenario(SheowderCharacter giver, StoryScenario replacementScenario) {
        super(giver, replacementScenario.getMapZone(), MapMarker.TALK);
        this.giver = giver;
        this.replacementScenario = replacementScenario;
    }

    /**
     * A zone gives once, on the first story scene picked there, before that scene: from its
     * dungeon, or else from the first character who has not given yet.
     */
    public static Scenario inPlaceOf(StoryScenario story) {
        var zone = story.getMapZone();
        if (ScenarioData.isPlayedGiftScenario(zone)) {
            return story;
        }
        return Stream.concat(Stream.ofNullable(zone.getDungeon()), Arrays.stream(SheowderCharacter.values())
                .filter(c -> !ScenarioData.isCharacterGifted(c)))
                .map(c -> (Scenario) c.createGiftScenario(story))
                .filter(Objects::nonNull)
                .findFirst().orElse(story);
    }

    /**
     * @return the gifts; null entries are skipped
     */
    abstract ItemRecord[] createGifts();

    @Override
    public void run() {
        GameGUI.setGameBackground(getMapZone().getDefaultBackground());
        GameGUI.setPlayerCharacter(ScenarioData.getDefaultPlayerCharacter());
        GameGUI.setOtherCharacter(giver);
        for (ItemRecord r : createGifts()) {
            if (r != null) {
                GameGUI.addToInventory(r);
                GameGUI.scenarioWait(1000);
            }
        }
        ScenarioData.playedGiftScenario(giver, getMapZone());
        GameGUI.scenarioWait(DEFAULT_RETURN_WAIT);
        GameGUI.scenarioDone(replacementScenario);
    }
}
