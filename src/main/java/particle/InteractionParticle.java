package particle;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.function.Function;

import javax.swing.ImageIcon;

import scenario.InteractionScenario;

/**
 * An object in a scene's surroundings. Clicking it, or Space once Tab has focused it, interacts
 * with it.
 */
public class InteractionParticle extends AbstractInteractionParticle {

    private final URL imageURL;

    public InteractionParticle(InteractionScenario scenario, int i, URL imageURL) {
        this.imageURL = imageURL;
        addActionListener(_ -> scenario.interact(i));
    }

    @Override
    public boolean animate(long now) {
        return false;
    }

    @Override
    public void setImages(Function<URL, BufferedImage> imageFunction) {
        setIcon(new ImageIcon(imageFunction.apply(imageURL)));
    }
}
