package com.galvitra.compat;

import net.minecraft.client.gui.Font;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/**
 * Drawing surface that HUD modules render through. fill takes two corners, as in fillBackground's
 * (x, y, x + w, y + h), while fillVertGradient, fillRoundRect and roundBorder take a width and height.
 */
public interface Canvas {
    void fill(int x0, int y0, int x1, int y1, int color);
    void fillVertGradient(int x, int y, int w, int h, int top, int bot);
    void fillRoundRect(int x, int y, int w, int h, int r, int color);
    void roundBorder(int x, int y, int w, int h, int r, float t, int inner, int outer);

    void text(Font font, String text, int x, int y, int color, boolean shadow);
    void text(Font font, Component text, int x, int y, int color, boolean shadow);

    void item(ItemStack stack, int x, int y);

    /**
     * Pair each pushMatrix with a popMatrix so that translate and scale stay limited to the
     * drawing between them.
     */
    void pushMatrix();
    void translate(float x, float y);
    void scale(float s);
    void popMatrix();

    void enableScissor(int x0, int y0, int x1, int y1);
    void disableScissor();

    void mobEffectIcon(MobEffectInstance instance, int x, int y, int w, int h, int fallbackColor);

    void playerFace(AbstractClientPlayer player, int x, int y, int size);
}
