/*
 * Stand-in (stubs/) for the game's GuiGraphicsExtractor. It keeps a draw list instead of
 * rendering: one entry for each fill, gradient, text, item, sprite and blit (a player face), in
 * GUI-scaled screen coordinates after the pose, leaving out what falls outside an active scissor.
 */
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {

    /** One draw: its box on screen, the pose's scale, its colour and what it shows. */
    public record Drawn(String kind, int x0, int y0, int x1, int y1, float scale, int color, String what) {
        @Override public String toString() {
            return String.format("%-8s %4d,%-4d %4d,%-4d x%.2f #%08X %s", kind, x0, y0, x1, y1, scale, color, what);
        }
    }

    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<ScreenRectangle> scissors = new ArrayDeque<>();
    private final List<Drawn> drawn = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth()  { return width; }
    public int guiHeight() { return height; }
    public Matrix3x2fStack pose() { return pose; }
    public List<Drawn> drawList() { return drawn; }

    /** Later draws go above earlier ones; the draw list keeps them in order. */
    public void nextStratum() {}

    public void fill(int x0, int y0, int x1, int y1, int color) {
        add("fill", x0, y0, x1, y1, color, "");
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        add("gradient", x0, y0, x1, y1, top, String.format("to #%08X", bottom));
    }

    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        // The text's width comes from this stub Font's fixed six pixels a character, not from the
        // game's per-glyph widths.
        add("text", x, y, x + font.width(text), y + font.lineHeight, color, "\"" + text + "\"" + (shadow ? " shadow" : ""));
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawString(font, text.getString(), x, y, color, shadow);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        add("item", x, y, x + 16, y + 16, -1, stack.toString());
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int w, int h) {
        add("sprite", x, y, x + w, y + h, -1, sprite.toString());
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v,
                     int w, int h, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        add("blit", x, y, x + w, y + h, -1, texture + " uv " + (int) u + "," + (int) v + " " + uWidth + "x" + vHeight);
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        ScreenRectangle r = new ScreenRectangle(x0, y0, x1 - x0, y1 - y0).transformMaxBounds(pose);
        ScreenRectangle outer = scissors.peek();
        if (outer != null) {
            int ax = Math.max(r.x(), outer.x()), ay = Math.max(r.y(), outer.y());
            int bx = Math.min(r.x() + r.width(), outer.x() + outer.width());
            int by = Math.min(r.y() + r.height(), outer.y() + outer.height());
            r = new ScreenRectangle(ax, ay, Math.max(0, bx - ax), Math.max(0, by - ay));
        }
        scissors.push(r);
    }

    public void disableScissor() {
        scissors.pop();
    }

    private void add(String kind, int x0, int y0, int x1, int y1, int color, String what) {
        Vector2f a = pose.transformPosition(Math.min(x0, x1), Math.min(y0, y1), new Vector2f());
        Vector2f b = pose.transformPosition(Math.max(x0, x1), Math.max(y0, y1), new Vector2f());
        int sx0 = Math.round(a.x), sy0 = Math.round(a.y), sx1 = Math.round(b.x), sy1 = Math.round(b.y);
        ScreenRectangle clip = scissors.peek();
        // A draw is dropped only when it lies wholly outside the top scissor; one crossing its
        // edge is kept with its full unclipped box, whereas the game's scissor cuts pixels at that
        // edge.
        if (clip != null && (sx1 <= clip.x() || sx0 >= clip.x() + clip.width()
                || sy1 <= clip.y() || sy0 >= clip.y() + clip.height())) return;
        drawn.add(new Drawn(kind, sx0, sy0, sx1, sy1, pose.m00(), color, what));
    }
}
