/*
 * Tests the commands that move players between worlds and configure the plugin. It covers travel
 * to Mars and to the meteor portal in The End, the info and language commands with their Dutch and
 * English replies and aliases, rebuilding the meteor site, and resetting Mars. It also checks
 * refusals: console use of player-only commands, missing worlds, unknown languages, and a reset
 * that cannot unload Mars. Replies are compared line by line as the command helpers return them.
 */
package com.example.mars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * Job 2: /mars. Job 3: /marsinfo. Job 4: /marslang. Job 5: /marsbase. Job 6: /launchpad.
 * Job 7: /rebuildmeteor. Job 8: /resetmars.
 */
class CommandsTest extends PluginTestBase {
    static final String ONLY_PLAYERS = "Dit command kan alleen door spelers gebruikt worden!";
    static final String NO_END = "§cThe End wereld bestaat niet!";

    /**
     * The world is compared by identity and the three coordinates as one list, so a failure shows
     * all of them at once.
     */
    static void assertAt(Player player, World world, double x, double y, double z) {
        Location at = player.getLocation();
        assertSame(world, at.getWorld());
        assertEquals(List.of(x, y, z), List.of(at.getX(), at.getY(), at.getZ()));
    }

    static void assertAtSpawnOf(Player player, World world) {
        Location spawn = world.getSpawnLocation();
        // Arrivals at a spawn land on the block centre, half a block in on x and z, and one block
        // above the spawn's y.
        assertAt(player, world, spawn.getX() + 0.5, spawn.getY() + 1, spawn.getZ() + 0.5);
    }

    @Test
    void marsTakesSteveToTheMarsSpawnAndWelcomesHim() {
        assertEquals(List.of("§c§lWelkom op Mars!", "§7Type /marsbase om terug naar The End te gaan"), steve("mars"));
        assertAtSpawnOf(steve, mars());
    }

    @Test
    void marsinfoSendsTheInfoLinesInTheCurrentLanguage() {
        List<String> dutch = console("marsinfo");
        // Both languages send fifteen lines; only the first and last are spot-checked.
        assertEquals(15, dutch.size());
        assertEquals("§6=== Mars Dimensie Info ===", dutch.get(0));
        assertEquals("§7/marslang <nl|en> - Verander de taal", dutch.get(14));
        // The language is global state, so setting it directly changes what the next info call
        // sends, whoever the sender is.
        LanguageManager.setLanguage("en");
        List<String> english = steve("marsinfo");
        assertEquals(15, english.size());
        assertEquals("§6=== Mars Dimension Info ===", english.get(0));
        assertEquals("§7/marslang <nl|en> - Change the language", english.get(14));
    }

    @Test
    void marslangSwitchesTheLanguageAndConfirms() {
        assertEquals(List.of("§aLanguage changed to English."), steve("marslang en"));
        assertEquals(LanguageManager.Language.EN, LanguageManager.getCurrentLanguage());
        // Messages sent after the switch use the new language.
        assertEquals("§c§lWelcome to Mars!", steve("mars").get(0));
        assertEquals(List.of("§aTaal aangepast naar Nederlands."), console("marslang nl"));
        assertEquals(LanguageManager.Language.NL, LanguageManager.getCurrentLanguage());
    }

    @Test
    void marsbaseTakesSteveToTheMeteorPortalInTheEnd() {
        assertEquals(List.of("§6Je bent naar de meteoriet-portal in The End geteleporteerd!",
                "§7Ga de meteoriet in om de portal naar Mars te gebruiken."), steve("marsbase"));
        // The arrival point is the centre of block -34, 18 at height 55 in The End.
        assertAt(steve, end(), -33.5, 55, 18.5);
    }

    @Test
    void launchpadTakesSteveToTheMeteorWithItsOwnLines() {
        assertEquals(List.of("§6Je bent naar de meteoriet-portal in The End geteleporteerd!",
                "§7Ga de meteoriet in en gebruik de portal om naar Mars te reizen."), steve("launchpad"));
        assertAt(steve, end(), -33.5, 55, 18.5);
    }

