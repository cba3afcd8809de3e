/*
 * Shows gained EXP as cyan text that rises and fades like any MessageParticle.
 */
package particle;

import i18n.MiscI18N;

import java.awt.Color;

/**
 * Floating text for EXP gained.
 */
public class EXPParticle extends MessageParticle {

    public EXPParticle(int exp) {
        super(MiscI18N.EXP.formatted(exp));
        setForeground(Color.CYAN);
    }
}
