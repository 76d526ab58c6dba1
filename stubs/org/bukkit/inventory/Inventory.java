// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds a fixed number of item slots, and setItem stores a copy.
 */
public class Inventory {
    /**
     * Every item stacks to 64 here, whereas Bukkit caps each stack at the item's own maximum, such
     * as 1 for tools.
     */
    private static final int MAX_STACK = 64;

    private final ItemStack[] contents;

    public Inventory(int size) {
        this.contents = new ItemStack[size];
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item == null ? null : item.clone();
    }

    /** Stacks onto equal items first, then fills empty slots; returns what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            for (int slot = 0; slot < contents.length && left > 0; slot++) {
                if (contents[slot] != null && contents[slot].isSimilar(items[i])) {
                    int moved = Math.min(left, MAX_STACK - contents[slot].getAmount());
                    contents[slot].setAmount(contents[slot].getAmount() + Math.max(0, moved));
                    left -= Math.max(0, moved);
                }
            }
            for (int slot = 0; slot < contents.length && left > 0; slot++) {
                if (contents[slot] == null) {
                    contents[slot] = items[i].clone();
                    contents[slot].setAmount(Math.min(left, MAX_STACK));
                    left -= contents[slot].getAmount();
                }
            }
            if (left > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void clear() {
        Arrays.fill(contents, null);
    }
}
