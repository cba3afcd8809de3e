/*
 * Pairs each essence name key with its description key, both resolved through the Essence bundle.
 */
package i18n;

import java.util.ResourceBundle;

public enum EssenceI18N implements I18N {
  PASSION,
  PASSION_DESCRIPTION,

  LOVE,
  LOVE_DESCRIPTION,

  ;

  @Override
  public final String toString() {
    return ResourceBundle.getBundle("i18n/resource/Essence").getString(name());
  }
}
