/*
 * Each frame renderHud reads CombatTracker's static hitsDealt and hitsReceived counters, sizes the
 * box to the wider line and draws both in fixed colours. The reset button's action zeroes those
 * two shared fields directly and leaves the combo counters alone.
 */
package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.hud.ButtonSetting;
import com.galvitra.hud.HudModule;
import com.galvitra.util.CombatTracker;

import net.minecraft.client.Minecraft;

/**
 * Shows hits dealt to and received from entities. A reset button clears both
 * counters.
 */
public class HitCounterModule extends HudModule {

    private static final int PAD    = 3;
    private static final int LINE_H = 10;
    /**
     * 28 pixels: 6 of padding, two 10-pixel lines and a 2-pixel gap.
     */
    private static final int H      = PAD * 2 + LINE_H * 2 + 2;

    private final ButtonSetting reset;

    public HitCounterModule() {
        super("hit_counter", "Hit Counter",
              "Tracks hits dealt to and received from enemies",
              0f, 0f, 4, 116, 80, H);

        reset = registerSetting(new ButtonSetting("reset", "Reset", "RESET", () -> {
            CombatTracker.hitsDealt    = 0;
            CombatTracker.hitsReceived = 0;
        }));
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();

        String dealtLine =   "\u2191 Hit: " + CombatTracker.hitsDealt;
        String receivedLine ="\u2193 Got: " + CombatTracker.hitsReceived;

        // The width follows the longer line, so the box grows as a count gains digits.
        int w = Math.max(mc.font.width(dealtLine), mc.font.width(receivedLine)) + PAD * 2;
        setSize(w, H);

        int x = getX(), y = getY();

        // ── Background ───────────────────────────────────────────────────────
        fillBackground(g);

        // ── Lines ─────────────────────────────────────────────────────────────
        g.text(mc.font, dealtLine,    x + PAD, y + PAD,             0xFF55FF55, true);  // green  = dealt
        g.text(mc.font, receivedLine, x + PAD, y + PAD + LINE_H + 2, 0xFFFF5555, true); // red    = received
    }
}
