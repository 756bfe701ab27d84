package com.galvitra.mixin;

import com.galvitra.compat.Canvas121;
import com.galvitra.hud.HudModule;
import com.galvitra.hud.HudRegistry;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class GuiHudMixin {

    @Inject(method = "method_1753", at = @At("TAIL"))
    private void onRenderHud(class_332 g, class_9779 delta, CallbackInfo ci) {
        Canvas121 canvas = new Canvas121(g);
        for (HudModule m : HudRegistry.getModules()) {
            if (!m.isEnabled()) continue;
            // Scale around the module's own position so it stays anchored in place
            float s  = m.getScale();
            // With x = 100 and s = 0.5, tx = 50, so the point 100 maps to 50 + 0.5 × 100 = 100 and
            // stays in place.
            float tx = m.getX() * (1f - s);
            float ty = m.getY() * (1f - s);
            // Each push is matched by a pop, so one module's scale never compounds into the next.
            g.method_51448().pushMatrix();
            g.method_51448().translate(tx, ty);
            g.method_51448().scale(s, s);
            m.renderHud(canvas);
            g.method_51448().popMatrix();
        }
    }
}
