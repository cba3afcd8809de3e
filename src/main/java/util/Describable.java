package util;

/**
 * Something with a display name and a description.
 */
public interface Describable {

    String getName();

    String getDescription();
}
