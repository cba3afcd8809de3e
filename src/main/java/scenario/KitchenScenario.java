/*
 * Keeps cake ingredients in an oven while the player is away and offers kitchen keys to bake,
 * return or discard. useItem moves one unit of a CakeIngredient from the player's inventory into
 * the oven's own saved Inventory. perform carries out each kitchen Control: baking turns all of
 * the oven's ingredients into a cake scenario, returning gives them back, and disposal clears the
 * player's garbage items. The HUD panel is transient and is built by getHUDComponent, and both
 * useItem and perform call hud.update, so the HUD must exist before either runs.
 */
package scenario;

import character.PlayerCharacter;
import character.SheowderCharacter;

import core.Control;
import core.ControlListCellRenderer;
import core.FontManager;
import core.GameBackgroundUI;
import core.GameGUI;

import i18n.MiscI18N;

import item.Cake;
import item.CakeIngredient;
import item.Inventory;
import item.Item;
import item.ItemData;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.EnumSet;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLayer;
import javax.swing.JList;
import javax.swing.JPanel;

import map.MapMarker;
import map.MapZone;

/**
 * An oven. Cake ingredients the player uses go into it, and the kitchen keys bake them into a
 * cake, give them back, or throw away the player's garbage.
 */
public non-sealed class KitchenScenario extends Scenario implements UseItemScenario, QuitScenario,
        HUDComponentScenario {

    private static final long serialVersionUID = 1L;

    // Passed to the superclass as the scenario's name and shown as the other character while the
    // kitchen runs.
    private final SheowderCharacter oven;
    /**
     * Saved with the scenario, so ingredients wait in the oven while the player is away.
     */
    private Inventory ingredients = new Inventory();
    // Not saved; it is null after loading until getHUDComponent builds a new panel.
    private transient KitchenHUDPanel hud;

    KitchenScenario(MapZone mapZone, SheowderCharacter oven) {
        super(oven, mapZone, MapMarker.ACTION);
        this.oven = oven;
    }

    @Override
    public void run() {
        GameGUI.setGameBackground(getMapZone().getDefaultBackground());
        GameGUI.setPlayerCharacter(ScenarioData.getDefaultPlayerCharacter());
        GameGUI.setOtherCharacter(oven);
    }

    @Override
    public boolean useItem(Item item, PlayerCharacter pc) {
        // Any other item is refused, and neither inventory changes.
        if (!(item instanceof CakeIngredient)) {
            return false;
        }
        // Moves one unit per use; for example, an ingredient held 3 times leaves 2 with the player
        // and adds 1 to the oven.
        GameGUI.addToInventory(item, -1);
        ingredients.add(item, 1);
        hud.update();
        return true;
    }

    @Override
    public Component getHUDComponent() {
        hud = new KitchenHUDPanel();
        hud.update();
        return hud;
    }

    private void perform(Control control) {
        switch (control) {
            case BAKE_CAKE -> {
                // Cake.bake decides whether the ingredients make a cake. The oven is emptied only
                // on success, so a failed bake keeps every ingredient for another try.
                if (Cake.bake(ingredients) instanceof Cake cake) {
                    ingredients = new Inventory();
                    GameGUI.scenarioDone(cake.createCakeScenario(this));
                } else {
                    GameGUI.broadcastMessage(MiscI18N.ADD_INGREDIENTS);
                }
            }
            // toList gathers the garbage items before any removal, so the player's inventory is
            // not changed while its stream is still being read. Each item is removed by adding its
            // negative quantity.
            case DISPOSE_GARBAGE -> ItemData.getInventory().itemStream().filter(Item::isGarbageItem).toList()
                    .forEach(g -> GameGUI.addToInventory(g, -g.getQuantity()));
            case RETURN_ALL_INGREDIENTS -> {
                // Quantities are read before the oven is replaced with an empty Inventory.
                ingredients.forEach(i -> GameGUI.addToInventory(i, ingredients.getQuantity(i)));
                ingredients = new Inventory();
            }
            case RETURN_INGREDIENT -> {
                // The selected ingredient, else the first one.
                Item i = hud.ingredientsList.getSelectedValue() instanceof Item s ? s : ingredients.getItem(0);
                if (i != null) {
                    ingredients.add(i, -1);
                    // Drops the entry once its count reaches zero, so the list never shows an
                    // ingredient with no units left.
                    if (ingredients.getQuantity(i) <= 0) {
                        ingredients.remove(i);
                    }
                    GameGUI.addToInventory(i);
                }
            }
            // Shows or hides the ingredient list without changing the oven's contents.
            case INGREDIENTS -> hud.ingredientsLayer.setVisible(!hud.ingredientsLayer.isVisible());
            default -> {
            }
        }
        // Runs after every control, including those the switch ignores, so the list always matches
        // the oven.
        hud.update();
    }

    /**
     * The kitchen keys, and the oven's ingredients, shown with the INGREDIENTS key.
     */
    private final class KitchenHUDPanel extends JPanel {

        private static final long serialVersionUID = 1L;
        /**
         * Shared by every panel instance.
         */
        private static final FontManager FONT_MANAGER = new FontManager();

        KitchenHUDPanel() {
            initComponents();
            // GameGUI focuses the HUD; Tab (INGREDIENTS) would otherwise move the focus away.
            setFocusable(true);
            // Stops Tab from moving the focus, so the key bound to INGREDIENTS reaches the input
            // map instead.
            setFocusTraversalKeysEnabled(false);
            // EnumSet.range includes both end constants in declaration order, so the kitchen keys
            // must sit together in Control. The key list shows them in that order.
            for (Control c : EnumSet.range(Control.BAKE_CAKE, Control.RETURN_INGREDIENT)) {
                keyModel.addElement(c);
                // Window-wide, so the keys work whichever panel has the focus.
                getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(c.keyStroke, c);
                // The Control itself links the input map entry to this action, which runs perform
                // on the enclosing scenario.
                getActionMap().put(c, new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        perform(c);
                    }
                });
            }
            // One row per key, so the whole key list shows without scrolling.
            keyList.setVisibleRowCount(keyModel.size());
        }

        /**
         * Rebuilds the list from scratch, so counts changed by useItem or perform appear.
         */
        void update() {
            ingredientsModel.clear();
            ingredients.forEach(ingredientsModel::addElement);
        }

        private void initComponents() {
            gameBackgroundUI = new GameBackgroundUI();
            keyModel = new DefaultListModel<>();
            ingredientsModel = new DefaultListModel<>();
            keyList = new JList<>();
            ingredientsLayer = new JLayer<>();
            ingredientsList = new JList<>();
            DefaultListCellRenderer ingredientRenderer = new DefaultListCellRenderer();

            setOpaque(false);
            setLayout(new GridBagLayout());

            ingredientsList.setModel(ingredientsModel);
            ingredientsList.setFont(FONT_MANAGER.getGameFont());
            ingredientsList.setForeground(Color.WHITE);
            ingredientsList.setOpaque(false);
            ingredientsList.setFocusable(false);
            ingredientsList.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            // Shows each ingredient with its count in the oven. A cell is opaque only while
            // selected, so only the selection draws a background.
            ingredientsList.setCellRenderer((list, item, index, selected, focused) -> {
                var c = (DefaultListCellRenderer) ingredientRenderer.getListCellRendererComponent(list,
                        Item.getQuantityName(item, ingredients.getQuantity(item)), index, selected, focused);
                c.setOpaque(selected);
                return c;
            });
            // The layer draws the game background behind the list, which stays hidden until the
            // INGREDIENTS key is pressed.
            ingredientsLayer.setUI(gameBackgroundUI);
            ingredientsLayer.setView(ingredientsList);
            ingredientsLayer.setVisible(false);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_END;
            gridBagConstraints.insets = new Insets(10, 0, 0, 10);
            add(ingredientsLayer, gridBagConstraints);

            keyList.setModel(keyModel);
            keyList.setCellRenderer(new ControlListCellRenderer());
            keyList.setFont(FONT_MANAGER.getGameFont());
            keyList.setForeground(Color.WHITE);
            keyList.setOpaque(false);
            keyList.setFocusable(false);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            // The weights give the key list all the spare space, and its anchor pins it to the
            // bottom-right corner.
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.LAST_LINE_END;
            gridBagConstraints.insets = new Insets(0, 0, 10, 10);
            add(keyList, gridBagConstraints);
        }

        private GameBackgroundUI gameBackgroundUI;
        private DefaultListModel<Control> keyModel;
        private DefaultListModel<Item> ingredientsModel;
        private JList<Control> keyList;
        private JLayer<JList<Item>> ingredientsLayer;
        private JList<Item> ingredientsList;
    }
}
