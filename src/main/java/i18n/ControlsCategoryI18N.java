/*
 * Names the controls categories; toString loads each constant's text from the ControlsCategory
 * bundle by its name.
 */
package i18n;

import java.util.ResourceBundle;

public enum ControlsCategoryI18N implements I18N {

  GENERAL,
  MAGE,
  MAP,
  KITCHEN,
  INVENTORY,
  SCENARIO_CREATOR,

  ;

  @Override
  public final String toString() {
    return ResourceBundle.getBundle("i18n/resource/ControlsCategory").getString(name());
  }
}