    @Test
    void rebuildmeteorClearsAndBuildsTheSiteAndTakesSteveThere() {
        World end = end();
        // A stray block above the site must be cleared by the rebuild, and the glass spot below
        // must start as air so the rebuild is shown to place it.
        end.getBlockAt(-34, 70, 18).setType(Material.IRON_BLOCK);
        assertEquals(Material.AIR, end.getBlockAt(-34, 56, 18).getType());

        assertEquals(List.of("§6De meteoriet is opnieuw gebouwd in The End.",
                "§7Je bent meteen naar de meteoriet geteleporteerd."), steve("rebuildmeteor"));
        assertEquals(Material.AIR, end.getBlockAt(-34, 70, 18).getType());
        // The portal panes fill x -34 to -33 and y 56 to 59 at z 18.
        for (int x = -34; x <= -33; x++) {
            for (int y = 56; y <= 59; y++) {
                assertEquals(Material.PURPLE_STAINED_GLASS_PANE, end.getBlockAt(x, y, 18).getType(), x + " " + y);
            }
        }
        assertEquals(Material.BEACON, end.getBlockAt(-34, 60, 19).getType());
        assertAt(steve, end, -33.5, 55, 18.5);
    }

    @Test
    void resetmarsMovesPlayersOffMakesANewMarsAndTakesSteveToIt() {
        // Two players on Mars: the other player must be moved off, while the player running the
        // command is taken to the new Mars.
        Player alex = server.join("Alex");
        server.dispatchCommand(alex, "mars");
        steve("mars");
        World oldMars = mars();
        long oldSeed = oldMars.getSeed();

        assertEquals(List.of("§aMars is gereset en opnieuw aangemaakt."), steve("resetmars"));
        World newMars = mars();
        assertNotSame(oldMars, newMars);
        // The old world is unloaded and the new one has a different seed.
        assertFalse(server.getWorlds().contains(oldMars));
        assertNotEquals(oldSeed, newMars.getSeed());
        // The other player ends on the main world's spawn.
        assertAtSpawnOf(alex, server.getWorld("world"));
        assertAtSpawnOf(steve, newMars);
    }

    @Test
    void playerOnlyCommandsRefuseTheConsole() {
        for (String command : List.of("mars", "marsbase", "launchpad", "marsitem titanium", "marsboss titan")) {
            assertEquals(List.of(ONLY_PLAYERS), console(command), command);
        }
    }

    @Test
    void missingMarsOrEndGivesTheErrorLine() {
        // With The End unloaded, the End-bound commands reply with the error and leave the player
        // where they were.
        Bukkit.unloadWorld(end(), false);
        assertEquals(List.of(NO_END), steve("marsbase"));
        assertEquals(List.of(NO_END), steve("launchpad"));
        assertEquals(List.of(NO_END), console("rebuildmeteor"));
        assertSame(server.getWorld("world"), steve.getWorld());
        Bukkit.unloadWorld(mars(), false);
        assertEquals(List.of("§cMars wereld bestaat niet!"), steve("mars"));
    }

    @Test
    void marslangWithoutArgumentShowsUsageAndCurrentLanguage() {
        assertEquals(List.of("§eGebruik: /marslang <nl|en>", "§7Huidige taal: §fnl"), steve("marslang"));
        LanguageManager.setLanguage("en");
        assertEquals(List.of("§eUse: /marslang <nl|en>", "§7Current language: §fen"), console("marslang"));
    }

    @Test
    void unknownLanguageIsRefusedWithoutSwitching() {
        assertEquals(List.of("§cOnbekende taal. Gebruik nl of en."), steve("marslang fr"));
        assertEquals(LanguageManager.Language.NL, LanguageManager.getCurrentLanguage());
    }

    @Test
    void languageAliasesSwitchToo() {
        // Aliases match regardless of case; the language is reset before each alias so every call
        // is a real switch.
        for (String alias : List.of("english", "ENGELS", "En")) {
            LanguageManager.setLanguage("nl");
            assertEquals(List.of("§aLanguage changed to English."), steve("marslang " + alias), alias);
        }
        for (String alias : List.of("dutch", "Nederlands", "NL")) {
            LanguageManager.setLanguage("en");
            assertEquals(List.of("§aTaal aangepast naar Nederlands."), steve("marslang " + alias), alias);
        }
    }

    @Test
    void resetmarsReportsFailureWhenMarsCannotBeUnloaded() {
        // With no other world to move him to, Steve stays on Mars and the server refuses to unload it.
        steve("mars");
        World oldMars = mars();
        Bukkit.unloadWorld(server.getWorld("world"), false);
        Bukkit.unloadWorld(end(), false);

        assertEquals(List.of("§cMars kon niet opnieuw worden aangemaakt."), steve("resetmars"));
        // A failed reset keeps the same Mars world object with the player still on it.
        assertSame(oldMars, mars());
        assertSame(oldMars, steve.getWorld());
    }
}
