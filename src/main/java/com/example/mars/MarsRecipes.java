/*
 * Registers shaped crafting recipes for the custom tools and armor. Each recipe takes its main
 * ingredient as an exact custom item stack from CustomItems. Tool recipes add plain sticks under
 * the letter S, while armor recipes use the material alone. Both helpers build a recipe keyed
 * under the plugin's namespace, apply the shape and ingredients, and add it to the server.
 */
package com.example.mars;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;

public class MarsRecipes {

    private final MarsPlugin plugin;

    public MarsRecipes(MarsPlugin plugin) {
        this.plugin = plugin;
    }

    public void registerRecipes() {
        ItemStack titanium = CustomItems.getTitaniumIngot();
        ItemStack alienGem = CustomItems.getAlienGem();
        ItemStack quantum = CustomItems.getQuantumCrystal();
        ItemStack redCopper = CustomItems.getRedCopperIngot();

        // Any stick matches, because MaterialChoice checks only the material, unlike the
        // ExactChoice used for the main ingredient.
        RecipeChoice stick = new RecipeChoice.MaterialChoice(Material.STICK);

        // Titanium Tools
        registerToolRecipe("titanium_sword", CustomItems.getTitaniumSword(), new String[]{" T ", " T ", " S "}, titanium, 'T', stick);
        // Rows read top to bottom and spaces are empty slots, so this pickaxe takes three titanium
        // ingots across the top row and two sticks down the middle.
        registerToolRecipe("titanium_pickaxe", CustomItems.getTitaniumPickaxe(), new String[]{"TTT", " S ", " S "}, titanium, 'T', stick);
        registerToolRecipe("titanium_axe", CustomItems.getTitaniumAxe(), new String[]{"TT ", "TS ", " S "}, titanium, 'T', stick);

        // Titanium Armor
        registerArmorRecipe("titanium_helmet", CustomItems.getTitaniumHelmet(), new String[]{"TTT", "T T"}, titanium, 'T');
        // The armor shapes use eight, seven and four pieces of material for the chestplate,
        // leggings and boots; the two-row helmet and boots shapes may fill either the upper or the
        // lower rows of the grid.
        registerArmorRecipe("titanium_chestplate", CustomItems.getTitaniumChestplate(), new String[]{"T T", "TTT", "TTT"}, titanium, 'T');
        registerArmorRecipe("titanium_leggings", CustomItems.getTitaniumLeggings(), new String[]{"TTT", "T T", "T T"}, titanium, 'T');
        registerArmorRecipe("titanium_boots", CustomItems.getTitaniumBoots(), new String[]{"T T", "T T"}, titanium, 'T');

        // Alien Tools
        registerToolRecipe("alien_blade", CustomItems.getAlienBlade(), new String[]{" A ", " A ", " S "}, alienGem, 'A', stick);
        registerToolRecipe("alien_pickaxe", CustomItems.getAlienPickaxe(), new String[]{"AAA", " S ", " S "}, alienGem, 'A', stick);
        registerToolRecipe("alien_axe", CustomItems.getAlienAxe(), new String[]{"AA ", "AS ", " S "}, alienGem, 'A', stick);

        // Alien Armor
        registerArmorRecipe("alien_helmet", CustomItems.getAlienHelmet(), new String[]{"AAA", "A A"}, alienGem, 'A');
        registerArmorRecipe("alien_chestplate", CustomItems.getAlienChestplate(), new String[]{"A A", "AAA", "AAA"}, alienGem, 'A');
        registerArmorRecipe("alien_leggings", CustomItems.getAlienLeggings(), new String[]{"AAA", "A A", "A A"}, alienGem, 'A');
        registerArmorRecipe("alien_boots", CustomItems.getAlienBoots(), new String[]{"A A", "A A"}, alienGem, 'A');

        // Quantum Set
        registerToolRecipe("quantum_sword", CustomItems.getQuantumSword(), new String[]{" Q ", " Q ", " S "}, quantum, 'Q', stick);
        registerToolRecipe("quantum_pickaxe", CustomItems.getQuantumPickaxe(), new String[]{"QQQ", " S ", " S "}, quantum, 'Q', stick);
        registerToolRecipe("quantum_axe", CustomItems.getQuantumAxe(), new String[]{"QQ ", "QS ", " S "}, quantum, 'Q', stick);
        // Recipe keys need not match the getter names, but each one must be unique within the
        // plugin and lowercase to form a valid NamespacedKey.
        registerArmorRecipe("quantum_visor", CustomItems.getQuantumSetHelmet(), new String[]{"QQQ", "Q Q"}, quantum, 'Q');
        registerArmorRecipe("quantum_plate", CustomItems.getQuantumSetChestplate(), new String[]{"Q Q", "QQQ", "QQQ"}, quantum, 'Q');
        registerArmorRecipe("quantum_greaves", CustomItems.getQuantumSetLeggings(), new String[]{"QQQ", "Q Q", "Q Q"}, quantum, 'Q');
        registerArmorRecipe("quantum_boots_mk2", CustomItems.getQuantumSetBoots(), new String[]{"Q Q", "Q Q"}, quantum, 'Q');

        // Mars pickaxe from red copper
        registerToolRecipe("mars_pickaxe", CustomItems.getMarsPickaxe(), new String[]{"CCC", " S ", " S "}, redCopper, 'C', stick);

        plugin.getLogger().info("Mars recipes registered.");
    }

    /**
     * The stick ingredient is always bound to S, so every tool shape must put its sticks under S
     * and use a different letter for its material.
     */
    private void registerToolRecipe(String key, ItemStack result, String[] shape, ItemStack material, char materialKey, RecipeChoice stick) {
        ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(plugin, key), result);
        recipe.shape(shape);
        // ExactChoice requires an item similar to the given stack, including its metadata, so an
        // ordinary item of the same base material does not fit.
        recipe.setIngredient(materialKey, new RecipeChoice.ExactChoice(material));
        recipe.setIngredient('S', stick);
        Bukkit.addRecipe(recipe);
    }

    /**
     * Only the material letter is given an ingredient, so armor shapes may contain nothing but
     * that letter and spaces.
     */
    private void registerArmorRecipe(String key, ItemStack result, String[] shape, ItemStack material, char materialKey) {
        ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(plugin, key), result);
        recipe.shape(shape);
        recipe.setIngredient(materialKey, new RecipeChoice.ExactChoice(material));
        Bukkit.addRecipe(recipe);
    }
}
