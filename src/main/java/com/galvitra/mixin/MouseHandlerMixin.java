/*
 * Each mouse button press made while the mouse is grabbed is counted toward CPS. Left presses are
 * also reported to CombatTracker as a hit or a miss, depending on whether the crosshair is on an
 * entity.
 */
package com.galvitra.mixin;

import com.galvitra.util.CombatTracker;
import com.galvitra.util.CpsTracker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.input.MouseButtonInfo;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public class MouseHandlerMixin {

    @Inject(method = "onButton", at = @At("HEAD"))
    private void onMouseButton(long window, MouseButtonInfo buttonInfo, int action, CallbackInfo ci) {
        // Non-press actions are ignored, so each click is counted once, on press.
        if (action != GLFW.GLFW_PRESS) return;
        Minecraft mc = Minecraft.getInstance();
        // Clicks made with the cursor free, for example over a screen, are not counted.
        if (!mc.mouseHandler.isMouseGrabbed()) return;
        CpsTracker.recordClick();
        if (buttonInfo.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // A left press with crosshairPickEntity set counts as a hit, otherwise as a miss.
            if (mc.crosshairPickEntity != null) {
                CombatTracker.onHitDealt();
            } else {
                CombatTracker.onMiss();
            }
        }
    }
}
