/*
 * Looks up the local player's own entry in the connection's player list and shows its latency in
 * milliseconds. The text is coloured by latency band and resized to fit each frame. When no entry
 * exists, the text shows N/A.
 */
package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.compat.PlatformCompat;
import com.galvitra.hud.BackgroundStyle;
import com.galvitra.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;

/** Displays your ping to the server — visible by default. */
public class PingModule extends HudModule {

    public PingModule() {
        super("ping_display", "Ping",
              "Shows your current network latency",
              0.5f, 0f, -142, 11, 80, 12, BackgroundStyle.TRANSPARENT);
        initEnabled(true);
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();
        // Without a connection there is no player list to query, so nothing is drawn.
        if (mc.player == null || mc.getConnection() == null) return;

        PlayerInfo info = mc.getConnection().getPlayerInfo(PlatformCompat.playerId(mc.player.getGameProfile()));
        // -1 marks a missing entry; it picks the N/A text and the grey colour.
        int ping = info != null ? info.getLatency() : -1;

        String text = ping < 0 ? "\u0131ll Ping: N/A" : "\u0131ll Ping: " + ping + " ms";
        int w = mc.font.width(text) + 6;
        setSize(w, 12);

        int x = getX(), y = getY();
        fillBackground(g);

        int color;
        // 0–50 ms is green, 51–100 yellow, 101–200 orange, and above 200 red.
        if (ping < 0)       color = 0xFF888888;
        else if (ping <= 50) color = 0xFF55FF55;
        else if (ping <= 100) color = 0xFFFFFF55;
        else if (ping <= 200) color = 0xFFFF9900;
        else                  color = 0xFFFF5555;

        g.text(mc.font, text, x + 3, y + 2, color, false);
    }
}
