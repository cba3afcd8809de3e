package character;

/**
 * A battle character whose armour absorbs part of the damage of matches under three columns.
 */
public interface ArmoredCharacter {

    /**
     * @return the fraction of damage absorbed, from 0 to 1
     */
    double getArmorRating();
}
