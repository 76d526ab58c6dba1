// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private int heldItemSlot;
    private ItemStack helmet;

    public PlayerInventory() {
        super(36);
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    /**
     * No hotbar range check, unlike Bukkit, which throws outside 0 to 8.
     */
    public void setHeldItemSlot(int slot) {
        this.heldItemSlot = slot;
    }

    /** The item in the selected hand slot; air when it is empty. */
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }
}
