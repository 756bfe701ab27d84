/*
 * Static drawing helpers that forward rectangle, gradient, rounded-shape and text calls to a
 * Canvas. How a panel background is drawn depends on the current panel style from HudRegistry.
 * Each text helper scales the canvas matrix and divides the caller's coordinates by the scale so
 * the text lands at the requested screen position. It then draws with the game font and pops the
 * matrix. String overloads wrap the text in a literal Component, and the color defaults to opaque
 * white.
 */
package com.galvitra.render;

import com.galvitra.compat.Canvas;
import com.galvitra.hud.HudRegistry;
import com.galvitra.hud.PanelStyle;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class RenderHelper {

    private RenderHelper() {}

    /**
     * Any style except TRANSPARENT gets a translucent dark fill (alpha 0x66). BORDERED adds four
     * 1-pixel strips drawn inside the w by h box, so the border never grows the panel. With x=10
     * and w=50, the right strip covers 59 to 60.
     */
    public static void fillPanel(Canvas g, int x, int y, int w, int h) {
        PanelStyle style = HudRegistry.getPanelStyle();
        if (style != PanelStyle.TRANSPARENT) {
            g.fill(x, y, x + w, y + h, 0x66101018);
        }
        if (style == PanelStyle.BORDERED) {
            int brd = 0x66FFFFFF;
            // Top and bottom strips span the full width; the left and right strips overlap them at
            // the corners.
            g.fill(x,       y,       x + w, y + 1,     brd);
            g.fill(x,       y + h-1, x + w, y + h,     brd);
            g.fill(x,       y,       x + 1, y + h,     brd);
            g.fill(x + w-1, y,       x + w, y + h,     brd);
        }
    }

    /** Solid fill. */
    public static void fillRect(Canvas g, int x, int y, int w, int h, int color) {
        g.fill(x, y, x + w, y + h, color);
    }

    /** Vertical gradient — pass-through to the canvas. */
    public static void fillVertGradient(Canvas g, int x, int y, int w, int h, int top, int bottom) {
        g.fillVertGradient(x, y, w, h, top, bottom);
    }

    /** Rounded rect, delegated to the canvas. */
    public static void fillRoundRect(Canvas g, int x, int y, int w, int h, int r, int color) {
        g.fillRoundRect(x, y, w, h, r, color);
    }

    /** Rounded border ring, delegated to the canvas. */
    public static void roundBorder(Canvas g, int x, int y, int w, int h, int r,
                                    float thickness, int inner, int outer) {
        g.roundBorder(x, y, w, h, r, thickness, inner, outer);
    }

    /**
     * One pixel tall, extending right from x by length pixels.
     */
    public static void drawHorLine(Canvas g, int x, int y, int length, int color) {
        fillRect(g, x, y, length, 1, color);
    }

    /**
     * One pixel wide, extending down from y by length pixels.
     */
    public static void drawVerLine(Canvas g, int x, int y, int length, int color) {
        fillRect(g, x, y, 1, length, color);
    }

    /** Scaled text string in white. */
    public static void drawText(Canvas g, String text, int x, int y,
                                 float scale, boolean shadow) {
        drawText(g, Component.literal(text), x, y, scale, shadow, 0xFFFFFFFF);
    }

    /** Scaled text component in white. */
    public static void drawText(Canvas g, Component text, int x, int y,
                                 float scale, boolean shadow) {
        drawText(g, text, x, y, scale, shadow, 0xFFFFFFFF);
    }

    /** Scaled text string with explicit color. */
    public static void drawText(Canvas g, String text, int x, int y,
                                 float scale, boolean shadow, int color) {
        drawText(g, Component.literal(text), x, y, scale, shadow, color);
    }

    /** Scaled Component with explicit color. */
    public static void drawText(Canvas g, Component text, int x, int y,
                                 float scale, boolean shadow, int color) {
        // Push and pop must stay paired so the scale does not leak into later draws on the same
        // canvas.
        g.pushMatrix();
        g.scale(scale);
        // Dividing undoes the scale. With x=100 and scale 0.5, sx=200, which renders at
        // 200*0.5=100. Truncating to int can shift text by up to one scaled unit.
        int sx = (int)(x / scale);
        int sy = (int)(y / scale);
        g.text(Minecraft.getInstance().font, text, sx, sy, color, shadow);
        g.popMatrix();
    }

    /** Scaled text string, horizontally centered. */
    public static void drawCenteredText(Canvas g, String text, int centerX, int y,
                                         float scale, boolean shadow) {
        drawCenteredText(g, Component.literal(text), centerX, y, scale, shadow, 0xFFFFFFFF);
    }

    /** Scaled text string with explicit color, horizontally centered. */
    public static void drawCenteredText(Canvas g, String text, int centerX, int y,
                                         float scale, boolean shadow, int color) {
        drawCenteredText(g, Component.literal(text), centerX, y, scale, shadow, color);
    }

    /** Scaled Component with explicit color, horizontally centered. */
    public static void drawCenteredText(Canvas g, Component text, int centerX, int y,
                                         float scale, boolean shadow, int color) {
        g.pushMatrix();
        g.scale(scale);
        // Font width is measured in unscaled units and subtracted after dividing, so centering
        // holds in scaled space. With centerX=100, scale 2 and width 40, sx=50-20=30, and the text
        // spans screen 60 to 140, centered on 100.
        int sx = (int)(centerX / scale) - Minecraft.getInstance().font.width(text) / 2;
        int sy = (int)(y / scale);
        g.text(Minecraft.getInstance().font, text, sx, sy, color, shadow);
        g.popMatrix();
    }

    /** Scaled text component, right-justified against {@code rightX}. */
    public static void drawRightText(Canvas g, Component text, int rightX, int y,
                                      float scale, boolean shadow, int color) {
        g.pushMatrix();
        g.scale(scale);
        // The text's right edge lands on rightX. With rightX=100, scale 2 and width 40, sx=10 and
        // the right edge is (10+40)*2=100.
        int sx = (int)(rightX / scale) - Minecraft.getInstance().font.width(text);
        int sy = (int)(y / scale);
        g.text(Minecraft.getInstance().font, text, sx, sy, color, shadow);
        g.popMatrix();
    }

}
