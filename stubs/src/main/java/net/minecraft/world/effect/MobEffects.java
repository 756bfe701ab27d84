/* Stand-in (stubs/) for the game's MobEffects: a few registered effects of each category. */
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class MobEffects {
    private MobEffects() {}

    public static final Holder<MobEffect> SPEED = register("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 0x33EBFF, "Speed"));
    public static final Holder<MobEffect> STRENGTH = register("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFC700, "Strength"));
    public static final Holder<MobEffect> POISON = register("poison", new MobEffect(MobEffectCategory.HARMFUL, 0x87A363, "Poison"));
    public static final Holder<MobEffect> GLOWING = register("glowing", new MobEffect(MobEffectCategory.NEUTRAL, 0x94A061, "Glowing"));

    private static Holder<MobEffect> register(String path, MobEffect effect) {
        // The game gets a registry reference holder back, but here it is a direct holder around
        // the registered value.
        return Holder.direct(BuiltInRegistries.MOB_EFFECT.register(Identifier.withDefaultNamespace(path), effect));
    }
}
