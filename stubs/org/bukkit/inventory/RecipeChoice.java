// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.inventory;

import java.util.List;
import java.util.function.Predicate;

import org.bukkit.Material;

public interface RecipeChoice extends Predicate<ItemStack> {

    /** Any item of one of these materials. */
    class MaterialChoice implements RecipeChoice {
        private final List<Material> choices;

        /**
         * No empty check, unlike Bukkit, which throws for no choices.
         */
        public MaterialChoice(Material... choices) {
            this.choices = List.of(choices);
        }

        @Override
        public boolean test(ItemStack item) {
            return item != null && choices.contains(item.getType());
        }
    }

    /** An item equal to one of these: material, name, lore, model data and enchantments. */
    class ExactChoice implements RecipeChoice {
        private final List<ItemStack> choices;

        public ExactChoice(ItemStack... choices) {
            this.choices = List.of(choices);
        }

        @Override
        public boolean test(ItemStack item) {
            return choices.stream().anyMatch(choice -> choice.isSimilar(item));
        }
    }
}
