/* Stand-in (stubs/) for the game's PlayerSkin: the skin texture. */
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

public record PlayerSkin(Identifier texture) {}
