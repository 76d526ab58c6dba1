/*
 * Handles a player-only command that maps a lowercase item key to one CustomItems factory and puts
 * the resulting stack in the sender's inventory. onCommand turns away non-players and falls back
 * to showHelp when no key is given or the key is unknown. Otherwise it gives exactly one stack,
 * drops whatever does not fit at the player's feet, and confirms with the item's display name.
 * showHelp is a hand-written list of the accepted keys, grouped by category and kept apart from
 * the switch.
 */
package com.example.mars;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemGiveCommand implements CommandExecutor {
    private final MarsPlugin plugin;

    public ItemGiveCommand(MarsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only a Player has an inventory to receive the item, so console and command-block senders
        // get a message and the command ends. Returning true here and elsewhere keeps Bukkit from
        // printing the usage text.
        if (!(sender instanceof Player)) {
            // This file's messages are plain Dutch strings rather than LanguageManager.text pairs,
            // so they stay Dutch whatever /marslang has set.
            sender.sendMessage("Dit command kan alleen door spelers gebruikt worden!");
            return true;
        }

        Player player = (Player) sender;

        // With no arguments the command only lists the valid keys and gives nothing.
        if (args.length == 0) {
            showHelp(player);
            return true;
        }

        // Lowercasing makes the key case-insensitive, so "Titanium_Sword" matches titanium_sword.
        // Only the first argument is read and any further ones are ignored.
        String itemType = args[0].toLowerCase();
        // Starts as null, but every case below assigns it and the default branch returns.
        // Execution therefore reaches the give step only after one of the cases has run.
        ItemStack item = null;

        switch (itemType) {
            case "titanium_sword":
                item = CustomItems.getTitaniumSword();
                break;
            case "titanium_helmet":
                item = CustomItems.getTitaniumHelmet();
                break;
            case "titanium_chestplate":
                item = CustomItems.getTitaniumChestplate();
                break;
            case "titanium_leggings":
                item = CustomItems.getTitaniumLeggings();
                break;
            case "titanium_boots":
                item = CustomItems.getTitaniumBoots();
                break;
            case "titanium_pickaxe":
                item = CustomItems.getTitaniumPickaxe();
                break;
            case "titanium_axe":
                item = CustomItems.getTitaniumAxe();
                break;
            case "alien_blade":
                item = CustomItems.getAlienBlade();
                break;
            case "alien_helmet":
                item = CustomItems.getAlienHelmet();
                break;
            case "alien_chestplate":
                item = CustomItems.getAlienChestplate();
                break;
            case "alien_leggings":
                item = CustomItems.getAlienLeggings();
                break;
            case "alien_boots":
                item = CustomItems.getAlienBoots();
                break;
            case "alien_pickaxe":
                item = CustomItems.getAlienPickaxe();
                break;
            case "alien_axe":
                item = CustomItems.getAlienAxe();
                break;
            case "plasma_blaster":
                item = CustomItems.getPlasmaBlaster();
                break;
            case "nebula_bow":
                item = CustomItems.getNebulaBow();
                break;
            case "quantum_helmet":
                item = CustomItems.getQuantumHelmet();
                break;
            case "quantum_chestplate":
                item = CustomItems.getQuantumChestplate();
                break;
            case "quantum_leggings":
                item = CustomItems.getQuantumLeggings();
                break;
            case "quantum_boots":
                item = CustomItems.getQuantumBoots();
                break;
            case "quantum_sword":
                item = CustomItems.getQuantumSword();
                break;
            // The visor, plate, greaves and boots_mk2 keys call the separate getQuantumSet*
            // factories, which are distinct from those behind the quantum_helmet to quantum_boots
            // keys above.
            case "quantum_visor":
                item = CustomItems.getQuantumSetHelmet();
                break;
            case "quantum_plate":
                item = CustomItems.getQuantumSetChestplate();
                break;
            case "quantum_greaves":
                item = CustomItems.getQuantumSetLeggings();
                break;
            case "quantum_boots_mk2":
                item = CustomItems.getQuantumSetBoots();
                break;
            case "quantum_pickaxe":
                item = CustomItems.getQuantumPickaxe();
                break;
            case "quantum_axe":
                item = CustomItems.getQuantumAxe();
                break;
            case "mars_pickaxe":
                item = CustomItems.getMarsPickaxe();
                break;
            case "mars_axe":
                item = CustomItems.getMarsAxe();
                break;
            case "mars_shield":
                item = CustomItems.getMarsShield();
                break;
            case "gravity_hammer":
                item = CustomItems.getGravityHammer();
                break;
            case "mars_medkit":
                item = CustomItems.getMarsMedkit();
                break;
            case "red_copper":
                item = CustomItems.getRedCopperIngot();
                break;
            case "titanium":
                item = CustomItems.getTitaniumIngot();
                break;
            case "quantum_crystal":
                item = CustomItems.getQuantumCrystal();
                break;
            case "alien_gem":
                item = CustomItems.getAlienGem();
                break;
            case "starlite_core":
                item = CustomItems.getStarliteCore();
                break;
            case "solar_fragment":
                item = CustomItems.getSolarFragment();
                break;
            case "void_lens":
                item = CustomItems.getVoidLens();
                break;
            case "cryo_core":
                item = CustomItems.getCryoCore();
                break;
            case "ancient_circuit":
                item = CustomItems.getAncientCircuit();
                break;
            case "titan_heart":
                item = CustomItems.getTitanHeart();
                break;
            // An unknown key echoes the lowercased input and then sends the full help list, still
            // returning true.
            default:
                player.sendMessage("§cOnbekend item: " + itemType);
                showHelp(player);
                return true;
        }

        // addItem returns a map of the stacks it could not place. Each leftover is dropped at the
        // player's location, so a full inventory does not cost the player the item.
        player.getInventory().addItem(item).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
        // The confirmation reads the display name from the given stack's item meta.
        player.sendMessage("§aJe hebt ontvangen: §f" + item.getItemMeta().getDisplayName());
        return true;
    }

    /**
     * The keys here are typed out by hand and not derived from the switch. A new case in onCommand
     * needs a matching entry here, or players will not see it listed.
     */
    private void showHelp(Player player) {
        player.sendMessage("§6=== Mars Custom Items ===");
        player.sendMessage("§7/marsitem <type>");
        player.sendMessage("");
        player.sendMessage("§cWapens:");
        player.sendMessage("§7  titanium_sword, alien_blade, plasma_blaster, nebula_bow, quantum_sword");
        player.sendMessage("");
        player.sendMessage("§bArmor:");
        player.sendMessage("§7  quantum_helmet, quantum_chestplate, quantum_leggings, quantum_boots");
        player.sendMessage("§7  titanium_helmet, titanium_chestplate, titanium_leggings, titanium_boots");
        player.sendMessage("§7  alien_helmet, alien_chestplate, alien_leggings, alien_boots");
        player.sendMessage("§7  quantum_visor, quantum_plate, quantum_greaves, quantum_boots_mk2");
        player.sendMessage("");
        player.sendMessage("§eTools:");
        player.sendMessage("§7  mars_pickaxe, mars_axe, mars_shield, gravity_hammer");
        player.sendMessage("§7  titanium_pickaxe, titanium_axe, alien_pickaxe, alien_axe");
        player.sendMessage("§7  quantum_pickaxe, quantum_axe");
        player.sendMessage("");
        player.sendMessage("§aSupport:");
        player.sendMessage("§7  mars_medkit");
        player.sendMessage("");
        player.sendMessage("§dMaterialen:");
        player.sendMessage("§7  red_copper, titanium, quantum_crystal, alien_gem, starlite_core");
        player.sendMessage("§7  solar_fragment, void_lens, cryo_core, ancient_circuit, titan_heart");
    }
}
