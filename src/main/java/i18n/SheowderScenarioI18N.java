package i18n;

import java.util.ResourceBundle;

/**
 * Names and lines of the game's scenarios; constant names are the keys of the SheowderScenario
 * bundle. Scenario names are saved by constant name, so renaming one breaks old saves.
 */
public enum SheowderScenarioI18N implements I18N {

  ABRACADABRA,
  ALICE_HOME_ROOM,
  ALL_TALK,
  ALL_TALK_0,
  CURE_EFFECT_SCENARIO,
  CURRENT_LOCATION_0,
  CURRENT_LOCATION_1,
  CUSTOM_SCENARIO,
  DEMO_DONE,
  ENDLESS_MAGE,
  FAIRY_RING_SCENARIO,
  HOW_DID_WE_GET_HERE,
  INFINITE_EXP,
  MUELLA_CHECKUP,
  MUELLA_CHECKUP_0,
  MUELLA_CHECKUP_1,
  PIANO_SCENARIO,
  SHEOWDER_MAP,
  TEST_SCENARIO,
  TITLE_SCREEN,
  MAGE_TUTORIAL,
  TARGET_DUMMY_DEMO,
  LOAD,
  GAME_OVER,
  SAMARA_HOME,
  HOME_AWAY_FROM_HOME,
  ARE_YOU_THE_SAME_PERSON,
  ARE_YOU_THE_SAME_PERSON_0,
  PLATINUM_MANSION_INTRODUCTION,
  PLATINUM_MANSION_INTRODUCTION_0,
  TAKE_BREAKS_HINT,
  TAKE_BREAKS_HINT_0,
  WEBERNOK_OFFICE_CRATE,
  WEBERNOK_OFFICE_CRATE_0,
  PLATINUM_PIANO_0,
  PLATINUM_PIANO_1,

  ;

  @Override
  public final String toString() {
    return ResourceBundle.getBundle("i18n/resource/SheowderScenario").getString(name());
  }
}
