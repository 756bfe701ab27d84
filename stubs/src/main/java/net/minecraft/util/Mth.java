/* Stand-in (stubs/) for the game's Mth: the few maths helpers that are called. */
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static float sin(float a) { return (float) Math.sin(a); }
    public static float cos(float a) { return (float) Math.cos(a); }
    public static int floor(double v) { return (int) Math.floor(v); }
}
