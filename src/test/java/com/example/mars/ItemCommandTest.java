/*
 * Tests the /marsitem command against a table that maps each command name to its item factory.
 * Each name must give the player exactly that item, carrying a display name, lore and custom model
 * data, and no two items may share a model value or display name. The help must list every name.
 * An unknown name gets an error line followed by the same help, and no item.
 */
package com.example.mars;

import static java.util.Map.entry;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/** Job 9: /marsitem. */
class ItemCommandTest extends PluginTestBase {
    /**
     * The table has 42 entries, matching the distinct counts asserted below, so adding an item
     * needs an entry here and those counts raised; some names differ from their factory, such as
     * quantum_visor or red_copper.
     */
    static final Map<String, Supplier<ItemStack>> ITEMS = Map.ofEntries(
            entry("titanium_sword", CustomItems::getTitaniumSword),
            entry("titanium_helmet", CustomItems::getTitaniumHelmet),
            entry("titanium_chestplate", CustomItems::getTitaniumChestplate),
            entry("titanium_leggings", CustomItems::getTitaniumLeggings),
            entry("titanium_boots", CustomItems::getTitaniumBoots),
            entry("titanium_pickaxe", CustomItems::getTitaniumPickaxe),
            entry("titanium_axe", CustomItems::getTitaniumAxe),
            entry("alien_blade", CustomItems::getAlienBlade),
            entry("alien_helmet", CustomItems::getAlienHelmet),
            entry("alien_chestplate", CustomItems::getAlienChestplate),
            entry("alien_leggings", CustomItems::getAlienLeggings),
            entry("alien_boots", CustomItems::getAlienBoots),
            entry("alien_pickaxe", CustomItems::getAlienPickaxe),
            entry("alien_axe", CustomItems::getAlienAxe),
            entry("plasma_blaster", CustomItems::getPlasmaBlaster),
            entry("nebula_bow", CustomItems::getNebulaBow),
            entry("quantum_helmet", CustomItems::getQuantumHelmet),
            entry("quantum_chestplate", CustomItems::getQuantumChestplate),
            entry("quantum_leggings", CustomItems::getQuantumLeggings),
            entry("quantum_boots", CustomItems::getQuantumBoots),
            entry("quantum_sword", CustomItems::getQuantumSword),
            entry("quantum_visor", CustomItems::getQuantumSetHelmet),
            entry("quantum_plate", CustomItems::getQuantumSetChestplate),
            entry("quantum_greaves", CustomItems::getQuantumSetLeggings),
            entry("quantum_boots_mk2", CustomItems::getQuantumSetBoots),
            entry("quantum_pickaxe", CustomItems::getQuantumPickaxe),
            entry("quantum_axe", CustomItems::getQuantumAxe),
            entry("mars_pickaxe", CustomItems::getMarsPickaxe),
            entry("mars_axe", CustomItems::getMarsAxe),
            entry("mars_shield", CustomItems::getMarsShield),
            entry("gravity_hammer", CustomItems::getGravityHammer),
            entry("mars_medkit", CustomItems::getMarsMedkit),
            entry("red_copper", CustomItems::getRedCopperIngot),
            entry("titanium", CustomItems::getTitaniumIngot),
            entry("quantum_crystal", CustomItems::getQuantumCrystal),
            entry("alien_gem", CustomItems::getAlienGem),
            entry("starlite_core", CustomItems::getStarliteCore),
            entry("solar_fragment", CustomItems::getSolarFragment),
            entry("void_lens", CustomItems::getVoidLens),
            entry("cryo_core", CustomItems::getCryoCore),
            entry("ancient_circuit", CustomItems::getAncientCircuit),
            entry("titan_heart", CustomItems::getTitanHeart));

    boolean inventoryEmpty() {
        // Empty slots come back as null, so an untouched inventory is all nulls.
        return Arrays.stream(steve.getInventory().getContents()).allMatch(Objects::isNull);
    }

    @Test
    void everyItemNameGivesItsNamedItemWithLoreAndModelData() {
        Set<Integer> models = new HashSet<>();
        Set<String> names = new HashSet<>();
        ITEMS.forEach((name, getter) -> {
            // The inventory is cleared for each item so the given stack must land in slot 0.
            steve.getInventory().clear();
            ItemStack expected = getter.get();
            ItemMeta meta = expected.getItemMeta();
            // The reply quotes the item's display name.
            assertEquals(List.of("§aJe hebt ontvangen: §f" + meta.getDisplayName()), steve("marsitem " + name), name);
            // Whole stacks are compared, so the meta must match as well as the type.
            assertEquals(expected, steve.getInventory().getItem(0), name);
            assertTrue(meta.hasDisplayName() && meta.hasLore() && meta.hasCustomModelData(), name);
            for (String line : meta.getLore()) {
                // Each lore line must start with a colour or format code and contain neither Â nor
                // Ã.
                assertTrue(line.matches("§[0-9a-fk-or][^ÂÃ]*"), name + ": " + line);
            }
            models.add(meta.getCustomModelData());
            names.add(meta.getDisplayName());
        });
        // The sets hold distinct values, so 42 means no two items share model data or a display
        // name.
        assertEquals(42, models.size());
        assertEquals(42, names.size());
        assertEquals("§7Rare Mars Weapon", CustomItems.getTitaniumSword().getItemMeta().getLore().get(0));
    }

    @Test
    void noArgumentShowsTheHelpWithEveryName() {
        List<String> help = steve("marsitem");
        assertEquals("§6=== Mars Custom Items ===", help.get(0));
        // The help lines are joined, the grey code is stripped and the text is split on commas and
        // whitespace, so names count however they are grouped across lines.
        Set<String> listed = new HashSet<>(Arrays.asList(String.join(",", help).replace("§7", "").split("[,\\s]+")));
        assertTrue(listed.containsAll(ITEMS.keySet()), "help lists every item: " + listed);
        assertTrue(inventoryEmpty());
    }

    @Test
    void unknownItemSaysSoAndShowsTheHelp() {
        List<String> help = steve("marsitem");
        // Mixed-case input is echoed lower-cased in the error.
        List<String> answer = steve("marsitem Laser_Gun");
        assertEquals("§cOnbekend item: laser_gun", answer.get(0));
        assertEquals(help, answer.subList(1, answer.size()));
        assertTrue(inventoryEmpty());
    }
}
