/* Stand-in (stubs/) for the game's MouseButtonEvent: a button at a GUI-scaled position. */
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) {
    public int button() { return buttonInfo.button(); }
}
