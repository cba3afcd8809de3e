package core;

import java.net.URL;
import java.util.Locale;

/**
 * An enum constant shown with an image. By default the image is the PNG named after the constant in
 * lower case, next to its enum class (e.g. background/sky.png), or null when there is none.
 */
public interface ImageURLSupplier {

    String name();

    Class<?> getDeclaringClass();

    default URL getImageURL() {
        return getDeclaringClass().getResource(name().toLowerCase(Locale.ROOT) + ".png");
    }
}
