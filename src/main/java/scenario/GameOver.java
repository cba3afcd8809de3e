/*
 * Shown after a lost battle. run only blacks out the screen, and the choices come from the panel
 * returned by getHUDComponent. The panel offers retry, which loads GAME_OVER_AUTOSAVE, loading the
 * active save, and going back to a new TitleScreen. The first two are enabled only when their save
 * exists, and focusing the panel selects retry, or main menu when retry is disabled.
 */
package scenario;

import core.FontManager;
import core.GameBackgroundUI;
import core.GameGUI;
import core.MenuButton;

import data.SaveFile;

import i18n.SheowderScenarioI18N;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JLayer;
import javax.swing.JPanel;

/**
 * Shown after the player loses a battle: retry the battle, load the last save, or go to the main
 * menu.
 */
@Progress(Status.COMPLETE)
public final class GameOver extends OtherScenario implements HUDComponentScenario {

    private static final long serialVersionUID = 1L;

    public GameOver() {
        super(SheowderScenarioI18N.GAME_OVER);
    }

    @Override
    public void run() {
        // Only blanks the screen; what happens next is chosen on the HUD panel.
        SheowderScenario.blackScreen();
    }

    @Override
    public Component getHUDComponent() {
        // A new panel on each call, so the enabled states reflect which saves exist at that
        // moment.
        return new GameOverHUDPanel();
    }

    private static final class GameOverHUDPanel extends JPanel {

        private static final long serialVersionUID = 1L;

        private GameOverHUDPanel() {
            initComponents();
            // GameOver itself is never autosaved, so GAME_OVER_AUTOSAVE still holds the lost battle.
            retryButton.setEnabled(SaveFile.GAME_OVER_AUTOSAVE.exists());
            // Disabled when there is no active save, so this choice can never load a missing file.
            loadLastSaveButton.setEnabled(SaveFile.isActiveExists());
        }

        @Override
        public boolean requestFocusInWindow() {
            // When retry is disabled, focus goes to main menu and skips load last save, even when
            // that one is enabled.
            var first = retryButton.isEnabled() ? retryButton : mainMenuButton;
            first.setSelected(true);
            return first.requestFocusInWindow();
        }

        private void initComponents() {
            buttonGroup = new ButtonGroup();
            gameBackgroundUI = new GameBackgroundUI();
            optionsLayer = new JLayer<>();
            optionsPanel = new JPanel();
            gameOverLabel = new JLabel();
            retryButton = new MenuButton();
            loadLastSaveButton = new MenuButton();
            mainMenuButton = new MenuButton();

            setOpaque(false);
            setLayout(new GridBagLayout());

            optionsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            optionsPanel.setOpaque(false);
            // PAGE_AXIS stacks the label and the three buttons top to bottom, in the order they
            // are added.
            optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.PAGE_AXIS));

            gameOverLabel.setFont(FONT_MANAGER.getGameFont());
            gameOverLabel.setForeground(Color.WHITE);
            gameOverLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
            // Uses the same text as the scenario name given to the superclass constructor.
            gameOverLabel.setText(SheowderScenarioI18N.GAME_OVER.toString());
            optionsPanel.add(gameOverLabel);

            ResourceBundle bundle = ResourceBundle.getBundle("i18n/resource/Misc");
            buttonGroup.add(retryButton);
            retryButton.setText(bundle.getString("RETRY"));
            retryButton.addActionListener(this::retryButtonActionPerformed);
            optionsPanel.add(retryButton);

            buttonGroup.add(loadLastSaveButton);
            loadLastSaveButton.setText(bundle.getString("LOAD_LAST_SAVE"));
            loadLastSaveButton.addActionListener(this::loadLastSaveButtonActionPerformed);
            optionsPanel.add(loadLastSaveButton);

            buttonGroup.add(mainMenuButton);
            mainMenuButton.setText(bundle.getString("MAIN_MENU"));
            mainMenuButton.addActionListener(this::mainMenuButtonActionPerformed);
            optionsPanel.add(mainMenuButton);

            optionsLayer.setUI(gameBackgroundUI);
            optionsLayer.setView(optionsPanel);
            // With default constraints, the layer is centred at its preferred size.
            add(optionsLayer, new GridBagConstraints());
        }

        private void retryButtonActionPerformed(ActionEvent evt) {
            // Reloads the game saved just before the lost battle.
            SaveFile.load(SaveFile.GAME_OVER_AUTOSAVE);
        }

        private void loadLastSaveButtonActionPerformed(ActionEvent evt) {
            SaveFile.loadActive();
        }

        private void mainMenuButtonActionPerformed(ActionEvent evt) {
            // Leaves the game over for a fresh title screen.
            GameGUI.scenarioDone(new TitleScreen());
        }

        private static final FontManager FONT_MANAGER = new FontManager();

        private ButtonGroup buttonGroup;
        private JLabel gameOverLabel;
        private GameBackgroundUI gameBackgroundUI;
        private MenuButton loadLastSaveButton;
        private MenuButton mainMenuButton;
        private JLayer optionsLayer;
        private JPanel optionsPanel;
        private MenuButton retryButton;
    }
}
