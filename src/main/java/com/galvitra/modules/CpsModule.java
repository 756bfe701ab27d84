/*
 * Shows the count from CpsTracker.getCps(), resizing the box to the text and colouring it by
 * thresholds.
 */
package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.hud.HudModule;
import com.galvitra.util.CpsTracker;

import net.minecraft.client.Minecraft;

public class CpsModule extends HudModule {

    public CpsModule() {
        super("cps_counter", "CPS Counter",
              "Shows clicks per second",
              0f, 0f, 4, 46, 60, 12);
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();
        int cps = CpsTracker.getCps();
        String text = "\uD83D\uDDB1 CPS: " + cps;
        int w = mc.font.width(text) + 6;
        setSize(w, 12);
        int x = getX(), y = getY();

        fillBackground(g);
        // The thresholds are inclusive: 12 and above gets the first colour, 6 to 11 the second,
        // and below 6 the last.
        int color = cps >= 12 ? 0xFF55FF55 : cps >= 6 ? 0xFFFFFF55 : 0xFFCCCCCC;
        g.text(mc.font, text, x + 3, y + 2, color, false);
    }
}
