/* Stand-in (stubs/) for the game's BossHealthOverlay: a bar and a name per boss event. */
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class BossHealthOverlay {
    public final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();

    public void extractRenderState(GuiGraphicsExtractor g) {
        if (events.isEmpty()) return;
        g.nextStratum();
        int x = g.guiWidth() / 2 - 91;
        int y = 12;
        for (LerpingBossEvent event : events.values()) {
            g.fill(x, y, x + 182, y + 5, 0xFF333344);
            g.fill(x, y, x + (int) (182 * event.getProgress()), y + 5, 0xFFDD00DD);
            String name = event.getName().getString();
            int w = Minecraft.getInstance().font.width(name);
            g.drawString(Minecraft.getInstance().font, name, g.guiWidth() / 2 - w / 2, y - 9, 0xFFFFFFFF, true);
            // The game stops adding bars once y reaches a third of the screen height, but this
            // loop draws every event.
            y += 19;
        }
    }
}
