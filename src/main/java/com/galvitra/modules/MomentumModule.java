/*
 * Shows the player's horizontal speed, taken from the per-tick movement vector and converted to
 * metres per second. The result is formatted to two decimals, coloured by speed band, and the
 * module width is refitted to the text each frame.
 */
package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

/** Displays current player horizontal movement speed in m/s. */
public class MomentumModule extends HudModule {

    public MomentumModule() {
        super("momentum", "Momentum",
              "Shows current horizontal movement speed in m/s",
              0f, 0f, 4, 60, 72, 12);
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // Only x and z are used, so falling or jumping does not change the figure. For example,
        // (0.2, y, 0.1) gives √0.05 ≈ 0.2236 × 20 ≈ 4.47 m/s.
        Vec3 vel   = mc.player.getDeltaMovement();
        // Horizontal distance per tick → distance per second (* 20 ticks/s)
        double speed = Math.sqrt(vel.x * vel.x + vel.z * vel.z) * 20.0;

        String text = String.format("\u2192 %.2f m/s", speed);
        int w = mc.font.width(text) + 6;
        setSize(w, 12);

        int x = getX(), y = getY();
        fillBackground(g);

        // 5 m/s and up is cyan, 1 to under 5 is white, and slower speeds are grey.
        int color = speed >= 5.0 ? 0xFF55FFFF : speed >= 1.0 ? 0xFFFFFFFF : 0xFF888888;
        g.text(mc.font, text, x + 3, y + 2, color, false);
    }
}
