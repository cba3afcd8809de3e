package audio;

import core.MenuButton;

import i18n.MiscI18N;

import java.awt.event.ActionEvent;
import java.awt.event.MouseWheelEvent;
import java.beans.BeanProperty;

/**
 * Represents the properties of an audio button, which displays and sets the
 * volume of an {@link AudioType}.
 */
public class AudioButton extends MenuButton {

    /* The audio type that this AudioButton controls volume of. */
    private AudioType audioType;

    /**
     * Creates new form AudioButton.
     */
    public AudioButton() {
        initComponents();
    }

    /**
     * Updates the button text based on the current value of {@link #audioType}.
     */
    private void updateText() {
        // audioType must be set through setAudioType before any click or scroll reaches this.
        setText(MiscI18N.AUDIO_TEXT.formatted(audioType.getName(),
                AudioData.getVolume(audioType)));
    }

    /**
     * Sets the audio type for this AudioButton. This will call
     * {@link #updateText()} to update the button text, and also update the
     * button tooltip text using {@link AudioType#getDescription()}.
     *
     * @param audioType the audio type this AudioButton controls volume of
     */
    @BeanProperty(preferred = true, visualUpdate = true)
    public void setAudioType(AudioType audioType) {
        this.audioType = audioType;
        updateText();
        setToolTipText(audioType.getDescription());
    }

    private void initComponents() {
        addMouseWheelListener(this::formMouseWheelMoved);
        addActionListener(this::formActionPerformed);
    }

    private void formActionPerformed(ActionEvent evt) {
        // Each click adds 10 and wraps only from exactly 100. 100 becomes 0, while 95 first
        // becomes 100 and the next click gives 0.
        var volume = AudioData.getVolume(audioType) + 10;
        if (volume == 110) {
            volume = 0;
        } else if (volume > 100) {
            volume = 100;
        }

        AudioData.setVolume(audioType, volume);
        updateText();
    }

    private void formMouseWheelMoved(MouseWheelEvent evt) {
        var volume = AudioData.getVolume(audioType)
                - Integer.signum(evt.getWheelRotation());
        // Scrolling stays inside 0..100 and never wraps, unlike clicks.
        volume = Math.clamp(volume, 0, 100);
        AudioData.setVolume(audioType, volume);
        updateText();
    }
}
