/*
 * Builds the home scenario's HUD as a single card that stacks a fast-travel corner, a particle
 * layer for activities and wall decorations, and an invisible button that holds keyboard focus.
 * The constructor lays out the components, then fills the fast-travel menu with one button per
 * eligible home scenario, placed above the fixed map and cancel buttons, and binds the fast-travel
 * key on the focus holder. Pressing that key swaps the key hint for the options menu, and quit or
 * Cancel swaps them back and returns focus. Decorations and activities become particles positioned
 * on the activity panel, and each particle is given the owning HomeScenario.
 */
package scenario;

import core.Control;
import core.ControlListCellRenderer;
import core.GameBackgroundUI;
import core.GameGUI;
import core.MenuButton;

import item.WallDecoration;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.geom.Point2D;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

import particle.HomeActivityParticle;
import particle.ParticlePanel;
import particle.WallDecorationOption;
import particle.WallDecorationParticle;

import util.RelativePointSupplier;

/**
 * A {@link JPanel} for use in the {@link HomeScenario} HUD.
 * 
 * @see HomeActivity
 */
public final class HomeHUDPanel extends JPanel implements QuitHUDComponent {
	
	/**
	 * May be null; addDecoration dereferences it, and every particle added here receives it.
	 */
	private final HomeScenario homeScenario;
	/**
	 * Read once at construction, so a scenario played later does not change it for this panel.
	 */
	private final boolean fastTravelEnabled;
	
	@Deprecated
	public HomeHUDPanel() {
		this(null);
	}
	
