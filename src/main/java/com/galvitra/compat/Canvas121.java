package com.galvitra.compat;

import net.minecraft.class_10799;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_742;
import net.minecraft.class_7532;
import net.minecraft.class_7923;

/**
 * Drawing backend. Skins come from {@link class_742#method_52814()} and
 * are rendered with {@link class_7532#method_52722};
 * potion icons use {@link class_10799#field_56883} with a sprite id.
 */
public record Canvas121(class_332 g) implements Canvas {

    @Override public void fill(int x1, int y1, int x2, int y2, int color) {
        g.method_25294(x1, y1, x2, y2, color);
    }

    @Override public void fillVertGradient(int x, int y, int w, int h, int top, int bottom) {
        // Width and height are converted to the corner coordinates that fill expects.
        g.method_25296(x, y, x + w, y + h, top, bottom);
    }

    @Override public void fillRoundRect(int x, int y, int w, int h, int r, int color) {
        // Radius is clamped to 0..min(w,h)/2 so corners never overlap. For example, w=10, h=6, r=5
        // gives rr=3, and a negative r gives square corners.
        int rr = Math.max(0, Math.min(r, Math.min(w, h) / 2));
        // The full-width middle band is drawn first, then top and bottom strips inset by rr.
        g.method_25294(x, y + rr, x + w, y + h - rr, color);
        if (rr > 0) {
            g.method_25294(x + rr, y, x + w - rr, y + rr, color);
            g.method_25294(x + rr, y + h - rr, x + w - rr, y + h, color);
            for (int col = 0; col < rr; col++) {
                int dx = rr - col;
                // Column height comes from the circle equation with dx measured from the corner
                // centre. For example, rr=4 and col=1 give dx=3 and dy=(int)sqrt(7)=2.
                int dy = (int) Math.sqrt((double) rr * rr - (double) dx * dx);
                // The outermost column rounds to zero height and is skipped, so no empty fills are
                // issued.
                if (dy <= 0) continue;
                g.method_25294(x + col, y + rr - dy, x + col + 1, y + rr, color);
                g.method_25294(x + w - col - 1, y + rr - dy, x + w - col, y + rr, color);
                g.method_25294(x + col, y + h - rr, x + col + 1, y + h - rr + dy, color);
                g.method_25294(x + w - col - 1, y + h - rr, x + w - col, y + h - rr + dy, color);
            }
        }
    }

    @Override public void roundBorder(int x, int y, int w, int h, int r, float thickness, int inner, int outer) {
        // Thickness rounds up and is at least 1, so 1.2 draws 2 pixels. The border lies entirely
        // outside the rectangle.
        int t = Math.max(1, (int) Math.ceil(thickness));
        int rr = Math.max(0, Math.min(r, Math.min(w, h) / 2));
        int ro = rr + t;
        g.method_25294(x + rr, y - t, x + w - rr, y, outer);
        g.method_25294(x + rr, y + h, x + w - rr, y + h + t, outer);
        g.method_25294(x - t, y + rr, x, y + h - rr, outer);
        g.method_25294(x + w, y + rr, x + w + t, y + h - rr, outer);
        for (int col = 0; col < ro; col++) {
            int dxo = ro - col;
            int dyo = (int) Math.sqrt((double) ro * ro - (double) dxo * dxo);
            // Once a column passes the inner radius, the inner height is rr, so only the part of
            // the outer arc above it is filled.
            int dyi = col < rr ? (int) Math.sqrt((double) rr * rr - (double) (rr - col) * (rr - col)) : rr;
            // Columns where the outer arc does not exceed the inner one have no ring to draw.
            if (dyo <= dyi) continue;
            int topFrom = y + rr - dyo;
            int topTo   = y + rr - dyi;
            int botFrom = y + h - rr + dyi;
            int botTo   = y + h - rr + dyo;
            g.method_25294(x + col,         topFrom, x + col + 1, topTo, outer);
            g.method_25294(x + w - col - 1, topFrom, x + w - col, topTo, outer);
            g.method_25294(x + col,         botFrom, x + col + 1, botTo, outer);
            g.method_25294(x + w - col - 1, botFrom, x + w - col, botTo, outer);
        }
    }

    @Override public void text(class_327 font, String text, int x, int y, int color, boolean shadow) {
        g.method_51433(font, text, x, y, color, shadow);
    }

    @Override public void text(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        g.method_51439(font, text, x, y, color, shadow);
    }

    @Override public void item(class_1799 stack, int x, int y) {
        g.method_51427(stack, x, y);
    }

    @Override public void pushMatrix() {
        g.method_51448().pushMatrix();
    }

    @Override public void translate(float x, float y) {
        g.method_51448().translate(x, y);
    }

    @Override public void scale(float s) {
        g.method_51448().scale(s, s);
    }

    @Override public void popMatrix() {
        g.method_51448().popMatrix();
    }

    @Override public void enableScissor(int x1, int y1, int x2, int y2) {
        g.method_44379(x1, y1, x2, y2);
    }

    @Override public void disableScissor() {
        g.method_44380();
    }

    @Override public void mobEffectIcon(class_1293 inst, int x, int y, int w, int h, int fallbackColor) {
        class_2960 id = class_7923.field_41174.method_10221((class_1291) inst.method_5579().comp_349());
        if (id != null) {
            // The sprite keeps the effect's namespace and prefixes its path. For example,
            // "minecraft:speed" becomes "minecraft:mob_effect/speed".
            class_2960 sprite = class_2960.method_60655(id.method_12836(), "mob_effect/" + id.method_12832());
            g.method_52706(class_10799.field_56883, sprite, x, y, w, h);
        } else {
            // A plain rectangle of fallbackColor stands in when the effect has no registry id.
            g.method_25294(x, y, x + w, y + h, fallbackColor);
        }
    }

    @Override public void playerFace(class_742 player, int x, int y, int size) {
        class_7532.method_52722(g, player.method_52814(), x, y, size);
    }
}
