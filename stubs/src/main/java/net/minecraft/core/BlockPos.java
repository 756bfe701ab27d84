/* Stand-in (stubs/) for the game's BlockPos: whole block coordinates. */
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {}
