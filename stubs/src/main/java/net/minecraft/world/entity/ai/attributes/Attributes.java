/* Stand-in (stubs/) for the game's Attributes: the two interaction ranges. */
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    private Attributes() {}

    public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = Holder.direct(new Attribute(3.0));
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = Holder.direct(new Attribute(4.5));
}
