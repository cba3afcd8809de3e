/*
 * Names the dungeons, and toString looks up the constant's name in the Dungeon bundle on each
 * call; a missing key throws MissingResourceException.
 */
package i18n;

import java.util.ResourceBundle;

public enum DungeonI18N implements I18N {

  FAIRY_RING,
  EASTERN_WEBERNOK_WOODS,
  LITTLE_SISTER_WEBERNOK_WOODS,
  SDF_WEBERNOK_WOODS,
  WESTERN_WEBERNOK_WOODS,
  PLATINUM_MANSION,
  MUELLA_LAB,
  ABORUS_FORTRESS,
  TEST,

  ;

  @Override
  public final String toString() {
    return ResourceBundle.getBundle("i18n/resource/Dungeon").getString(name());
  }
}
