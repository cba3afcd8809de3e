package i18n;

import java.util.ResourceBundle;

/**
 * Lines of the finding food scenario; constant names are the keys of the FindingFood bundle.
 */
public enum FindingFoodI18N implements I18N {

  FINDING_FOOD_0,
  FINDING_FOOD_1,
  FINDING_FOOD_2,
  FINDING_FOOD_3,
  FINDING_FOOD_4,
  FINDING_FOOD_5,
  FINDING_FOOD_6,
  FINDING_FOOD_7,
  FINDING_FOOD_8,

  ;

  @Override
  public final String toString() {
    return ResourceBundle.getBundle("i18n/resource/FindingFood").getString(name());
  }
}
