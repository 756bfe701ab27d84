/* Stand-in (stubs/) for the game's BuiltInRegistries: the mob effect registry only. */
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>();
}
