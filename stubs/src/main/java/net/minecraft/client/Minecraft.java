/*
 * Stand-in (stubs/) for the game's Minecraft client: its window, options, input handlers, HUD,
 * screen, player and level. tick() advances the level one game tick; extractFrame() extracts the
 * HUD and the open screen into a draw list, and the frames of the last second give the FPS.
 * Nothing is rendered, simulated or sent to a server.
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public final Options options;
    public final MouseHandler mouseHandler;
    public final KeyboardHandler keyboardHandler;
    public final Hud gui;
    public @Nullable Screen screen;
    public @Nullable LocalPlayer player;
    public @Nullable ClientLevel level;
    public @Nullable HitResult hitResult;
    public @Nullable Entity crosshairPickEntity;

    private final Window window;
    private final Deque<Long> frameTimes = new ArrayDeque<>();

    public Minecraft(Window window) {
        instance = this;
        this.window = window;
        this.options = new Options();
        this.mouseHandler = new MouseHandler(this);
        this.keyboardHandler = new KeyboardHandler(this);
        this.gui = new Hud(this);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public @Nullable ClientPacketListener getConnection() {
        return player != null ? player.connection : null;
    }

    /** Frames extracted in the last second. */
    public int getFps() {
        long now = System.nanoTime();
        while (!frameTimes.isEmpty() && now - frameTimes.peekFirst() > 1_000_000_000L) frameTimes.removeFirst();
        return frameTimes.size();
    }

    public void setScreenAndShow(@Nullable Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) {
            mouseHandler.releaseMouse();
            screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        } else {
            mouseHandler.grabMouse();
        }
    }

    public void tick() {
        if (level != null) level.tick();
    }

    public GuiGraphicsExtractor extractFrame() {
        frameTimes.addLast(System.nanoTime());
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        gui.extractRenderState(g, DeltaTracker.ZERO);
        if (screen != null) {
            int mx = (int) mouseHandler.xpos(), my = (int) mouseHandler.ypos();
            g.nextStratum();
            screen.extractBackground(g, mx, my, 0f);
            screen.extractRenderState(g, mx, my, 0f);
        }
        return g;
    }
}
