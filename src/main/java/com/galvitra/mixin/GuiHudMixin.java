/*
 * After the vanilla HUD finishes extracting its render state, every enabled registered module is
 * drawn through one Canvas26 that wraps the same graphics object. Each module gets its own scale
 * transform, anchored at its position.
 */
package com.galvitra.mixin;

import com.galvitra.compat.Canvas26;
import com.galvitra.hud.HudModule;
import com.galvitra.hud.HudRegistry;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
public class GuiHudMixin {

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void onRenderHud(GuiGraphicsExtractor g, DeltaTracker delta, CallbackInfo ci) {
        Canvas26 canvas = new Canvas26(g);
        for (HudModule m : HudRegistry.getModules()) {
            if (!m.isEnabled()) continue;
            // Scale around the module's own position so it stays anchored in place
            float s  = m.getScale();
            // Translating by position times (1 - s) and then scaling by s leaves the module's own
            // point fixed. For example, x = 100 and s = 0.5 give tx = 50, so 100 maps to 50 + 0.5
            // * 100 = 100.
            float tx = m.getX() * (1f - s);
            float ty = m.getY() * (1f - s);
            // Push and pop keep each module's transform from leaking into the next module or later
            // HUD drawing.
            g.pose().pushMatrix();
            g.pose().translate(tx, ty);
            g.pose().scale(s, s);
            m.renderHud(canvas);
            g.pose().popMatrix();
        }
    }
}
