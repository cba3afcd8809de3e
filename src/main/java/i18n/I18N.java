package i18n;

import java.io.Serializable;
import java.util.ResourceBundle;

/**
 * A translatable text: its string form is the text in the current locale. Serializable, because
 * scenario names are I18N constants and are written into save files.
 */
public interface I18N extends Serializable {

  /** The text with its placeholders filled, in java.util.Formatter syntax. */
  default String formatted(Object... args) {
    return toString().formatted(args);
  }

  /** Texts shared by scenarios of every kind. */
  enum Universal implements I18N {
    UNKNOWN,
    EMPTY,
    WAITING;

    @Override
    public final String toString() {
      return ResourceBundle.getBundle("i18n/resource/Universal").getString(name());
    }
  }
}
