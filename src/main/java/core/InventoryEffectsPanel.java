/*
 * Keeps HUD lists in step with the player and enemy through listeners. One PropertyChangeListener
 * on both characters' effects rebuilds both effect lists, and a PlayerItemListener rebuilds the
 * inventory whenever an item is selected or used. setPlayer and setEnemy attach these listeners,
 * and reset detaches them and empties everything between scenarios. Each list sits in a JLayer
 * that paints the shared dark box and is hidden when the list has nothing to show.
 */
package core;

import character.MageBattleCharacter;
import character.PlayerCharacter;
import character.PlayerItemListener;

import effect.Effect;

import item.Item;
import item.ItemData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import scenario.MageBattleScenario;
import scenario.Scenario;
import scenario.UseItemHint;
import scenario.UseItemScenario;

/**
 * HUD overlay with the player's inventory while an item is held, the hint of a scenario that
 * items can be used in, and the active effects of the player (left) and of the enemy in battle
 * (right).
 */
public class InventoryEffectsPanel extends JPanel {

    /**
     * With more holdable items than this, the list scrolls. There are no scrollbars, so
     * setSelectedValue keeps the selection in view.
     */
    private static final int MAX_INVENTORY_ROWS = 7;

    private PlayerCharacter player;
    private MageBattleCharacter enemy;
    /**
     * Shared by the player's and the enemy's effects. Any change from either one rebuilds both
     * lists.
     */
    private final PropertyChangeListener effectsListener = _ -> updateEffects();
    private final PlayerItemListener itemListener = new PlayerItemListener() {
        @Override
        public void itemUsed(Item usedItem) {
            // A use can change quantities or use the item up.
            setHeldItem(usedItem);
        }

        @Override
        public void itemSet(Item item) {
            setHeldItem(item);
        }

        @Override
        public void itemDisplayed(Item item) {
        }
    };

    public InventoryEffectsPanel() {
        // The components must exist before reset and updateUseItemHint use them.
        initComponents();
        reset();
        updateUseItemHint(null);
    }

    public void setPlayer(PlayerCharacter player) {
        // Removes the effects listener from the previous player and enemy. The player passed in
        // must not be null.
        detach();
        this.player = player;
        player.getEffects().addPropertyChangeListener(effectsListener);
        player.addPlayerItemListener(itemListener);
        // The inventory stays hidden until the player selects an item.
        setHeldItem(null);
        updateEffects();
    }

    public void setEnemy(MageBattleCharacter enemy) {
        if (this.enemy != null) {
            this.enemy.getEffects().removePropertyChangeListener(effectsListener);
        }
        this.enemy = enemy;
        // The enemy passed in must not be null; its effects get the same listener as the player's.
        enemy.getEffects().addPropertyChangeListener(effectsListener);
        updateEffects();
    }

    /**
     * Forgets the player and the enemy, between scenarios.
     */
    public void reset() {
        detach();
        player = null;
        enemy = null;
        setHeldItem(null);
        updateEffects();
    }

    /**
     * Shows the hint of the scenario if it is a {@link UseItemScenario} with one; {@code null}
     * clears the hint.
     */
    public void updateUseItemHint(Scenario scenario) {
        UseItemHint hint = scenario instanceof UseItemScenario s ? s.getHint() : null;
        // Without a hint, the old label text is kept but its layer is hidden.
        if (hint != null) {
            hintLabel.setText(hint.getName());
            hintLabel.setToolTipText(hint.getDescription());
        }
        hintLayer.setVisible(hint != null);
    }

    private void detach() {
        if (player != null) {
            player.getEffects().removePropertyChangeListener(effectsListener);
        }
        if (enemy != null) {
            enemy.getEffects().removePropertyChangeListener(effectsListener);
        }
    }

    /**
     * The inventory is listed only while an item is held, with that item selected.
     */
    private void setHeldItem(Item item) {
        // The items the player can cycle through, as PlayerCharacter lists them.
        Scenario scenario = GameGUI.getCurrentScenario();
        List<Item> items = ItemData.getInventory().itemStream().filter(i -> i.isHoldable(scenario)).toList();
        // Null, or an item that is no longer holdable, hides the inventory. For example, using the
        // last unit of an item reports that item, which is no longer in the list.
        boolean held = items.contains(item);
        if (held) {
            inventoryList.setListData(items.toArray(Item[]::new));
            // For example, ten items show seven rows.
            inventoryList.setVisibleRowCount(Math.min(items.size(), MAX_INVENTORY_ROWS));
            inventoryList.setSelectedValue(item, true);
        }
        inventoryLayer.setVisible(held);
        // Showing or hiding a layer changes the panel's layout.
        revalidate();
    }

