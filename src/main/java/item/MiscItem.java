/*
 * Defines the miscellaneous inventory items as enum constants, each tagged with a private category
 * that sets the default usability check, use action and pickup sound. Constants with bodies
 * override those defaults: they consume one unit through addToInventory(-1), apply effects to the
 * player character, or broadcast a thought when use is refused. Crafting ingredients find their
 * recipe by scanning CraftingRecipe values, and the default use crafts it only when it is
 * craftable. getIndex places these items after the essences in one shared index range.
 */
package item;

import audio.SFXResource;

import character.Ochiry;
import character.PlayerCharacter;
import character.PlayerEyes;
import character.SheowderCharacter;
import character.Trincella;

import core.GameGUI;

import effect.EffectType;
import effect.IncubationEffect;
import effect.StandardEffect;

import i18n.I18NDescribable;
import i18n.MiscItemI18N;

import java.awt.Point;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import particle.CoinItemParticle;
import particle.MissingIngredientsParticle;

import scenario.KitchenScenario;
import scenario.Scenario;
import scenario.ScenarioData;
import scenario.ShopScenario;

public enum MiscItem implements CakeIngredient, Item, I18NDescribable {
    LANCER_DRINK(ItemType.USABLE){
        @Override
        public void use(PlayerCharacter c) {
            // Restores health by a fraction of 1d, then consumes one drink.
            c.addPercentageHealth(1d);
            addToInventory(-1);
        }

        @Override
        public boolean isHoldable(Scenario currentScenario) {
            // Characters with status TRINCELLA_ONLY or OCHIRY_LOCKED can never hold it. Otherwise
            // the base rule (not in a shop) must hold, and the character must be Ochiry or the
            // scenario a kitchen.
            return switch (ScenarioData.getPlayerCharacterStatus()){
                case TRINCELLA_ONLY, OCHIRY_LOCKED -> false;
                default -> 
                    super.isHoldable(currentScenario) && 
                       (GameGUI.getPlayerCharacter() == SheowderCharacter.OCHIRY 
                     || currentScenario instanceof KitchenScenario);
            };
        }
        
    },CAKE_INGREDIENTS(ItemType.NONUSABLE),
    WINE(ItemType.USABLE) {

        // One shared incubation instance carrying DRUNK; use stores it, and isUseable checks for
        // it.
        private static final IncubationEffect WINE_INCUBATION = new IncubationEffect(StandardEffect.DRUNK, EffectType.SCENARIO, 5);
        @Override
        public boolean isUseable(PlayerCharacter c) {
            // Refusal order matters: a pending incubation gives a character-specific thought
            // before an already active DRUNK effect gives the general one.
            if(c.getEffects().containsEffect(WINE_INCUBATION)) {
                GameGUI.broadcastThought(switch(c) {
                    case Trincella t -> MiscItemI18N.WINE_TRINCELLA;
                    case Ochiry o -> MiscItemI18N.WINE_OCHIRY;
                });
                return false;
            } else if(c.getEffects().containsEffect(StandardEffect.DRUNK)) {
                GameGUI.broadcastThought(MiscItemI18N.WINE_0);
                return false;
            }
            return true;
        }
        
        @Override
        public void use(PlayerCharacter c) {
                // Starts the incubation rather than DRUNK itself, so the second check above only
                // applies once the incubation has turned into DRUNK.
                c.getEffects().putEffect(WINE_INCUBATION, 2);
                addToInventory(-1);
        }
        
    },APPLE(ItemType.USABLE),
    BLUEBERRIES(ItemType.USABLE),
    LEMON(ItemType.USABLE),
    COOKIE(ItemType.USABLE),COOKIE_BAG(ItemType.USABLE) {
        @Override
        public void use(PlayerCharacter c) {
            // Opening the bag adds 10 cookies, then removes the bag itself.
            GameGUI.addToInventory(COOKIE, 10);
            addToInventory(-1);
        }
    },
    RECURSIVE_LEFTOVERS(ItemType.USABLE),
    SHORT_ROPE(ItemType.CRAFTING_INGREDIENT),
    ROPE(ItemType.CRAFTING_INGREDIENT),
    LONG_ROPE(ItemType.CRAFTING_INGREDIENT),
    REALLY_LONG_ROPE(ItemType.NONUSABLE),
    
