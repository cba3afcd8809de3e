package i18n;

import java.util.ResourceBundle;

/**
 * Name and lines of the crocodile attack; constant names are the keys of the CrocodileAttack
 * bundle. The name is saved by constant name, so renaming it breaks old saves.
 */
public enum CrocodileAttackI18N implements I18N {

  CROCODILE_ATTACK,
  CROCODILE_ATTACK_0,
  CROCODILE_ATTACK_1,
  CROCODILE_ATTACK_2,
  CROCODILE_ATTACK_3,
  CROCODILE_ATTACK_4,
  CROCODILE_ATTACK_5,
  CROCODILE_ATTACK_6,
  CROCODILE_ATTACK_7,

  ;

  @Override
  public final String toString() {
    return ResourceBundle.getBundle("i18n/resource/CrocodileAttack").getString(name());
  }
}
