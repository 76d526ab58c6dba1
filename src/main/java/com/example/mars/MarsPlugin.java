/*
 * Sets up a Mars dimension as a custom-generated world and connects the rest of the plugin to it.
 * On enable it first loads or generates the Mars world. It then builds one BossManager shared by
 * the boss command and the boss listener, binds the commands, registers the listeners and recipes,
 * and applies the spawner's spawn rules to Mars if it is loaded. resetMarsDimension moves players
 * out, unloads Mars and deletes its folder, then regenerates it through the same creation path.
 */
package com.example.mars;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.plugin.java.JavaPlugin;

public class MarsPlugin extends JavaPlugin {
    public static final String MARS_WORLD = "Mars";
    public static final String END_WORLD = "world_the_end";
    public static final int METEOR_X = -34;
    public static final int METEOR_Y = 54;
    public static final int METEOR_Z = 18;

    private BossManager bossManager;

    @Override
    public void onEnable() {
        getLogger().info("MarsPlugin started");
        // This runs before the lookup further down, so Mars is already loaded or freshly generated
        // when the spawn rules are applied.
        createMarsDimension();

        bossManager = new BossManager(this);

        getCommand("mars").setExecutor(new MarsCommand(this));
        getCommand("marsinfo").setExecutor(new MarsInfoCommand(this));
        getCommand("marslang").setExecutor(new MarsLangCommand());
        getCommand("marsbase").setExecutor(new MarsBaseCommand(this));
        getCommand("launchpad").setExecutor(new LaunchPadCommand());
        getCommand("rebuildmeteor").setExecutor(new RebuildMeteorCommand());
        getCommand("resetmars").setExecutor(new ResetMarsCommand(this));
        getCommand("marsitem").setExecutor(new ItemGiveCommand(this));
        getCommand("marsboss").setExecutor(new BossCommand(this, bossManager));
        getCommand("marslocate").setExecutor(new MarsLocateCommand());

        // The instance is kept in a local because it is both registered as a listener and used
        // below for enforceMarsSpawn.
        MarsEntitySpawner entitySpawner = new MarsEntitySpawner(this);

        getServer().getPluginManager().registerEvents(entitySpawner, this);
        getServer().getPluginManager().registerEvents(new MarsPortalListener(this), this);
        getServer().getPluginManager().registerEvents(new EndMeteorListener(this), this);
        getServer().getPluginManager().registerEvents(new MarsMobSpawner(this), this);
        getServer().getPluginManager().registerEvents(new MarsOreDrops(this), this);
        getServer().getPluginManager().registerEvents(new CustomItemsListener(this), this);
        getServer().getPluginManager().registerEvents(new MarsHazardListener(this), this);
        getServer().getPluginManager().registerEvents(new MarsLootListener(this), this);
        getServer().getPluginManager().registerEvents(new BossListener(this, bossManager), this);

        new MarsRecipes(this).registerRecipes();

        World mars = Bukkit.getWorld(MARS_WORLD);
        if (mars != null) {
            entitySpawner.enforceMarsSpawn(mars);
        }

        getLogger().info("MarsPlugin loaded");
    }

    @Override
    public void onDisable() {
        getLogger().info("MarsPlugin disabled");
    }

    public void createMarsDimension() {
        World mars = Bukkit.getWorld(MARS_WORLD);
        if (mars != null) return;

        WorldCreator creator = new WorldCreator(MARS_WORLD);
        // Mars uses the End environment, so code that looks for End worlds has to exclude it by
        // name, as getEndWorld and the portal listener do.
        creator.environment(World.Environment.THE_END);
        creator.type(WorldType.FLAT);
        creator.generator(new MarsTerrainGenerator());
        creator.createWorld();
    }

    public BossManager getBossManager() {
        return bossManager;
    }

    public boolean resetMarsDimension() {
        World mars = Bukkit.getWorld(MARS_WORLD);
        // Players go to the spawn of the first loaded world that is not Mars; if there is no such
        // world, they are left where they are.
        World fallback = Bukkit.getWorlds().stream()
                .filter(world -> !world.getName().equals(MARS_WORLD))
                .findFirst()
                .orElse(null);
        if (mars != null && fallback != null) {
            Location safe = fallback.getSpawnLocation().add(0.5, 1, 0.5);
            mars.getPlayers().forEach(player -> player.teleport(safe));
        }
        // The world is unloaded without saving, so unsaved Mars changes are discarded; if the
        // server refuses the unload, the reset stops before any files are touched.
        if (mars != null && !Bukkit.unloadWorld(mars, false)) {
            return false;
        }

        Path worldFolder = getServer().getWorldContainer().toPath().resolve(MARS_WORLD);
        if (Files.exists(worldFolder)) {
            try {
                // Reverse path order puts each entry before its parent, so a file inside
                // Mars/region is deleted before Mars/region, which is deleted before Mars itself,
                // and no directory is still full when it is removed.
                Files.walk(worldFolder)
                        .sorted(Comparator.reverseOrder())
                        .forEach(path -> {
                            try {
                                Files.deleteIfExists(path);
                            } catch (IOException e) {
                                // A checked IOException cannot leave the lambda, so it is wrapped
                                // here and then caught by the outer handler, which logs it and
                                // reports failure.
                                throw new RuntimeException(e);
                            }
                        });
            } catch (Exception e) {
                getLogger().warning("Could not delete Mars world folder: " + e.getMessage());
                return false;
            }
        }

        createMarsDimension();
        return Bukkit.getWorld(MARS_WORLD) != null;
    }

    /**
     * Prefers the world named world_the_end; otherwise returns the first End-environment world
     * that is not Mars, or null if there is none.
     */
    public static World getEndWorld() {
        World world = Bukkit.getWorld(END_WORLD);
        if (world != null) return world;

        return Bukkit.getWorlds().stream()
                .filter(w -> w.getEnvironment() == World.Environment.THE_END && !w.getName().equals(MARS_WORLD))
                .findFirst()
                .orElse(null);
    }
}
