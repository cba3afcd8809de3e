package character;

/**
 * A battle character that belongs to a faction, named by its faction file name.
 */
public interface FactionCharacter {

    String getFactionFileName();

    interface NSCharacter extends FactionCharacter {
        @Override
        default String getFactionFileName() {
            return "ns";
        }
    }

    interface WSCharacter extends FactionCharacter {
        @Override
        default String getFactionFileName() {
            return "ws";
        }
    }

    interface ShoraxCharacter extends FactionCharacter {
        @Override
        default String getFactionFileName() {
            return "shorax";
        }
    }
}
