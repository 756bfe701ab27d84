/*
 * Forwards each Canvas call to the wrapped GuiGraphicsExtractor, in most cases one to one, with
 * the pose and scissor calls going to its matrix stack and scissor state. Rounded rectangles and
 * borders have no direct counterpart there, so they are built from plain fills: straight bands
 * plus one-pixel-wide columns whose heights follow a quarter circle. A translate or scale changes
 * the pose for every later draw until the matching popMatrix.
 */
package com.galvitra.compat;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/**
 * Drawing backend. Skins come from {@link AbstractClientPlayer#getSkin()} and
 * are rendered with {@link PlayerFaceRenderer#draw};
 * potion icons use {@link RenderPipelines#GUI_TEXTURED} with a sprite id.
 */
public record Canvas26(GuiGraphicsExtractor g) implements Canvas {

    @Override public void fill(int x1, int y1, int x2, int y2, int color) {
        g.fill(x1, y1, x2, y2, color);
    }

    @Override public void fillVertGradient(int x, int y, int w, int h, int top, int bottom) {
        // fillGradient takes two corners, so the width and height become x + w and y + h.
        g.fillGradient(x, y, x + w, y + h, top, bottom);
    }

    @Override public void fillRoundRect(int x, int y, int w, int h, int r, int color) {
        // The radius is clamped to between 0 and half the shorter side, so opposite corners never
        // overlap; w=20, h=10, r=8 gives rr=5.
        int rr = Math.max(0, Math.min(r, Math.min(w, h) / 2));
        // The full-width middle band covers every row but the rounded ones, and the two fills
        // below add the top and bottom rows between the corners.
        g.fill(x, y + rr, x + w, y + h - rr, color);
        if (rr > 0) {
            g.fill(x + rr, y, x + w - rr, y + rr, color);
            g.fill(x + rr, y + h - rr, x + w - rr, y + h, color);
            for (int col = 0; col < rr; col++) {
                int dx = rr - col;
                // Height of the circle at this column. With rr=4, column 0 gives dx=4 and dy=0, so
                // it is skipped, and column 1 gives dx=3 and dy=(int)2.64=2.
                int dy = (int) Math.sqrt((double) rr * rr - (double) dx * dx);
                if (dy <= 0) continue;
                // The same column is mirrored into all four corners, each reaching dy pixels out
                // from the straight part.
                g.fill(x + col, y + rr - dy, x + col + 1, y + rr, color);
                g.fill(x + w - col - 1, y + rr - dy, x + w - col, y + rr, color);
                g.fill(x + col, y + h - rr, x + col + 1, y + h - rr + dy, color);
                g.fill(x + w - col - 1, y + h - rr, x + w - col, y + h - rr + dy, color);
            }
        }
    }

    @Override public void roundBorder(int x, int y, int w, int h, int r, float thickness, int inner, int outer) {
        // Thickness rounds up and is at least 1, so 1.2 draws 2 pixels. The border lies entirely
        // outside the rectangle, rounded as fillRoundRect rounds it.
        int t = Math.max(1, (int) Math.ceil(thickness));
        int rr = Math.max(0, Math.min(r, Math.min(w, h) / 2));
        // The ring between the inner radius rr and the outer radius ro forms the corners.
        int ro = rr + t;
        // Four straight strips, each t thick, lie just outside the edges and span only between the
        // corners.
        g.fill(x + rr, y - t, x + w - rr, y, outer);
        g.fill(x + rr, y + h, x + w - rr, y + h + t, outer);
        g.fill(x - t, y + rr, x, y + h - rr, outer);
        g.fill(x + w, y + rr, x + w + t, y + h - rr, outer);
        for (int col = 0; col < ro; col++) {
            int dxo = ro - col;
            // Trace with rr=2 and t=2 (so ro=4): column 3 has dxo=1, dyo=3 and dyi=1, so it fills
            // from y-1 to y+1 at x+1.
            int dyo = (int) Math.sqrt((double) ro * ro - (double) dxo * dxo);
            // Columns start at x - t. Left of the inner circle (dxo >= rr) the inner height is 0, so
            // the ring reaches down to the side edge.
            int dyi = dxo < rr ? (int) Math.sqrt((double) rr * rr - (double) dxo * dxo) : 0;
            // Columns where the outer circle is no taller than the inner one have no ring pixels,
            // such as column 0, where dyo is 0.
            if (dyo <= dyi) continue;
            int topFrom = y + rr - dyo;
            int topTo   = y + rr - dyi;
            int botFrom = y + h - rr + dyi;
            int botTo   = y + h - rr + dyo;
            g.fill(x - t + col,         topFrom, x - t + col + 1, topTo, outer);
            // Right-hand columns count inward from x + w + t, mirroring the left ones.
            g.fill(x + w + t - col - 1, topFrom, x + w + t - col, topTo, outer);
            g.fill(x - t + col,         botFrom, x - t + col + 1, botTo, outer);
            g.fill(x + w + t - col - 1, botFrom, x + w + t - col, botTo, outer);
        }
    }

    @Override public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        g.drawString(font, text, x, y, color, shadow);
    }

    @Override public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        g.drawString(font, text, x, y, color, shadow);
    }

    @Override public void item(ItemStack stack, int x, int y) {
        g.renderItem(stack, x, y);
    }

    @Override public void pushMatrix() {
        g.pose().pushMatrix();
    }

    @Override public void translate(float x, float y) {
        g.pose().translate(x, y);
    }

    @Override public void scale(float s) {
        g.pose().scale(s, s);
    }

    @Override public void popMatrix() {
        g.pose().popMatrix();
    }

    @Override public void enableScissor(int x1, int y1, int x2, int y2) {
        g.enableScissor(x1, y1, x2, y2);
    }

    @Override public void disableScissor() {
        g.disableScissor();
    }

    @Override public void mobEffectIcon(MobEffectInstance inst, int x, int y, int w, int h, int fallbackColor) {
        // The key is null for an effect missing from the registry, and then the plain fallback
        // fill is drawn instead.
        Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(inst.getEffect().value());
        if (id != null) {
            // The sprite keeps the effect's namespace and prefixes its path, so minecraft:speed
            // becomes minecraft:mob_effect/speed.
            Identifier sprite = Identifier.fromNamespaceAndPath(id.getNamespace(), "mob_effect/" + id.getPath());
            g.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, x, y, w, h);
        } else {
            g.fill(x, y, x + w, y + h, fallbackColor);
        }
    }

    @Override public void playerFace(AbstractClientPlayer player, int x, int y, int size) {
        PlayerFaceRenderer.draw(g, player.getSkin(), x, y, size);
    }
}
