/*
 * Shows how many in-game days have passed, derived from the world's total game time; nothing draws
 * until a level is loaded.
 */
package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.hud.HudModule;

import net.minecraft.client.Minecraft;

public class DayCounterModule extends HudModule {

    public DayCounterModule() {
        super("day_counter", "Day Counter",
              "Shows total in-game days elapsed",
              0f, 0f, 4, 18, 72, 12);
        initEnabled(true);
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        // One day is 24000 ticks and the count starts at 1: game time 50000 gives 50000/24000 = 2,
        // plus 1, so day 3.
        long day = mc.level.getLevelData().getGameTime() / 24000L + 1;
        String text = "\u263C Days: " + day;
        int w = mc.font.width(text) + 6;
        setSize(w, 12);
        int x = getX(), y = getY();

        fillBackground(g);
        g.text(mc.font, text, x + 3, y + 2, 0xFFFFDD55, false);
    }
}
