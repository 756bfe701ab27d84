/* Stand-in (stubs/) for the game's Block: its id, name and item. */
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    /** Filled by Items for each block that has an item. */
    public static final Map<Block, Item> BY_ITEM = new HashMap<>();

    private final Identifier id;
    private final String name;
    private final BlockState defaultState = new BlockState(this);

    public Block(Identifier id, String name) {
        this.id = id;
        this.name = name;
    }

    public Identifier getId() { return id; }
    public Component getName() { return Component.literal(name); }
    public BlockState defaultBlockState() { return defaultState; }

    /** AIR for a block that has no item. */
    public Item asItem() {
        return BY_ITEM.getOrDefault(this, Items.AIR);
    }
}
