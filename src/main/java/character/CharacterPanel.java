package character;

import core.GameGUI;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.Timer;

import particle.ParticlePanel;

/**
 * Shows a character's sprite scaled to the panel height. A new character slides in while the old
 * one slides out, and the particles the character produces appear over it. Children overlay the
 * whole panel.
 */
public class CharacterPanel extends JPanel implements CharacterListener {

    private static final long TRANSITION_DURATION = 400;

    protected Character character;

    private BufferedImage sprite, oldSprite;
    /** The sprite getCharacterWidth measures; the old one while it is placed. */
    private BufferedImage measuredSprite;
    private double verticalScroll = 1;
    private boolean instantReplace;
    private long transitionStart;
    private final Timer animationTimer = new Timer(GameGUI.FRAME_PERIOD, _ -> animate());
    private ParticlePanel particlePanel;

    public CharacterPanel() {
        initComponents();
    }

    /**
     * Null removes the character. Unless {@link #setInstantReplace()} was called just before, the
     * change slides.
     */
    public void setCharacter(Character character) {
        if (this.character != null) {
            this.character.removeCharacterListener(this);
        }
        oldSprite = instantReplace ? null : sprite;
        this.character = character;
        sprite = character != null ? character.getSprite() : null;
        if (character != null) {
            character.addCharacterListener(this);
        }
        verticalScroll = 1;
        transitionStart = instantReplace ? 0 : System.currentTimeMillis();
        instantReplace = false;
        animationTimer.start();
        repaint();
    }

    /**
     * The next character change happens at once.
     */
    public void setInstantReplace() {
        instantReplace = true;
    }

    /**
     * top: how far the character sinks as the vertical scroll goes to 0; bottom: its y when fully
     * shown; left: its x when shown; right: its x once slid out. By default it stands at the left
     * edge and slides out to the right.
     */
    protected Insets getBorderInsets() {
        return new Insets(getHeight(), 0, 0, getWidth());
    }

    protected int getCharacterWidth() {
        BufferedImage s = measuredSprite != null ? measuredSprite : sprite;
        return s == null || s.getHeight() == 0 ? 0 : s.getWidth() * getHeight() / s.getHeight();
    }

    /**
     * @param verticalScroll the shown fraction, from 1 (standing) to 0 (sunk out of sight)
     */
    public void setVerticalScroll(double verticalScroll) {
        this.verticalScroll = verticalScroll;
        repaint();
    }

    public void updatePose(int eyes, int eyebrows, int mouth, int leftArm, int rightArm, MouthStatus mouthStatus) {
        if (character != null) {
            character.updatePose(eyes, eyebrows, mouth, leftArm, rightArm, mouthStatus);
        }
    }

    public void resetPose() {
        if (character != null) {
            character.resetPose();
        }
    }

    public void talk(int duration) {
        if (character != null) {
            character.talk(duration);
        }
    }

    @Override
    public void spriteUpdated(Character c) {
        if (c == character) {
            sprite = c.getSprite();
            repaint();
        }
    }

    @Override
    public void particleProduced(Component particle, Point location) {
        particlePanel.add(particle, () -> {
            Rectangle r = getSpriteBounds(sprite, 0);
            return r == null ? location : new Point(r.x + location.x * r.height / sprite.getHeight(),
                    r.y + location.y * r.height / sprite.getHeight());
        });
    }

    private double getTransition() {
        return Math.min(1, (System.currentTimeMillis() - transitionStart) / (double) TRANSITION_DURATION);
    }

    private void animate() {
        if (getTransition() >= 1) {
            oldSprite = null;
            if (!(character instanceof DefaultFloatingCharacter)) {
                animationTimer.stop();
            }
        }
        repaint();
    }

    /**
     * @param out how far the sprite has slid out, from 0 (shown) to 1 (gone)
     */
    private Rectangle getSpriteBounds(BufferedImage s, double out) {
        if (s == null || s.getHeight() == 0) {
            return null;
        }
        measuredSprite = s;
        Insets in = getBorderInsets();
        int width = getCharacterWidth();
        measuredSprite = null;
        int x = (int) (in.left + (in.right - in.left) * out);
        int y = (int) (in.bottom + (in.top - in.bottom) * (1 - verticalScroll));
        if (s == sprite && character instanceof DefaultFloatingCharacter f) {
            y += (int) (f.getFloatOffset() * getHeight() / s.getHeight());
        }
        return new Rectangle(x, y, width, getHeight());
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        double t = getTransition();
        for (BufferedImage s : new BufferedImage[] {oldSprite, sprite}) {
            Rectangle r = getSpriteBounds(s, s == sprite ? 1 - t : t);
            if (r != null) {
                g.drawImage(s, r.x, r.y, r.width, r.height, null);
            }
        }
    }

    private void initComponents() {
        particlePanel = new ParticlePanel();

        setOpaque(false);
        setLayout(new OverlayLayout(this));

        add(particlePanel);
    }
}
