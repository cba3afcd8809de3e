/*
 * Builds a Swing debug window for the running game and routes its edits into live game state,
 * mostly through GameGUI's static methods. Its tabs list base and generated scenarios, custom
 * scenarios, characters, inventory items, particle types and save slots. Most actions change some
 * state and then call updateFields, which rebuilds both tables and the custom scenario list from
 * the current filters. Filtering is driven by two Class-typed fields, and a special scenario
 * filter is encoded as the anonymous class of a SpecialScenarioFilter constant. Popup menus set
 * their entries' enabled state just before they open, and a mouse adapter is attached to or
 * detached from the game's particle panel as the particle selection, the tab visibility and the
 * window's lifetime change.
 */
package core;

import character.DuoTrincella;
import character.SheowderCharacter;

import data.SaveFile;

import i18n.I18N;
import i18n.MiscI18N;

import item.Cake;
import item.Inventory;
import item.Item;
import item.ItemData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import map.Dungeon;
import map.MapHUDPanel;
import map.MapZone;

import particle.DebugParticle;
import particle.ParticlePanel;

import scenario.CakeScenario;
import scenario.CurrentLocation;
import scenario.CustomScenario;
import scenario.CustomScenarioPlayback;
import scenario.LegacyCodeMigrator;
import scenario.MapScenario;
import scenario.Scenario;
import scenario.ScenarioData;
import scenario.SheowderScenario;
import scenario.TitleScreen;
import scenario.custom.CustomScenariosData;
import scenario.custom.ScenarioElement;

/**
 * The debug dialog of the game. Displays dynamic information based on the
 * currently playing scenario and redirects certain changes into the playing game.
 */
public class DebugDialog extends JDialog {

	/**
	 * Each constant has an empty body, which in Java gives it its own anonymous subclass, so
	 * getClass() on each constant returns a distinct Class object. That lets scenarioFilter, typed
	 * Class<?>, hold either a real Scenario subclass or one of these tokens, and isPassFilter
	 * tells them apart by identity before falling back to isInstance. Without the bodies, all four
	 * getClass() calls would return the same enum class and the filters would merge.
	 */
	private enum SpecialScenarioFilter {
		
		/** Filter is triggered for scenarios that are marked as favorite. */
		FAVORITE_SCENARIO {},

		/** Filter is triggered for the current playing scenario. */
		CURRENT_SCENARIO {},

		/** Filter is triggered for every scenario that has the same {@link MapZone} as the currently playing scenario. */
		CURRENT_MAP_ZONE {},

		/** 
		 *  Filter is triggered for every scenario that has the same {@link MapZone} as the currently playing
		 *  scenario. In addition, those scenarios have the coordinate 0,0 (unpositioned).
		 */
		CURRENT_MAP_ZONE_UNPOSITIONED {}
	}
	
	/**
	 * Drops one particle of the chosen DebugParticle type wherever the game's particle panel is
	 * clicked or dragged over. Clicks reach it only as a mouse listener and drags only as a mouse
	 * motion listener, which is why every add and remove of this adapter in the dialog comes in
	 * pairs.
	 */
	private static final class DebugParticleSpawner extends MouseAdapter {

		/**
		 * Particle type chosen in the Particles tab; it stays fixed for this spawner's life, so a
		 * new selection creates a new spawner.
		 */
		private final DebugParticle debugParticle;

		private DebugParticleSpawner(DebugParticle debugParticle) {
			this.debugParticle = debugParticle;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			// Events from any other source are ignored; the point is already in the panel's own
			// coordinates because it comes from the panel's event.
			if (e.getSource() instanceof ParticlePanel pp) {
				addParticleEffect(pp, e.getPoint());
			}
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			// Dragging fires once per mouse move, so a drag lays down a trail of particles, one
			// per event.
			if (e.getSource() instanceof ParticlePanel pp) {
				addParticleEffect(pp, e.getPoint());
			}
		}

		/**
		 * Creates a fresh particle on each call rather than reusing one, places it at the event's
		 * x and y, and logs the point at INFO, so a long drag writes one log line per particle.
		 */
		private void addParticleEffect(ParticlePanel pp, Point point) {
			pp.add(debugParticle.createParticle(), point.x, point.y);
			Logger.getGlobal().log(Level.INFO, "Added particle at {0}.", point);
		}
	}
	
	/**
	 * Lets the custom scenarios list be copied as text: the list's copy action places every
	 * selected scenario, with its name and elements, on the clipboard. Only copying is offered;
	 * nothing here accepts a paste or drop.
	 */
	private final TransferHandler customScenariosTransferHandler = new TransferHandler() {

		// Initial capacity in characters; the builder grows past it when the selection's text is
		// longer, so the value only avoids reallocation for typical sizes.
		private static final int BUILDER_SIZE = 100_000;

		@Override
		public int getSourceActions(JComponent c) {
			// COPY only, so a drag or cut never removes entries from the list.
			return COPY;
		}

		@Override
		protected Transferable createTransferable(JComponent c) {
			// Each selected scenario becomes a header line ==={name}===, a blank line, one line
			// per element from its toString, then another blank line. A scenario named Intro with
			// two elements yields five lines: the header, an empty line, both elements and an
			// empty line. Scenarios appear in list order, and an empty selection yields an empty
			// string.
			StringBuilder b = new StringBuilder(BUILDER_SIZE);
			for (CustomScenario s : customScenariosList.getSelectedValuesList()) {
				b	.append("==={")
					.append(CustomScenariosData.getName(s))
					.append("}===\n\n");
				// The for-each loop needs CustomScenario to be Iterable over its ScenarioElement
				// entries.
				for (ScenarioElement e : s) {
					b.append(e)
					.append('\n');
				}
				b.append('\n');
			}
			return new StringSelection(b.toString());
		}
	};
	
	/**
	 * Item class the inventory table is limited to; null means every item is shown, which is the
	 * state the All Items entry restores.
	 */
	private Class<?> inventoryFilter;
	/**
	 * Holds Scenario.class for all scenarios, a permitted Scenario subclass, or the anonymous
	 * class of a SpecialScenarioFilter constant; it starts as the favorites token to match the
	 * preselected Favorites menu entry.
	 */
	private Class<?> scenarioFilter;
	/**
	 * Listener meant to be on the game's particle panel, or null when no particle is selected;
	 * adding or removing a null listener does nothing in AWT, so the show and hide handlers need
	 * no null check.
	 */
	private DebugParticleSpawner debugParticleSpawner;
	/**
	 * true sorts custom scenarios by name ignoring case; false keeps the order in which
	 * CustomScenariosData returns them.
	 */
	private boolean sortAlphabetical;

