/*
 * Lists the program's keyboard controls, binding each one in its constructor to a Swing KeyStroke
 * built from a key code, a modifier mask and a flag that chooses key press or key release. getName
 * turns that keystroke into display text, made of the modifier names followed by the key name.
 * Many constants share a key code, so a KeyStroke alone does not identify which Control it belongs
 * to.
 */
package core;

import i18n.I18NDescribable;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.KeyStroke;

public enum Control implements I18NDescribable {

    ADVANCE_DIALOG(KeyEvent.VK_SPACE),
    ENVIRONMENT(KeyEvent.VK_TAB),
    QUIT(KeyEvent.VK_Q),
    FULLSCREEN(KeyEvent.VK_F4),
    PAUSE(KeyEvent.VK_ESCAPE),
    START(KeyEvent.VK_SPACE),
    MORE_INFORMATION(KeyEvent.VK_F1),
    PLACEHOLDER(KeyEvent.VK_F),
    SELECT_DEPENDENT(KeyEvent.VK_S),
    SELECT_INDEPENDENT(KeyEvent.VK_D),
    CLEAR_SELECTION(KeyEvent.VK_A),
    SORT_COLUMNS(KeyEvent.VK_SPACE),
    FLIP_COLUMNS(KeyEvent.VK_SPACE),
    RESET_COLUMNS(KeyEvent.VK_R),
    REPEAT_STEP(KeyEvent.VK_R),
    USE_FLASH(KeyEvent.VK_E),
    ESCAPE(KeyEvent.VK_Q),
    MAGE_POWER_1(KeyEvent.VK_1),
    MAGE_POWER_2(KeyEvent.VK_2),
    MAGE_POWER_3(KeyEvent.VK_3),
    MAGE_POWER_4(KeyEvent.VK_4),
    PAN_UP(KeyEvent.VK_UP),
    PAN_RIGHT(KeyEvent.VK_RIGHT),
    PAN_DOWN(KeyEvent.VK_DOWN),
    PAN_LEFT(KeyEvent.VK_LEFT),
    ACQUIRE_SKILLS(KeyEvent.VK_E),
    SELECT_SCENARIO(KeyEvent.VK_SPACE),
    /**
     * These use the same arrow keys as the PAN_ constants but fire on key release, because the
     * third argument is true.
     */
    STOP_PAN_UP(KeyEvent.VK_UP, 0, true),
    STOP_PAN_RIGHT(KeyEvent.VK_RIGHT, 0, true),
    STOP_PAN_DOWN(KeyEvent.VK_DOWN, 0, true),
    STOP_PAN_LEFT(KeyEvent.VK_LEFT, 0, true),
    CANCEL_MOVE_SCENARIO(KeyEvent.VK_Q),
    /**
     * A key code of -1 equals LEFT_CLICK, so getName shows this control as a left click instead of
     * a key name.
     */
    MOVE_SCENARIO(-1),
    BAKE_CAKE(KeyEvent.VK_D),
    DISPOSE_GARBAGE(KeyEvent.VK_C),
    RETURN_ALL_INGREDIENTS(KeyEvent.VK_R),
    INGREDIENTS(KeyEvent.VK_TAB),
    RETURN_INGREDIENT(KeyEvent.VK_SPACE),
    FAST_TRAVEL(KeyEvent.VK_F),
    PLAY_PIANO(KeyEvent.VK_SPACE),
    PREVIOUS_ITEM(KeyEvent.VK_UP, InputEvent.SHIFT_DOWN_MASK, false),
    NEXT_ITEM(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK, false),
    CANCEL_SELECTION(KeyEvent.VK_A, InputEvent.SHIFT_DOWN_MASK, false),
    FIRST_ITEM(KeyEvent.VK_S, InputEvent.SHIFT_DOWN_MASK, false),
    LAST_ITEM(KeyEvent.VK_D, InputEvent.SHIFT_DOWN_MASK, false),
    USE_ITEM(KeyEvent.VK_SPACE, InputEvent.SHIFT_DOWN_MASK, false),
    SWITCH_COMPONENTS(KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK, false),
    SAVE_ELEMENT(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK, false),
    NEXT_CHARACTER(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK, false),
    RUN_SCENARIO(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, false),
    RENAME_SCENARIO(KeyEvent.VK_F2),
    QUIT_CREATOR(KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK, false),
    CONFIRM_RENAME_SCENARIO(KeyEvent.VK_SPACE),
    PREVIOUS_POSE(KeyEvent.VK_SPACE, InputEvent.SHIFT_DOWN_MASK, false),
    NEXT_POSE(KeyEvent.VK_SPACE),
    DELETE_ELEMENTS(KeyEvent.VK_DELETE),
    PLAY_SCENARIO(KeyEvent.VK_SPACE),
    EDIT_SCENARIO(KeyEvent.VK_E),
    DELETE_SCENARIO(KeyEvent.VK_DELETE);

    /**
     * Plain string constants; the list-related ones match action names that Swing's basic list
     * look and feel registers.
     */
    public static final String LIST_SELECTION = "addToSelection";
    public static final String NEXT_BUTTON = "Next";
    public static final String PREVIOUS_BUTTON = "Previous";
    public static final String PREVIOUS_LIST_ROW = "selectPreviousRow";
    public static final String PREVIOUS_LIST_COLUMN = "selectPreviousColumn";
    public static final String NEXT_LIST_ROW = "selectNextRow";
    public static final String NEXT_LIST_COLUMN = "selectNextColumn";

    public final KeyStroke keyStroke;

    /**
     * MouseEvent.BUTTON1 is 1, so this is the constant -1; being a compile-time constant is what
     * lets it serve as a case label in getName.
     */
    private static final int LEFT_CLICK = MouseEvent.BUTTON1 - 2;

    /**
     * The modifiers are the extended _DOWN_MASK values from InputEvent, which is the form getName
     * passes to getModifiersExText.
     */
    private Control(int keyCode, int modifiers, boolean onKeyRelease) {
        keyStroke = KeyStroke.getKeyStroke(keyCode, modifiers, onKeyRelease);
    }

    private Control(int keyCode) {
        this(keyCode, 0, false);
    }

    @Override
    public final String getName() {
        // Modifier text comes first and is followed by a space only when there is any; on an
        // English default, RUN_SCENARIO reads "Ctrl+Shift Enter" and PAUSE reads "Escape".
        String name = KeyEvent.getModifiersExText(keyStroke.getModifiers());
        if (!name.isEmpty()) {
            name += " ";
        }
        int kc = keyStroke.getKeyCode();
        name += switch (kc) {
            case LEFT_CLICK -> "Left Click";
            default -> KeyEvent.getKeyText(kc);
        };
        return name;
    }

}
