/*
 * Shows the client's current frame rate from getFps(), sizing the box to the text and colouring it
 * by thresholds.
 */
package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.hud.BackgroundStyle;
import com.galvitra.hud.HudModule;

import net.minecraft.client.Minecraft;

public class FpsModule extends HudModule {

    public FpsModule() {
        super("fps_counter", "FPS Counter",
              "Shows current frames per second",
              0.5f, 0f, 62, 11, 60, 12, BackgroundStyle.TRANSPARENT);
        initEnabled(true);
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();
        int fps = mc.getFps();
        String text = "\u23F2 FPS: " + fps;
        int w = mc.font.width(text) + 6;
        setSize(w, 12);
        int x = getX(), y = getY();

        fillBackground(g);
        // The bounds are inclusive: 60 or more takes the first colour, 30 to 59 the second, and
        // below 30 the last.
        int color = fps >= 60 ? 0xFF55FF55 : fps >= 30 ? 0xFFFFFF55 : 0xFFFF5555;
        g.text(mc.font, text, x + 3, y + 2, color, false);
    }
}
