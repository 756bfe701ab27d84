/* Stand-in (stubs/) for the game's LivingEntity: health, effects, equipment and attribute values. */
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20f;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = health; }

    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    /**
     * This replaces any active instance of the effect and always returns true, whereas the game
     * merges it with an existing one and can refuse it.
     */
    public boolean addEffect(MobEffectInstance inst) { activeEffects.put(inst.getEffect(), inst); return true; }
    public void removeAllEffects() { activeEffects.clear(); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    /** The attribute's default; no modifiers are applied. */
    public double getAttributeValue(Holder<Attribute> attribute) { return attribute.value().getDefaultValue(); }
}
