/*
 * Builds the custom items of a Mars-themed Bukkit plugin as ItemStacks. Each public getter returns
 * a fresh stack with a display name, a custom model data number, lore lines and, for most items,
 * enchantments. The older getters fill in ItemMeta by hand, while the tiered gear, relics and
 * special items go through createItem, createArmor, createTool and addEnchantments. The private
 * helpers always run in the same order: createItem sets name, model data, lore and hide flags,
 * createArmor then adds a protection level, and addEnchantments adds the item's own enchantments
 * last. No state is kept between calls, only constants.
 */
package com.example.mars;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds only static factory methods and int constants, so callers never need an instance. Each
 * getter builds a new ItemStack on every call, and callers may change the result without affecting
 * later calls.
 */
public class CustomItems {

    // Custom model data IDs
    private static final int TITANIUM_SWORD_MODEL = 1001;
    /**
     * Model data numbers are distinct across the class. Several items share a base Material (four
     * getters return NETHERITE_HELMET), so this number is the only int set here that differs
     * between them. Keep new IDs unique when adding items.
     */
    private static final int ALIEN_BLADE_MODEL = 1002;
    private static final int PLASMA_BLASTER_MODEL = 1003;
    private static final int QUANTUM_HELMET_MODEL = 1004;
    private static final int QUANTUM_CHESTPLATE_MODEL = 1005;
    private static final int QUANTUM_LEGGINGS_MODEL = 1006;
    private static final int QUANTUM_BOOTS_MODEL = 1007;
    private static final int MARS_PICKAXE_MODEL = 1008;
    private static final int MARS_AXE_MODEL = 1009;
    private static final int MARS_SHIELD_MODEL = 1010;

    // Material, relic and special item models
    private static final int RED_COPPER_MODEL = 1011;
    private static final int TITANIUM_INGOT_MODEL = 1012;
    private static final int QUANTUM_CRYSTAL_MODEL = 1013;
    private static final int ALIEN_GEM_MODEL = 1014;
    private static final int STARLITE_CORE_MODEL = 1015;
    private static final int SOLAR_FRAGMENT_MODEL = 1016;
    private static final int VOID_LENS_MODEL = 1017;
    private static final int CRYO_CORE_MODEL = 1018;
    private static final int ANCIENT_CIRCUIT_MODEL = 1019;
    private static final int TITAN_HEART_MODEL = 1020;
    private static final int NEBULA_BOW_MODEL = 1021;
    private static final int GRAVITY_HAMMER_MODEL = 1022;
    private static final int MARS_MEDKIT_MODEL = 1023;

    // Tiered gear models
    private static final int TITANIUM_HELMET_MODEL = 1101;
    /**
     * Tiered gear uses one hundreds block per tier: 11xx for titanium, 12xx for alien and 13xx for
     * quantum. The last two digits give the slot within the tier.
     */
    private static final int TITANIUM_CHESTPLATE_MODEL = 1102;
    private static final int TITANIUM_LEGGINGS_MODEL = 1103;
    private static final int TITANIUM_BOOTS_MODEL = 1104;
    private static final int TITANIUM_PICKAXE_MODEL = 1105;
    private static final int TITANIUM_AXE_MODEL = 1106;

    private static final int ALIEN_HELMET_MODEL = 1201;
    private static final int ALIEN_CHESTPLATE_MODEL = 1202;
    private static final int ALIEN_LEGGINGS_MODEL = 1203;
    private static final int ALIEN_BOOTS_MODEL = 1204;
    private static final int ALIEN_PICKAXE_MODEL = 1205;
    private static final int ALIEN_AXE_MODEL = 1206;

