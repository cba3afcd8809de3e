/*
 * Names the home activities; toString fetches the localized label from the HomeActivity bundle by
 * constant name.
 */
package i18n;

import java.util.ResourceBundle;

public enum HomeActivityI18N implements I18N {

  IDLE,
  SKILLS,
  STATS,
  SAVE,
  CUSTOM_SCENARIOS,
  NEW_CUSTOM_SCENARIO,
  MRS_WARIA,
  EXIT,
  GARDEN,
  ;

  @Override
  public final String toString() {
    return ResourceBundle.getBundle("i18n/resource/HomeActivity").getString(name());
  }
}
