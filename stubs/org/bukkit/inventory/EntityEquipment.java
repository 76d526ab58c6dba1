// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.inventory;

/**
 * Only the helmet has a drop chance here, while Bukkit keeps one per slot.
 */
public class EntityEquipment {
    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack itemInMainHand;
    private float helmetDropChance = 0.085f;

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    public ItemStack getChestplate() {
        return chestplate;
    }

    public void setChestplate(ItemStack chestplate) {
        this.chestplate = chestplate;
    }

    public ItemStack getItemInMainHand() {
        return itemInMainHand;
    }

    public void setItemInMainHand(ItemStack itemInMainHand) {
        this.itemInMainHand = itemInMainHand;
    }

    public float getHelmetDropChance() {
        return helmetDropChance;
    }

    public void setHelmetDropChance(float helmetDropChance) {
        this.helmetDropChance = helmetDropChance;
    }
}
