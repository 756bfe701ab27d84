/*
 * Stand-in (stubs/) for the game's Window: a real GLFW window on GLFW's null platform, which needs
 * no display, with a GUI scale.
 */
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public final class Window {
    private final long handle;
    private final int width;
    private final int height;
    private final int guiScale;

    public Window(int width, int height, int guiScale) {
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start");
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        this.handle = GLFW.glfwCreateWindow(width, height, "Minecraft", 0L, 0L);
        if (handle == 0L) throw new IllegalStateException("GLFW could not create a window");
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public long handle() { return handle; }
    public int getGuiScaledWidth()  { return width / guiScale; }
    public int getGuiScaledHeight() { return height / guiScale; }
}
