/* Stand-in (stubs/) for the game's Item: its id and maximum damage (0 when it takes none). */
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public class Item {
    private final Identifier id;
    private final int maxDamage;

    public Item(Identifier id, int maxDamage) {
        this.id = id;
        this.maxDamage = maxDamage;
    }

    public int getMaxDamage() { return maxDamage; }

    @Override public String toString() { return id.toString(); }
}
