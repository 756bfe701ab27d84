/* Stand-in (stubs/) for the game's Items: the few items the HUD shows. */
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Items are built directly, with no registry, and block items are plain Item objects rather than
 * BlockItem, unlike the game.
 */
public final class Items {
    private Items() {}

    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK);
    public static final Item TOTEM_OF_UNDYING = item("totem_of_undying", 0);
    public static final Item DIAMOND_HELMET = item("diamond_helmet", 363);
    public static final Item DIAMOND_CHESTPLATE = item("diamond_chestplate", 528);
    public static final Item DIAMOND_LEGGINGS = item("diamond_leggings", 495);
    public static final Item DIAMOND_BOOTS = item("diamond_boots", 429);
    public static final Item ZOMBIE_SPAWN_EGG = new SpawnEggItem(Identifier.withDefaultNamespace("zombie_spawn_egg"), EntityType.ZOMBIE);

    private static Item item(String path, int maxDamage) {
        return new Item(Identifier.withDefaultNamespace(path), maxDamage);
    }

    private static Item block(Block block) {
        Item item = new Item(block.getId(), 0);
        Block.BY_ITEM.put(block, item);
        return item;
    }
}
