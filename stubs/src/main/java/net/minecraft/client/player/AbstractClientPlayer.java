/* Stand-in (stubs/) for the game's AbstractClientPlayer: a skin named after the profile. */
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import java.util.Locale;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    /**
     * The game gets skins from its skin manager, but here the texture path is just the lowercased
     * profile name.
     */
    public PlayerSkin getSkin() {
        return new PlayerSkin(Identifier.withDefaultNamespace("skins/" + getGameProfile().name().toLowerCase(Locale.ROOT)));
    }
}
