/*
 * Defines the save slots and the binary format each one is written in. A file holds the version id
 * and version name as UTF strings, then the current Scenario for GAME slots, then each data
 * constant followed by its external data, and finally the EndOfData marker. Reading stops at the
 * first object that is not Externalizable. The static saveFile and defaultLoaded fields track the
 * active slot across calls. Choosing a standard slot rewrites CONFIG, which stores that slot after
 * its own data.
 */
package data;

import core.GameGUI;
import core.Settings;

import i18n.I18NDescribable;
import i18n.MiscI18N;

import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import scenario.Scenario;

public enum SaveFile implements I18NDescribable {
    /**
     * CONFIG appends the active slot after the marker, so the next load of CONFIG restores which
     * slot is active. The super.load loop has already consumed the marker before saveFile is read.
     */
    CONFIG(GameDataType.CONFIG, SaveFileType.NONSTANDARD) {

        @Override
        void load(ObjectInputStream is) throws IOException, ClassNotFoundException {
            super.load(is);
            saveFile = (SaveFile) is.readObject();
        }

        @Override
        void save(ObjectOutputStream os, Scenario currentScenario) throws IOException {
            super.save(os, currentScenario);
            os.writeObject(saveFile);
        }
    },
    TEST_CONFIG(GameDataType.CONFIG, SaveFileType.TEST),
    DEFAULT(GameDataType.GAME, SaveFileType.NONSTANDARD),
    TEST_GAME(GameDataType.GAME, SaveFileType.TEST),
    AUTOSAVE(GameDataType.GAME, SaveFileType.NONSTANDARD),
    GAME_OVER_AUTOSAVE(GameDataType.GAME, SaveFileType.NONSTANDARD),
    QUICKSAVE(GameDataType.GAME, SaveFileType.NONSTANDARD),
    CUSTOM_SCENARIOS_1(GameDataType.CUSTOM_SCENARIOS, SaveFileType.NONSTANDARD),
    CUSTOM_SCENARIOS_2(GameDataType.CUSTOM_SCENARIOS, SaveFileType.NONSTANDARD),
    CUSTOM_SCENARIOS_3(GameDataType.CUSTOM_SCENARIOS, SaveFileType.NONSTANDARD),
    FILE_01(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_02(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_03(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_04(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_05(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_06(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_07(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_08(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_09(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_10(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_11(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_12(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_13(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_14(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_15(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_16(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_17(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_18(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_19(GameDataType.GAME, SaveFileType.STANDARD),
    FILE_20(GameDataType.GAME, SaveFileType.STANDARD);
    /**
     * The base directory under the user's home for every non-test slot; the relative path differs
     * on Windows.
     */
    public static final File DATA_DIR = new File(System.getProperty("user.home"),
            Settings.WINDOWS ? "\\AppData\\Roaming\\Sheowder\\" : ".local/share/sheowder");

    static {
        // Created at class initialisation, so the parent directory of every getFile path is
        // present before the first save.
        DATA_DIR.mkdirs();
    }
    @Deprecated
    public static final File CACHE_DIR = new File(System.getProperty("user.home"),
            Settings.WINDOWS ? "\\AppData\\Local\\Cache\\Sheowder" : ".cache/sheowder/");
    /**
     * Supplies the id and name written at the head of every file.
     */
    static final ResourceBundle VERSION_BUNDLE = ResourceBundle.getBundle("core/version", Locale.ROOT);
    /**
     * Its keys are the version ids that getInputStream accepts.
     */
    static final ResourceBundle COMPATIBLE_IDS_BUNDLE =
            ResourceBundle.getBundle("data/compatible_ids", Locale.ROOT);
    /**
     * Test slots are named by version id and data type. For example, TEST_GAME becomes
     * "<version_id>_GAME.dat".
     */
    private static final String TEST_DATA_TEMPLATE = VERSION_BUNDLE.getString("version_id") + "_%s.dat";
    private static final File TEST_DATA_DIR = new File("test", "data");
    /**
     * The active slot, DEFAULT until a standard slot is loaded or saved. It is persisted through
     * CONFIG.
     */
    private static SaveFile saveFile = DEFAULT;
    /**
     * Stays true until a GAME slot other than DEFAULT is loaded.
     */
    private static boolean defaultLoaded = true;

    /**
     * Not Externalizable, so writing this constant makes the instanceof loop in load stop.
     */
    private enum EndOfData {
        END_OF_DATA
    }

    private enum SaveFileType {
        STANDARD, NONSTANDARD, TEST;
    }

    private final GameDataType dataType;
    private final SaveFileType saveFileType;

    SaveFile(GameDataType dataType, SaveFileType saveFileType) {
        this.dataType = dataType;
        this.saveFileType = saveFileType;
    }

    public final boolean exists() {
        return getFile().exists();
    }

    public final long getLastModified() {
        return getFile().lastModified();
    }

    /**
     * Non-test slots map to their lowercase name in DATA_DIR, for example FILE_07 becomes
     * file_07.dat. The two test slots share one file per data type under test/data.
     */
    private File getFile() {
        return saveFileType != SaveFileType.TEST ? new File(DATA_DIR, name().toLowerCase() + ".dat")
                : new File(TEST_DATA_DIR, TEST_DATA_TEMPLATE.formatted(dataType));
    }

    /**
     * Reports false while the active slot is still DEFAULT, even if its file exists.
     */
    public static boolean isActiveExists() {
        return saveFile != DEFAULT && saveFile.exists();
    }

    public static boolean isDefaultLoaded() {
        return defaultLoaded;
    }

    public static void loadActive() {
        load(saveFile);
    }

    /**
     * Returns null when the file is absent. Otherwise it returns an open stream positioned after
     * the two header strings, and the caller must close it. An unknown version id closes the
     * stream and raises VersionMismatchException carrying the stored version name.
     */
    final ObjectInputStream getInputStream() throws IOException {
        if (!exists()) {
            return null;
        }

        var ois = new ObjectInputStream(new FileInputStream(getFile()));
        var versionID = ois.readUTF();
        var versionName = ois.readUTF();

        if (!COMPATIBLE_IDS_BUNDLE.containsKey(versionID)) {
            ois.close();

            throw new VersionMismatchException(versionName);
        }

        return ois;
    }

    /**
     * Does nothing for a missing file. For a GAME slot other than DEFAULT, DEFAULT is loaded first
     * so its data is applied before the slot's own data. A standard slot also becomes active and
     * CONFIG is rewritten. Read errors are logged and shown in a dialog rather than thrown.
     */
    public static void load(SaveFile f) {
        if (!f.exists()) {
            return;
        }

        if (f.dataType == GameDataType.GAME) {
            if (f != DEFAULT) {
                load(DEFAULT);

                if (f.isStandardSaveFile()) {
                    saveFile = f;
                    save(CONFIG, null);
                }
            }

            defaultLoaded = (f == DEFAULT);
        }

        try (var ois = f.getInputStream()) {
            f.load(ois);
        } catch (IOException | ClassNotFoundException ex) {
            Logger.getGlobal().log(Level.SEVERE, "Could not load save file.", ex);
            JOptionPane.showMessageDialog(null,
                    MiscI18N.COULD_NOT_LOAD_DESCRIPTION.formatted(f, ex.getMessage()),
                    MiscI18N.COULD_NOT_LOAD.toString(),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Reads the scenario first, matching the write order. GameGUI.scenarioDone is called only
     * after every data constant has been restored.
     */
    void load(ObjectInputStream is) throws IOException, ClassNotFoundException {
        Scenario s = null;

        if (dataType == GameDataType.GAME) {
            s = (Scenario) is.readObject();
        }

        // Each constant arrives as an enum object, and its readExternal then pulls its own data
        // from the same stream. The order must match save exactly.
        while (is.readObject() instanceof Externalizable e) {
            e.readExternal(is);
        }

        if (s != null) {
            GameGUI.scenarioDone(s);
        }
    }

    /**
     * Reads only the leading scenario without applying any data. Non-GAME slots return null.
     */
    public final Scenario getCurrentScenario() throws IOException, ClassNotFoundException {
        if (dataType != GameDataType.GAME) {
            return null;
        }

        try (var ois = getInputStream()) {
            return (Scenario) ois.readObject();
        }
    }

    /**
     * For a standard GAME slot, the slot first becomes active and CONFIG is saved. That inner call
     * does not recurse, because CONFIG's type is CONFIG. Write errors are logged and shown in a
     * dialog.
     */
    public static void save(SaveFile f, Scenario currentScenario) {
        if (f.dataType == GameDataType.GAME && f.isStandardSaveFile()) {
            saveFile = f;
            save(CONFIG, null);
        }

        try (var os = new ObjectOutputStream(new FileOutputStream(f.getFile()))) {
            f.save(os, currentScenario);
        } catch (IOException ex) {
            Logger.getGlobal().log(Level.SEVERE, "Could not save " + f, ex);
            JOptionPane.showMessageDialog(null,
                    MiscI18N.COULD_NOT_SAVE_DESCRIPTION.formatted(f, ex.getMessage()),
                    MiscI18N.COULD_NOT_SAVE.toString(),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    void save(ObjectOutputStream os, Scenario currentScenario) throws IOException {
        os.writeUTF(VERSION_BUNDLE.getString("version_id"));
        os.writeUTF(VERSION_BUNDLE.getString("version_name"));

        if (dataType == GameDataType.GAME) {
            // Written even when null, so a GAME file always has an object at this position for
            // load and getCurrentScenario to read.
            os.writeObject(currentScenario);
        }

        for (var e : dataType.getFields()) {
            os.writeObject(e);
            e.writeExternal(os);
        }

        os.writeObject(EndOfData.END_OF_DATA);
    }

    /**
     * DEFAULT, TEST_GAME and GAME_OVER_AUTOSAVE are excluded. Every other GAME slot, such as
     * AUTOSAVE or FILE_03, is loadable. CONFIG, TEST_CONFIG and the custom-scenario slots are not.
     */
    public final boolean isLoadable() {
        return switch (this) {
            case DEFAULT, TEST_GAME, GAME_OVER_AUTOSAVE -> false;
            case QUICKSAVE -> true;
            default -> dataType == GameDataType.GAME;
        };
    }

    /**
     * True only for FILE_01 to FILE_20, the only slots that become the active slot.
     */
    public final boolean isStandardSaveFile() {
        return saveFileType == SaveFileType.STANDARD;
    }
}