	// GENERATED VARIABLES
	private JMenuItem activeItem;
	private JMenuItem addInventoryItem;
	private JRadioButtonMenuItem allItemsItem;
	private JRadioButtonMenuItem allScenariosItem;
	private JList<SheowderCharacter> characterList;
	private JPopupMenu characterPopupMenu;
	private JScrollPane charactersScrollPane;
	private JButton createCustomScenarioButton;
	private JPanel createCustomScenarioPanel;
	private JRadioButtonMenuItem currentMapScenariosItem;
	private JRadioButtonMenuItem currentMapScenariosUnpositionedItem;
	private JRadioButtonMenuItem currentScenarioItem;
	private JPanel customScenarioPanel;
	private JPopupMenu customScenarioPopupMenu;
	private ButtonGroup customScenarioSortButtonGroup;
	private JList<CustomScenario> customScenariosList;
	private JScrollPane customScenariosScrollPane;
	/**
	 * updateFields casts the models installed in both tables to DefaultTableModel, so these two
	 * model types must extend it.
	 */
	private DebugInventoryTableModel debugInventoryTableModel;
	private JLabel debugLabel;
	private DebugScenarioTableModel debugScenarioTableModel;
	private JScrollPane debugScrollPane;
	private JTabbedPane debugTabbedPane;
	private JMenuItem deleteCustomScenarioItem;
	private JComboBox<Dungeon> dungeonComboBox;
	private JLabel dungeonLabel;
	private JButton exitGameButton;
	private JPanel exitGameButtonPanel;
	private JRadioButtonMenuItem favoriteScenariosItem;
	private Box.Filler filler1;
	private JMenuItem inactiveItem;
	private ButtonGroup inventoryButtonGroup;
	private JMenu inventoryFilterMenu;
	private JPopupMenu inventoryPopupMenu;
	private JScrollPane inventoryScrollPane;
	private JTable inventoryTable;
	private JMenuItem itemDescriptionItem;
	private JMenu itemMenu;
	private JPopupMenu.Separator jSeparator1;
	private JPopupMenu.Separator jSeparator11;
	private JPopupMenu.Separator jSeparator12;
	private JPopupMenu.Separator jSeparator13;
	private JPopupMenu.Separator jSeparator2;
	private JPopupMenu.Separator jSeparator3;
	private JPopupMenu.Separator jSeparator4;
	private JPopupMenu.Separator jSeparator5;
	private JPopupMenu.Separator jSeparator6;
	private JPopupMenu.Separator jSeparator7;
	private JPopupMenu.Separator jSeparator8;
	private JPopupMenu.Separator jSeparator9;
	private JButton loadButton;
	private JMenuItem loadCustomScenarioItem;
	private JMenuItem moveScenarioItem;
	private JComboBox<SheowderCharacter> otherCharacterComboBox;
	private JLabel otherCharacterLabel;
	private JMenuItem playCustomScenarioItem;
	private JComboBox<SheowderCharacter> playerCharacterComboBox;
	private JLabel playerCharacterLabel;
	private JMenuItem refreshCustomScenariosItem;
	private JMenuItem refreshInventoryItem;
	private JMenuItem refreshScenariosItem;
	private JMenuItem removeOtherItem;
	private JMenuItem removePlayerItem;
	private JMenuItem resetPoseItem;
	private JButton saveButton;
	private JComboBox<SaveFile> saveComboBox;
	/**
	 * Receives one entry per SaveFile constant in the constructor; the combo box renders slots
	 * whose file does not exist greyed out.
	 */
	private DefaultComboBoxModel<SaveFile> savesComboBoxModel;
	private JPanel savesPanel;
	private ButtonGroup scenarioButtonGroup;
	private JMenu scenarioFilterMenu;
	private JMenuItem scenarioItem;
	private JPopupMenu scenarioPopupMenu;
	private JScrollPane scenarioScrollPane;
	private JTabbedPane scenarioTabbedPane;
	private JTable scenarioTable;
	private JMenu setAllInitiallyActiveMenu;
	private JMenuItem setAsTrincellaDuoOtherItem;
	private JMenuItem setOtherItem;
	private JMenuItem setPlayerItem;
	private JRadioButtonMenuItem sortAlphabeticalItem;
	private JRadioButtonMenuItem sortLastModifiedItem;
	private JLabel spawnParticleStatusLabel;
	private JList<DebugParticle> spawnParticlesList;
	private JPanel spawnParticlesPanel;
	private JScrollPane spawnParticlesScrollPane;
	private JMenuItem startScenarioItem;
	private JMenuItem startScenarioMigratorItem;
	// End of variables declaration

	/**
	 * Constructor of the class. Immediately initializes the class.
	 */
	public DebugDialog(Frame owner) {
		// initComponents has to run before anything below, since every component field it assigns
		// is still null until then.
		super(owner);
		initComponents();
		// The exit button panel becomes the glass pane, so the quit button floats over the
		// bottom-right corner of the whole dialog. setGlassPane copies the visibility of the glass
		// pane it replaces, which starts hidden, so the panel is shown explicitly on the next
		// line.
		setGlassPane(exitGameButtonPanel);
		exitGameButtonPanel.setVisible(true);
		
		// The icon path is resolved relative to this class's package; if reading fails with an
		// IOException, the failure is logged and the dialog still opens, only without its icon.
		try {
			setIconImage(ImageIO.read(getClass().getResource("debug_icon.gif")));
		} catch (IOException ex) {
			Logger.getGlobal().log(Level.SEVERE, "Could not load debug dialog icon.", ex);
		}

		// Matches favoriteScenariosItem, which initComponents preselects, so the first table fill
		// shows favorites.
		scenarioFilter = SpecialScenarioFilter.FAVORITE_SCENARIO.getClass();
		// Item has to be a sealed type, because getPermittedSubclasses returns null otherwise.
		// Each direct permitted subclass gets a radio entry under the inventory Filter menu, named
		// by its simple name and grouped with All Items so that only one entry is selected at a
		// time.
		for (Class<?> c : Item.class.getPermittedSubclasses()) {
			JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(c.getSimpleName());
			inventoryButtonGroup.add(menuItem);
			inventoryFilterMenu.add(menuItem);
			// Both listeners run when the entry is chosen: one stores the class as the filter, the
			// other rebuilds the tables through updateFields.
			menuItem.addActionListener(event -> updateFields());
			menuItem.addActionListener(event -> inventoryFilter = c);
		}
		
		// Same scheme for scenarios: each permitted Scenario subclass becomes a filter entry after
		// the fixed entries built in initComponents. Choosing MapScenario or CakeScenario makes
		// updateFields generate instances instead of listing base scenarios.
		for (Class<?> c : Scenario.class.getPermittedSubclasses()) {
			
			JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(c.getSimpleName());
			scenarioButtonGroup.add(menuItem);
			scenarioFilterMenu.add(menuItem);
			menuItem.addActionListener(event -> updateFields());
			menuItem.addActionListener(event -> scenarioFilter = c);
		}
		// Matches sortAlphabeticalItem, which initComponents preselects.
		sortAlphabetical = true;
		
		// Fills the tables and the custom scenario list once before the dialog is shown, with the
		// favorites filter and no inventory filter.
		updateFields();
		
		// Custom cell renderers for scenarios and items.
		DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer();
		// Column 0 holds Item objects; the renderer shows each item's name instead of its toString
		// and reuses one DefaultTableCellRenderer for every cell.
		inventoryTable.getColumnModel().getColumn(0).setCellRenderer((table, value, isSelected, hasFocus, row, column) ->
				tableRenderer.getTableCellRendererComponent(
						table, ((Item) value).getName(), isSelected, hasFocus, row, column
				)
		);
		
		// One DefaultListCellRenderer serves the custom scenarios list and both combo boxes below;
		// each lambda passes it the text to show, and the renderer returns itself, configured for
		// that cell.
		DefaultListCellRenderer listRenderer = new DefaultListCellRenderer();
		customScenariosList.setCellRenderer((list, value, index, isSelected, cellHasFocus) ->
				listRenderer.getListCellRendererComponent(
						list, CustomScenariosData.getName(value), index, isSelected, cellHasFocus
	     		)
		);
		
		// Dungeon entries are shown by getName rather than by their enum names.
		dungeonComboBox.setRenderer((list, value, index, isSelected, cellHasFocus) ->
				listRenderer.getListCellRendererComponent(
						list, value.getName(), index, isSelected, cellHasFocus
				)
		);
		
		// A save slot shows its name, or nothing when value is null, as in the combo box's closed
		// display with no selection. setEnabled has to come after the call, because
		// DefaultListCellRenderer resets its enabled state from the list on every call; slots
		// whose file does not exist render greyed out, and the two other renderers sharing
		// listRenderer get it re-enabled on their next call.
		saveComboBox.setRenderer((list, value, index, isSelected, cellHasFocus) -> {
			listRenderer.getListCellRendererComponent(
					list, value != null ? value.getName() : null, index, isSelected, cellHasFocus
			);
			listRenderer.setEnabled(value != null && value.exists());
			return listRenderer;
		});
		
		// The dungeon box lists every Dungeon constant and starts on TEST.
		dungeonComboBox.setModel(new DefaultComboBoxModel<>(Dungeon.values()));
		dungeonComboBox.setSelectedItem(Dungeon.TEST);

		// A null entry goes first so that either character slot of a new custom scenario can be
		// left empty; the defaults are DUO_TRINCELLA as player and ALICE as other.
		ArrayList<SheowderCharacter> characters = new ArrayList<>(EnumSet.allOf(SheowderCharacter.class));
		characters.addFirst(null);
		
		// Each combo box gets its own array and model, so choosing in one does not change the
		// selection of the other.
		playerCharacterComboBox.setModel(new DefaultComboBoxModel<>(characters.toArray(SheowderCharacter[]::new)));
		playerCharacterComboBox.setSelectedItem(SheowderCharacter.DUO_TRINCELLA);
		otherCharacterComboBox.setModel(new DefaultComboBoxModel<>(characters.toArray(SheowderCharacter[]::new)));
		otherCharacterComboBox.setSelectedItem(SheowderCharacter.ALICE);
		
		// Installs the copy-only handler declared above; it reads the selection at copy time, so
		// it needs no further wiring.
		customScenariosList.setTransferHandler(customScenariosTransferHandler);
		// The character and particle lists show every enum constant and are not refilled
		// afterwards.
		characterList.setListData(SheowderCharacter.values());
		spawnParticlesList.setListData(DebugParticle.values());

		// Add comboBox model items which is a simple grouping of enum values.
		savesComboBoxModel.addAll(Arrays.asList(SaveFile.values()));
	}
	
