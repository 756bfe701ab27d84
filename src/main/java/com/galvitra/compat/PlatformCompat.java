package com.galvitra.compat;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

/**
 * Gathers Minecraft API calls behind small static helpers so call sites
 * stay unchanged when the underlying API differs.
 */
public final class PlatformCompat {
    /**
     * Static helpers only, so instances are never created.
     */
    private PlatformCompat() {}

    /** GLFW window handle. */
    public static long windowHandle(Minecraft mc) {
        return mc.getWindow().handle();
    }

    /** Player UUID. */
    public static UUID playerId(GameProfile profile) {
        return profile.id();
    }

    /**
     * Spawn egg ItemStack for the given entity type, or null if none exists.
     */
    public static ItemStack spawnEggFor(EntityType<?> type) {
        // byId gives an Optional holder of the egg item; it is unwrapped into a new one-item
        // stack.
        Optional<Holder<Item>> egg = SpawnEggItem.byId(type);
        // Returns null rather than an empty Optional, so callers must null-check the result.
        return egg.isPresent() ? new ItemStack(egg.get().value()) : null;
    }
}
