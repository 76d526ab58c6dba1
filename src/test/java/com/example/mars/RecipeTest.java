/*
 * Checks the plugin's shaped crafting recipes. Each row of RECIPES gives a shape, the custom
 * ingredient and the expected custom item. grid turns the shape into the nine crafting cells that
 * server.craft takes. Every recipe must yield its item from the exact custom ingredient and
 * nothing from the plain material of the same type.
 */
package com.example.mars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Job 25: Recipes. */
class RecipeTest extends PluginTestBase {
    /**
     * Each shape is three rows of three cells split by '|'. M is the material, S a stick and a
     * space an empty cell, so SWORD stacks two materials above a stick in the middle column.
     */
    static final String SWORD = " M | M | S ", PICKAXE = "MMM| S | S ", AXE = "MM |MS | S ";
    static final String HELMET = "MMM|M M|   ", CHESTPLATE = "M M|MMM|MMM", LEGGINGS = "MMM|M M|M M", BOOTS = "M M|M M|   ";

    /** Shape (rows split by |, M the material, S a stick), material, result: the 22 recipes of MarsRecipes. */
    static final Object[][] RECIPES = {
            {SWORD, CustomItems.getTitaniumIngot(), CustomItems.getTitaniumSword()},
            {PICKAXE, CustomItems.getTitaniumIngot(), CustomItems.getTitaniumPickaxe()},
            {AXE, CustomItems.getTitaniumIngot(), CustomItems.getTitaniumAxe()},
            {HELMET, CustomItems.getTitaniumIngot(), CustomItems.getTitaniumHelmet()},
            {CHESTPLATE, CustomItems.getTitaniumIngot(), CustomItems.getTitaniumChestplate()},
            {LEGGINGS, CustomItems.getTitaniumIngot(), CustomItems.getTitaniumLeggings()},
            {BOOTS, CustomItems.getTitaniumIngot(), CustomItems.getTitaniumBoots()},
            {SWORD, CustomItems.getAlienGem(), CustomItems.getAlienBlade()},
            {PICKAXE, CustomItems.getAlienGem(), CustomItems.getAlienPickaxe()},
            {AXE, CustomItems.getAlienGem(), CustomItems.getAlienAxe()},
            {HELMET, CustomItems.getAlienGem(), CustomItems.getAlienHelmet()},
            {CHESTPLATE, CustomItems.getAlienGem(), CustomItems.getAlienChestplate()},
            {LEGGINGS, CustomItems.getAlienGem(), CustomItems.getAlienLeggings()},
            {BOOTS, CustomItems.getAlienGem(), CustomItems.getAlienBoots()},
            {SWORD, CustomItems.getQuantumCrystal(), CustomItems.getQuantumSword()},
            {PICKAXE, CustomItems.getQuantumCrystal(), CustomItems.getQuantumPickaxe()},
            {AXE, CustomItems.getQuantumCrystal(), CustomItems.getQuantumAxe()},
            {HELMET, CustomItems.getQuantumCrystal(), CustomItems.getQuantumSetHelmet()},
            {CHESTPLATE, CustomItems.getQuantumCrystal(), CustomItems.getQuantumSetChestplate()},
            {LEGGINGS, CustomItems.getQuantumCrystal(), CustomItems.getQuantumSetLeggings()},
            {BOOTS, CustomItems.getQuantumCrystal(), CustomItems.getQuantumSetBoots()},
            {PICKAXE, CustomItems.getRedCopperIngot(), CustomItems.getMarsPickaxe()}};

    /** The 3x3 grid of the shape, row by row, with the material for M and a stick for S. */
    static ItemStack[] grid(String shape, ItemStack material) {
        // Removing the bars leaves nine cells in row order, index row * 3 + column. SWORD becomes
        // " M  M  S ", so cells 1 and 4 are material and cell 7 a stick. A shape with fewer than
        // nine cells makes charAt throw.
        String cells = shape.replace("|", "");
        ItemStack[] grid = new ItemStack[9];
        for (int i = 0; i < 9; i++) {
            char cell = cells.charAt(i);
            // Each M cell gets its own clone rather than sharing the material stack. Space cells
            // stay null.
            grid[i] = cell == 'M' ? material.clone() : cell == 'S' ? new ItemStack(Material.STICK) : null;
        }
        return grid;
    }

    @Test
    void titaniumSwordIsCraftedFromTitaniumIngotsAndAStickNotFromAPlainGoldIngot() {
        ItemStack[] grid = grid(SWORD, CustomItems.getTitaniumIngot());
        assertEquals(CustomItems.getTitaniumSword(), server.craft(grid));
        // Cell 4 is the sword's second material cell. Swapping it for a plain gold ingot must
        // break the match.
        grid[4] = new ItemStack(Material.GOLD_INGOT);
        assertNull(server.craft(grid));
    }

    @Test
    void all22RecipesGiveTheirItemFromTheExactMaterialAndNothingFromThePlainOne() {
        for (Object[] recipe : RECIPES) {
            String shape = (String) recipe[0];
            ItemStack material = (ItemStack) recipe[1];
            ItemStack result = (ItemStack) recipe[2];
            // The result's display name labels any failure, so the failing recipe is named.
            String name = result.getItemMeta().getDisplayName();
            assertEquals(result, server.craft(grid(shape, material)), name);
            // A plain stack of the ingredient's type, without its custom meta, in the same shape
            // must craft nothing. This shows the recipes match the full custom item, not just its
            // material.
            assertNull(server.craft(grid(shape, new ItemStack(material.getType()))), name + " from plain " + material.getType());
        }
    }
}
