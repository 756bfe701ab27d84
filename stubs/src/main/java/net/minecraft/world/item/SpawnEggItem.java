/* Stand-in (stubs/) for the game's SpawnEggItem: eggs looked up by the entity type they spawn. */
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, Holder<Item>> BY_ID = new HashMap<>();
    /** Loading Items creates the eggs, so BY_ID is filled before byId reads it. */
    private static final Item FIRST_ITEM = Items.AIR;

    public SpawnEggItem(Identifier id, EntityType<?> type) {
        super(id, 0);
        BY_ID.put(type, Holder.direct(this));
    }

    public static Optional<Holder<Item>> byId(EntityType<?> type) {
        return Optional.ofNullable(BY_ID.get(type));
    }
}
