/* Stand-in (stubs/) for the game's DeltaTracker. */
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = partial -> 0f;

    float getGameTimeDeltaPartialTick(boolean ignoreFreeze);
}