    SHODDY_PICKAXE(ItemType.NONUSABLE),
    SHODDY_AXE(ItemType.NONUSABLE),
    C4_EXPLOSIVE(ItemType.NONUSABLE),
    
    RUSTY_KEY(ItemType.NONUSABLE),
    RUSTY_KEY_PART(ItemType.CRAFTING_INGREDIENT),
    SECRET_INGREDIENT(ItemType.NONUSABLE),
    
    FISH(ItemType.NONUSABLE),
    RAVIOLI(ItemType.NONUSABLE),
    STEROIDS(ItemType.NONUSABLE),
    PROTEIN(ItemType.NONUSABLE),
    
    GOLDEN_CANDLES(ItemType.KEY_ITEM) {
        @Override
        public boolean isUseable(PlayerCharacter c) {
            // Overrides the KEY_ITEM refusal, so use is never blocked; use only shows a message
            // and consumes nothing.
            return true;
        }
        @Override
        public void use(PlayerCharacter c) {
            GameGUI.broadcastMessage(MiscItemI18N.GOLDEN_CANDLES_0);
        }
    },
    WAGE(ItemType.USABLE){
        @Override
        public SFXResource getAddToInventoryAudio(boolean add) {   
            return SFXResource.WAGE;
        }
        
        @Override
        public void addToInventory(int quantity) {
            // Adds straight to the inventory count, and the count may drop below zero, which the
            // methods below handle separately.
            ItemData.getInventory().add(WAGE, quantity);
        }
        
        @Override
        public void removeFromInventory() {
            // Removing sets the count to zero instead of taking one away.
            ItemData.getInventory().put(WAGE, 0);
        }
        
        @Override
        public boolean isUseable(PlayerCharacter c) {
            int quantity = getQuantity();
            // Only a positive count passes; negative and zero counts each refuse with a thought
            // chosen per character.
            if(quantity < 0) {
                GameGUI.broadcastThought(switch(c) {
                    case Trincella t -> MiscItemI18N.WAGE_0;
                    case Ochiry o -> MiscItemI18N.WAGE_1;
                });
                return false;
            }else if(quantity == 0) {
                GameGUI.broadcastThought(switch(c) {
                    case Trincella t -> MiscItemI18N.WAGE_2;
                    case Ochiry o -> MiscItemI18N.WAGE_3;
                });
                return false;
            }
            return true;
        }
        @Override
        public void use(PlayerCharacter c){
            // Use never changes the wage count; for Trincella it spawns a coin particle at a fixed
            // screen point, and for Ochiry it does nothing.
            switch(c) {
                case Trincella t -> 
                    t.produceParticle(new CoinItemParticle(), new Point(853, 370));
                case Ochiry o -> {}
            }
        }
        
        @Override
        public PlayerEyes getUseEyes() {
            return PlayerEyes.UP;
        }
        
        @Override
        public String getName() {
            // A negative count swaps in the WAGE_4 name.
            return getQuantity() < 0 ? 
                    MiscItemI18N.WAGE_4.toString() : super.getName();
        }
        
        @Override
        public String getDescription() {
            return getQuantity() < 0 ? 
                    MiscItemI18N.WAGE_5.toString() : super.getDescription();
        }
        
        @Override
        public String getArmName(boolean use){
            // With a negative count and use true, this gives "left_arm_debt_use.png"; with use
            // false, "left_arm_debt_hold.png".
            return getQuantity() < 0 ? 
                    String.format("left_arm_debt_%s.png", use ? "use" : "hold") : super.getArmName(use);
        }
    },
    THE_BAKING_ROOM(ItemType.NONUSABLE),
    
