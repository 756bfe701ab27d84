package com.galvitra.mixin;

import com.galvitra.hud.HudModule;
import com.galvitra.hud.HudRegistry;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides the vanilla-rendered potion effects list when the galvitra Potion Effects
 * HUD is enabled, so they are never drawn twice.
 */
@Mixin(Hud.class)
public class PotionEffectsMixin {
    @Inject(method = "extractEffects", at = @At("HEAD"), cancellable = true)
    private void eltrasHideVanillaEffects(GuiGraphicsExtractor g, DeltaTracker delta, CallbackInfo ci) {
        // Looked up by id on every call. Null when no module is registered as "potion_effects";
        // vanilla effects then draw as usual.
        HudModule m = HudRegistry.getById("potion_effects");
        if (m != null && m.isEnabled()) {
            ci.cancel();
        }
    }
}
