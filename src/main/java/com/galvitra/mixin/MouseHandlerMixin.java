package com.galvitra.mixin;

import com.galvitra.util.CombatTracker;
import com.galvitra.util.CpsTracker;

import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_312;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public class MouseHandlerMixin {

    @Inject(method = "method_1601", at = @At("HEAD"))
    private void onMouseButton(long window, class_11910 buttonInfo, int action, CallbackInfo ci) {
        // Only presses count, so a click is recorded once, not again on release.
        if (action != GLFW.GLFW_PRESS) return;
        class_310 mc = class_310.method_1551();
        if (!mc.field_1729.method_1613()) return;
        // Every button adds to the click rate, but only left clicks count as hits or misses.
        CpsTracker.recordClick();
        if (buttonInfo.comp_4801() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // A left press with field_1692 set counts as a hit, otherwise as a miss.
            if (mc.field_1692 != null) {
                CombatTracker.onHitDealt();
            } else {
                CombatTracker.onMiss();
            }
        }
    }
}
