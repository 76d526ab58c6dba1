// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.boss;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/** The fight with an End's Ender Dragon: whether its dragon was ever killed, kept in the world's folder. */
public class DragonBattle {
    private final File killedMarker;

    public DragonBattle(File worldFolder) {
        this.killedMarker = new File(worldFolder, "dragon-killed");
    }

    public boolean hasBeenPreviouslyKilled() {
        return killedMarker.exists();
    }

    public void setPreviouslyKilled(boolean previouslyKilled) {
        try {
            if (previouslyKilled) {
                killedMarker.createNewFile();
            } else {
                killedMarker.delete();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
