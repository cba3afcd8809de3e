package i18n;

import java.util.ResourceBundle;

/**
 * Messages of the actions available in every scenario; constant names are the keys of the
 * UniversalAction bundle.
 */
public enum UniversalActionI18N implements I18N {

  SAVE_QUICKSAVE_DESCRIPTION,
  LOAD_QUICKSAVE_DESCRIPTION,
  LOAD_QUICKSAVE_0,
  SAVE_MAGE_RECORDING_0,
  SAVE_MAGE_RECORDING_1,
  SAVE_MAGE_RECORDING_2,
  SAVE_MAGE_RECORDING_3,

  ;

  @Override
  public final String toString() {
    return ResourceBundle.getBundle("i18n/resource/UniversalAction").getString(name());
  }
}
