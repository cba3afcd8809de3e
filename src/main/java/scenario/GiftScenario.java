package scenario;

import character.SheowderCharacter;

import core.GameGUI;

import item.ItemRecord;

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
     * The zone's gift, on the first story scene picked there, plays before that scene.
     */
    public static Scenario inPlaceOf(StoryScenario story) {
        var zone = story.getMapZone();
        var gift = zone.getDungeon() == null || ScenarioData.isPlayedGiftScenario(zone) ? null
                : zone.getDungeon().createGiftScenario(story);
        return gift != null ? gift : story;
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
