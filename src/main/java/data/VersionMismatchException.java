package data;

import java.io.IOException;

/**
 * Thrown when a save file was written by a version whose data this version cannot read.
 */
public class VersionMismatchException extends IOException {

    public VersionMismatchException(String versionName) {
        super("Incompatible version: " + versionName);
    }
}