    /**
     * Outside battles only the effects that are always displayed are listed.
     */
    private void updateEffects() {
        // The scenario is checked on every rebuild, so the filter follows the scenario that is
        // current when effects change.
        boolean battle = GameGUI.getCurrentScenario() instanceof MageBattleScenario;
        updateEffects(playerEffectsLayer, playerEffectsList, player, battle);
        updateEffects(enemyEffectsLayer, enemyEffectsList, enemy, battle);
        revalidate();
    }

    private static void updateEffects(JLayer<?> layer, GameList<Effect> list, MageBattleCharacter character, boolean battle) {
        // A missing character gives an empty array, which hides its layer.
        Effect[] effects = character == null ? new Effect[0]
                : character.getEffects().stream().filter(e -> battle || e.isDisplayEffect()).toArray(Effect[]::new);
        list.setListData(effects);
        layer.setVisible(effects.length != 0);
    }

    /**
     * Builds two columns. On the west the hint, inventory and player effects are stacked; on the
     * east are the enemy effects. Every layer uses the one stateless GameBackgroundUI.
     */
    private void initComponents() {

        gameBackgroundUI = new GameBackgroundUI();
        playerPanel = new JPanel();
        hintLayer = new JLayer<>();
        hintPanel = new JPanel();
        hintLabel = new JLabel();
        useItemControlPanel = new ControlListCellRenderer();
        inventoryLayer = new JLayer<>();
        inventoryScrollPane = new JScrollPane();
        inventoryList = new GameList<>();
        playerEffectsLayer = new JLayer<>();
        playerEffectsList = new GameList<>();
        enemyEffectsLayer = new JLayer<>();
        enemyEffectsList = new GameList<>();

        setOpaque(false);
        setLayout(new GridBagLayout());

        playerPanel.setOpaque(false);
        playerPanel.setLayout(new BoxLayout(playerPanel, BoxLayout.PAGE_AXIS));

        hintPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        hintPanel.setOpaque(false);
        hintPanel.setLayout(new BorderLayout(0, 5));
        hintLabel.setFont(FONT_MANAGER.getGameFont());
        hintLabel.setForeground(java.awt.Color.white);
        hintPanel.add(hintLabel, BorderLayout.PAGE_START);
        useItemControlPanel.setControl(Control.USE_ITEM);
        hintPanel.add(useItemControlPanel, BorderLayout.CENTER);
        hintLayer.setUI(gameBackgroundUI);
        hintLayer.setView(hintPanel);
        hintLayer.setAlignmentX(LEFT_ALIGNMENT);
        playerPanel.add(hintLayer);

        inventoryList.setCellRenderer(new GameListCellRenderer<>() {
            @Override
            public Component getListCellRendererComponent(JList<? extends Item> list, Item value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // Replaces the text the superclass sets with the item's quantity name.
                renderer.setText(Item.getQuantityName(value));
                return renderer;
            }
        });
        inventoryScrollPane.setBorder(null);
        inventoryScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        inventoryScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        // Transparent, so the only box painted is the layer's rounded background.
        inventoryScrollPane.setOpaque(false);
        inventoryScrollPane.getViewport().setOpaque(false);
        inventoryScrollPane.setViewportView(inventoryList);
        inventoryLayer.setUI(gameBackgroundUI);
        inventoryLayer.setView(inventoryScrollPane);
        inventoryLayer.setAlignmentX(LEFT_ALIGNMENT);
        playerPanel.add(inventoryLayer);

        playerEffectsLayer.setUI(gameBackgroundUI);
        playerEffectsLayer.setView(playerEffectsList);
        playerEffectsLayer.setAlignmentX(LEFT_ALIGNMENT);
        playerPanel.add(playerEffectsLayer);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        add(playerPanel, gridBagConstraints);

        enemyEffectsLayer.setUI(gameBackgroundUI);
        enemyEffectsLayer.setView(enemyEffectsList);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        add(enemyEffectsLayer, gridBagConstraints);
    }

    /**
     * Static, so it is initialised when the class loads, before initComponents reads it in the
     * constructor, even though it is declared below it.
     */
    private static final FontManager FONT_MANAGER = new FontManager();
    // Variables declaration - do not modify
    private JLayer<JComponent> enemyEffectsLayer;
    private GameList<Effect> enemyEffectsList;
    private GameBackgroundUI gameBackgroundUI;
    private JLabel hintLabel;
    private JLayer<JComponent> hintLayer;
    private JPanel hintPanel;
    private JLayer<JComponent> inventoryLayer;
    private GameList<Item> inventoryList;
    private JScrollPane inventoryScrollPane;
    private JLayer<JComponent> playerEffectsLayer;
    private GameList<Effect> playerEffectsList;
    private JPanel playerPanel;
    private ControlListCellRenderer useItemControlPanel;
    // End of variables declaration
}
