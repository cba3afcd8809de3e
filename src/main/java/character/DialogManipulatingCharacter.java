package character;

/**
 * A character whose spoken lines are altered before they are shown.
 */
public interface DialogManipulatingCharacter {

    String manipulateDialog(String dialog);
}
