/* Stand-in (stubs/) for the game's PlayerInfo: a listed player's profile and latency. */
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

public class PlayerInfo {
    private final GameProfile profile;
    private int latency;

    public PlayerInfo(GameProfile profile, boolean enforcesSecureChat) {
        this.profile = profile;
    }

    public GameProfile getProfile() { return profile; }
    public int getLatency() { return latency; }
    public void setLatency(int latency) { this.latency = latency; }
}
