/* Stand-in (stubs/) for the game's InputConstants: key types and the key codes that are used. */
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public static final int KEY_H = 72;
    public static final int KEY_W = 87;
    public static final int KEY_A = 65;
    public static final int KEY_S = 83;
    public static final int KEY_D = 68;
    public static final int KEY_SPACE = 32;
    public static final int MOUSE_BUTTON_LEFT = 0;
    public static final int MOUSE_BUTTON_RIGHT = 1;

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {}
}
