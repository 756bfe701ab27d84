/* Stand-in (stubs/) for the game's Blocks. */
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;

public final class Blocks {
    private Blocks() {}

    /**
     * Names are fixed English text, not the game's translated names.
     */
    public static final Block AIR = new Block(Identifier.withDefaultNamespace("air"), "Air");
    public static final Block STONE = new Block(Identifier.withDefaultNamespace("stone"), "Stone");
    public static final Block GRASS_BLOCK = new Block(Identifier.withDefaultNamespace("grass_block"), "Grass Block");
    public static final Block WATER = new Block(Identifier.withDefaultNamespace("water"), "Water");
}
