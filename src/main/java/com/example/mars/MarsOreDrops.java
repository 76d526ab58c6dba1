/*
 * Replaces what some ores and crying obsidian drop when broken in the Mars world with items from
 * CustomItems, and tells the player what they found. onBlockBreak filters by world and block type,
 * then dropCustomOre swaps the drop. Other blocks, and all blocks in other worlds, keep their
 * normal drops.
 */
package com.example.mars;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class MarsOreDrops implements Listener {
    
    private final MarsPlugin plugin;
    
    public MarsOreDrops(MarsPlugin marsPlugin) {
        this.plugin = marsPlugin;
    }
    
    /**
     * With ignoreCancelled, breaks already cancelled by another listener never reach this handler.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        if (!event.getBlock().getWorld().getName().equals(MarsPlugin.MARS_WORLD)) return;
        
        Material blockType = event.getBlock().getType();
        
        // The normal and deepslate forms of each ore give the same item.
        switch (blockType) {
            case GOLD_ORE:
            case DEEPSLATE_GOLD_ORE:
                dropCustomOre(event, CustomItems.getTitaniumIngot(), "§6Je hebt Titanium gevonden!");
                break;
                
            case COPPER_ORE:
            case DEEPSLATE_COPPER_ORE:
                dropCustomOre(event, CustomItems.getRedCopperIngot(), "§cJe hebt Red Copper gevonden!");
                break;
                
            case EMERALD_ORE:
            case DEEPSLATE_EMERALD_ORE:
                dropCustomOre(event, CustomItems.getQuantumCrystal(), "§bJe hebt een Quantum Crystal gevonden!");
                break;
                
            case DIAMOND_ORE:
            case DEEPSLATE_DIAMOND_ORE:
                dropCustomOre(event, CustomItems.getAlienGem(), "§dJe hebt een Alien Gem gevonden!");
                break;
                
            case CRYING_OBSIDIAN:
                dropCustomOre(event, CustomItems.getStarliteCore(), "§bJe hebt een Starlite Core gevonden!");
                break;

            case REDSTONE_ORE:
            case DEEPSLATE_REDSTONE_ORE:
                dropCustomOre(event, CustomItems.getAncientCircuit(), "§aJe hebt radioactief Mars-materiaal gevonden!");
                break;

            default:
                break;
        }
    }
    
    private void dropCustomOre(BlockBreakEvent event, ItemStack item, String message) {
        // Turns off the block's own item drops for this break, then drops the given stack at the
        // block with natural scatter. The break's experience is not changed here.
        event.setDropItems(false);
        event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), item);
        event.getPlayer().sendMessage(message);
    }
}