    private static final int QUANTUM_SWORD_MODEL = 1301;
    private static final int QUANTUM_PICKAXE_MODEL = 1302;
    private static final int QUANTUM_AXE_MODEL = 1303;
    /**
     * The 1304 to 1307 set is separate from the 1004 to 1007 Quantum armor pieces. Both groups
     * exist, each with its own getters, names and numbers.
     */
    private static final int QUANTUM_SET_HELMET_MODEL = 1304;
    private static final int QUANTUM_SET_CHESTPLATE_MODEL = 1305;
    private static final int QUANTUM_SET_LEGGINGS_MODEL = 1306;
    private static final int QUANTUM_SET_BOOTS_MODEL = 1307;

    /**
     * Hand-built pattern: get meta, fill it and write it back. Unlike createItem, it adds no hide
     * flags, so any enchantments on these items appear in the tooltip.
     */
    public static ItemStack getTitaniumSword() {
        ItemStack item = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = item.getItemMeta();
        // getItemMeta returns null for materials without meta, such as AIR. In that case the stack
        // is returned bare, with no name, model data or lore.
        if (meta != null) {
            meta.setDisplayName("Titanium Sword");
            meta.setCustomModelData(TITANIUM_SWORD_MODEL);
            // The damage and critical figures exist only as lore text. This method adds no
            // enchantments or attribute modifiers to back them.
            meta.setLore(Arrays.asList("§7Rare Mars Weapon", "§c+15 Attack Damage", "§e+5% Critical Chance"));
            // Edits made to meta reach the stack through this call. It must come after every
            // setter above, or later changes would be left off the item.
            item.setItemMeta(meta);
        }
        return item;
    }