	/**
	 * Creates a new {@code HomeHUDPanel}.
	 * 
	 * @param homeScenario the {@code HomeScenario}, or {@code null} if none
	 * @apiNote the {@link #addDecoration} method relies on {@code homeScenario}
	 *          not being {@code null}.
	 */
	public HomeHUDPanel(HomeScenario homeScenario) {
		// Must run first, because it creates every component field that the rest of the
		// constructor touches.
		initComponents();
		
		this.homeScenario = homeScenario;
		fastTravelEnabled = ScenarioData.isScenarioPlayed(SheowderScenario.PLATINUM_MANSION_INTRODUCTION);
		
		// The Fast Travel options panel is hidden initially.
		fastTravelOptionsLayer.setVisible(false);
		
		// Build the Fast Travel menu.
		for (var c : HomeScenario.class.getPermittedSubclasses()) {
			var s = ScenarioData.getScenario(c);
			// The current home is always listed even if it has not been played yet, while other
			// homes appear only once played.
			if (s == homeScenario || s.isPlayed()) {  // Ignore if ineligible
				var b = new MenuButton();
				b.setText(s.toString());
				b.addActionListener(event -> GameGUI.scenarioDone(s));
				
				optionsGroup.add(b);
				// initComponents added the map and cancel buttons last, so count minus two inserts
				// before them. For example, the first scenario goes to index 0 (2 - 2) and the
				// next to index 1 (3 - 2), which keeps the loop order.
				fastTravelOptionsPanel.add(b, fastTravelOptionsPanel.getComponentCount() - 2);  // above buttons
			}
		}
		
		// Add the fixed buttons after the scenario buttons
		optionsGroup.add(sheowderMapButton);
		// Putting the fixed buttons in the same group keeps selection exclusive across the whole
		// menu.
		optionsGroup.add(cancelButton);
		
		// Handle the Fast Travel key binding locally.
		fastTravelControlLayer.setVisible(fastTravelEnabled);
		
		// The binding uses the focused-component input map, so the key only works while this
		// invisible button has focus.
		var im = defaultFocusOwner.getInputMap();
		var am = defaultFocusOwner.getActionMap();
		im.put(Control.FAST_TRAVEL.keyStroke, Control.FAST_TRAVEL);
		am.put(Control.FAST_TRAVEL, new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fastTravelControlLayer.setVisible(false);
				fastTravelOptionsLayer.setVisible(true);
				
				// Index 0 is the first scenario button when any was added; otherwise it is the map
				// button, which is also a MenuButton, so the cast holds.
				MenuButton first = (MenuButton) fastTravelOptionsPanel.getComponent(0);
				first.setSelected(true);
				first.requestFocusInWindow();
			}
			
			@Override
			public boolean isEnabled() {
				// The action is off while the menu is showing, so a repeated key press does
				// nothing, and it is always off when fast travel is disabled.
				return fastTravelEnabled && !fastTravelOptionsPanel.isShowing();
			}
		});
	}
	
	/**
	 * Adds a {@link Particle} representing the specified decoration to this
	 * {@code HomeHUDPanel}.
	 * 
	 * @param d       the {@code WallDecoration} to add
	 * @param options the {@code WallDecorationOption}s for the particle
	 * @see WallDecorationParticle
	 */
	void addDecoration(WallDecoration d, WallDecorationOption... options) {
		// The position comes from the scenario's decorations map; a decoration added through
		// HomeScenario.addDecoration is stored there at the origin.
		var p = homeScenario.getPoint(d);
		// The point and the activity panel go into a RelativePointSupplier, which is passed to the
		// particle panel as the layout constraint.
		var rps = new RelativePointSupplier(activityPanel, p.getX(), p.getY());
		
		activityPanel.add(new WallDecorationParticle(homeScenario, d, options), rps);
	}
	
	/**
	 * Adds a {@link Particle} representing the specified activity to this
	 * {@code HomeHUDPanel}.
	 * 
	 * @see HomeActivityParticle
	 * @see HomeScenario#addActivities
	 */
	void addActivity(HomeActivity a, double x, double y) {
		var rps = new RelativePointSupplier(activityPanel, x, y);
		activityPanel.add(new HomeActivityParticle(homeScenario, a), rps);
	}
	
	@Override
	public boolean requestFocusInWindow() {
		// Sends focus to the hidden button so the fast-travel key binding is live.
		return defaultFocusOwner.requestFocusInWindow();
	}
	
	@Override
	public boolean quit() {
		// With no menu open there is nothing to close here, so this returns true; otherwise it
		// closes the menu and returns false.
		if (!fastTravelOptionsPanel.isShowing())
			return true;
		
		fastTravelControlLayer.setVisible(fastTravelEnabled);  // since focus will be transferred to defaultFocusOwner
		fastTravelOptionsLayer.setVisible(false);
		
		defaultFocusOwner.requestFocusInWindow();
		return false;
	}
	
	@SuppressWarnings("deprecation")
	private void initComponents() {//GEN-BEGIN:initComponents
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		gameBackgroundUI = new GameBackgroundUI();
		fastTravelControlPanel = new ControlListCellRenderer();
		fastTravelOptionsPanel = new JPanel();
		sheowderMapButton = new MenuButton();
		cancelButton = new MenuButton();
		optionsGroup = new ButtonGroup();
		idlePanel = new JPanel();
		fastTravelPanel = new JPanel();
		filler = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 32767));
		fastTravelControlLayer = new JLayer<>();
		fastTravelOptionsLayer = new JLayer<>();
		activityPanel = new ParticlePanel();
		defaultFocusOwner = new JButton();

		//======== fastTravelControlPanel ========
		{
			fastTravelControlPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			fastTravelControlPanel.setControl(Control.FAST_TRAVEL);
		}

		//======== fastTravelOptionsPanel ========
		{
			fastTravelOptionsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			// Making the menu a focus cycle root keeps focus traversal among its buttons while it
			// is open.
			fastTravelOptionsPanel.setFocusCycleRoot(true);
			fastTravelOptionsPanel.setOpaque(false);
			fastTravelOptionsPanel.setLayout(new BoxLayout(fastTravelOptionsPanel, BoxLayout.PAGE_AXIS));

			//---- sheowderMapButton ----
			ResourceBundle bundle = ResourceBundle.getBundle("i18n/resource/SheowderScenario");
			sheowderMapButton.setText(bundle.getString("SHEOWDER_MAP"));
			sheowderMapButton.addActionListener(e -> sheowderMapButtonActionPerformed(e));
			fastTravelOptionsPanel.add(sheowderMapButton);
			ResourceBundle bundle2 = ResourceBundle.getBundle("i18n/resource/Misc");

			//---- cancelButton ----
			cancelButton.setText(bundle2.getString("CANCEL"));
			cancelButton.addActionListener(e -> cancelButtonActionPerformed(e));
			fastTravelOptionsPanel.add(cancelButton);
		}

		// An unbounded minimum size lets the HUD card take all the space its container offers.
		setMinimumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		setOpaque(false);
		setLayout(new CardLayout());

		//======== idlePanel ========
		{
			idlePanel.setOpaque(false);
			idlePanel.setLayout(new OverlayLayout(idlePanel));

			//======== fastTravelPanel ========
			{
				fastTravelPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
				fastTravelPanel.setOpaque(false);
				fastTravelPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.weighty = 1.0;
				// The weighted filler takes up all the spare space, which pushes the two layers
				// below it into the bottom-right corner.
				fastTravelPanel.add(filler, gridBagConstraints);
				
				//---- fastTravelControlLayer ----
				fastTravelControlLayer.setUI(gameBackgroundUI);
				fastTravelControlLayer.setView(fastTravelControlPanel);
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
					// The hint layer sits in row 1 and the options layer in row 2; only one is
					// visible at a time.
					fastTravelPanel.add(fastTravelControlLayer, gridBagConstraints);
				
				//---- fastTravelOptionsLayer ----
				fastTravelOptionsLayer.setUI(gameBackgroundUI);
				fastTravelOptionsLayer.setView(fastTravelOptionsPanel);
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
					fastTravelPanel.add(fastTravelOptionsLayer, gridBagConstraints);
			}
			// OverlayLayout stacks the fast-travel panel, the particle panel and the focus button
			// over the same area.
			idlePanel.add(fastTravelPanel);
			idlePanel.add(activityPanel);

			//---- defaultFocusOwner ----
			defaultFocusOwner.setBorder(null);
			defaultFocusOwner.setContentAreaFilled(false);
			defaultFocusOwner.addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent evt) {
					defaultFocusOwnerFocusGained(evt);
				}
				@Override
				public void focusLost(FocusEvent evt) {
					defaultFocusOwnerFocusLost(evt);
				}
			});
			idlePanel.add(defaultFocusOwner);
		}
		add(idlePanel, "idlePanel");
	}//GEN-END:initComponents

	private void defaultFocusOwnerFocusGained(FocusEvent evt) {//GEN-FIRST:event_defaultFocusOwnerFocusGained
		// The hint shows only while the hidden button has focus, so it disappears once the menu
		// buttons take focus.
		fastTravelControlLayer.setVisible(fastTravelEnabled);
	}//GEN-LAST:event_defaultFocusOwnerFocusGained
	
	private void defaultFocusOwnerFocusLost(FocusEvent evt) {//GEN-FIRST:event_defaultFocusOwnerFocusLost
		// Paired with the focus-gained handler, this keeps the hint from showing while focus is
		// elsewhere.
		fastTravelControlLayer.setVisible(false);
	}//GEN-LAST:event_defaultFocusOwnerFocusLost
	
	private void sheowderMapButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sheowderMapButtonActionPerformed
		// The fixed map button is always present in the menu, whatever the home scenarios have
		// been played.
		GameGUI.scenarioDone(SheowderScenario.SHEOWDER_MAP);
	}//GEN-LAST:event_sheowderMapButtonActionPerformed
	
	private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
		// Cancel is only reachable while the menu is showing, so quit takes its close-menu path
		// and focus returns to the hidden button.
		quit();
	}//GEN-LAST:event_cancelButtonActionPerformed

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private MenuButton cancelButton;
	private MenuButton sheowderMapButton;
	private ButtonGroup optionsGroup;
	private JPanel idlePanel;
	private JPanel fastTravelPanel;
	private Box.Filler filler;
	private JLayer fastTravelControlLayer;
	private ControlListCellRenderer fastTravelControlPanel;
	private JLayer fastTravelOptionsLayer;
	private JPanel fastTravelOptionsPanel;
	private ParticlePanel activityPanel;
	private JButton defaultFocusOwner;
	private GameBackgroundUI gameBackgroundUI;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
