/*
 * Builds a character's sprite by layering a base pose image with interchangeable eyes, eyebrows,
 * mouth and arm images, positioned by a CharacterPose. configure must run first: it loads the base
 * image and sizes one cache array per part. getSprite then loads each selected part image on first
 * use. updatePose stores the selected part indices and notifies CharacterListeners, which also
 * receive particles sent through produceParticle. talk opens the mouth, and a one-shot timer
 * closes it again.
 */
package character;

import core.Settings;

import data.SaveFile;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Timer;
import javax.swing.event.EventListenerList;

public class Character {

	/**
	 * Holds optional per-character overlay images, read only when Settings.EXTRA_DRAW_ENABLED is
	 * set and the file exists.
	 */
	private static final File EXTRA_DRAW_DIR;

	static {
		EXTRA_DRAW_DIR = new File(SaveFile.DATA_DIR, "extra_draw");
	}

	private static final Random particleRandom = new Random();

	/**
	 * Fires once, since the constructor turns off repeats. It closes the mouth and leaves every
	 * other part as it is.
	 */
	private final Timer talkTimer = new Timer(0, event -> {
		updatePose(-1, -1, -1, -1, -1, MouthStatus.CLOSED);
	});

	private CharacterPose characterPose;

	// Image fields. Sprite part images are loaded lazily.
	private String fileName;
	private BufferedImage poseImage, extraDraw;
	/**
	 * One slot per variant index, filled on first request by getCharacterAsset; these stay null
	 * when configure meets a null pose.
	 */
	private BufferedImage[] eyesImages, eyebrowsImages, mouthImages, leftArmImages, rightArmImages;

	protected EventListenerList characterListeners;

	/**
	 * Current variant index per part; updatePose treats -1 as "keep", so -1 is never stored here.
	 */
	private int eyes, eyebrows, mouth, leftArm, rightArm;
	private boolean openMouth;

	public Character() {
		talkTimer.setRepeats(false);
		characterListeners = new EventListenerList();
	}

	/**
	 * The pose image is read even for a null pose; configure then returns before sizing the part
	 * arrays, and getSprite returns null for a null pose, so those arrays are never read.
	 */
	void configure(SheowderCharacter c) throws IOException {
		characterPose = c.getCharacterPose();
		fileName = c.getFileName();
		poseImage = ImageIO.read(getClass().getResource(fileName + "_pose.png"));

		if (characterPose == null) {
			return;
		}

		eyesImages = new BufferedImage[characterPose.eyes()];
		eyebrowsImages = new BufferedImage[characterPose.eyebrows()];
		mouthImages = new BufferedImage[characterPose.mouths()];
		leftArmImages = new BufferedImage[characterPose.leftArms()];
		rightArmImages = new BufferedImage[characterPose.rightArms()];

		File extraDrawFile = new File(EXTRA_DRAW_DIR, fileName + ".png");
		if (Settings.EXTRA_DRAW_ENABLED && extraDrawFile.isFile()) {
			extraDraw = ImageIO.read(extraDrawFile);
		}

		// Selects variant 0 of every part with a closed mouth and notifies listeners.
		resetPose();
	}

