package particle;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.function.Function;

/**
 * A component shown on a {@link ParticlePanel}, which animates it every frame.
 */
public interface Particle {

    /**
     * @param now the current time in milliseconds
     * @return whether the particle has finished, so that the panel removes it
     */
    boolean animate(long now);

    /**
     * @param imageFunction the panel's cached image loader, which never returns null
     */
    void setImages(Function<URL, BufferedImage> imageFunction);
}
