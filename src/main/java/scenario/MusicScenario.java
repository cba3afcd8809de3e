package scenario;

import audio.Music;

/**
 * A scenario with its own music, which replaces the ambient music.
 */
public interface MusicScenario {

    Music getMusic();
}