    public static ItemStack getAlienBlade() {
        ItemStack item = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("Alien Blade");
            meta.setCustomModelData(ALIEN_BLADE_MODEL);
            meta.setLore(Arrays.asList("§7Legendary Mars Weapon", "§c+20 Attack Damage", "§dAbility: Teleport Strike"));
            // The true argument skips the vanilla level cap. Knockback 3 here is above the normal
            // maximum of 2, and without the flag it would be rejected.
            meta.addEnchant(Enchantment.DAMAGE_ALL, 5, true);
            meta.addEnchant(Enchantment.KNOCKBACK, 3, true);
            item.setItemMeta(meta);
        }
        return item;
    }

    public static ItemStack getPlasmaBlaster() {
        ItemStack item = new ItemStack(Material.CROSSBOW);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("Plasma Blaster");
            meta.setCustomModelData(PLASMA_BLASTER_MODEL);
            meta.setLore(Arrays.asList("§7Epic Mars Weapon", "§c+10 Attack Damage"));
            meta.addEnchant(Enchantment.QUICK_CHARGE, 3, true);
            item.setItemMeta(meta);
        }
        return item;
    }

    public static ItemStack getQuantumHelmet() {
        ItemStack item = new ItemStack(Material.NETHERITE_HELMET);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("Quantum Helmet");
            meta.setCustomModelData(QUANTUM_HELMET_MODEL);
            meta.setLore(Arrays.asList("§7Legendary Mars Armor", "§b+5 Protection"));
            meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 4, true);
            item.setItemMeta(meta);
        }
        return item;
    }

    public static ItemStack getQuantumChestplate() {
        ItemStack item = new ItemStack(Material.NETHERITE_CHESTPLATE);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("Quantum Chestplate");
            meta.setCustomModelData(QUANTUM_CHESTPLATE_MODEL);
            meta.setLore(Arrays.asList("§7Legendary Mars Armor", "§b+8 Protection"));
            // Protection 5 is one above the vanilla maximum of 4 and relies on the unrestricted
            // flag. The other Quantum pieces use 4.
            meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 5, true);
            item.setItemMeta(meta);
        }
        return item;
    }

    public static ItemStack getQuantumLeggings() {
        ItemStack item = new ItemStack(Material.NETHERITE_LEGGINGS);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("Quantum Leggings");
            meta.setCustomModelData(QUANTUM_LEGGINGS_MODEL);
            meta.setLore(Arrays.asList("§7Legendary Mars Armor", "§b+6 Protection"));
            meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 4, true);
            item.setItemMeta(meta);
        }
        return item;
    }

    public static ItemStack getQuantumBoots() {
        ItemStack item = new ItemStack(Material.NETHERITE_BOOTS);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("Quantum Boots");
            meta.setCustomModelData(QUANTUM_BOOTS_MODEL);
            meta.setLore(Arrays.asList("§7Legendary Mars Armor", "§b+4 Protection"));
            meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 4, true);
            // Only the boots of this set also get Feather Falling, so they carry two enchantments
            // where the other pieces carry one.
            meta.addEnchant(Enchantment.PROTECTION_FALL, 4, true);
            item.setItemMeta(meta);
        }
        return item;
    }

    public static ItemStack getMarsPickaxe() {
        ItemStack item = new ItemStack(Material.NETHERITE_PICKAXE);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("Mars Pickaxe");
            meta.setCustomModelData(MARS_PICKAXE_MODEL);
            meta.setLore(Arrays.asList("§7Epic Mars Tool", "§e+50% Mining Speed"));
            // Unbreaking 4 is above the vanilla cap of 3. Efficiency 5 and Fortune 3 sit at their
            // normal maximums.
            meta.addEnchant(Enchantment.DIG_SPEED, 5, true);
            meta.addEnchant(Enchantment.DURABILITY, 4, true);
            meta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, 3, true);
            item.setItemMeta(meta);
        }
        return item;
    }

    public static ItemStack getMarsAxe() {
        ItemStack item = new ItemStack(Material.NETHERITE_AXE);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("Mars Axe");
            meta.setCustomModelData(MARS_AXE_MODEL);
            meta.setLore(Arrays.asList("§7Epic Mars Tool", "§e+40% Chopping Speed"));
            meta.addEnchant(Enchantment.DIG_SPEED, 5, true);
            meta.addEnchant(Enchantment.DAMAGE_ALL, 3, true);
            item.setItemMeta(meta);
        }
        return item;
    }

    public static ItemStack getMarsShield() {
        ItemStack item = new ItemStack(Material.SHIELD);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("Mars Shield");
            meta.setCustomModelData(MARS_SHIELD_MODEL);
            meta.setLore(Arrays.asList("§7Rare Mars Equipment", "§b+8 Defense"));
            meta.addEnchant(Enchantment.DURABILITY, 4, true);
            item.setItemMeta(meta);
        }
        return item;
    }
    public static ItemStack getTitaniumHelmet() {
        // Trace: createItem sets name, model 1101, two lore lines and the hide flags. createArmor
        // then adds Protection 4, and the next line adds Respiration 2 and Unbreaking 3, so the
        // helmet ends with three enchantments, all hidden from the tooltip.
        ItemStack item = createArmor(Material.NETHERITE_HELMET, "Titanium Helmet", TITANIUM_HELMET_MODEL, "§7Crafted from Mars titanium", "§6Heavy explorer helmet", 4);
        // Each inner array is one row of {Enchantment, Integer level}. addEnchantments casts by
        // position, so the order inside a row must stay enchantment first, level second.
        addEnchantments(item, new Object[][]{{Enchantment.OXYGEN, 2}, {Enchantment.DURABILITY, 3}});
        return item;
    }

    public static ItemStack getTitaniumChestplate() {
        ItemStack item = createArmor(Material.NETHERITE_CHESTPLATE, "Titanium Chestplate", TITANIUM_CHESTPLATE_MODEL, "§7Crafted from Mars titanium", "§6Heavy explorer armor", 4);
        addEnchantments(item, new Object[][]{{Enchantment.DURABILITY, 3}});
        return item;
    }

    public static ItemStack getTitaniumLeggings() {
        ItemStack item = createArmor(Material.NETHERITE_LEGGINGS, "Titanium Leggings", TITANIUM_LEGGINGS_MODEL, "§7Crafted from Mars titanium", "§6Built for harsh terrain", 4);
        addEnchantments(item, new Object[][]{{Enchantment.DURABILITY, 3}});
        return item;
    }

    public static ItemStack getTitaniumBoots() {
        ItemStack item = createArmor(Material.NETHERITE_BOOTS, "Titanium Boots", TITANIUM_BOOTS_MODEL, "§7Crafted from Mars titanium", "§6Stable on crater slopes", 4);
        // Depth Strider 2 goes on top of the Protection 4 that createArmor already added.
        addEnchantments(item, new Object[][]{{Enchantment.PROTECTION_FALL, 4}, {Enchantment.DEPTH_STRIDER, 2}});
        return item;
    }

    public static ItemStack getTitaniumPickaxe() {
        ItemStack item = createTool(Material.NETHERITE_PICKAXE, "Titanium Pickaxe", TITANIUM_PICKAXE_MODEL, "§7Titanium mining tool", "§6Made for Mars ore veins");
        // Efficiency 6 is above the vanilla cap of 5. This works only because addEnchantments
        // passes true for unrestricted levels.
        addEnchantments(item, new Object[][]{{Enchantment.DIG_SPEED, 6}, {Enchantment.DURABILITY, 4}, {Enchantment.LOOT_BONUS_BLOCKS, 3}});
        return item;
    }

    public static ItemStack getTitaniumAxe() {
        ItemStack item = createTool(Material.NETHERITE_AXE, "Titanium Axe", TITANIUM_AXE_MODEL, "§7Titanium utility tool", "§6Forged from dense Mars metal");
        addEnchantments(item, new Object[][]{{Enchantment.DAMAGE_ALL, 4}, {Enchantment.DURABILITY, 4}, {Enchantment.DIG_SPEED, 5}});
        return item;
    }

    public static ItemStack getAlienHelmet() {
        ItemStack item = createArmor(Material.NETHERITE_HELMET, "Alien Helmet", ALIEN_HELMET_MODEL, "§7Forged with Alien Gems", "§dStrange living crystal", 5);
        // Aqua Affinity has only one level, so 1 is the sole meaningful value.
        addEnchantments(item, new Object[][]{{Enchantment.WATER_WORKER, 1}, {Enchantment.DURABILITY, 4}});
        return item;
    }

    public static ItemStack getAlienChestplate() {
        ItemStack item = createArmor(Material.NETHERITE_CHESTPLATE, "Alien Chestplate", ALIEN_CHESTPLATE_MODEL, "§7Forged with Alien Gems", "§dShimmers with void energy", 5);
        addEnchantments(item, new Object[][]{{Enchantment.DURABILITY, 4}});
        return item;
    }

    public static ItemStack getAlienLeggings() {
        ItemStack item = createArmor(Material.NETHERITE_LEGGINGS, "Alien Leggings", ALIEN_LEGGINGS_MODEL, "§7Forged with Alien Gems", "§dReactive crystal weave", 5);
        addEnchantments(item, new Object[][]{{Enchantment.DURABILITY, 4}});
        return item;
    }

    public static ItemStack getAlienBoots() {
        // Protection 3 is lower than the 5 given to the other Alien armor pieces. The boots
        // instead lean on Feather Falling 5 and Soul Speed 3.
        ItemStack item = createArmor(Material.NETHERITE_BOOTS, "Alien Boots", ALIEN_BOOTS_MODEL, "§7Forged with Alien Gems", "§dDistorts the ground beneath you", 3);
        addEnchantments(item, new Object[][]{{Enchantment.PROTECTION_FALL, 5}, {Enchantment.SOUL_SPEED, 3}});
        return item;
    }

    public static ItemStack getAlienPickaxe() {
        ItemStack item = createTool(Material.NETHERITE_PICKAXE, "Alien Pickaxe", ALIEN_PICKAXE_MODEL, "§7Crystal-cut mining tool", "§dSlices through rare stone");
        addEnchantments(item, new Object[][]{{Enchantment.DIG_SPEED, 6}, {Enchantment.LOOT_BONUS_BLOCKS, 4}, {Enchantment.DURABILITY, 4}});
        return item;
    }

    public static ItemStack getAlienAxe() {
        ItemStack item = createTool(Material.NETHERITE_AXE, "Alien Axe", ALIEN_AXE_MODEL, "§7Crystal edge utility tool", "§dBalanced for combat and salvage");
        addEnchantments(item, new Object[][]{{Enchantment.DAMAGE_ALL, 6}, {Enchantment.DURABILITY, 4}, {Enchantment.DIG_SPEED, 5}});
        return item;
    }

    public static ItemStack getQuantumSword() {
        // The sword goes through createTool, not createArmor, so it gets no base Protection. Its
        // three enchantments all come from the next line.
        ItemStack item = createTool(Material.NETHERITE_SWORD, "Quantum Sword", QUANTUM_SWORD_MODEL, "§7Pure crystal combat blade", "§bUnstable but precise");
        addEnchantments(item, new Object[][]{{Enchantment.DAMAGE_ALL, 7}, {Enchantment.SWEEPING_EDGE, 3}, {Enchantment.DURABILITY, 5}});
        return item;
    }

    public static ItemStack getQuantumSetHelmet() {
        // Displayed as "Quantum Visor" with model 1304, which is a different item from
        // getQuantumHelmet's "Quantum Helmet" with model 1004.
        ItemStack item = createArmor(Material.NETHERITE_HELMET, "Quantum Visor", QUANTUM_SET_HELMET_MODEL, "§7Forged from Quantum Crystals", "§bFilters irradiated dust", 6);
        addEnchantments(item, new Object[][]{{Enchantment.OXYGEN, 4}, {Enchantment.WATER_WORKER, 1}, {Enchantment.DURABILITY, 5}});
        return item;
    }

    public static ItemStack getQuantumSetChestplate() {
        ItemStack item = createArmor(Material.NETHERITE_CHESTPLATE, "Quantum Plate", QUANTUM_SET_CHESTPLATE_MODEL, "§7Forged from Quantum Crystals", "§bPowered expedition armor", 6);
        addEnchantments(item, new Object[][]{{Enchantment.DURABILITY, 5}});
        return item;
    }

    public static ItemStack getQuantumSetLeggings() {
        ItemStack item = createArmor(Material.NETHERITE_LEGGINGS, "Quantum Greaves", QUANTUM_SET_LEGGINGS_MODEL, "§7Forged from Quantum Crystals", "§bStabilizes harsh movement", 6);
        addEnchantments(item, new Object[][]{{Enchantment.DURABILITY, 5}});
        return item;
    }

    public static ItemStack getQuantumSetBoots() {
        ItemStack item = createArmor(Material.NETHERITE_BOOTS, "Quantum Boots MkII", QUANTUM_SET_BOOTS_MODEL, "§7Forged from Quantum Crystals", "§bLow-gravity traversal gear", 6);
        // Three enchantments plus createArmor's Protection 6 give four in total. Feather Falling 6
        // is above the vanilla cap of 4.
        addEnchantments(item, new Object[][]{{Enchantment.PROTECTION_FALL, 6}, {Enchantment.DEPTH_STRIDER, 3}, {Enchantment.SOUL_SPEED, 3}});
        return item;
    }

    public static ItemStack getQuantumPickaxe() {
        ItemStack item = createTool(Material.NETHERITE_PICKAXE, "Quantum Pickaxe", QUANTUM_PICKAXE_MODEL, "§7Hyper-tuned crystal drill", "§bBuilt for deep Mars mining");
        addEnchantments(item, new Object[][]{{Enchantment.DIG_SPEED, 7}, {Enchantment.DURABILITY, 5}, {Enchantment.LOOT_BONUS_BLOCKS, 4}});
        return item;
    }

    public static ItemStack getQuantumAxe() {
        ItemStack item = createTool(Material.NETHERITE_AXE, "Quantum Axe", QUANTUM_AXE_MODEL, "§7Crystal-tuned breach axe", "§bIdeal for structures and combat");
        addEnchantments(item, new Object[][]{{Enchantment.DAMAGE_ALL, 7}, {Enchantment.DURABILITY, 5}, {Enchantment.DIG_SPEED, 6}});
        return item;
    }

    // Materials
    public static ItemStack getRedCopperIngot() {
        // Built by hand, so no hide flags are set. The single lore line is passed to Arrays.asList
        // as a one-element list.
        ItemStack item = new ItemStack(Material.COPPER_INGOT);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("Red Copper Ingot");
            meta.setCustomModelData(RED_COPPER_MODEL);
            meta.setLore(Arrays.asList("§7Raw material from Mars"));
            item.setItemMeta(meta);
        }
        return item;
    }

    public static ItemStack getTitaniumIngot() {
        // The base Material is GOLD_INGOT. Among the fields set here, only the custom name, lore
        // and model data 1012 set this stack apart from an ordinary gold ingot.
        ItemStack item = new ItemStack(Material.GOLD_INGOT);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("Titanium Ingot");
            meta.setCustomModelData(TITANIUM_INGOT_MODEL);
            meta.setLore(Arrays.asList("§7Raw material from Mars"));
            item.setItemMeta(meta);
        }
        return item;
    }

    public static ItemStack getQuantumCrystal() {
        ItemStack item = new ItemStack(Material.EMERALD);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("Quantum Crystal");
            meta.setCustomModelData(QUANTUM_CRYSTAL_MODEL);
            meta.setLore(Arrays.asList("§7Legendary Mars Material"));
            item.setItemMeta(meta);
        }
        return item;
    }

    public static ItemStack getAlienGem() {
        ItemStack item = new ItemStack(Material.DIAMOND);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("Alien Gem");
            meta.setCustomModelData(ALIEN_GEM_MODEL);
            meta.setLore(Arrays.asList("§7Legendary Mars Material"));
            item.setItemMeta(meta);
        }
        return item;
    }
    /**
     * Same hand-built pattern as the ingots, with AMETHYST_SHARD as the base and model 1015.
     */
    public static ItemStack getStarliteCore() {
        ItemStack item = new ItemStack(Material.AMETHYST_SHARD);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("Starlite Core");
            meta.setCustomModelData(STARLITE_CORE_MODEL);
            meta.setLore(Arrays.asList("§7Extracted from a rare Mars ore"));
            item.setItemMeta(meta);
        }
        return item;
    }

    public static ItemStack getSolarFragment() {
        // Relics get exactly the createItem treatment, with no enchantments. The hide flags still
        // apply, so their attribute lines do not show.
        return createItem(Material.BLAZE_POWDER, "Solar Fragment", SOLAR_FRAGMENT_MODEL, "§6Overcharged Mars relic", "§7Found in volcanic Mars zones");
    }

    public static ItemStack getVoidLens() {
        return createItem(Material.ENDER_EYE, "Void Lens", VOID_LENS_MODEL, "§5Distorted observatory relic", "§7Recovered from void sanctums");
    }

    public static ItemStack getCryoCore() {
        return createItem(Material.HEART_OF_THE_SEA, "Cryo Core", CRYO_CORE_MODEL, "§bFrozen reactor shard", "§7Recovered from icy biomes");
    }

    public static ItemStack getAncientCircuit() {
        return createItem(Material.REDSTONE, "Ancient Circuit", ANCIENT_CIRCUIT_MODEL, "§7Ancient station component", "§fStill humming with power");
    }

    public static ItemStack getTitanHeart() {
        return createItem(Material.NETHER_STAR, "Titan Heart", TITAN_HEART_MODEL, "§cBoss relic", "§7The core of a fallen Mars boss");
    }

    public static ItemStack getNebulaBow() {
        // createItem takes varargs lore, so this bow passes three lines where most callers pass
        // two.
        ItemStack item = createItem(Material.BOW, "Nebula Bow", NEBULA_BOW_MODEL, "§7Epic Mars Weapon", "§dVoid-tuned long range bow", "§bExcels in open terrain");
        // Infinity has a single level, so 1 is its only meaningful value. It stays hidden by the
        // HIDE_ENCHANTS flag set in createItem.
        addEnchantments(item, new Object[][]{{Enchantment.ARROW_DAMAGE, 5}, {Enchantment.ARROW_KNOCKBACK, 2}, {Enchantment.ARROW_INFINITE, 1}});
        return item;
    }

    public static ItemStack getGravityHammer() {
        // Shares NETHERITE_AXE with getMarsAxe and the tiered axes. Model 1022 and the name are
        // the only set values that keep it apart.
        ItemStack item = createItem(Material.NETHERITE_AXE, "Gravity Hammer", GRAVITY_HAMMER_MODEL, "§6Relic Boss Weapon", "§cHeavy impact tool", "§7Recovered from Mars strongholds");
        addEnchantments(item, new Object[][]{{Enchantment.DAMAGE_ALL, 6}, {Enchantment.KNOCKBACK, 2}, {Enchantment.DURABILITY, 5}});
        return item;
    }

    public static ItemStack getMarsMedkit() {
        // A plain relic-style item: two lore lines and no enchantments.
        return createItem(Material.HONEY_BOTTLE, "Mars Medkit", MARS_MEDKIT_MODEL, "§aField recovery pack", "§7Emergency healing supply");
    }

    // Item building helpers
    private static ItemStack createItem(Material material, String name, int modelData, String... loreLines) {
        // Shared builder that sets display name, model data, lore and hide flags in one pass.
        // Later calls to addEnchantments then layer enchantments onto the stack this method
        // returns.
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);
            meta.setCustomModelData(modelData);
            // List.of throws NullPointerException if any lore line is null, unlike Arrays.asList
            // in the hand-built getters. Zero lore lines give an empty lore list.
            meta.setLore(List.of(loreLines));
            // Hiding enchantments and attributes leaves the name and lore as the visible
            // description. Enchantments added later by addEnchantments are hidden too, because the
            // flags stay on the meta.
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
            item.setItemMeta(meta);
        }
        return item;
    }

    private static ItemStack createArmor(Material material, String name, int modelData, String line1, String line2, int protectionLevel) {
        // Armor always gets exactly two lore lines and one Protection entry at protectionLevel.
        // Callers add their other enchantments afterward with their own addEnchantments call.
        ItemStack item = createItem(material, name, modelData, line1, line2);
        addEnchantments(item, new Object[][]{{Enchantment.PROTECTION_ENVIRONMENTAL, protectionLevel}});
        return item;
    }

    private static ItemStack createTool(Material material, String name, int modelData, String line1, String line2) {
        // Passes straight through to createItem with exactly two lore lines. Tools get no base
        // enchantment, unlike armor.
        return createItem(material, name, modelData, line1, line2);
    }

    private static void addEnchantments(ItemStack item, Object[][] enchantments) {
        // The current meta is read from the stack, so whatever createItem or createArmor already
        // stored is kept and extended, not replaced.
        ItemMeta meta = item.getItemMeta();
        // A null meta leaves the stack untouched, matching the null checks in the builders.
        if (meta == null) {
            return;
        }
        for (Object[] enchantment : enchantments) {
            // Each row is cast by position. A row shorter than two elements throws
            // ArrayIndexOutOfBoundsException, and wrong types throw ClassCastException. The
            // Integer is unboxed, so a null level throws NullPointerException. The true flag lets
            // levels exceed vanilla caps, for example Efficiency 7 on the quantum pickaxe.
            meta.addEnchant((Enchantment) enchantment[0], (Integer) enchantment[1], true);
        }
        // The meta is written back once after the loop, so all rows land together. An empty
        // enchantments array still writes the meta back, with nothing changed.
        item.setItemMeta(meta);
    }

}
