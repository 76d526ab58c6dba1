package com.example.mars;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server in a fresh folder, loads MarsPlugin from plugin.yml and lets Steve join. */
abstract class PluginTestBase {
    /**
     * A fresh folder per test, so no world or plugin data carries over between tests.
     */
    @TempDir
    Path folder;
    Server server;
    Player steve;

    @BeforeEach
    void startServer() {
        // Set before the server starts, so the plugin sends the Dutch texts the tests assert.
        LanguageManager.setLanguage("nl");
        server = Server.start(folder.toFile(), null);
        server.loadPlugin();
        steve = server.join("Steve");
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    /** Steve runs the command line and gets back what he was sent by it. */
    List<String> steve(String commandLine) {
        // Only messages sent after this point count. The copy keeps the result fixed as more
        // messages arrive.
        int before = steve.getMessages().size();
        server.dispatchCommand(steve, commandLine);
        return List.copyOf(steve.getMessages().subList(before, steve.getMessages().size()));
    }

    /** The server console runs the command line and gets back what it was sent by it. */
    List<String> console(String commandLine) {
        // The console keeps its own message list, which is sliced the same way as Steve's.
        List<String> messages = server.getConsoleSender().getMessages();
        int before = messages.size();
        server.dispatchCommand(server.getConsoleSender(), commandLine);
        return List.copyOf(messages.subList(before, messages.size()));
    }

    World mars() {
        return server.getWorld(MarsPlugin.MARS_WORLD);
    }

    World end() {
        return server.getWorld(MarsPlugin.END_WORLD);
    }
}
