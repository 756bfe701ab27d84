/*
 * Stand-in (stubs/) for the game's ClientPacketListener: the player list only. addPlayerInfo and
 * removePlayerInfo stand for the server's player-info packets; nothing talks to a server.
 */
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();

    public @Nullable PlayerInfo getPlayerInfo(UUID id) {
        return playerInfoMap.get(id);
    }

    public void addPlayerInfo(PlayerInfo info) {
        playerInfoMap.put(info.getProfile().id(), info);
    }

    public void removePlayerInfo(UUID id) {
        playerInfoMap.remove(id);
    }
}
