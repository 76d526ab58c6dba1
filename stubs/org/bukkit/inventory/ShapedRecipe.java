// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows = new String[0];
    private final Map<Character, RecipeChoice> ingredients = new HashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }

    public ShapedRecipe shape(String... shape) {
        this.rows = shape.clone();
        return this;
    }

    /**
     * Bukkit throws when the symbol does not appear in the shape; this stub stores any symbol.
     */
    public ShapedRecipe setIngredient(char key, RecipeChoice choice) {
        ingredients.put(key, choice);
        return this;
    }

    /** A 3x3 grid (row by row, null for empty) matches when the shape, anchored top-left, fits it exactly. */
    public boolean matches(ItemStack[] grid) {
        // Only a shape anchored at the top-left and never mirrored matches here, whereas the
        // server also accepts a shape moved anywhere in the grid or mirrored.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                ItemStack item = grid[row * 3 + column];
                boolean empty = item == null || item.getType().isAir();
                char symbol = row < rows.length && column < rows[row].length() ? rows[row].charAt(column) : ' ';
                RecipeChoice choice = ingredients.get(symbol);
                if (choice == null ? !empty : empty || !choice.test(item)) {
                    return false;
                }
            }
        }
        return true;
    }
}
