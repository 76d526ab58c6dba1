/*
 * Checks that enabling the plugin logs its start-up lines, creates Mars as an End-environment
 * world with bedrock at the origin's floor, and binds an executor to every listed command. It also
 * checks that /mars then replies in Dutch, the default.
 */
package com.example.mars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

/** Job 1: Enable. */
class EnableTest extends PluginTestBase {

    @Test
    void enableMakesMarsBindsTheCommandsAndRegistersRecipes() {
        assertTrue(server.getLog().containsAll(List.of("[MarsPlugin] MarsPlugin started",
                "[MarsPlugin] Mars recipes registered.", "[MarsPlugin] MarsPlugin loaded")));
        World mars = mars();
        assertNotNull(mars);
        assertEquals(World.Environment.THE_END, mars.getEnvironment());
        assertEquals(Material.BEDROCK, mars.getBlockAt(0, 0, 0).getType());
        for (String command : List.of("mars", "marsinfo", "marslang", "marsbase", "launchpad", "rebuildmeteor",
                "resetmars", "marsitem", "marsboss", "marslocate")) {
            // Each listed command must have an executor bound, not just be declared.
            assertNotNull(server.getPluginCommand(command).getExecutor(), command);
        }
        assertInstanceOf(MarsCommand.class, server.getPluginCommand("mars").getExecutor());
        assertEquals("§c§lWelkom op Mars!", steve("mars").get(0));
    }
}
