/*
 * Stand-in (stubs/) for the game's KeyboardHandler: a press goes to the open screen's keyPressed,
 * or with no screen presses and clicks the key mappings bound to the key.
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void keyPress(long window, int action, KeyEvent event) {
        InputConstants.Key key = InputConstants.Type.KEYSYM.getOrCreate(event.key());
        if (action == GLFW.GLFW_RELEASE) {
            KeyMapping.set(key, false);
        } else if (minecraft.screen != null) {
            minecraft.screen.keyPressed(event);
        } else {
            KeyMapping.set(key, true);
            KeyMapping.click(key);
        }
    }
}
