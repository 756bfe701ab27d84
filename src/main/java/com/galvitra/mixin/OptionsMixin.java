package com.galvitra.mixin;

import com.galvitra.KeyBindings;

import java.util.Arrays;

import net.minecraft.class_304;
import net.minecraft.class_315;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_315.class)
public class OptionsMixin {

    @Mutable
    @Shadow
    public class_304[] field_1839;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void onInit(CallbackInfo ci) {
        // Growing a copy by one keeps the existing bindings in order, with OPEN_HUD appended last.
        class_304[] updated = Arrays.copyOf(field_1839, field_1839.length + 1);
        updated[field_1839.length] = KeyBindings.OPEN_HUD;
        field_1839 = updated;
    }
}
