// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

/** A chest or barrel as a state: the live inventory, and a copy taken with the state that update() writes back. */
public class Container extends BlockState {
    private final Inventory inventory;
    private final Inventory snapshot;

    public Container(Block block, Inventory inventory) {
        super(block);
        this.inventory = inventory;
        this.snapshot = new Inventory(inventory.getSize());
        copy(inventory, snapshot);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getSnapshotInventory() {
        return snapshot;
    }

    @Override
    public boolean update() {
        if (!super.update()) {
            return false;
        }
        copy(snapshot, inventory);
        return true;
    }

    private static void copy(Inventory from, Inventory to) {
        for (int slot = 0; slot < from.getSize(); slot++) {
            to.setItem(slot, from.getItem(slot));
        }
    }
}
