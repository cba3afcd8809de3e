/*
 * Holds platform flags and developer switches as constants. Two flags are read once from system
 * properties at class load; every other flag is fixed in the code.
 */
package core;

/**
 * Global platform and development settings.
 */
public interface Settings {

    /**
     * The OS name is lower-cased before matching, so any capitalisation of "windows" counts.
     */
    public static final boolean WINDOWS = System.getProperty("os.name").toLowerCase().contains("windows");
    /**
     * Boolean.getBoolean is true only when the property exists and equals "true", ignoring case.
     */
    public static final boolean OPENGL_ENABLED = Boolean.getBoolean("sun.java2d.opengl");
    public static final boolean DEBUG_ENABLED = true;
    public static final boolean DISPLAY_SHEOWDER_SCENARIOS = true;
    public static final boolean SHOW_INACTIVE_SCENARIOS = false;
    public static final boolean SHOW_MAP_SCENARIO_NAMES = false;
    public static final boolean SHOW_MAP_COORDINATES = false;
    public static final boolean GUARANTEED_REPLACEMENT_SCENARIOS = false;
    public static final boolean ALL_SKILLS = false;
    public static final boolean MAGE_PLAYBACK_FOR_DEMOS = true;
    public static final boolean EXTRA_DRAW_ENABLED = false;
    public static final boolean EXTRA_DRAW_BEFORE_ARMS = false;
    public static final boolean MANIPULATE_DIALOG_CHARACTERS_ENABLED = true;
    public static final boolean TRINCELLA_AND_OCHIRY_ALWAYS_AVAILABLE = false;

}
