// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

/**
 * Keeps a new world's name, environment, type and generator, and hands itself to the server to
 * build it; unlike Bukkit, this stub accepts a null name without throwing.
 */
public class WorldCreator {
    private final String name;
    private World.Environment environment = World.Environment.NORMAL;
    private WorldType type = WorldType.NORMAL;
    private ChunkGenerator generator;

    public WorldCreator(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public WorldCreator environment(World.Environment environment) {
        this.environment = environment;
        return this;
    }

    public World.Environment environment() {
        return environment;
    }

    public WorldCreator type(WorldType type) {
        this.type = type;
        return this;
    }

    public WorldType type() {
        return type;
    }

    public WorldCreator generator(ChunkGenerator generator) {
        this.generator = generator;
        return this;
    }

    public ChunkGenerator generator() {
        return generator;
    }

    public World createWorld() {
        return Bukkit.getServer().createWorld(this);
    }
}
