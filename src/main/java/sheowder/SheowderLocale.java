package sheowder;

import java.util.Locale;
import java.util.ServiceLoader;

/**
 * A plug-in service that adds a selectable locale to the settings.
 */
public interface SheowderLocale {

    ServiceLoader<SheowderLocale> loader = ServiceLoader.load(SheowderLocale.class);

    Locale getLocale();

    /**
     * @return the display name, which replaces the bundled name of the same locale.
     */
    String getName();
}