    ASSASSIN_PEN(ItemType.NONUSABLE) {
        // Usable once; afterwards the regular non-usable message is shown
        @Override
        public boolean isUseable(PlayerCharacter c) {
            // The first use is allowed. Once the flag is set, the NONUSABLE base path broadcasts
            // the refusal thought and returns false.
            return !ItemData.assassinPenUsed || super.isUseable(c);
        }

        @Override
        public void use(PlayerCharacter c) {
            // Poisons the user, then records the one-time use.
            c.getEffects().putEffect(StandardEffect.POISON, 1);
            ItemData.assassinPenUsed = true;
        }
        
    },
    RTG(ItemType.NONUSABLE),
    
    NEKOBEAN_PLUSH(ItemType.USABLE) {
        @Override
        public void use(PlayerCharacter c) {
            
        }
    };


    /**
     * The final constant, so its getIndex is the highest index of this enum.
     */
    static final MiscItem LAST_ITEM = NEKOBEAN_PLUSH;
    private final ItemType type;

    MiscItem(ItemType type) {
        this.type = type;
    }

    private enum ItemType {
        USABLE, CRAFTING_INGREDIENT, KEY_ITEM, NONUSABLE 
    }
    
    @Override
    public SFXResource getAddToInventoryAudio(boolean add) {
        // KEY_ITEM constants get the key-item sound; all others use the interface default.
        return type == ItemType.KEY_ITEM ?
                SFXResource.KEY_ITEM : CakeIngredient.super.getAddToInventoryAudio(add);
    }
    
    /**
     * Returns the first recipe in declaration order whose ingredients include this item, or null
     * if none does.
     */
    private CraftingRecipe getCraftingRecipe(){
        for(CraftingRecipe r : CraftingRecipe.values()){
            if(r.isIngredientsContainsItem(this)){
                return r;
            }
        }
        return null;
    }

    @Override
    public boolean isUseable(PlayerCharacter c){
        // USABLE returns true. A CRAFTING_INGREDIENT returns true only when its recipe is
        // craftable; otherwise it shows the missing-ingredients particle and falls through to the
        // refusal below. KEY_ITEM and NONUSABLE go straight to the refusal.
        switch(type){
            case USABLE -> {
                return true;
            }
            case CRAFTING_INGREDIENT -> {
                CraftingRecipe recipe = getCraftingRecipe();
                if(recipe.isCraftable()){
                    return true;
                }else{
                    GameGUI.addMessageEffect(new MissingIngredientsParticle(recipe));
                }
            }
        }
        // The bundle key is the constant name plus a character suffix, e.g. SHODDY_AXE_TRINCELLA.
        ResourceBundle b = getBundle();
        String reason = switch(c){
            case Trincella t -> b.getString(name() + "_TRINCELLA");
            case Ochiry o -> b.getString(name() + "_OCHIRY");
        };
        GameGUI.broadcastThought(reason);
        return false;
    }
    
    @Override
    public void use(PlayerCharacter c){
        CraftingRecipe recipe = getCraftingRecipe();
        // USABLE constants without their own use, such as APPLE, reach here. Unless a recipe lists
        // them, they only log a warning.
        if(recipe == null || !recipe.isCraftable()){
            Logger.getGlobal().log(Level.WARNING, "non-crafting consumable use for {0}", this);
        }else{
            recipe.craft();
        }
    }

    @Override
    public PlayerEyes getUseEyes() {
        return PlayerEyes.MOUTH;
    }

    @Override
    public final int getIndex() {
        // Indices follow the essences: if LAST_ESSENCE had index 9, LANCER_DRINK (ordinal 0) would
        // get 10 and CAKE_INGREDIENTS 11.
        return Essence.LAST_ESSENCE.getIndex() + 1 + ordinal();
    }

    @Override
    public boolean isHoldable(Scenario currentScenario) {
        // By default an item can be held anywhere except in a shop scenario.
        return !(currentScenario instanceof ShopScenario);
    }
}
