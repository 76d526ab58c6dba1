// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Container;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** The start: a stand-in server with MarsPlugin loaded and Steve in "world", driven by lines on standard input. */
public final class ServerConsole {
    private ServerConsole() {
    }

    public static void main(String[] args) throws Exception {
        File folder = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("mars-server").toFile();
        Server server = Server.start(folder, System.out);
        server.print("Server started in " + folder);
        server.loadPlugin();
        Player steve = server.join("Steve");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                run(server, steve, line.trim());
            } catch (RuntimeException e) {
                System.out.println("Cannot do that: " + e);
            }
        }
        server.stop();
    }

    private static void run(Server server, Player steve, String line) {
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).trim();
        World world = steve.getWorld();
        PlayerInventory inventory = steve.getInventory();
        switch (words[0]) {
            case "console" -> server.dispatchCommand(server.getConsoleSender(), rest);
            case "wait" -> server.tick(Integer.parseInt(words[1]));
            case "move" -> steve.moveTo(new Location(world, number(words[1]), number(words[2]), number(words[3])));
            case "break" -> steve.breakBlock(block(world, words));
            case "use" -> steve.interact();
            case "hold" -> inventory.setHeldItemSlot(Integer.parseInt(words[1]));
            case "wear" -> {
                inventory.setHelmet(inventory.getItem(inventory.getHeldItemSlot()));
                inventory.setItemInMainHand(null);
            }
            case "attack" -> attack(steve, words);
            case "join" -> server.join(words[1]);
            case "craft" -> craft(server, steve, words);
            case "block" -> showBlock(block(world, words));
            case "where" -> {
                Location at = steve.getLocation();
                System.out.println(world.getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ()
                        + " biome " + at.getBlock().getBiome() + " health " + steve.getHealth()
                        + " air " + steve.getRemainingAir() + " effects " + steve.getActivePotionEffects());
            }
            case "inv" -> {
                for (int slot = 0; slot < inventory.getSize(); slot++) {
                    if (inventory.getItem(slot) != null) {
                        System.out.println(slot + ": " + inventory.getItem(slot));
                    }
                }
                System.out.println("head: " + inventory.getHelmet());
            }
            case "entities" -> {
                for (Entity entity : world.getEntities()) {
                    String health = entity instanceof LivingEntity living ? " health " + living.getHealth() : "";
                    String item = entity instanceof Item drop ? " " + drop.getItemStack() : "";
                    System.out.println(entity.getName() + health + item + " at " + entity.getLocation());
                }
                System.out.println("effects " + world.getEffectCounts());
            }
            default -> {
                if (!line.startsWith("/")) {
                    throw new IllegalArgumentException("unknown input");
                }
                server.dispatchCommand(steve, line.substring(1));
            }
        }
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }

    private static Block block(World world, String[] words) {
        return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    /** Hits the nearest entity of that custom name or type; a last number is the damage (else 1). */
    private static void attack(Player steve, String[] words) {
        int end = words.length;
        double damage = 1;
        if (end > 2 && words[end - 1].matches("[0-9.]+")) {
            damage = number(words[--end]);
        }
        String name = String.join(" ", java.util.Arrays.copyOfRange(words, 1, end));
        Entity target = steve.getWorld().getEntities().stream()
                .filter(entity -> entity != steve && (name.equalsIgnoreCase(entity.getCustomName())
                        || name.equalsIgnoreCase(entity.getType().name())))
                .min(Comparator.comparingDouble(entity -> entity.getLocation().distance(steve.getLocation())))
                .orElseThrow(() -> new IllegalArgumentException("no " + name + " here"));
        steve.attack(target, damage);
        String health = target instanceof LivingEntity living ? " health " + living.getHealth() : "";
        System.out.println(target.getName() + health + (target.isValid() ? "" : " (dead)"));
    }

    /** Each cell an inventory slot number, a material name, or -; the result goes to the inventory. */
    private static void craft(Server server, Player steve, String[] words) {
        ItemStack[] grid = new ItemStack[9];
        for (int i = 0; i < 9; i++) {
            String cell = words[i + 1];
            if (cell.matches("[0-9]+")) {
                grid[i] = steve.getInventory().getItem(Integer.parseInt(cell)).clone();
                grid[i].setAmount(1);
            } else if (!cell.equals("-")) {
                grid[i] = new ItemStack(Material.valueOf(cell.toUpperCase()));
            }
        }
        ItemStack result = server.craft(grid);
        System.out.println(result == null ? "nothing crafted" : "crafted " + result);
        if (result != null) {
            steve.getInventory().addItem(result);
        }
    }

    private static void showBlock(Block block) {
        System.out.println(block.getType() + " biome " + block.getBiome());
        BlockState state = block.getState();
        if (state instanceof Container container) {
            for (ItemStack item : container.getInventory().getContents()) {
                if (item != null) {
                    System.out.println("  " + item);
                }
            }
        }
    }
}
