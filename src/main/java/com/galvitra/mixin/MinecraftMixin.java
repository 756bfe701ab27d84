package com.galvitra.mixin;

import com.galvitra.HudConfigScreen;
import com.galvitra.KeyBindings;
import com.galvitra.util.CombatTracker;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class MinecraftMixin {

    @Inject(method = "method_1574", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        class_310 mc = (class_310)(Object) this;
        // The key only opens the config screen when no screen is shown, so it never replaces one
        // already open.
        if (mc.field_1755 == null && KeyBindings.OPEN_HUD.method_1436()) {
            mc.method_1507(new HudConfigScreen(null));
        }
        // Combat tracking is fed only while field_1724 is set.
        if (mc.field_1724 != null) {
            CombatTracker.onTick(mc.field_1724.method_6032());
        }
    }
}
