package particle;

import core.FontManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.function.Function;

import scenario.HomeActivity;
import scenario.HomeScenario;

/**
 * An activity offered in a home; clicking it switches the home to that activity.
 */
public class HomeActivityParticle extends AbstractInteractionParticle {

    private static final FontManager FONT_MANAGER = new FontManager();
    private static final Color BACKDROP = new Color(0, 0, 0, 150);

    public HomeActivityParticle(HomeScenario homeScenario, HomeActivity activity) {
        setText(activity.getName());
        setFont(FONT_MANAGER.getGameFont());
        setForeground(Color.WHITE);
        addActionListener(_ -> homeScenario.setActivity(activity));
    }

    @Override
    public boolean animate(long now) {
        return false;
    }

    @Override
    public void setImages(Function<URL, BufferedImage> imageFunction) {
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The text needs a backdrop to stay readable on any home background.
        g.setColor(BACKDROP);
        g.fillRoundRect(0, 0, getWidth(), getHeight(), 16, 16);
        super.paintComponent(g);
    }
}
