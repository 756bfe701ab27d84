/*
 * Draws a scrolling compass tape. Yaw is normalised to 0–360 and the tape area is clipped with a
 * scissor. Every integer degree in a window around the yaw is tested, so ticks land every 15° and
 * labels every 45°. After the scissor is released, it draws the centre pointer, a separator and a
 * readout that joins compassLabel8's eight-way sector with the whole-degree yaw. Labels put S at
 * 0° and N at 180°, following Minecraft's yaw convention.
 */
package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.hud.BackgroundStyle;
import com.galvitra.hud.HudModule;

import net.minecraft.client.Minecraft;

/**
 * A horizontal scrolling compass bar that shows your current facing direction
 * with degree tick marks, cardinal labels, and a centre-line pointer.
 */
public class DirectionCompassModule extends HudModule {

    private static final int W     = 120;
    private static final int BAR_H = 14;
    private static final int H     = BAR_H + 12;   // bar + label row

    // Pixels per degree of rotation
    private static final float PPD = 1.0f;

    public DirectionCompassModule() {
        super("direction_compass", "Compass",
              "Scrolling compass showing your current facing direction",
              0.5f, 0f, -W / 2, 4, W, H, BackgroundStyle.TRANSPARENT);
        initEnabled(true);
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // Java's % keeps the sign, so -90 % 360 is -90; adding 360 and taking % again gives 270,
        // and 450 becomes 90.
        float yaw = (mc.player.getYRot() % 360f + 360f) % 360f;
        int x = getX(), y = getY();
        int midX = x + W / 2;

        fillBackground(g);

        // Compass tape area
        g.enableScissor(x + 1, y + 1, x + W - 1, y + BAR_H);

        // The tape shows ±(W / 2) / PPD degrees around the yaw,
        // padded by 15° on each side.
        int startDeg = (int)(yaw - (W / 2f) / PPD) - 15;
        int endDeg   = (int)(yaw + (W / 2f) / PPD) + 15;

        // With W 120 and yaw 10 the loop covers -65 to 85; negative or over-360 values work
        // because norm wraps them.
        for (int d = startDeg; d <= endDeg; d++) {
            int norm = ((d % 360) + 360) % 360;
            if (norm % 15 != 0) continue;

            // Uses the unwrapped d, so ticks across the 0/360 seam stay continuous: at yaw 350, d
            // = 360 (S) lands at midX + 10.
            int sx = (int)(midX + (d - yaw) * PPD);
            // Skips ticks on or past the one-pixel border on either side.
            if (sx <= x || sx >= x + W - 1) continue;

            boolean cardinal = norm % 90 == 0;
            boolean inter    = norm % 45 == 0;
            int tickTop = cardinal ? y + 7  : inter ? y + 8  : y + 10;
            int tickColor = cardinal ? 0xFFFFFF55 : inter ? 0xCCBBBBBB : 0x55888888;
            g.fill(sx, tickTop, sx + 1, y + BAR_H, tickColor);

            if (cardinal || inter) {
                String lbl = compassLabel(norm);
                float scale = cardinal ? 0.65f : 0.55f;
                // The label width is measured after scaling, so lx centres the shrunk text on the
                // tick.
                int lw = (int)(mc.font.width(lbl) * scale);
                int lx = sx - lw / 2;
                int ly = y + 1;
                int clr = cardinal ? 0xFFFFFF55 : 0xFFCCCCCC;
                g.pushMatrix();
                g.scale(scale);
                // Coordinates are divided by scale because the matrix multiplies them back; lx 100
                // at 0.65 becomes 153, which lands at about 100.
                g.text(mc.font, lbl, (int)(lx / scale), (int)(ly / scale), clr, false);
                g.popMatrix();
            }
        }
        // Must come before the readout, which sits below BAR_H and would otherwise be clipped.
        g.disableScissor();

        // Center pointer line
        g.fill(midX,     y + 1, midX + 1, y + BAR_H,     0xCCFFFFFF);

        // Bottom separator line
        g.fill(x + 1, y + BAR_H, x + W - 1, y + BAR_H + 1, 0x33FFFFFF);

        // Degree readout label below the bar
        String facing = compassLabel8(yaw);
        // The cast truncates, so yaw 359.7 reads 359°.
        String label  = facing + "  " + (int)yaw + "°";
        int lw = mc.font.width(label);
        g.text(mc.font, label, x + (W - lw) / 2, y + BAR_H + 3, 0xFFFFFFFF, true);
    }

    private static String compassLabel8(float yaw) {
        // Adding 22.5 centres each 45° sector on its direction. Yaw 350 gives 372.5/45 → 8, and %
        // 8 wraps it to 0 (S); yaw 100 gives 2 (W).
        int sector = (int)((yaw + 22.5f) / 45f) % 8;
        return switch (sector) {
            case 0 -> "S";
            case 1 -> "SW";
            case 2 -> "W";
            case 3 -> "NW";
            case 4 -> "N";
            case 5 -> "NE";
            case 6 -> "E";
            default -> "SE";
        };
    }

    private static String compassLabel(int norm) {
        // Only multiples of 45 get text, and the caller asks only for those; any other value
        // yields an empty string.
        return switch (norm % 360) {
            case 0 -> "S";
            case 45 -> "SW";
            case 90 -> "W";
            case 135 -> "NW";
            case 180 -> "N";
            case 225 -> "NE";
            case 270 -> "E";
            case 315 -> "SE";
            default -> "";
        };
    }
}
