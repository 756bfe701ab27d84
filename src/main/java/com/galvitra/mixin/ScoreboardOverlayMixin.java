package com.galvitra.mixin;

import com.galvitra.overlays.OverlayPositions;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.world.scores.Objective;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects into the vanilla sidebar scoreboard renderer to hide it or apply a
 * pose transform so it can be repositioned via the overlay positions.
 *
 * <p>Targets {@code displayScoreboardSidebar(GuiGraphicsExtractor, Objective)}.
 * PUSH at HEAD so all pose changes inside are scoped correctly.
 * The pushed state is tracked so the RETURN inject never calls popMatrix()
 * on an imbalanced stack.
 */
@Mixin(Hud.class)
public class ScoreboardOverlayMixin {

    /**
     * True only between a successful HEAD push and the RETURN pop, keeping
     * pushMatrix()/popMatrix() paired.
     */
    private boolean eltrasSbMatrixPushed = false;

    @Inject(method = "displayScoreboardSidebar", at = @At("HEAD"), cancellable = true)
    private void eltrasPushScoreboardTransform(GuiGraphicsExtractor g, Objective objective, CallbackInfo ci) {
        // Cancelling returns before the push, so the flag stays false and no pop is attempted.
        if (!OverlayPositions.showScoreboard) {
            ci.cancel();
            return;
        }
        g.pose().pushMatrix();
        g.pose().translate(OverlayPositions.scoreboardOffsetX, OverlayPositions.scoreboardOffsetY);
        eltrasSbMatrixPushed = true;
    }

    @Inject(method = "displayScoreboardSidebar", at = @At("RETURN"))
    private void eltrasPopScoreboardTransform(GuiGraphicsExtractor g, Objective objective, CallbackInfo ci) {
        if (eltrasSbMatrixPushed) {
            g.pose().popMatrix();
            // Reset so the flag reflects only the current call.
            eltrasSbMatrixPushed = false;
        }
    }
}
