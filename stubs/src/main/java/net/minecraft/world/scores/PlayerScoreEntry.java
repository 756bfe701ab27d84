/* Stand-in (stubs/) for the game's PlayerScoreEntry. */
package net.minecraft.world.scores;

public record PlayerScoreEntry(String owner, int value) {}
