/* Stand-in (stubs/) for the game's Entity: type, position, motion and facing; it does not move by itself. */
package net.minecraft.world.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
    }

    public EntityType<?> getType() { return type; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public int getBlockX() { return Mth.floor(position.x); }
    public int getBlockY() { return Mth.floor(position.y); }
    public int getBlockZ() { return Mth.floor(position.z); }
    /**
     * The game takes eye height from the entity's current pose, but this uses the type's fixed
     * value.
     */
    public Vec3 getEyePosition() { return position.add(0, type.getEyeHeight(), 0); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
}
