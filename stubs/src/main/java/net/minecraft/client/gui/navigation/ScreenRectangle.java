/* Stand-in (stubs/) for the game's ScreenRectangle. */
package net.minecraft.client.gui.navigation;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;

public record ScreenRectangle(int x, int y, int width, int height) {
    /** The axis-aligned box around this rectangle after the pose. */
    public ScreenRectangle transformMaxBounds(Matrix3x2f pose) {
        Vector2f a = pose.transformPosition(x, y, new Vector2f());
        Vector2f b = pose.transformPosition(x + width, y + height, new Vector2f());
        int x0 = (int) Math.floor(Math.min(a.x, b.x)), y0 = (int) Math.floor(Math.min(a.y, b.y));
        int x1 = (int) Math.ceil(Math.max(a.x, b.x)), y1 = (int) Math.ceil(Math.max(a.y, b.y));
        return new ScreenRectangle(x0, y0, x1 - x0, y1 - y0);
    }
}
