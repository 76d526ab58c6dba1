// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Teleports fire no PlayerTeleportEvent here, unlike Bukkit.
 */
public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private int remainingAir = 300;

    public Player(String name) {
        this.name = name;
        setType(EntityType.PLAYER);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().print(name + " <- " + message);
    }

    /** Every message this player was sent. */
    public List<String> getMessages() {
        return messages;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public int getRemainingAir() {
        return remainingAir;
    }

    public void setRemainingAir(int remainingAir) {
        this.remainingAir = remainingAir;
    }

    public int getMaximumAir() {
        return 300;
    }

    /** A player at 0 health respawns at the first world's spawn with full health. */
    @Override
    protected void die() {
        // No death event is fired here, unlike Bukkit.
        teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
        setHealth(getAttribute(null).getValue());
    }

    /** Walks to the destination: PlayerMoveEvent, then the move unless it was cancelled or a listener teleported. */
    public void moveTo(Location destination) {
        int teleportsBefore = teleports;
        PlayerMoveEvent event = new PlayerMoveEvent(this, destination.clone());
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (!event.isCancelled() && teleports == teleportsBefore) {
            teleport(event.getTo());
        }
    }

    /** Breaks the block: BlockBreakEvent; unless cancelled it becomes air and drops itself unless told not to. */
    public void breakBlock(Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, this);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        Material type = block.getType();
        block.setType(Material.AIR);
        if (event.isDropItems() && !type.isAir()) {
            block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(type));
        }
    }

    /** A right-click with the item in hand. */
    public void interact() {
        Bukkit.getServer().getPluginManager().callEvent(new PlayerInteractEvent(this));
    }

    /** Hits the entity: EntityDamageByEntityEvent, then the damage it ends with. */
    public void attack(Entity target, double damage) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(this, target, damage);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (!event.isCancelled() && target instanceof LivingEntity living) {
            living.damage(event.getDamage(), this);
        }
    }
}
