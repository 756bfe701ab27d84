package com.galvitra.mixin;

import com.galvitra.overlays.OverlayPositions;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.BossHealthOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects into the boss health overlay to suppress it when the user has hidden
 * it via the overlay positioner, and to apply a pose transform so the boss bar
 * can be offset from its vanilla top-center position.
 *
 * <p>The transform is pushed right after {@code nextStratum()} and popped at
 * RETURN only if it was actually pushed, so the pose stack stays balanced.
 */
@Mixin(BossHealthOverlay.class)
public class BossBarOverlayMixin {

    /**
     * Set only by the push inject. It stays false when the HEAD inject cancels or nextStratum() is
     * never reached, so the RETURN inject skips popMatrix().
     */
    private boolean eltrasBossMatrixPushed = false;
    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void eltrasMaybeCancelBossBar(GuiGraphicsExtractor g, CallbackInfo ci) {
        if (!OverlayPositions.showBossBar) ci.cancel();
    }

    @Inject(method = "extractRenderState",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;nextStratum()V",
                     shift = At.Shift.AFTER))
    private void eltrasPushBossTransform(GuiGraphicsExtractor g, CallbackInfo ci) {
        // Shift.AFTER places the push after the stratum change, so the translation covers only
        // what is drawn after nextStratum().
        g.pose().pushMatrix();
        g.pose().translate(OverlayPositions.bossBarOffsetX, OverlayPositions.bossBarOffsetY);
        eltrasBossMatrixPushed = true;
    }

    @Inject(method = "extractRenderState", at = @At("RETURN"))
    private void eltrasPopBossTransform(GuiGraphicsExtractor g, CallbackInfo ci) {
        if (eltrasBossMatrixPushed) {
            g.pose().popMatrix();
            // Cleared so the next call starts unpushed and cannot pop twice.
            eltrasBossMatrixPushed = false;
        }
    }
}