	// Sets all fields in the dialog and updates as needed if certain circumstances have changed.
	private void updateFields() {
		// Both casts need the installed models to extend DefaultTableModel. Clearing with
		// setRowCount(0) fires delete events and addRow fires insert events, and the table
		// listeners handle only updates, so a rebuild never writes values back into the game.
		DefaultTableModel itemTableModel = (DefaultTableModel) inventoryTable.getModel();
		DefaultTableModel scenarioTableModel = (DefaultTableModel) scenarioTable.getModel();
		
		itemTableModel.setRowCount(0);
		// Rows follow the iteration order of ALL_ITEMS_INVENTORY; column 1 holds the quantity the
		// item reports, and edits to it are written back by debugInventoryTableModelTableChanged.
		for (Item item : Inventory.ALL_ITEMS_INVENTORY) {
			
			// Do not add items that are not subclasses of the inventory filter. We check if a null filter is supplied as well.
			if (inventoryFilter != null && !inventoryFilter.isInstance(item)) {
				continue;
			}
			itemTableModel.addRow(new Object[] {
				item, item.getQuantity()
			});
		}
		// Scenario rows are rebuilt from scratch on every call, so any selection in the scenario
		// table is lost after a refresh.
		scenarioTableModel.setRowCount(0);
		
		// For the map and cake scenario filters, we generate the wanted scenarios manually; otherwise we use the base
		// scenarios from the SheowderScenario.
		Stream<Scenario> generatedScenarios = null;
		// Consumed only by the MapScenario branch, which turns each zone into a new MapScenario; a
		// stream can be used once, so it is built again on every call.
		Stream<MapZone> mapZones = EnumSet.allOf(MapZone.class).stream();
		// Identity comparison on Class objects: only the exact MapScenario or CakeScenario filter
		// entries take these branches; any other value, including the special tokens and
		// Scenario.class, leaves generatedScenarios null.
		if (scenarioFilter == MapScenario.class) {
			
			// All MapZones instanced as a scenario.
			generatedScenarios = mapZones.map(MapScenario::new);
		} else if (scenarioFilter == CakeScenario.class) {
			// Requires a dummy scenario to create valid CakeScenarios.
			TitleScreen ts = new TitleScreen();
			// Use every Cake to generate a CakeScenario.
			generatedScenarios = EnumSet.allOf(Cake.class).stream()
				.map(c -> c.createCakeScenario(ts));
		}
		
		// Create non-repeating scenario objects of whatever enum we want to display.
		LinkedHashMap<Scenario, SheowderScenario> scenarios = new LinkedHashMap<>();

		// Generated scenarios are new objects on every call, so edits made to them in the table,
		// such as toggling active, affect only those instances and are gone after the next
		// refresh.
		if (generatedScenarios != null) {
			
			// Map null as the corresponding SheowderScenario since these scenarios have no base scenario.
			generatedScenarios.forEach(s -> scenarios.put(s, null));
		} else {
			
			// Base scenarios are walked in enum declaration order and kept only if isPassFilter
			// accepts them. The LinkedHashMap keeps that order for the rows; if two constants map
			// to the same Scenario object, the later constant replaces the value but the row stays
			// at the first one's position.
			EnumSet.allOf(SheowderScenario.class).stream()
				.filter(this::isPassFilter)
				.forEach(ss -> scenarios.put(ScenarioData.getScenario(ss), ss));
		}
		
		// Segregate every scenario-forming object into it's own row object and add it to the table.
		scenarios.forEach((s, ss) -> 
			scenarioTableModel.addRow(new Object[] {
				ss, // Associated SheowderScenario, may be null if it wasn't generated.
				s, // Scenario instance.
				s.active, // Whether the scenario is actively appearing in the game.
				ss == null || ss.isInitiallyActive() // Whether the scenario is initially active.
			})
		);
		
		// Alphabetical sorting uses a TreeSet ordered by name ignoring case, so Beta, alpha and
		// Gamma list as alpha, Beta, Gamma; otherwise a LinkedHashSet keeps the array's own order,
		// which is what the last-modified entry shows.
		Set<CustomScenario> customScenarios = sortAlphabetical ?
				new TreeSet<>(Comparator.comparing(CustomScenariosData::getName, String.CASE_INSENSITIVE_ORDER)) :
				new LinkedHashSet<>();
		Collections.addAll(customScenarios, CustomScenariosData.getCustomScenarios());

		// A new list model is installed each time rather than editing the old one, and setModel
		// also clears the list's selection.
		DefaultListModel<CustomScenario> customScenariosModel = new DefaultListModel<>();
		customScenariosModel.addAll(customScenarios);
		customScenariosList.setModel(customScenariosModel);
	}
	
	/**
	 * Determines whether this scenario passes the set specialized filter. We need to check for specific filters here
	 * (e.g. current map filters) as that is not a general criteria we can check in the SheowderScenario enum.
	 * @param ss The current Sheowder scenario to evaluate.
	 * @return Whether the scenario evaluates true to the current filter.
	 */
	private boolean isPassFilter(SheowderScenario ss) {
		// Favorites are decided by SheowderScenario alone, so this check runs before any Scenario
		// lookup or access to the game's current scenario.
		if (scenarioFilter == SpecialScenarioFilter.FAVORITE_SCENARIO.getClass()) {
			return SheowderScenario.isFavoriteScenario(ss);
		}
		
		// We need to get active filter data when filtering based on the current scenario. We check various parameters
		// to figure out if this scenario is to be included in the list.
		Scenario scenario = ScenarioData.getScenario(ss);
		// Every remaining branch compares against the scenario the game is currently playing, so
		// results change as the game moves on, and the table shows this only when updateFields
		// runs again.
		Scenario currentScenario = GameGUI.getCurrentScenario();
		
		if (scenarioFilter == SpecialScenarioFilter.CURRENT_SCENARIO.getClass()) {
			// Identity comparison: a row matches only if ScenarioData returns the very object the
			// game is running.
			return scenario == currentScenario;
		}
		
		// CURRENT_LOCATION passes the map filters whatever its own zone is, so it is listed in
		// every zone view.
		boolean passMapFilter = ss == SheowderScenario.CURRENT_LOCATION ||
				scenario.getMapZone() == currentScenario.getMapZone();

		if (scenarioFilter == SpecialScenarioFilter.CURRENT_MAP_ZONE.getClass()) {
			return passMapFilter;
		}
		if (scenarioFilter == SpecialScenarioFilter.CURRENT_MAP_ZONE_UNPOSITIONED.getClass()) {
			// Only scenarios at exactly 0,0 count as unpositioned: a point of 0,0 passes, while
			// 12,0 or 0,5 fails even in the right zone.
			Point p = scenario.getMapPoint();
			return passMapFilter && p.x == 0 && p.y == 0;
		}
		// Fallback for Scenario.class and the permitted-subclass entries: a scenario passes when
		// it is an instance of the chosen class, so Scenario.class passes everything. MapScenario
		// and CakeScenario filters also reach here when setAllActive or the popup check calls
		// isPassFilter, even though updateFields generates those rows instead.
		return scenarioFilter.isInstance(scenario);
	}
	
	/**
	 * Applies one active value to every base scenario that passes the current filter, writing both
	 * the debug initially-active setting and the live active flag, so after the refresh both
	 * columns show the change. With a MapScenario or CakeScenario filter the generated rows are
	 * not touched; only base scenarios that are instances of that class are.
	 */
	private void setAllActive(boolean active) {
		EnumSet.allOf(SheowderScenario.class).stream()
			.filter(this::isPassFilter)
			.forEach(ss -> {
				SheowderScenario.setDebugInitiallyActive(ss, active);
				ScenarioData.getScenario(ss).active = active;
			});
		updateFields();
		// Only a MapHUDPanel regenerates its particles, so the new state shows on the map at once;
		// with any other HUD component nothing more happens.
		if (GameGUI.getHUDComponent() instanceof MapHUDPanel mapPanel) {
			mapPanel.generateParticles();
		}
	}
	
	// Selects a scenario depending on if it is currently selected. Returns null if it cannot be found.
	private Scenario getSelectedScenario() {
		// getSelectedRow and getValueAt both work in view indexes, so the pair stays consistent
		// even if rows are sorted; column 1 holds the Scenario instance.
		int selectedRow = scenarioTable.getSelectedRow();
		return selectedRow != -1 ? (Scenario) scenarioTable.getValueAt(selectedRow, 1) : null;
	}
	
