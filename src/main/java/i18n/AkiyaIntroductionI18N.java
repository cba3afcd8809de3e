/*
 * Keys of the Akiya introduction lines. Each constant's string form is looked up by its name in
 * the AkiyaIntroduction bundle for the default locale, so a constant without a matching key throws
 * MissingResourceException when printed.
 */
package i18n;

import java.util.ResourceBundle;

/**
 * Lines of the Akiya introduction; constant names are the keys of the AkiyaIntroduction bundle.
 */
public enum AkiyaIntroductionI18N implements I18N {

  AKIYA_INTRODUCTION_0,
  AKIYA_INTRODUCTION_1,
  AKIYA_INTRODUCTION_2,
  AKIYA_INTRODUCTION_3,
  AKIYA_INTRODUCTION_4,
  AKIYA_INTRODUCTION_5,
  AKIYA_INTRODUCTION_6,
  AKIYA_INTRODUCTION_7,
  AKIYA_INTRODUCTION_8,
  AKIYA_INTRODUCTION_9,
  AKIYA_INTRODUCTION_10,
  AKIYA_INTRODUCTION_11,
  AKIYA_INTRODUCTION_12,
  AKIYA_INTRODUCTION_13,
  AKIYA_INTRODUCTION_14,
  AKIYA_INTRODUCTION_15,
  AKIYA_INTRODUCTION_16,
  AKIYA_INTRODUCTION_17,

  /**
   * The lone semicolon ends the constant list, so new lines can be added above it with a trailing
   * comma.
   */
  ;

  @Override
  public final String toString() {
    return ResourceBundle.getBundle("i18n/resource/AkiyaIntroduction").getString(name());
  }
}