	public final BufferedImage getSprite() {
		CharacterPose characterPose = getCharacterPose();

		if (characterPose == null || poseImage == null) {
			return null;
		}

		Rectangle bounds = characterPose.poseBounds();
		Rectangle eyesBounds = characterPose.eyesBounds();
		Rectangle eyebrowBounds = characterPose.eyebrowsBounds();
		Rectangle mouthBounds = characterPose.mouthBounds();
		Rectangle leftArmBounds = characterPose.leftArmBounds();
		Rectangle rightArmBounds = characterPose.rightArmBounds();

		// The canvas is widened to the right edge of the crop so the final getSubimage stays
		// inside it. For example, TRINCELLA_POSE has x 188 and width 892, giving 1080.
		BufferedImage sprite = new BufferedImage(Math.max(poseImage.getWidth(), (int) bounds.getMaxX()),
				poseImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics g = sprite.getGraphics();
		// Layers are drawn in this order, so each one covers the ones before it, and extraDraw and
		// drawAfter end on top.
		drawBefore(g);
		g.drawImage(poseImage, 0, 0, null);
		g.drawImage(getEyesImage(eyes), eyesBounds.x, eyesBounds.y, null);
		g.drawImage(getEyebrowsImage(eyebrows), eyebrowBounds.x, eyebrowBounds.y, null);
		g.drawImage(getMouthImage(mouth, openMouth), mouthBounds.x, mouthBounds.y, null);
		g.drawImage(getLeftArmImage(leftArm), leftArmBounds.x, leftArmBounds.y, null);
		g.drawImage(getRightArmImage(rightArm), rightArmBounds.x, rightArmBounds.y, null);
		g.drawImage(extraDraw, 0, 0, null);
		drawAfter(g);
		g.dispose();

		return sprite.getSubimage(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	protected void drawBefore(Graphics g) {
	}

	protected void drawAfter(Graphics g) {
	}

	/**
	 * A -1 index or a null mouthStatus leaves that part unchanged. Listeners are notified on every
	 * call, even when nothing changed, as updatePose() relies on.
	 */
	public void updatePose(int eyes, int eyebrows, int mouth, int leftArm, int rightArm, MouthStatus mouthStatus) {
		if ((eyes != -1)) {
			this.eyes = eyes;
		}
		if (eyebrows != -1) {
			this.eyebrows = eyebrows;
		}
		if (mouth != -1) {
			this.mouth = mouth;
		}
		if (leftArm != -1) {
			this.leftArm = leftArm;
		}
		if (rightArm != -1) {
			this.rightArm = rightArm;
		}
		if (mouthStatus != null) {
			this.openMouth = mouthStatus == MouthStatus.OPEN;
		}
		for (CharacterListener l : characterListeners.getListeners(CharacterListener.class)) {
			l.spriteUpdated(this);
		}
	}

	public void updatePose() {
		updatePose(-1, -1, -1, -1, -1, null);
	}

	public void resetPose() {
		updatePose(0, 0, 0, 0, 0, MouthStatus.CLOSED);
	}

	public void talk(int duration) {
		updatePose(-1, -1, -1, -1, -1, MouthStatus.OPEN);
		// The duration is the Swing Timer delay in milliseconds, after which the timer closes the
		// mouth.
		talkTimer.setInitialDelay(duration);
		talkTimer.start();
	}

	protected BufferedImage getEyesImage(int eyes) {
		return getCharacterAsset("eyes_%02d.png", eyesImages, eyes);
	}

	protected BufferedImage getEyebrowsImage(int eyebrows) {
		return getCharacterAsset("eyebrows_%02d.png", eyebrowsImages, eyebrows);
	}

	protected BufferedImage getMouthImage(int mouth, boolean openMouth) {
		// Mouth images come in pairs: closed at 2*mouth and open at 2*mouth+1. So mouth 1 open
		// loads index 3, fileName_mouth_03.png.
		return getCharacterAsset("mouth_%02d.png", mouthImages, mouth * 2 + (openMouth ? 1 : 0));
	}

	protected BufferedImage getLeftArmImage(int leftArm) {
		return getCharacterAsset("left_arm_%02d.png", leftArmImages, leftArm);
	}

	protected BufferedImage getRightArmImage(int rightArm) {
		return getCharacterAsset("right_arm_%02d.png", rightArmImages, rightArm);
	}

	/**
	 * An empty array means the pose has no such part, so the method returns null. An index past
	 * the array length throws.
	 */
	private BufferedImage getCharacterAsset(String assetName, BufferedImage[] assetArray, int currentDisplayed) {
		if (assetArray.length == 0) {
			return null;
		}

		BufferedImage asset = assetArray[currentDisplayed];
		if (asset != null) {
			return asset;
		}

		String location = fileName + "_" + assetName.formatted(currentDisplayed);

		try {
			// ImageIO.read throws IllegalArgumentException when getResource finds nothing. A
			// failed load is logged and leaves null cached, so the next request tries the load
			// again.
			asset = ImageIO.read(getClass().getResource(location));
		} catch (IllegalArgumentException | IOException ex) {
			Logger.getGlobal().log(Level.SEVERE, "Could not load " + assetName, ex);
		}

		assetArray[currentDisplayed] = asset;
		return asset;
	}

	public final void produceParticle(Component particleComponent, Point location) {
		for (CharacterListener l : characterListeners.getListeners(CharacterListener.class)) {
			l.particleProduced(particleComponent, location);
		}
	}

	/**
	 * relX and relY are fractions of the crop size. With a 892x1080 crop, 0.5 and 0.5 give (446,
	 * 540); with no pose the size is zero and the point is (0, 0).
	 */
	public final void produceParticle(Component particleComponent, double relX, double relY) {
		CharacterPose pose = getCharacterPose();
		Dimension d = pose != null ? pose.poseBounds().getSize() : new Dimension();
		Point p = new Point((int) (d.width * relX), (int) (d.height * relY));
		produceParticle(particleComponent, p);
	}

	public final void produceParticle(Component particleComponent) {
		// Random fractions between 0.3 and 0.7 keep particles away from the sprite's edges.
		produceParticle(particleComponent, particleRandom.nextDouble(0.3, 0.7), particleRandom.nextDouble(0.3, 0.7));
	}

	public CharacterPose getCharacterPose() {
		// Hands out a new CharacterPose built from the stored one, not the stored instance.
		return characterPose != null ? new CharacterPose(characterPose) : null;
	}

	public final String getFileName() {
		return fileName;
	}

	public final void addCharacterListener(CharacterListener l) {
		characterListeners.add(CharacterListener.class, l);
	}

	public final void removeCharacterListener(CharacterListener l) {
		characterListeners.remove(CharacterListener.class, l);
	}

	public final void resetCharacterListeners() {
		// Replacing the list drops every registered listener of every type, including the battle
		// and defeat listeners that subclasses register.
		characterListeners = new EventListenerList();
	}

}
