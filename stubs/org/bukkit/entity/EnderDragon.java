// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.entity;

public class EnderDragon extends LivingEntity {
}
