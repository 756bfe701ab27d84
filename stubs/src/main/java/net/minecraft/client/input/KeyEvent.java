/* Stand-in (stubs/) for the game's KeyEvent. */
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {}
