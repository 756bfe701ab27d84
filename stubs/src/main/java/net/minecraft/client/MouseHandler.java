/*
 * Stand-in (stubs/) for the game's MouseHandler. Positions are GUI-scaled. A press or release goes
 * to the open screen, or with no screen sets the key mappings bound to the button; a move with a
 * button held drags; the wheel scrolls the open screen.
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;
    private boolean mouseGrabbed;
    private int activeButton = -1;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void onButton(long window, MouseButtonInfo buttonInfo, int action) {
        boolean press = action == GLFW.GLFW_PRESS;
        Screen screen = minecraft.screen;
        if (screen != null) {
            MouseButtonEvent event = new MouseButtonEvent(xpos, ypos, buttonInfo);
            if (press) {
                activeButton = buttonInfo.button();
                screen.mouseClicked(event, false);
            } else {
                activeButton = -1;
                screen.mouseReleased(event);
            }
            return;
        }
        InputConstants.Key key = InputConstants.Type.MOUSE.getOrCreate(buttonInfo.button());
        KeyMapping.set(key, press);
        if (press) KeyMapping.click(key);
    }

    public void onMove(long window, double x, double y) {
        double dx = x - xpos, dy = y - ypos;
        xpos = x;
        ypos = y;
        Screen screen = minecraft.screen;
        if (screen != null && activeButton != -1) {
            screen.mouseDragged(new MouseButtonEvent(x, y, new MouseButtonInfo(activeButton, 0)), dx, dy);
        }
    }

    public void onScroll(long window, double xoffset, double yoffset) {
        if (minecraft.screen != null) minecraft.screen.mouseScrolled(xpos, ypos, xoffset, yoffset);
    }

    public double xpos() { return xpos; }
    public double ypos() { return ypos; }
    public boolean isMouseGrabbed() { return mouseGrabbed; }
    public void grabMouse()    { mouseGrabbed = true; }
    public void releaseMouse() { mouseGrabbed = false; }
}
