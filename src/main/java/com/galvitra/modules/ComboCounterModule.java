/*
 * Each frame renderHud reads the static currentCombo and bestCombo counters from CombatTracker. It
 * sizes the box to the wider of the two lines and colours the combo line by thresholds. The reset
 * button's action writes zero straight into those shared static fields, so the next frame shows 0
 * for both.
 */
package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.hud.ButtonSetting;
import com.galvitra.hud.HudModule;
import com.galvitra.util.CombatTracker;

import net.minecraft.client.Minecraft;

/**
 * Shows your current hit combo and your best combo this session.
 * A "reset" button clears both counters.
 */
public class ComboCounterModule extends HudModule {

    private static final int PAD    = 3;
    private static final int LINE_H = 10;
    /**
     * 3*2 + 10*2 + 2 = 28: top and bottom padding, two text lines and a 2-pixel gap between them.
     */
    private static final int H      = PAD * 2 + LINE_H * 2 + 2;

    private final ButtonSetting reset;

    public ComboCounterModule() {
        super("combo_counter", "Combo Counter",
              "Tracks consecutive hits and best combo this session",
              0f, 0f, 4, 88, 80, H);

        reset = registerSetting(new ButtonSetting("reset", "Reset", "RESET", () -> {
            CombatTracker.currentCombo = 0;
            CombatTracker.bestCombo    = 0;
        }));
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();

        String comboLine = "\u2694 Combo: " + CombatTracker.currentCombo;
        String bestLine  = "\u2605 Best:  " + CombatTracker.bestCombo;

        int w = Math.max(mc.font.width(comboLine), mc.font.width(bestLine)) + PAD * 2;
        setSize(w, H);

        int x = getX(), y = getY();
        fillBackground(g);

        // Combo line — colour shifts yellow at 5+, red at 10+
        int comboColor = CombatTracker.currentCombo >= 10 ? 0xFFFF5555
                       : CombatTracker.currentCombo >=  5 ? 0xFFFFFF55
                       : 0xFFFFFFFF;
        g.text(mc.font, comboLine, x + PAD, y + PAD,             comboColor, true);
        // The second line sits LINE_H + 2 = 12 below the first and ends at 25, inside the 28-pixel
        // box.
        g.text(mc.font, bestLine,  x + PAD, y + PAD + LINE_H + 2, 0xFFAAAAAA, true);
    }
}
