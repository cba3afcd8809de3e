package i18n;

import java.util.ResourceBundle;

/**
 * Thoughts and messages of the miscellaneous items; constant names are keys of the MiscItem
 * bundle, which item.MiscItem also reads.
 */
public enum MiscItemI18N implements I18N {

  WINE_TRINCELLA,
  WINE_OCHIRY,
  WINE_0,
  GOLDEN_CANDLES_0,
  WAGE_0,
  WAGE_1,
  WAGE_2,
  WAGE_3,
  WAGE_4,
  WAGE_5,

  ;

  @Override
  public final String toString() {
    return ResourceBundle.getBundle("i18n/resource/MiscItem").getString(name());
  }
}
