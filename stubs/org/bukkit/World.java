// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.boss.DragonBattle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.generator.BiomeProvider;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.WorldInfo;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A world of the stand-in server: chunks made on first use, entities, and counted effects. */
public class World implements WorldInfo {
    public enum Environment {
        NORMAL, THE_END
    }

    /** Radius of the stand-in End's island of end stone around 0,0. */
    private static final int END_ISLAND_RADIUS = 100;

    private final Server server;
    private final String name;
    private final Environment environment;
    private final long seed;
    private final ChunkGenerator generator;
    private final BiomeProvider biomeProvider;
    private final Map<Long, Chunk> chunks = new HashMap<>();
    private final Map<Long, Inventory> containers = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<String, Integer> effectCounts = new TreeMap<>();
    private final DragonBattle dragonBattle;
    private Location spawn;

    World(Server server, WorldCreator creator, long seed) {
        this.server = server;
        this.name = creator.name();
        this.environment = creator.environment();
        this.seed = seed;
        this.generator = creator.generator();
        this.biomeProvider = generator == null ? null : generator.getDefaultBiomeProvider(this);
        this.dragonBattle = environment == Environment.THE_END
                ? new DragonBattle(new File(server.getWorldContainer(), name)) : null;
        this.spawn = environment == Environment.THE_END ? new Location(this, 0, 55, 0) : new Location(this, 0, -60, 0);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getSeed() {
        return seed;
    }

    @Override
    public Environment getEnvironment() {
        return environment;
    }

    @Override
    public int getMinHeight() {
        return environment == Environment.THE_END ? 0 : -64;
    }

    @Override
    public int getMaxHeight() {
        return environment == Environment.THE_END ? 256 : 320;
    }

    /** The dragon fight of an End (won or not, kept in its folder), null for other worlds. */
    public DragonBattle getEnderDragonBattle() {
        return dragonBattle;
    }

    /**
     * Every world reads the one server clock here, which starts from zero when the server starts,
     * unlike Bukkit, where each world keeps and saves its own time.
     */
    public long getFullTime() {
        return server.getCurrentTick();
    }

    public Location getSpawnLocation() {
        return spawn.clone();
    }

    public boolean setSpawnLocation(int x, int y, int z) {
        spawn = new Location(this, x, y, z);
        return true;
    }

    public Chunk getChunkAt(int chunkX, int chunkZ) {
        long key = key(chunkX, chunkZ);
        Chunk chunk = chunks.get(key);
        if (chunk != null) {
            return chunk;
        }
        chunk = new Chunk(this, chunkX, chunkZ);
        chunks.put(key, chunk);
        if (generator != null) {
            // Only generateNoise of the plug-in's generator runs here, while Bukkit also calls its
            // generateSurface, generateBedrock and generateCaves steps and runs its block
            // populators.
            Random random = new Random(seed ^ (chunkX * 341873128712L + chunkZ * 132897987541L));
            generator.generateNoise(this, random, chunkX, chunkZ, chunk);
        } else {
            fillStandInChunk(chunk);
        }
        server.getPluginManager().callEvent(new ChunkLoadEvent(chunk, true));
        return chunk;
    }

    private void fillStandInChunk(Chunk chunk) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                if (environment == Environment.NORMAL) {
                    chunk.setBlock(x, -64, z, Material.BEDROCK);
                    chunk.setBlock(x, -63, z, Material.DIRT);
                    chunk.setBlock(x, -62, z, Material.DIRT);
                    chunk.setBlock(x, -61, z, Material.GRASS_BLOCK);
                    continue;
                }
                long worldX = (chunk.getX() << 4) + x;
                long worldZ = (chunk.getZ() << 4) + z;
                if (worldX * worldX + worldZ * worldZ <= END_ISLAND_RADIUS * END_ISLAND_RADIUS) {
                    for (int y = 40; y <= 54; y++) {
                        chunk.setBlock(x, y, z, Material.END_STONE);
                    }
                }
            }
        }
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        if (y < getMinHeight() || y >= getMaxHeight()) {
            return Material.AIR;
        }
        return getChunkAt(x >> 4, z >> 4).getType(x & 15, y, z & 15);
    }

    public void setType(int x, int y, int z, Material material) {
        if (y < getMinHeight() || y >= getMaxHeight()) {
            return;
        }
        getChunkAt(x >> 4, z >> 4).setBlock(x & 15, y, z & 15, material);
        if (material != Material.CHEST && material != Material.BARREL) {
            containers.remove(blockKey(x, y, z));
        }
    }

    /** The 27 slots of the chest or barrel at that block, kept while it stands. */
    public Inventory getContainerInventory(int x, int y, int z) {
        return containers.computeIfAbsent(blockKey(x, y, z), key -> new Inventory(27));
    }

    public Biome getBiome(int x, int y, int z) {
        if (biomeProvider != null) {
            return biomeProvider.getBiome(this, x, y, z);
        }
        return environment == Environment.THE_END ? Biome.THE_END : Biome.PLAINS;
    }

    public int getHighestBlockYAt(int x, int z) {
        Chunk chunk = getChunkAt(x >> 4, z >> 4);
        for (int y = getMaxHeight() - 1; y >= getMinHeight(); y--) {
            if (!chunk.getType(x & 15, y, z & 15).isAir()) {
                return y;
            }
        }
        return getMinHeight();
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public List<Player> getPlayers() {
        return getEntitiesByClass(Player.class).stream().toList();
    }

    public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> type) {
        return entities.stream().filter(type::isInstance).map(type::cast).toList();
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return spawn(location, type.getEntityClass());
    }

    /** Makes the entity; a living one is added only when its CreatureSpawnEvent is not cancelled. */
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        T entity = EntityType.fromClass(type).create(type);
        entity.setLocation(location.clone());
        if (entity instanceof LivingEntity living && !(entity instanceof Player)) {
            CreatureSpawnEvent event = new CreatureSpawnEvent(living);
            server.getPluginManager().callEvent(event);
            if (event.isCancelled()) {
                return entity;
            }
        }
        addEntity(entity);
        return entity;
    }

    public Item dropItem(Location location, ItemStack item) {
        Item drop = spawn(location, Item.class);
        drop.setItemStack(item);
        return drop;
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        return dropItem(location.clone().add(0.5, 0.5, 0.5), item);
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /**
     * Particles, sounds, explosions and lightning only add one to effectCounts here, ignoring the
     * location, count and other arguments, while in Bukkit they reach players, and explosions and
     * lightning also act on blocks and entities.
     */
    public void spawnParticle(Particle particle, Location location, int count) {
        count(particle.name());
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        count(particle.name());
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        count(sound.name());
    }

    public boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks) {
        count("EXPLOSION");
        return true;
    }

    public void strikeLightning(Location location) {
        count("LIGHTNING");
    }

    private void count(String kind) {
        effectCounts.merge(kind, 1, Integer::sum);
    }

    /** How many particles, sounds, explosions and lightning strikes this world has had, by kind. */
    public Map<String, Integer> getEffectCounts() {
        return effectCounts;
    }

    private static long key(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) ^ (chunkZ & 0xffffffffL);
    }

    private static long blockKey(int x, int y, int z) {
        return ((long) x & 0x3ffffff) << 38 | ((long) z & 0x3ffffff) << 12 | (y & 0xfff);
    }
}
