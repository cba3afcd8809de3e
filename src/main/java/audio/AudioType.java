package audio;

import i18n.I18NDescribable;

/**
 * The volume category of an {@link Audio}; each has its own volume in {@link AudioData}.
 */
public enum AudioType implements I18NDescribable {
    SFX,
    MUSIC,
    MUSIC_AMBIENT
}
