/* Stand-in (stubs/) for the game's EntityType: a name and an eye height. */
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("Player", 1.62f);
    public static final EntityType<Entity> ZOMBIE = new EntityType<>("Zombie", 1.74f);
    public static final EntityType<Entity> ARROW = new EntityType<>("Arrow", 0.13f);

    private final String name;
    private final float eyeHeight;

    private EntityType(String name, float eyeHeight) {
        this.name = name;
        this.eyeHeight = eyeHeight;
    }

    /**
     * The game's description is a translatable component; this is the literal name.
     */
    public Component getDescription() { return Component.literal(name); }
    public float getEyeHeight() { return eyeHeight; }
}
