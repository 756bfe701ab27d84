/*
 * The HUD key binding is added to the game's key mapping array while Options is being constructed.
 * This lets it be listed and persisted with the vanilla bindings.
 */
package com.galvitra.mixin;

import com.galvitra.KeyBindings;

import java.util.Arrays;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Options.class)
public class OptionsMixin {

    /**
     * Mutable allows this final shadowed field to be reassigned.
     */
    @Mutable
    @Shadow
    public KeyMapping[] keyMappings;

    // Before the constructor's load(), so that the key saved in the options file is read into it.
    @Inject(method = "<init>", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Options;load()V"))
    private void onInit(CallbackInfo ci) {
        // A copy one slot longer is made, and the new binding goes in the last slot.
        KeyMapping[] updated = Arrays.copyOf(keyMappings, keyMappings.length + 1);
        updated[keyMappings.length] = KeyBindings.OPEN_HUD;
        keyMappings = updated;
    }
}
