package pause;

import core.ConfigurationData;
import core.MenuButton;

import i18n.MiscI18N;

import java.awt.event.ActionEvent;
import java.awt.event.MouseWheelEvent;

/**
 * Shows and sets the HUD scale, within {@link ConfigurationData#MINIMUM_HUD_SCALE} and
 * {@link ConfigurationData#MAXIMUM_HUD_SCALE}. The new scale applies when the GUI is rebuilt.
 */
public class HUDScaleButton extends MenuButton {

    public HUDScaleButton() {
        initComponents();
        updateText();
    }

    private void updateText() {
        setText(MiscI18N.HUD_SCALE.formatted(ConfigurationData.getHudScale()));
    }

    private void initComponents() {
        addMouseWheelListener(this::formMouseWheelMoved);
        addActionListener(this::formActionPerformed);
    }

    private void formActionPerformed(ActionEvent evt) {
        // As with the audio buttons, each click adds 10 and wraps only from the maximum.
        int scale = ConfigurationData.getHudScale();
        scale = scale == ConfigurationData.MAXIMUM_HUD_SCALE ? ConfigurationData.MINIMUM_HUD_SCALE
                : Math.min(scale + 10, ConfigurationData.MAXIMUM_HUD_SCALE);
        ConfigurationData.setHudScale(scale);
        updateText();
    }

    private void formMouseWheelMoved(MouseWheelEvent evt) {
        int scale = ConfigurationData.getHudScale() - Integer.signum(evt.getWheelRotation());
        ConfigurationData.setHudScale(Math.clamp(scale, ConfigurationData.MINIMUM_HUD_SCALE, ConfigurationData.MAXIMUM_HUD_SCALE));
        updateText();
    }
}
