/* Stand-in (stubs/) for the game's ClientLevel: game time advances one a tick. */
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ClientLevelData levelData = new ClientLevelData();

    public ClientLevelData getLevelData() {
        return levelData;
    }

    public void tick() {
        levelData.setGameTime(levelData.getGameTime() + 1);
    }

    public static class ClientLevelData {
        private long gameTime;

        public long getGameTime() { return gameTime; }
        public void setGameTime(long gameTime) { this.gameTime = gameTime; }
    }
}
