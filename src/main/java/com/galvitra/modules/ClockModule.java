/*
 * Renders the local system time each frame using FMT, which prints an unpadded 12-hour hour and an
 * AM/PM marker such as 3:07 PM, and widens the box to fit the text.
 */
package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.hud.BackgroundStyle;
import com.galvitra.hud.HudModule;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.client.Minecraft;

public class ClockModule extends HudModule {

    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("h:mm a");

    public ClockModule() {
        super("clock", "Clock",
              "Shows the current real-world time",
              0.5f, 0f, -36, 32, 72, 12, BackgroundStyle.TRANSPARENT);
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();
        String text = "\u231A " + LocalTime.now().format(FMT);
        // Adds 3 pixels of padding on each side, matching the x + 3 text origin.
        int w = mc.font.width(text) + 6;
        setSize(w, 12);
        int x = getX(), y = getY();

        fillBackground(g);
        g.text(mc.font, text, x + 3, y + 2, 0xFFCCCCFF, false);
    }
}
