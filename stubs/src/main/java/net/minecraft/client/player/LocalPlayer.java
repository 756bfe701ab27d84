/* Stand-in (stubs/) for the game's LocalPlayer: the player this client controls, with its connection. */
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;

    public LocalPlayer(ClientLevel level, ClientPacketListener connection, GameProfile profile) {
        super(level, profile);
        this.connection = connection;
    }
}
