/*
 * Reads JVM heap figures on each render and shows used heap as a whole percentage of the maximum.
 * The text colour shifts as usage climbs, and the width is refitted to the text every frame.
 */
package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.hud.HudModule;

import net.minecraft.client.Minecraft;

/** Displays JVM heap memory usage as a percentage. */
public class MemoryModule extends HudModule {

    public MemoryModule() {
        super("memory_usage", "Memory Usage",
              "Shows used JVM heap memory as a percentage",
              0f, 0f, 4, 32, 80, 12);
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();
        Runtime rt = Runtime.getRuntime();
        long used = rt.totalMemory() - rt.freeMemory();
        long max  = rt.maxMemory();
        // Integer division truncates: 1.5 GiB used of 4 GiB gives 37. If the runtime reports no
        // limit, maxMemory is Long.MAX_VALUE and this yields 0.
        int pct   = (int) (used * 100L / max);

        String text = "\uD83C\uDF9E Mem: " + pct + "%";
        int w = mc.font.width(text) + 6;
        setSize(w, 12);

        int x = getX(), y = getY();
        fillBackground(g);

        // 90 and above is red, 70–89 yellow, below 70 green.
        int color = pct >= 90 ? 0xFFFF5555 : pct >= 70 ? 0xFFFFFF55 : 0xFF55FF55;
        g.text(mc.font, text, x + 3, y + 2, color, false);
    }
}