	// Selects a SheowderScenario depending on if it is currently selected. Returns null if it cannot be found.
	private SheowderScenario getSelectedSheowderScenario() {
		// Column 0 holds the base SheowderScenario, which is null for generated MapScenario and
		// CakeScenario rows, so this can return null even with a row selected.
		int selectedRow = scenarioTable.getSelectedRow();
		return selectedRow != -1 ? (SheowderScenario) scenarioTable.getValueAt(selectedRow, 0) : null;
	}
	
	// Selects an item row depending on if it is currently selected. Returns null if it cannot be found.
	private Item getSelectedItem() {
		// The inventory table has a row sorter; reading through the table rather than the model
		// keeps the view row and the returned Item matched after sorting.
		int selectedRow = inventoryTable.getSelectedRow();
		return selectedRow != -1 ? (Item) inventoryTable.getValueAt(selectedRow, 0) : null;
	}

	/**
	 * Returns the combo box's chosen slot, or null when none is chosen; all three save handlers
	 * check for null before using it.
	 */
	private SaveFile getSelectedSaveFile() {
		return (SaveFile) saveComboBox.getSelectedItem();
	}
	
	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// The table models are created first so that the listeners below are attached before the
		// tables install them.
		debugScenarioTableModel = new DebugScenarioTableModel();
		debugInventoryTableModel = new DebugInventoryTableModel();
		scenarioPopupMenu = new JPopupMenu();
		scenarioItem = new JMenuItem();
		jSeparator4 = new JPopupMenu.Separator();
		startScenarioItem = new JMenuItem();
		startScenarioMigratorItem = new JMenuItem();
		moveScenarioItem = new JMenuItem();
		jSeparator5 = new JPopupMenu.Separator();
		setAllInitiallyActiveMenu = new JMenu();
		activeItem = new JMenuItem();
		inactiveItem = new JMenuItem();
		jSeparator1 = new JPopupMenu.Separator();
		scenarioFilterMenu = new JMenu();
		allScenariosItem = new JRadioButtonMenuItem();
		favoriteScenariosItem = new JRadioButtonMenuItem();
		jSeparator3 = new JPopupMenu.Separator();
		currentScenarioItem = new JRadioButtonMenuItem();
		currentMapScenariosItem = new JRadioButtonMenuItem();
		currentMapScenariosUnpositionedItem = new JRadioButtonMenuItem();
		jSeparator6 = new JPopupMenu.Separator();
		refreshScenariosItem = new JMenuItem();
		characterPopupMenu = new JPopupMenu();
		setPlayerItem = new JMenuItem();
		setOtherItem = new JMenuItem();
		jSeparator7 = new JPopupMenu.Separator();
		resetPoseItem = new JMenuItem();
		jSeparator11 = new JPopupMenu.Separator();
		setAsTrincellaDuoOtherItem = new JMenuItem();
		jSeparator8 = new JPopupMenu.Separator();
		removePlayerItem = new JMenuItem();
		removeOtherItem = new JMenuItem();
		inventoryPopupMenu = new JPopupMenu();
		itemMenu = new JMenu();
		itemDescriptionItem = new JMenuItem();
		addInventoryItem = new JMenuItem();
		jSeparator2 = new JPopupMenu.Separator();
		inventoryFilterMenu = new JMenu();
		allItemsItem = new JRadioButtonMenuItem();
		refreshInventoryItem = new JMenuItem();
		customScenarioPopupMenu = new JPopupMenu();
		loadCustomScenarioItem = new JMenuItem();
		playCustomScenarioItem = new JMenuItem();
		jSeparator9 = new JPopupMenu.Separator();
		deleteCustomScenarioItem = new JMenuItem();
		jSeparator13 = new JPopupMenu.Separator();
		sortLastModifiedItem = new JRadioButtonMenuItem();
		sortAlphabeticalItem = new JRadioButtonMenuItem();
		jSeparator12 = new JPopupMenu.Separator();
		refreshCustomScenariosItem = new JMenuItem();
		inventoryButtonGroup = new ButtonGroup();
		scenarioButtonGroup = new ButtonGroup();
		customScenarioSortButtonGroup = new ButtonGroup();
		savesComboBoxModel = new DefaultComboBoxModel<>();
		exitGameButtonPanel = new JPanel();
		exitGameButton = new JButton();
		debugTabbedPane = new JTabbedPane();
		scenarioTabbedPane = new JTabbedPane();
		scenarioScrollPane = new JScrollPane();
		scenarioTable = new JTable();
		customScenarioPanel = new JPanel();
		createCustomScenarioPanel = new JPanel();
		dungeonLabel = new JLabel();
		dungeonComboBox = new JComboBox<>();
		playerCharacterLabel = new JLabel();
		playerCharacterComboBox = new JComboBox<>();
		otherCharacterLabel = new JLabel();
		otherCharacterComboBox = new JComboBox<>();
		filler1 = new javax.swing.Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 32767));
		createCustomScenarioButton = new JButton();
		customScenariosScrollPane = new JScrollPane();
		customScenariosList = new JList<>();
		charactersScrollPane = new JScrollPane();
		characterList = new JList<>();
		inventoryScrollPane = new JScrollPane();
		inventoryTable = new JTable();
		spawnParticlesPanel = new JPanel();
		spawnParticlesScrollPane = new JScrollPane();
		spawnParticlesList = new JList<>();
		spawnParticleStatusLabel = new JLabel();
		savesPanel = new JPanel();
		saveComboBox = new JComboBox<>();
		saveButton = new JButton();
		loadButton = new JButton();
		debugScrollPane = new JScrollPane();
		debugLabel = new JLabel();

		// Edits made in the scenario table arrive here as model events;
		// debugScenarioTableModelTableChanged copies changed active values back into the game.
		debugScenarioTableModel.addTableModelListener(this::debugScenarioTableModelTableChanged);

		debugInventoryTableModel.addTableModelListener(this::debugInventoryTableModelTableChanged);

		// Each popup menu recomputes its entries' enabled state just before it opens, from the
		// current selection and game state; the other two callbacks are left empty.
		scenarioPopupMenu.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuCanceled(PopupMenuEvent evt) {
			}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
			}
			public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
				scenarioPopupMenuPopupMenuWillBecomeVisible(evt);
			}
		});

		scenarioPopupMenu.add(scenarioItem);
		scenarioPopupMenu.add(jSeparator4);

		// Visible texts come from the Misc resource bundle, looked up once here; the window title
		// and the fallback prompts in the popup handlers are fixed strings.
		ResourceBundle bundle = ResourceBundle.getBundle("i18n/resource/Misc"); // NOI18N
		startScenarioItem.setText(bundle.getString("START_SCENARIO")); // NOI18N
		startScenarioItem.addActionListener(this::startScenarioItemActionPerformed);
		scenarioPopupMenu.add(startScenarioItem);

		startScenarioMigratorItem.setText(bundle.getString("START_SCENARIO_MIGRATOR")); // NOI18N
		startScenarioMigratorItem.addActionListener(this::startScenarioMigratorItemActionPerformed);
		scenarioPopupMenu.add(startScenarioMigratorItem);

		moveScenarioItem.setText(bundle.getString("MOVE_SCENARIO")); // NOI18N
		moveScenarioItem.addActionListener(this::moveScenarioItemActionPerformed);
		scenarioPopupMenu.add(moveScenarioItem);
		scenarioPopupMenu.add(jSeparator5);

		setAllInitiallyActiveMenu.setText(bundle.getString("SET_INITIALLY_ACTIVE")); // NOI18N

		activeItem.setText(bundle.getString("ACTIVATE_ALL")); // NOI18N
		activeItem.addActionListener(this::activeItemActionPerformed);
		setAllInitiallyActiveMenu.add(activeItem);

		inactiveItem.setText(bundle.getString("DEACTIVATE_ALL")); // NOI18N
		inactiveItem.addActionListener(this::inactiveItemActionPerformed);
		setAllInitiallyActiveMenu.add(inactiveItem);

		scenarioPopupMenu.add(setAllInitiallyActiveMenu);
		scenarioPopupMenu.add(jSeparator1);

		scenarioFilterMenu.setText(bundle.getString("FILTER")); // NOI18N

		scenarioButtonGroup.add(allScenariosItem);
		allScenariosItem.setText(bundle.getString("ALL_SCENARIOS")); // NOI18N
		allScenariosItem.addActionListener(this::allScenariosItemActionPerformed);
		scenarioFilterMenu.add(allScenariosItem);

		scenarioButtonGroup.add(favoriteScenariosItem);
		// Preselected to match the initial scenarioFilter set in the constructor.
		favoriteScenariosItem.setSelected(true);
		favoriteScenariosItem.setText(bundle.getString("FAVORITE_SCENARIOS")); // NOI18N
		favoriteScenariosItem.addActionListener(this::favoriteScenariosItemActionPerformed);
		scenarioFilterMenu.add(favoriteScenariosItem);
		scenarioFilterMenu.add(jSeparator3);

		scenarioButtonGroup.add(currentScenarioItem);
		currentScenarioItem.setText(bundle.getString("CURRENT_SCENARIO")); // NOI18N
		currentScenarioItem.addActionListener(this::currentScenarioItemActionPerformed);
		scenarioFilterMenu.add(currentScenarioItem);

		scenarioButtonGroup.add(currentMapScenariosItem);
		currentMapScenariosItem.setText(bundle.getString("CURRENT_MAP_SCENARIOS")); // NOI18N
		currentMapScenariosItem.addActionListener(this::currentMapScenariosItemActionPerformed);
		scenarioFilterMenu.add(currentMapScenariosItem);

		scenarioButtonGroup.add(currentMapScenariosUnpositionedItem);
		currentMapScenariosUnpositionedItem.setText(bundle.getString("CURRENT_MAP_SCENARIOS_UNPOSITIONED")); // NOI18N
		currentMapScenariosUnpositionedItem.addActionListener(this::currentMapScenariosUnpositionedItemActionPerformed);
		scenarioFilterMenu.add(currentMapScenariosUnpositionedItem);
		scenarioFilterMenu.add(jSeparator6);

		scenarioPopupMenu.add(scenarioFilterMenu);

		refreshScenariosItem.setText(bundle.getString("REFRESH")); // NOI18N
		refreshScenariosItem.addActionListener(this::refreshScenariosItemActionPerformed);
		scenarioPopupMenu.add(refreshScenariosItem);

		characterPopupMenu.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuCanceled(PopupMenuEvent evt) {
			}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
			}
			public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
				characterPopupMenuPopupMenuWillBecomeVisible(evt);
			}
		});

		setPlayerItem.setText(bundle.getString("SET_PLAYER")); // NOI18N
		setPlayerItem.addActionListener(this::setPlayerItemActionPerformed);
		characterPopupMenu.add(setPlayerItem);

		setOtherItem.setText(bundle.getString("SET_OTHER")); // NOI18N
		setOtherItem.addActionListener(this::setOtherItemActionPerformed);
		characterPopupMenu.add(setOtherItem);
		characterPopupMenu.add(jSeparator7);

		resetPoseItem.setText(bundle.getString("RESET_POSE")); // NOI18N
		resetPoseItem.addActionListener(this::resetPoseItemActionPerformed);
		characterPopupMenu.add(resetPoseItem);
		characterPopupMenu.add(jSeparator11);

		setAsTrincellaDuoOtherItem.setText(bundle.getString("SET_OTHER_DUO_TRINCELLA")); // NOI18N
		setAsTrincellaDuoOtherItem.addActionListener(this::setAsTrincellaDuoOtherItemActionPerformed);
		characterPopupMenu.add(setAsTrincellaDuoOtherItem);
		characterPopupMenu.add(jSeparator8);

		removePlayerItem.setText(bundle.getString("REMOVE_PLAYER")); // NOI18N
		removePlayerItem.addActionListener(this::removePlayerItemActionPerformed);
		characterPopupMenu.add(removePlayerItem);

		removeOtherItem.setText(bundle.getString("REMOVE_OTHER")); // NOI18N
		removeOtherItem.addActionListener(this::removeOtherItemActionPerformed);
		characterPopupMenu.add(removeOtherItem);

		inventoryPopupMenu.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuCanceled(PopupMenuEvent evt) {
			}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
			}
			public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
				inventoryPopupMenuPopupMenuWillBecomeVisible(evt);
			}
		});

		itemMenu.add(itemDescriptionItem);

		inventoryPopupMenu.add(itemMenu);

		addInventoryItem.setText(bundle.getString("ADD_TO_INVENTORY")); // NOI18N
		addInventoryItem.addActionListener(this::addInventoryItemActionPerformed);
		inventoryPopupMenu.add(addInventoryItem);
		inventoryPopupMenu.add(jSeparator2);

		inventoryFilterMenu.setText(bundle.getString("FILTER")); // NOI18N

		inventoryButtonGroup.add(allItemsItem);
		// Preselected to match the initial null inventoryFilter.
		allItemsItem.setSelected(true);
		allItemsItem.setText(bundle.getString("ALL_ITEMS")); // NOI18N
		allItemsItem.addActionListener(this::allItemsItemActionPerformed);
		inventoryFilterMenu.add(allItemsItem);

		inventoryPopupMenu.add(inventoryFilterMenu);

		refreshInventoryItem.setText(bundle.getString("REFRESH")); // NOI18N
		refreshInventoryItem.addActionListener(this::refreshInventoryItemActionPerformed);
		inventoryPopupMenu.add(refreshInventoryItem);

		customScenarioPopupMenu.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuCanceled(PopupMenuEvent evt) {
			}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
			}
			public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
				customScenarioPopupMenuPopupMenuWillBecomeVisible(evt);
			}
		});

		loadCustomScenarioItem.setText(bundle.getString("LOAD")); // NOI18N
		loadCustomScenarioItem.addActionListener(this::loadCustomScenarioItemActionPerformed);
		customScenarioPopupMenu.add(loadCustomScenarioItem);

		playCustomScenarioItem.setText(bundle.getString("PLAY")); // NOI18N
		playCustomScenarioItem.addActionListener(this::playCustomScenarioItemActionPerformed);
		customScenarioPopupMenu.add(playCustomScenarioItem);
		customScenarioPopupMenu.add(jSeparator9);

		deleteCustomScenarioItem.setText(bundle.getString("DELETE")); // NOI18N
		deleteCustomScenarioItem.addActionListener(this::deleteCustomScenarioItemActionPerformed);
		customScenarioPopupMenu.add(deleteCustomScenarioItem);
		customScenarioPopupMenu.add(jSeparator13);

		customScenarioSortButtonGroup.add(sortLastModifiedItem);
		sortLastModifiedItem.setText(bundle.getString("SORT_LAST_MODIFIED")); // NOI18N
		sortLastModifiedItem.addActionListener(this::sortLastModifiedItemActionPerformed);
		customScenarioPopupMenu.add(sortLastModifiedItem);

		customScenarioSortButtonGroup.add(sortAlphabeticalItem);
		// Preselected to match sortAlphabetical being set true in the constructor.
		sortAlphabeticalItem.setSelected(true);
		sortAlphabeticalItem.setText(bundle.getString("SORT_ALPHABETICAL")); // NOI18N
		sortAlphabeticalItem.addActionListener(this::sortAlphabeticalItemActionPerformed);
		customScenarioPopupMenu.add(sortAlphabeticalItem);
		customScenarioPopupMenu.add(jSeparator12);

		refreshCustomScenariosItem.setText(bundle.getString("REFRESH")); // NOI18N
		refreshCustomScenariosItem.addActionListener(this::refreshCustomScenariosItemActionPerformed);
		customScenarioPopupMenu.add(refreshCustomScenariosItem);

		// This panel becomes the glass pane: it is transparent, and the grid bag constraints with
		// weight 1 in both directions and a SOUTHEAST anchor push its single button into the
		// bottom-right corner.
		exitGameButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		exitGameButtonPanel.setOpaque(false);
		exitGameButtonPanel.setLayout(new java.awt.GridBagLayout());

		exitGameButton.setText(bundle.getString("QUIT")); // NOI18N
		exitGameButton.setToolTipText(bundle.getString("QUIT_2")); // NOI18N
		// The button never takes keyboard focus, so clicking it leaves focus where it was.
		exitGameButton.setFocusable(false);
		exitGameButton.addActionListener(this::exitGameButtonActionPerformed);
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		exitGameButtonPanel.add(exitGameButton, gridBagConstraints);

		// DISPOSE_ON_CLOSE makes windowClosed fire when the dialog is closed, which
		// formWindowClosed uses to detach the particle spawner.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Sheowder Debug Dialog");
		setBackground(Color.black);
		setMinimumSize(new Dimension(600, 330));
		setPreferredSize(new Dimension(600, 330));
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent evt) {
				formWindowClosed(evt);
			}
		});

		debugTabbedPane.setTabPlacement(JTabbedPane.RIGHT);

		scenarioTabbedPane.setTabPlacement(JTabbedPane.BOTTOM);

		// The popup is set on the scroll pane and the table inherits it, so right-clicking the
		// empty space below the rows opens the same menu.
		scenarioScrollPane.setComponentPopupMenu(scenarioPopupMenu);

		scenarioTable.setModel(debugScenarioTableModel);
		scenarioTable.setInheritsPopupMenu(true);
		// Single selection keeps getSelectedScenario and the table listener working on exactly one
		// row.
		scenarioTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		scenarioTable.getTableHeader().setReorderingAllowed(false);
		scenarioScrollPane.setViewportView(scenarioTable);

		scenarioTabbedPane.addTab(bundle.getString("BASE_SCENARIOS"), scenarioScrollPane); // NOI18N

		customScenarioPanel.setLayout(new java.awt.BorderLayout());

		createCustomScenarioPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("CREATE_NEW_SCENARIO"))); // NOI18N
		createCustomScenarioPanel.setLayout(new java.awt.GridLayout(4, 2, 0, 2));

		dungeonLabel.setText(bundle.getString("DUNGEON")); // NOI18N
		createCustomScenarioPanel.add(dungeonLabel);
		createCustomScenarioPanel.add(dungeonComboBox);

		playerCharacterLabel.setText(bundle.getString("PLAYER_CHARACTER")); // NOI18N
		createCustomScenarioPanel.add(playerCharacterLabel);

		createCustomScenarioPanel.add(playerCharacterComboBox);

		otherCharacterLabel.setText(bundle.getString("OTHER_CHARACTER")); // NOI18N
		createCustomScenarioPanel.add(otherCharacterLabel);

		createCustomScenarioPanel.add(otherCharacterComboBox);
		createCustomScenarioPanel.add(filler1);

		createCustomScenarioButton.setText(bundle.getString("CREATE")); // NOI18N
		createCustomScenarioButton.addActionListener(this::createCustomScenarioButtonActionPerformed);
		createCustomScenarioPanel.add(createCustomScenarioButton);

		customScenarioPanel.add(createCustomScenarioPanel, java.awt.BorderLayout.PAGE_START);

		customScenariosScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("EXISTING_SCENARIOS"))); // NOI18N

		customScenariosList.setComponentPopupMenu(customScenarioPopupMenu);
		customScenariosList.setVisibleRowCount(5);
		customScenariosScrollPane.setViewportView(customScenariosList);

		customScenarioPanel.add(customScenariosScrollPane, java.awt.BorderLayout.CENTER);

		scenarioTabbedPane.addTab(bundle.getString("CUSTOM_SCENARIOS"), customScenarioPanel); // NOI18N

		debugTabbedPane.addTab(bundle.getString("SCENARIO"), scenarioTabbedPane); // NOI18N

		characterList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		characterList.setComponentPopupMenu(characterPopupMenu);
		charactersScrollPane.setViewportView(characterList);

		debugTabbedPane.addTab(bundle.getString("CHARACTER"), charactersScrollPane); // NOI18N

		inventoryScrollPane.setPreferredSize(new Dimension(100, 402));

		// Sorting is enabled for the inventory only; the selection helper reads through the view,
		// so sorted rows still map to the right Item.
		inventoryTable.setAutoCreateRowSorter(true);
		inventoryTable.setModel(debugInventoryTableModel);
		inventoryTable.setComponentPopupMenu(inventoryPopupMenu);
		inventoryTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		inventoryTable.getTableHeader().setReorderingAllowed(false);
		inventoryScrollPane.setViewportView(inventoryTable);

		debugTabbedPane.addTab(bundle.getString("INVENTORY"), inventoryScrollPane); // NOI18N

		// The tabbed pane shows and hides this panel as its tab is selected or left, and these
		// callbacks attach or detach the spawner to match.
		spawnParticlesPanel.addComponentListener(new ComponentAdapter() {
			public void componentHidden(ComponentEvent evt) {
				spawnParticlesPanelComponentHidden(evt);
			}
			public void componentShown(ComponentEvent evt) {
				spawnParticlesPanelComponentShown(evt);
			}
		});
		spawnParticlesPanel.setLayout(new java.awt.BorderLayout());

		spawnParticlesList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		spawnParticlesList.addListSelectionListener(this::spawnParticlesListValueChanged);
		spawnParticlesScrollPane.setViewportView(spawnParticlesList);

		spawnParticlesPanel.add(spawnParticlesScrollPane, java.awt.BorderLayout.CENTER);

		spawnParticleStatusLabel.setText(bundle.getString("SELECT_PARTICLE")); // NOI18N
		spawnParticleStatusLabel.setBorder(javax.swing.BorderFactory.createCompoundBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED), javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		spawnParticlesPanel.add(spawnParticleStatusLabel, java.awt.BorderLayout.PAGE_END);

		debugTabbedPane.addTab(bundle.getString("PARTICLES"), spawnParticlesPanel); // NOI18N

		savesPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

		saveComboBox.setModel(savesComboBoxModel);
		// Choosing a slot decides whether Save and Load are usable; both buttons start disabled
		// until then.
		saveComboBox.addItemListener(this::saveComboBoxItemStateChanged);
		savesPanel.add(saveComboBox);

		saveButton.setText(bundle.getString("SAVE")); // NOI18N
		saveButton.setEnabled(false);
		saveButton.addActionListener(this::saveButtonActionPerformed);
		savesPanel.add(saveButton);

		loadButton.setText(bundle.getString("LOAD")); // NOI18N
		loadButton.setEnabled(false);
		loadButton.addActionListener(this::loadButtonActionPerformed);
		savesPanel.add(loadButton);

		debugTabbedPane.addTab(bundle.getString("SAVES"), savesPanel); // NOI18N

		getContentPane().add(debugTabbedPane, java.awt.BorderLayout.CENTER);

		debugScrollPane.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		// The side splash has no scrollbars and ignores the wheel, so whatever does not fit is
		// simply clipped.
		debugScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		debugScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		debugScrollPane.setWheelScrollingEnabled(false);

		debugLabel.setFont(new java.awt.Font("Source Code Pro", java.awt.Font.PLAIN, 13)); // NOI18N
		// Absolute resource path, unlike the icon loaded in the constructor, which is resolved
		// relative to this class's package.
		debugLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/core/debug_splash.png"))); // NOI18N
		debugLabel.setText(bundle.getString("DEBUG_MENU")); // NOI18N
		debugLabel.setVerticalAlignment(SwingConstants.TOP);
		debugLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		debugLabel.setVerticalTextPosition(SwingConstants.TOP);
		debugScrollPane.setViewportView(debugLabel);

		getContentPane().add(debugScrollPane, java.awt.BorderLayout.LINE_START);

		// pack sizes the dialog from its preferred sizes, including the 600 by 330 set above.
		pack();
	}
	// </editor-fold>//GEN-END:initComponents

	private void allItemsItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_allItemsItemActionPerformed
		// null removes the inventory filter, so the table lists every item again.
		inventoryFilter = null;
		updateFields();
	}//GEN-LAST:event_allItemsItemActionPerformed

	private void inventoryPopupMenuPopupMenuWillBecomeVisible(PopupMenuEvent evt) {//GEN-FIRST:event_inventoryPopupMenuPopupMenuWillBecomeVisible
		// The item submenu's title becomes the selected item's name, or a fixed prompt when
		// nothing is selected, in which case the submenu is disabled.
		Item selected = getSelectedItem();

		itemMenu.setText(selected != null ? selected.getName() : "Select an Item");
		itemMenu.setEnabled(selected != null);

		// Menu items show line breaks only through HTML, so a String description Sweet, newline,
		// sticky becomes <html>Sweet<br>sticky; a description that is not a String, or no
		// selection, leaves the entry's text null.
		itemDescriptionItem.setText(selected != null && selected.getDescription() instanceof String s ?
				"<html>" + s.replace("\n", "<br>") : null);

		addInventoryItem.setEnabled(selected != null);
	}//GEN-LAST:event_inventoryPopupMenuPopupMenuWillBecomeVisible

	private void addInventoryItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addInventoryItemActionPerformed
		// Adds the selected item through GameGUI and then refreshes, so the quantity column is
		// read again; the entry is enabled only when a row is selected.
		GameGUI.addToInventory(getSelectedItem());
		updateFields();
	}//GEN-LAST:event_addInventoryItemActionPerformed

	private void scenarioPopupMenuPopupMenuWillBecomeVisible(PopupMenuEvent evt) {//GEN-FIRST:event_scenarioPopupMenuPopupMenuWillBecomeVisible
		// The header entry shows the selected scenario's toString and is disabled without a
		// selection.
		Scenario selected = getSelectedScenario();

		scenarioItem.setText(selected != null ? selected.toString() : "Select a Scenario");
		scenarioItem.setEnabled(selected != null);

		startScenarioItem.setEnabled(selected != null);
		// Moving is offered only while the map HUD is showing, for a selected scenario that is not
		// itself a MapScenario and lies in the game's current zone; CurrentLocation instances are
		// allowed in any zone.
		moveScenarioItem.setEnabled(selected != null &&
				GameGUI.getHUDComponent() instanceof MapHUDPanel &&
				!(selected instanceof MapScenario) &&
				(selected.getMapZone() == GameGUI.getCurrentScenario().getMapZone() ||
					selected instanceof CurrentLocation));

		// Enabled only if at least one scenario passes the current filter.
		Stream<SheowderScenario> ssStream = EnumSet.allOf(SheowderScenario.class).stream();
		// anyMatch stops at the first base scenario that passes; with no match, the activate and
		// deactivate entries are greyed out together through their parent menu.
		setAllInitiallyActiveMenu.setEnabled(ssStream.anyMatch(this::isPassFilter));
	}//GEN-LAST:event_scenarioPopupMenuPopupMenuWillBecomeVisible

	private void startScenarioItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_startScenarioItemActionPerformed
		// Hands the selected scenario to GameGUI.scenarioDone, the same call used to open custom
		// scenarios and the migrator; the entry is disabled without a selection.
		GameGUI.scenarioDone(getSelectedScenario());
	}//GEN-LAST:event_startScenarioItemActionPerformed

	private void setPlayerItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_setPlayerItemActionPerformed
		// Passes the list's selected character, which is not null whenever the popup has enabled
		// this entry.
		GameGUI.setPlayerCharacter(characterList.getSelectedValue());
	}//GEN-LAST:event_setPlayerItemActionPerformed

	private void setOtherItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_setOtherItemActionPerformed
		// Same as the player entry, for the game's second character slot.
		GameGUI.setOtherCharacter(characterList.getSelectedValue());
	}//GEN-LAST:event_setOtherItemActionPerformed

	private void characterPopupMenuPopupMenuWillBecomeVisible(PopupMenuEvent evt) {//GEN-FIRST:event_characterPopupMenuPopupMenuWillBecomeVisible
		// Entries that act on the chosen character need a selection; the remove entries depend
		// only on whether the game currently has a character in that slot.
		SheowderCharacter character = characterList.getSelectedValue();

		setPlayerItem.setEnabled(character != null);
		setOtherItem.setEnabled(character != null);
		// Pose reset is offered for a character that is the game's current player or other
		// character.
		resetPoseItem.setEnabled(character == GameGUI.getPlayerCharacter() ||
			character == GameGUI.getOtherCharacter());
		setAsTrincellaDuoOtherItem.setEnabled(character != null);

		removePlayerItem.setEnabled(GameGUI.getPlayerCharacter() != null);
		removeOtherItem.setEnabled(GameGUI.getOtherCharacter() != null);
	}//GEN-LAST:event_characterPopupMenuPopupMenuWillBecomeVisible

	private void moveScenarioItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_moveScenarioItemActionPerformed
		// The MapHUDPanel check repeats the popup's condition, so choosing the entry after the HUD
		// has changed does nothing.
		if (GameGUI.getHUDComponent() instanceof MapHUDPanel mapPanel) {
			mapPanel.setMoveScenario(getSelectedSheowderScenario());
		}
	}//GEN-LAST:event_moveScenarioItemActionPerformed

	private void allScenariosItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_allScenariosItemActionPerformed
		// Scenario.class makes isPassFilter accept every base scenario through isInstance.
		scenarioFilter = Scenario.class;
		updateFields();
	}//GEN-LAST:event_allScenariosItemActionPerformed

	private void currentMapScenariosItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_currentMapScenariosItemActionPerformed
		// Switches to the current-zone token; isPassFilter then compares each scenario's zone with
		// that of the game's current scenario.
		scenarioFilter = SpecialScenarioFilter.CURRENT_MAP_ZONE.getClass();
		updateFields();
	}//GEN-LAST:event_currentMapScenariosItemActionPerformed

	private void resetPoseItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetPoseItemActionPerformed
		// Resets the pose of the selected character through GameGUI.
		GameGUI.resetPose(characterList.getSelectedValue());
	}//GEN-LAST:event_resetPoseItemActionPerformed

	private void removePlayerItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removePlayerItemActionPerformed
		// Clears the game's player slot by passing null; the popup enables this only when that
		// slot is filled.
		GameGUI.setPlayerCharacter(null);
	}//GEN-LAST:event_removePlayerItemActionPerformed

	private void removeOtherItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeOtherItemActionPerformed
		// Same as removing the player, for the other character slot.
		GameGUI.setOtherCharacter(null);
	}//GEN-LAST:event_removeOtherItemActionPerformed

	private void spawnParticlesListValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_spawnParticlesListValueChanged
		// The old spawner, if any, comes off the particle panel first, so only the newly chosen
		// particle type keeps spawning; removing a null listener does nothing in AWT.
		GameGUI.particlesPanel.removeMouseListener(debugParticleSpawner);
		GameGUI.particlesPanel.removeMouseMotionListener(debugParticleSpawner);

		DebugParticle particle = spawnParticlesList.getSelectedValue();
		// The status line shows either the select prompt or the active notice, taken from the
		// MiscI18N texts.
		final I18N status = particle == null ? MiscI18N.SELECT_PARTICLE : MiscI18N.PARTICLE_ACTIVE;
		spawnParticleStatusLabel.setText(status.toString());

		// With the selection cleared, the status text is reset and nothing new is attached; the old
		// spawner is dropped, so showing the tab again attaches none.
		if (particle == null) {
			debugParticleSpawner = null;
			return;
		}

		// The new spawner is attached at once, and it is also what the shown handler attaches
		// again when the tab is selected later.
		debugParticleSpawner = new DebugParticleSpawner(particle);
		GameGUI.particlesPanel.addMouseListener(debugParticleSpawner);
		GameGUI.particlesPanel.addMouseMotionListener(debugParticleSpawner);
	}//GEN-LAST:event_spawnParticlesListValueChanged

	private void spawnParticlesPanelComponentShown(ComponentEvent evt) {//GEN-FIRST:event_spawnParticlesPanelComponentShown
		// Attaches the current spawner when the tab is selected; with no particle chosen the field
		// is null and AWT ignores the calls.
		GameGUI.particlesPanel.addMouseListener(debugParticleSpawner);
		GameGUI.particlesPanel.addMouseMotionListener(debugParticleSpawner);
	}//GEN-LAST:event_spawnParticlesPanelComponentShown

	private void spawnParticlesPanelComponentHidden(ComponentEvent evt) {//GEN-FIRST:event_spawnParticlesPanelComponentHidden
		// Detaches when another tab is chosen, so clicking the game stops spawning particles.
		GameGUI.particlesPanel.removeMouseListener(debugParticleSpawner);
		GameGUI.particlesPanel.removeMouseMotionListener(debugParticleSpawner);
	}//GEN-LAST:event_spawnParticlesPanelComponentHidden

	private void currentScenarioItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_currentScenarioItemActionPerformed
		// The current-scenario token; the table then holds only base scenarios whose Scenario is
		// the very object the game is running.
		scenarioFilter = SpecialScenarioFilter.CURRENT_SCENARIO.getClass();
		updateFields();
	}//GEN-LAST:event_currentScenarioItemActionPerformed

	private void refreshScenariosItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshScenariosItemActionPerformed
		// Reads the game state again; the table does not update by itself when the game changes
		// scenario or items.
		updateFields();
	}//GEN-LAST:event_refreshScenariosItemActionPerformed

	private void currentMapScenariosUnpositionedItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_currentMapScenariosUnpositionedItemActionPerformed
		// Same as the current-zone filter, further limited to scenarios at map point 0,0.
		scenarioFilter = SpecialScenarioFilter.CURRENT_MAP_ZONE_UNPOSITIONED.getClass();
		updateFields();
	}//GEN-LAST:event_currentMapScenariosUnpositionedItemActionPerformed

	private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
		// Detaches the spawner once the dialog is disposed, so the game's particle panel keeps no
		// listener from a closed dialog.
		GameGUI.particlesPanel.removeMouseListener(debugParticleSpawner);
		GameGUI.particlesPanel.removeMouseMotionListener(debugParticleSpawner);
	}//GEN-LAST:event_formWindowClosed

	private void refreshInventoryItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshInventoryItemActionPerformed
		// updateFields rebuilds every list, not only the inventory.
		updateFields();
	}//GEN-LAST:event_refreshInventoryItemActionPerformed

	private void saveComboBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_saveComboBoxItemStateChanged
		// Save needs only a chosen slot; Load also needs the slot's file to exist, checked at the
		// moment of choosing.
		SaveFile saveFile = getSelectedSaveFile();

		saveButton.setEnabled(saveFile != null);
		loadButton.setEnabled(saveFile != null && saveFile.exists());
	}//GEN-LAST:event_saveComboBoxItemStateChanged

	private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
		SaveFile saveFile = getSelectedSaveFile();
		
		if (saveFile != null) {
			// Saves the game's current scenario into the chosen slot.
			SaveFile.save(saveFile, GameGUI.getCurrentScenario());
			// The save file now exists, so it can be loaded.
			loadButton.setEnabled(true);
		}
		
		// The dropdown renderer does not reflect the new save state until the next repaint, so we manually redraw.
		repaint();
	}//GEN-LAST:event_saveButtonActionPerformed

	private void loadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
		// Load is enabled only for slots whose file existed when chosen or was just saved here.
		SaveFile saveFile = getSelectedSaveFile();

		if (saveFile != null)
			SaveFile.load(saveFile);
	}//GEN-LAST:event_loadButtonActionPerformed

	private void activeItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_activeItemActionPerformed
		// Activates every base scenario that passes the current filter, both live and as its debug
		// initial state.
		setAllActive(true);
	}//GEN-LAST:event_activeItemActionPerformed

	private void inactiveItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_inactiveItemActionPerformed
		// Deactivates every base scenario that passes the current filter, both live and as its
		// debug initial state.
		setAllActive(false);
	}//GEN-LAST:event_inactiveItemActionPerformed

	private void favoriteScenariosItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_favoriteScenariosItemActionPerformed
		// Favorites token; isPassFilter answers it from SheowderScenario.isFavoriteScenario alone.
		scenarioFilter = SpecialScenarioFilter.FAVORITE_SCENARIO.getClass();
		updateFields();
	}//GEN-LAST:event_favoriteScenariosItemActionPerformed

	private void createCustomScenarioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_createCustomScenarioButtonActionPerformed
		// Player and other can be null, because both character combo boxes start with a null
		// entry.
		Dungeon d = (Dungeon) dungeonComboBox.getSelectedItem();
		SheowderCharacter player = (SheowderCharacter) playerCharacterComboBox.getSelectedItem();
		SheowderCharacter other = (SheowderCharacter) otherCharacterComboBox.getSelectedItem();
		
		CustomScenario cs = new CustomScenario(d, player, other);
		// Every new scenario is stored under the same fixed name; updateFields lists it before the
		// game switches to it.
		CustomScenariosData.putScenario(cs, "New Custom Scenario");
		updateFields();
		// Redirect the user to the freshly created scenario so it can be customized right away.
		GameGUI.scenarioDone(cs);
	}//GEN-LAST:event_createCustomScenarioButtonActionPerformed

	private void customScenarioPopupMenuPopupMenuWillBecomeVisible(PopupMenuEvent evt) {//GEN-FIRST:event_customScenarioPopupMenuPopupMenuWillBecomeVisible
		// Load and play act on getSelectedValue, the first selected entry, so they require exactly
		// one selection; delete works on any nonzero number.
		int selections = customScenariosList.getSelectedIndices().length;
		
		loadCustomScenarioItem.setEnabled(selections == 1);
		playCustomScenarioItem.setEnabled(selections == 1);
		deleteCustomScenarioItem.setEnabled(selections != 0);
	}//GEN-LAST:event_customScenarioPopupMenuPopupMenuWillBecomeVisible

	private void loadCustomScenarioItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadCustomScenarioItemActionPerformed
		// The stored scenario itself is handed to the game, as on creation.
		GameGUI.scenarioDone(customScenariosList.getSelectedValue());
	}//GEN-LAST:event_loadCustomScenarioItemActionPerformed

	private void playCustomScenarioItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_playCustomScenarioItemActionPerformed
		// Play wraps the same scenario in a CustomScenarioPlayback before handing it over, instead
		// of passing it directly as Load does.
		GameGUI.scenarioDone(new CustomScenarioPlayback(
				customScenariosList.getSelectedValue()));
	}//GEN-LAST:event_playCustomScenarioItemActionPerformed

	private void refreshCustomScenariosItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshCustomScenariosItemActionPerformed
		updateFields();
	}//GEN-LAST:event_refreshCustomScenariosItemActionPerformed

	private void deleteCustomScenarioItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteCustomScenarioItemActionPerformed
		// Deletes every selected scenario, not just the first, then rebuilds the list, which also
		// clears its selection.
		customScenariosList.getSelectedValuesList().forEach(CustomScenariosData::delete);
		updateFields();
	}//GEN-LAST:event_deleteCustomScenarioItemActionPerformed

	private void exitGameButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitGameButtonActionPerformed
		// Quits through GameGUI.quitGame0; the button sits on the glass pane, so it can be reached
		// from every tab.
		GameGUI.quitGame0();
	}//GEN-LAST:event_exitGameButtonActionPerformed

	private void setAsTrincellaDuoOtherItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_setAsTrincellaDuoOtherItemActionPerformed
		// Passes the selected character to DuoTrincella as its other character; the entry is
		// enabled only with a selection.
		DuoTrincella.setOtherCharacter(characterList.getSelectedValue());
	}//GEN-LAST:event_setAsTrincellaDuoOtherItemActionPerformed

	private void debugScenarioTableModelTableChanged(TableModelEvent evt) {//GEN-FIRST:event_debugScenarioTableModelTableChanged
		// We only care about things being updated; the model takes care about everything else for us.
		if (evt.getType() != TableModelEvent.UPDATE) {
			return;
		}
		// Row rebuilds in updateFields fire insert and delete events, which return early above, so
		// only user edits get this far.
		TableModel scenarioTableModel = scenarioTable.getModel();

		// For a single cell edit, getColumn is the edited column; other values, such as the
		// all-columns marker of a whole-row update, match no case and change nothing. The value
		// comes from the event's row in the model, and the target comes from the table's current
		// selection.
		switch (evt.getColumn()) {

			// Variable update, we write the value to the corresponding Scenario.
			case 2:
				// Writes the live active flag, then lets the map HUD rebuild its particles so the
				// change shows on the map at once.
				getSelectedScenario().active = (boolean) scenarioTableModel.getValueAt(evt.getFirstRow(), 2);
				if (GameGUI.getHUDComponent() instanceof MapHUDPanel mapPanel) {
					mapPanel.generateParticles();
				}
				break;
			
			// Variable update, we write the value to the corresponding SheowderScenario.
			case 3:
				boolean initiallyActive = (boolean) scenarioTableModel.getValueAt(evt.getFirstRow(), 3);
				// Stores the debug initially-active value for the selected base scenario.
				SheowderScenario.setDebugInitiallyActive(getSelectedSheowderScenario(), initiallyActive);
				break;
		}
	}//GEN-LAST:event_debugScenarioTableModelTableChanged

	private void debugInventoryTableModelTableChanged(TableModelEvent evt) {//GEN-FIRST:event_debugInventoryTableModelTableChanged
		// We only care about things being updated; the inventory will take care about everything else for us.
		if (evt.getType() != TableModelEvent.UPDATE) {
			return;
		}
		// The new quantity is read from the edited model row and stored for the selected item,
		// replacing its previous count in the game's inventory.
		TableModel itemTableModel = inventoryTable.getModel();
		Item item = getSelectedItem();
		// The cast expects column 1 to hold an Integer, as updateFields puts there.
		int quantity = (int) itemTableModel.getValueAt(evt.getFirstRow(), 1);
		ItemData.getInventory().put(item, quantity);
	}//GEN-LAST:event_debugInventoryTableModelTableChanged

	private void startScenarioMigratorItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_startScenarioMigratorItemActionPerformed
		// The selected scenario is started first; then a LegacyCodeMigrator built from the same
		// scenario is stored in GameGUI.migrator.
		Scenario s = getSelectedScenario();
		
		GameGUI.scenarioDone(s);
		GameGUI.migrator = new LegacyCodeMigrator(s);
	}//GEN-LAST:event_startScenarioMigratorItemActionPerformed

	private void sortLastModifiedItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sortLastModifiedItemActionPerformed
		// Switches to the source order of CustomScenariosData and rebuilds the list.
		sortAlphabetical = false;
		updateFields();
	}//GEN-LAST:event_sortLastModifiedItemActionPerformed

	private void sortAlphabeticalItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sortAlphabeticalItemActionPerformed
		// Back to name order ignoring case, then rebuilds the list.
		sortAlphabetical = true;
		updateFields();
	}//GEN-LAST:event_sortAlphabeticalItemActionPerformed
}
