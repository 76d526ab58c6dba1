/*
 * Fills containers in freshly generated Mars chunks with random Mars loot. On each chunk load it
 * skips chunks that are not new or not in the Mars world. For every container tile entity it adds
 * two to four items, each drawn uniformly from a fixed pool of ten custom items, to the block's
 * snapshot inventory. It then writes that inventory back with update.
 */
package com.example.mars;

import java.util.Random;

import org.bukkit.block.BlockState;
import org.bukkit.block.Container;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MarsLootListener implements Listener {
    
    private final MarsPlugin plugin;
    private final Random random;
    
    public MarsLootListener(MarsPlugin plugin) {
        this.plugin = plugin;
        this.random = new Random();
    }
    
    @EventHandler
    public void onChunkLoad(ChunkLoadEvent event) {
        // Only first-time generation counts, so reloading a chunk never restocks its containers,
        // and other worlds are left alone.
        if (!event.isNewChunk() || !event.getWorld().getName().equals(MarsPlugin.MARS_WORLD)) return;
        
        for (BlockState state : event.getChunk().getTileEntities()) {
            if (!(state instanceof Container container)) continue;
            
            ItemStack[] loot = new ItemStack[]{
                    CustomItems.getTitaniumIngot(),
                    CustomItems.getRedCopperIngot(),
                    CustomItems.getQuantumCrystal(),
                    CustomItems.getAlienGem(),
                    CustomItems.getStarliteCore(),
                    CustomItems.getSolarFragment(),
                    CustomItems.getVoidLens(),
                    CustomItems.getCryoCore(),
                    CustomItems.getAncientCircuit(),
                    CustomItems.getMarsMedkit()
            };
            
            // Edits go to the snapshot, which reaches the world block only through the update call
            // below; without it the added items would be lost.
            Inventory inventory = container.getSnapshotInventory();
            // nextInt(3) yields 0 to 2, so each container gets 2, 3 or 4 draws; a draw may repeat
            // an item, which then stacks.
            int count = random.nextInt(3) + 2;
            for (int i = 0; i < count; i++) {
                inventory.addItem(loot[random.nextInt(loot.length)]);
            }
            container.update();
        }
    }
}
