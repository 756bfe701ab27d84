/*
 * Reads the player's block coordinates and renders them as one line whose prefix depends on the
 * style setting, resizing the box to the text. Nothing is drawn while there is no player.
 */
package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.hud.EnumSetting;
import com.galvitra.hud.HudModule;

import net.minecraft.client.Minecraft;

public class CoordinatesModule extends HudModule {

    public enum Style { COORDS, XYZ, PLAIN }

    private final EnumSetting<Style> style =
            registerSetting(new EnumSetting<>("style", "Style", Style.COORDS));

    public CoordinatesModule() {
        super("coordinates", "Coordinates",
              "Shows your current X / Y / Z position",
              0f, 0f, 4, 4, 120, 12);
        initEnabled(true);
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // These are integer block coordinates, so a position of x = -0.5 shows as -1, not 0.
        int bx = mc.player.getBlockX();
        int by = mc.player.getBlockY();
        int bz = mc.player.getBlockZ();

        String text = switch (style.getValue()) {
            case COORDS -> "Coords: " + bx + " / " + by + " / " + bz;
            case XYZ    -> "XYZ: "    + bx + " / " + by + " / " + bz;
            case PLAIN  -> bx + " / " + by + " / " + bz;
        };

        // The width follows the text, so switching to PLAIN shrinks the box; the 6 covers 3 pixels
        // of padding on each side.
        int w = mc.font.width(text) + 6;
        setSize(w, 12);
        int x = getX(), y = getY();

        fillBackground(g);
        g.text(mc.font, text, x + 3, y + 2, 0xFFFFFFFF, false);
    }
}
