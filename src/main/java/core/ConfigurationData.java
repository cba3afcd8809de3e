/*
 * Holds the user settings in static fields behind static getters and setters, and saves or
 * restores all of them at once through the single enum constant SHEOWDER_ALPHA. Its writeExternal
 * and readExternal methods stream every field in a fixed order. Because the state is static, all
 * callers share the same values, and a read replaces every field together. HUD text heights are
 * derived from hudScale, which is a percentage.
 */
package core;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Locale;
import java.util.Objects;

import sheowder.ControlDisplay;

public enum ConfigurationData implements Externalizable {

    SHEOWDER_ALPHA {

        @Override
        public void writeExternal(ObjectOutput out) throws IOException {
            // Field order here defines the stream format: each write pairs with the read at the
            // same position in readExternal, so a new setting must be added to both at the same
            // point.
            out.writeObject(windowBounds);
            out.writeBoolean(fullscreen);
            out.writeBoolean(mageIndicators);
            out.writeBoolean(suboptimalSettingsWarning);
            out.writeInt(hudScale);
            out.writeObject(locale);
            out.writeObject(controlDisplay);
        }

        @Override
        public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
            // If the stream holds another type at an object position, the cast throws
            // ClassCastException; a field written as null reads back as null.
            windowBounds = (Rectangle) in.readObject();
            fullscreen = in.readBoolean();
            mageIndicators = in.readBoolean();
            suboptimalSettingsWarning = in.readBoolean();
            hudScale = in.readInt();
            locale = (Locale) in.readObject();
            controlDisplay = (ControlDisplay) in.readObject();
        }
    };

    private static final double HEIGHT_M = 0.03205128205128205;
    private static final double HEIGHT_B = 65.38461538461539;
    private static final int SMALL_ICON_HEIGHT = 20;
    private static final int MEDIUM_ICON_HEIGHT = 32;
    private static final int LARGE_ICON_HEIGHT = 40;
    /**
     * Range bounds offered to callers; setHudScale and the screen-based default store their value
     * without checking it against these bounds.
     */
    public static final int MINIMUM_HUD_SCALE = 50;
    public static final int MAXIMUM_HUD_SCALE = 300;

    private static Rectangle windowBounds;
    private static boolean fullscreen = true;
    private static boolean mageIndicators = true;
    private static boolean suboptimalSettingsWarning = true;
    /**
     * The default scale grows with screen height: a screen 2160 pixels tall gives about 69.2 +
     * 65.4 = 134.6, which is truncated to 134.
     */
    private static int hudScale = (int) (Toolkit.getDefaultToolkit().getScreenSize().height * HEIGHT_M + HEIGHT_B);
    private static Locale locale;
    private static ControlDisplay controlDisplay;

    public static Rectangle getWindowBounds() {
        return windowBounds;
    }

    public static void setWindowBounds(Rectangle windowBounds) {
        ConfigurationData.windowBounds = windowBounds;
    }

    public static boolean isFullscreen() {
        return fullscreen;
    }

    public static void setFullscreen(boolean fullscreen) {
        ConfigurationData.fullscreen = fullscreen;
    }

    public static boolean isMageIndicators() {
        return mageIndicators;
    }

    public static void setMageIndicators(boolean mageIndicators) {
        ConfigurationData.mageIndicators = mageIndicators;
    }

    public static boolean isSuboptimalSettingsWarning() {
        return suboptimalSettingsWarning;
    }

    public static void setSuboptimalSettingsWarning(boolean suboptimalSettingsWarning) {
        ConfigurationData.suboptimalSettingsWarning = suboptimalSettingsWarning;
    }

    /**
     * Converts the percentage into a multiplier, so 150 becomes 1.5; the float cast keeps the
     * fraction that integer division would drop.
     */
    public static float getHUDScaleAmplitude(){
        return (float)hudScale/100;
    }

    public static int getHudScale() {
        return hudScale;
    }

    public static void setHudScale(int hudScale) {
        ConfigurationData.hudScale = hudScale;
    }

    /**
     * With hudScale at 150, this gives 20 × 1.5 = 30; the medium and large heights then give 48
     * and 60, each truncated toward zero.
     */
    public static int getSmallTextHeight() {
        return (int)(SMALL_ICON_HEIGHT*getHUDScaleAmplitude());
    }

    public static int getMediumTextHeight() {
        return (int)(MEDIUM_ICON_HEIGHT*getHUDScaleAmplitude());
    }

    public static int getLargeTextHeight() {
        return (int)(LARGE_ICON_HEIGHT*getHUDScaleAmplitude());
    }

    public static Locale getLocale() {
        // An unset locale falls back to the JVM default on every call and is never stored, so a
        // later change to the default is still picked up.
        return Objects.requireNonNullElseGet(locale, Locale::getDefault);
    }

    public static void setLocale(Locale locale) {
        ConfigurationData.locale = locale;
    }

    public static ControlDisplay getControlDisplay() {
        return controlDisplay;
    }

    public static void setControlDisplay(ControlDisplay controlDisplay) {
        ConfigurationData.controlDisplay = controlDisplay;
    }

}
