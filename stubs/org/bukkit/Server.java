// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** The stand-in server: worlds, players, plug-ins, events, a clock, commands and recipes. */
public class Server {
    private final File worldContainer;
    private final PrintStream out;
    private final List<String> log = new ArrayList<>();
    private final List<World> worlds = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Recipe> recipes = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    private Server(File worldContainer, PrintStream out) {
        this.worldContainer = worldContainer;
        this.out = out;
    }

    /** Starts the one server in that folder with "world" and "world_the_end"; out (may be null) shows what it prints. */
    public static Server start(File worldContainer, PrintStream out) {
        Server server = new Server(worldContainer, out);
        Bukkit.setServer(server);
        server.createWorld(new WorldCreator("world"));
        server.createWorld(new WorldCreator("world_the_end").environment(World.Environment.THE_END));
        return server;
    }

    /** Loads the plug-in that plugin.yml on the classpath names, binds its commands and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() {
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            Map<String, Object> description = new Yaml().load(in);
            String name = (String) description.get("name");
            JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
            plugin.init(name, this, createLogger(name));
            Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
            declared.forEach((command, properties) -> commands.put(command,
                    new PluginCommand(command, String.valueOf(properties.get("usage")), plugin)));
            plugins.add(plugin);
            plugin.onEnable();
            return plugin;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the plug-in: " + e, e);
        }
    }

    private Logger createLogger(String name) {
        Logger logger = Logger.getLogger(name);
        logger.setUseParentHandlers(false);
        for (Handler handler : logger.getHandlers()) {
            logger.removeHandler(handler);
        }
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }

    /** Disables the plug-ins; the server is gone. */
    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
        Bukkit.setServer(null);
    }

    /** Keeps and shows one line of what the server prints. */
    public void print(String line) {
        log.add(line);
        if (out != null) {
            out.println(line);
        }
    }

    /** Every line the server printed: the plug-in's log, messages and broadcasts. */
    public List<String> getLog() {
        return log;
    }

    public World createWorld(WorldCreator creator) {
        World world = getWorld(creator.name());
        if (world != null) {
            return world;
        }
        File folder = new File(worldContainer, creator.name());
        File seedFile = new File(folder, "seed");
        boolean isNew = !seedFile.exists();
        try {
            long seed = isNew ? new Random().nextLong() : Long.parseLong(Files.readString(seedFile.toPath()).trim());
            if (isNew) {
                folder.mkdirs();
                Files.writeString(seedFile.toPath(), Long.toString(seed));
            }
            world = new World(this, creator, seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        worlds.add(world);
        pluginManager.callEvent(new WorldLoadEvent(world));
        if (world.getEnvironment() == World.Environment.THE_END && !world.getEnderDragonBattle().hasBeenPreviouslyKilled()) {
            world.spawn(new Location(world, 0, 128, 0), EnderDragon.class);
        }
        return world;
    }

    /** Takes the world away; refused while players are in it. */
    public boolean unloadWorld(World world, boolean save) {
        // The save flag is ignored and no WorldUnloadEvent fires here, unlike a Bukkit server,
        // which fires that event and also refuses to unload the main world.
        if (!world.getPlayers().isEmpty()) {
            return false;
        }
        return worlds.remove(world);
    }

    /**
     * World names match case-sensitively here, while a Bukkit server finds worlds by name ignoring
     * case.
     */
    public World getWorld(String name) {
        return worlds.stream().filter(world -> world.getName().equals(name)).findFirst().orElse(null);
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }

    public File getWorldContainer() {
        return worldContainer;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public int broadcastMessage(String message) {
        print("broadcast: " + message);
        players.forEach(player -> player.sendMessage(message));
        return players.size();
    }

    /** A player joins the first world at its spawn (PlayerJoinEvent). */
    public Player join(String name) {
        Player player = new Player(name);
        World world = worlds.get(0);
        player.setLocation(world.getSpawnLocation());
        world.addEntity(player);
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** Runs "name args..." for the sender; an unknown command answers so. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace();
            return false;
        }
    }

    /** Time passes: each tick moves the clock on and runs what is due. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    public long getCurrentTick() {
        return scheduler.getCurrentTick();
    }

    public boolean addRecipe(Recipe recipe) {
        return recipes.add(recipe);
    }

    /** The result of the first shaped recipe that matches the 3x3 grid, or null. */
    public ItemStack craft(ItemStack[] grid) {
        for (Recipe recipe : recipes) {
            if (recipe instanceof ShapedRecipe shaped && shaped.matches(grid)) {
                return shaped.getResult();
            }
        }
        return null;
    }
}
