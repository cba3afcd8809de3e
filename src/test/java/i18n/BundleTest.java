/*
 * Checks the I18N enums of the i18n package against their texts. One test loads each compiled enum
 * and calls toString on every constant, which must not throw. The other scans the main sources for
 * .formatted( calls on those enums, builds dummy arguments from each text's placeholders, and
 * compares their count with the arguments written in the call. Both read paths relative to the
 * working directory, so they need a compiled build and the project root as working directory.
 */
package i18n;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/**
 * Every constant of every I18N enum of this package has its bundle key, and every
 * {@code <Enum>.<CONSTANT>.formatted(...)} call in the sources passes exactly as many arguments
 * as its text has placeholders, and gets them all filled.
 */
class BundleTest {

  /**
   * Groups: 1 is an explicit argument index such as "2$", 2 holds the flags, 3 the precision, and
   * 4 the conversion character.
   */
  private static final Pattern SPEC = Pattern.compile("%(\\d+\\$)?([-#+ 0,(<]*)\\d*(\\.\\d+)?([a-zA-Z%])");
  /**
   * Group 1 is an enum name ending in I18N, optionally followed by .Universal, and group 2 is the
   * constant; m.end() falls just after the opening parenthesis.
   */
  private static final Pattern CALL = Pattern.compile("\\b(\\w+I18N(?:\\.Universal)?)\\.(\\w+)\\.formatted\\(");

  private static Class<?> i18nClass(String name) throws ClassNotFoundException {
    // Nested enums are named with '$' in class files, so "XI18N.Universal" is loaded as
    // "i18n.XI18N$Universal".
    return Class.forName("i18n." + name.replace('.', '$'));
  }

  @Test
  void everyConstantHasItsKey() throws Exception {
    try (var files = Files.list(Path.of("target/classes/i18n"))) {
      for (var file : files.filter(p -> p.toString().endsWith(".class")).toList()) {
        var c = i18nClass(file.getFileName().toString().replace(".class", "").replace('$', '.'));
        // Classes that are not I18N enums yield an empty array and are skipped.
        for (var constant : c.isEnum() && I18N.class.isAssignableFrom(c) ? c.getEnumConstants() : new Object[0]) {
          assertDoesNotThrow(constant::toString, c.getName() + "." + ((Enum<?>) constant).name());
        }
      }
    }
  }

  @Test
  @SuppressWarnings("unchecked")
  void everyFormattedCallFillsItsFormat() throws Exception {
    try (var files = Files.walk(Path.of("src/main/java"))) {
      for (var file : files.filter(p -> p.toString().endsWith(".java")).toList()) {
        String src = Files.readString(file);
        for (var m = CALL.matcher(src); m.find(); ) {
          var where = file + ": " + m.group(1) + "." + m.group(2);
          var constant = (I18N) Enum.valueOf(i18nClass(m.group(1)).asSubclass(Enum.class), m.group(2));
          var args = new ArrayList<Object>();
          for (var spec = SPEC.matcher(constant.toString()); spec.find(); ) {
            String conv = spec.group(4);
            // An explicit "n$" gives argument n; otherwise the spec takes the next one after those
            // already built. Example: "%s then %2$d" gives index 1 and adds "x", then index 2 and
            // adds 0.
            int index = spec.group(1) != null ? Integer.parseInt(spec.group(1).replace("$", "")) : args.size() + 1;
            // %n and %% use no argument, and the '<' flag reuses the previous one, so none of
            // these add an argument.
            while (!"%n".contains(conv) && !spec.group(2).contains("<") && args.size() < index) {
              // Integer-style conversions get 0, floating ones get 0.0, and all others get "x", so
              // every spec can be formatted.
              args.add("dxXoc".contains(conv) ? (Object) 0 : "efgaEGA".contains(conv) ? (Object) 0.0 : "x");
            }
          }
          assertEquals(countArguments(src, m.end()), args.size(), where);
          String text = assertDoesNotThrow(() -> constant.formatted(args.toArray()), where);
          // A %s or %d left in the output means a placeholder was never filled.
          assertFalse(text.contains("%s") || text.contains("%d"), where + " left a placeholder: " + text);
        }
      }
    }
  }

  /** Counts the top-level arguments of the call whose parenthesis opens just before start. */
  private static int countArguments(String src, int start) {
    // depth starts at 1 for the parenthesis already consumed by the CALL match.
    int depth = 1, commas = 0;
    boolean any = false;
    for (int i = start; depth > 0; i++) {
      char c = src.charAt(i);
      // String and char literals are skipped whole, and a backslash skips the character after it,
      // so quotes, brackets and commas inside literals are not counted.
      if (c == '"' || c == '\'') {
        while (src.charAt(++i) != c) {
          i += src.charAt(i) == '\\' ? 1 : 0;
        }
      }
      depth += "([{".indexOf(c) >= 0 ? 1 : ")]}".indexOf(c) >= 0 ? -1 : 0;
      // Only commas at depth 1 separate top-level arguments. For "a, f(b, c))" one such comma is
      // found, so there are 2 arguments.
      commas += c == ',' && depth == 1 ? 1 : 0;
      any |= depth > 0 && !Character.isWhitespace(c);
    }
    // The closing ')' takes depth to 0 before `any` is updated, so an empty call such as "()"
    // counts as 0 arguments.
    return any ? commas + 1 : 0;
  }
}
