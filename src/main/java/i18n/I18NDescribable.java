/*
 * Supplies a localized name and description by looking up the constant's name.
 */
package i18n;

import java.util.ResourceBundle;

import util.Describable;

public interface I18NDescribable extends Describable {

  String name();

  Class<?> getDeclaringClass();

  @Override
  default String getName() {
    return getBundle().getString(name());
  }

  @Override
  default String getDescription() {
    // For example, DRUNK reads the key "DRUNK_DESCRIPTION".
    return getBundle().getString(name() + "_DESCRIPTION");
  }

  default ResourceBundle getBundle() {
    // getDeclaringClass keeps constants with bodies on the enum's own bundle.
    return ResourceBundle.getBundle("i18n/resource/" + getDeclaringClass().getSimpleName());
  }
}
