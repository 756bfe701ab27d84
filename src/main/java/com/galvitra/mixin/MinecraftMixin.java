/*
 * At the start of each client tick, this opens the HUD configuration screen if its key was pressed
 * while no screen was showing. It also feeds the player's current health to CombatTracker.
 */
package com.galvitra.mixin;

import com.galvitra.HudConfigScreen;
import com.galvitra.KeyBindings;
import com.galvitra.util.CombatTracker;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public class MinecraftMixin {

    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        Minecraft mc = (Minecraft)(Object) this;
        // The screen check runs first, so consumeClick is not called while another screen is open.
        if (mc.screen == null && KeyBindings.OPEN_HUD.consumeClick()) {
            mc.setScreenAndShow(new HudConfigScreen(null));
        }
        // Combat tracking is fed only while player is set.
        if (mc.player != null) {
            CombatTracker.onTick(mc.player.getHealth());
        }
    }
}
