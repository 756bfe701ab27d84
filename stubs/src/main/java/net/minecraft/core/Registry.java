/* Stand-in (stubs/) for the game's Registry: values keyed by Identifier. */
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public class Registry<T> {
    private final Map<T, Identifier> keys = new IdentityHashMap<>();

    public <V extends T> V register(Identifier id, V value) {
        keys.put(value, id);
        return value;
    }

    /** Null for a value that was never registered. */
    public @Nullable Identifier getKey(T value) {
        return keys.get(value);
    }
}
