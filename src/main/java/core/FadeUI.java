package core;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.BeanProperty;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.plaf.LayerUI;

@SuppressWarnings("serial") public class FadeUI extends LayerUI {

	/** The normal speed at which panels fade. */
	public static final int FAST_FADE_SPEED = 10;

	/** The slow speed at which panels fade. */
	public static final int SLOW_FADE_SPEED = 5;
	
	private int     fade;
	private boolean fadingIn;
	/**
	 * 16 ms ticks give about 60 frames per second. At FAST_FADE_SPEED a full 0 to 255 fade takes
	 * 26 ticks, about 0.4 s, and at SLOW_FADE_SPEED it takes about twice as long.
	 */
	private final Timer fadeTimer = new Timer(GameGUI.FRAME_PERIOD, evt -> this.updateFade());
	private final HashSet<Runnable> fadeDoneRunnables = new HashSet<Runnable>();
	private int maxOpacity;
	private int fadeSpeed;
	
	public FadeUI() {
		this.fadeSpeed  = FAST_FADE_SPEED;
		this.maxOpacity = 0xFF;
	}
	
	@Override public void installUI(JComponent c) {
		super.installUI(c);
		// Repaints the layer on every tick so the changing overlay alpha becomes visible.
		this.fadeTimer.addActionListener(evt -> c.repaint());
	}

	/**
	 * Paints the component,
	 * then the fade overlay over it.
	 * @param g the graphics to paint with
	 * @param c the component being painted
	 */
	@Override public void paint(Graphics g, JComponent c) {
		super.paint(g, c);

		// The fade value is used as the alpha, so it and maxOpacity must stay within 0 to 255,
		// which Color requires.
		g.setColor(new Color(0, 0, 0, this.fade));
		Rectangle clip = g.getClipBounds();
		g.fillRect(clip.x, clip.y, clip.width, clip.height);
	}
	
	/**
	 * Advances the fade by one step and stops
	 * once it leaves the opacity range.
	 */
	private void updateFade() {
		int oldFade = this.fade;
		// Fading in lowers the alpha and uncovers the content; fading out darkens it.
		this.fade += (this.fadingIn ? -1 : 1) * this.fadeSpeed;
		if (this.fade < 0 || this.fade > this.maxOpacity) {
			// The timer is stopped before the runnables run, so a runnable can start the next fade
			// through setFadingIn.
			this.fadeTimer.stop();
			this.runFadeDoneRunnables();
			// Clamping leaves in-range values untouched, including a fade start value set by a
			// runnable.
			this.fade = Math.clamp(this.fade, 0, this.maxOpacity);
		}
		this.firePropertyChange("fade", oldFade, this.fade);
	}

	/**
	 * Adds a Runnable to be run after the next fade
	 * @param r the runnable to add
	 */
	public void addOnFadeDone(Runnable r) {
		this.fadeDoneRunnables.add(r);
	}

	/**
	 * Runs all of the fade runnables
	 * then clears the list.
	 */
	private void runFadeDoneRunnables() {
		// Iterating over a copy lets runnables register for the next fade without being run in
		// this one. Runnables must not be null. A runnable added twice runs once, and the run
		// order is not fixed.
		Set<Runnable> fadeDoneRunnables = Set.copyOf(this.fadeDoneRunnables);
		this.fadeDoneRunnables.clear();
		for (Runnable r : fadeDoneRunnables) r.run();
	}

	/**
	 * Tests whether is done fading.
	 * @return {@code true} if is done fading.
	 */
	public boolean isFadeDone() {
		return !this.fadeTimer.isRunning();
	}

	/**
	 * Gets if the FadeUI is fading in.
	 * @return {@code true} if it is fading
	 * in, {@code false} if fading out.
	 */
	@BeanProperty(preferred = true) public boolean isFadingIn() {
		return this.fadingIn;
	}

	/**
	 * Sets if the FadeUI is fading in.
	 * @param fadingIn {@code true} if it is fading
	 * in, {@code false} if fading out.
	 */
	@BeanProperty(preferred = true) public void setFadingIn(boolean fadingIn) {
		boolean oldFadingIn = this.fadingIn;
		this.fadingIn = fadingIn;
		this.firePropertyChange("fadingIn", oldFadingIn, fadingIn);
		// While a fade is running, only its direction changes and it continues from the current
		// alpha.
		if (!this.isFadeDone()) return;
		// A fade-in starts fully dark and a fade-out starts clear.
		this.fade = fadingIn ? this.maxOpacity : 0;
		this.fadeTimer.start();
	}

	/**
	 * Gets the speed at which the FadeUI fades.
	 * @return the fadeSpeed
	 */
	@BeanProperty(preferred = true) public int getFadeSpeed() {
		return this.fadeSpeed;
	}

	/**
	 * Sets the speed at which the FadeUI fades.
	 * @param fadeSpeed the fadeSpeed to set
	 */
	@BeanProperty(preferred = true) public void setFadeSpeed(int fadeSpeed) {
		// A speed of zero never leaves the range, so such a fade never finishes.
		this.fadeSpeed = fadeSpeed;
	}

	/**
	 * Gets the current opacity of the FadeUI.
	 * @return the fade
	 */
	@BeanProperty(preferred = true) public int getFade() {
		return this.fade;
	}

	/**
	 * Sets the opacity of the FadeUI.
	 * @param fade the fade to set
	 */
	@BeanProperty(preferred = true) public void setFade(int fade) {
		this.fade = fade;
	}

	/**
	 * Gets the maximum opacity of the FadeUI.
	 * @return the maxOpacity
	 */
	@BeanProperty(preferred = true) public int getMaxOpacity() {
		return this.maxOpacity;
	}

	/**
	 * Sets the maximum opacity of the FadeUI.
	 * @param maxOpacity the maxOpacity to set
	 */
	@BeanProperty(preferred = true) public void setMaxOpacity(int maxOpacity) {
		this.maxOpacity = maxOpacity;
	}
	
}
