/*
 * Shows the distance from the player's eyes to the exact point hit by the crosshair, to one
 * decimal place. When the indicator setting is on, the text turns yellow while that distance is
 * within the player's interaction range for the kind of target.
 */
package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.hud.BooleanSetting;
import com.galvitra.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** Displays the distance to the targeted block or entity. */
public class ReachModule extends HudModule {

    private final BooleanSetting reachIndicator;

    public ReachModule() {
        super("reach_display", "Reach",
                "Shows distance to the block or entity you are looking at",
                0f, 0f, 4, 74, 72, 12);

        // The setting only switches the range colouring; the distance is shown either way.
        this.reachIndicator = registerSetting(new BooleanSetting("reach_indicator", "Reach Indicator", true));
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.hitResult == null) return;
        if (mc.hitResult.getType() == HitResult.Type.MISS) return;

        // This measures to the hit location on the surface, not to the block's or entity's centre.
        double dist = mc.player.getEyePosition().distanceTo(mc.hitResult.getLocation());

        String text = String.format("\u2295 %.1f m", dist);
        int w = mc.font.width(text) + 6;
        setSize(w, 12);

        int x = getX(), y = getY();
        fillBackground(g);

        int color = 0xFFFFFFFF;
        if (reachIndicator.getValue()) {
            // The range attribute is chosen by hit type, so entity targets and block targets are
            // checked against different limits.
            double range = mc.hitResult instanceof EntityHitResult
                    ? mc.player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE)
                    : mc.player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE);
            // For example, a distance of 3.2 against an entity range of 3.0 stays white.
            if (dist <= range) color = 0xFFFFFF55;
        }
        g.text(mc.font, text, x + 3, y + 2, color, false);
    }
}
