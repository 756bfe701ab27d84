/* Stand-in (stubs/) for the game's MobEffect: category, colour and name. */
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final String name;

    public MobEffect(MobEffectCategory category, int color, String name) {
        this.category = category;
        this.color = color;
        this.name = name;
    }

    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }
    /**
     * The game returns a translatable component; this gives the literal name.
     */
    public Component getDisplayName() { return Component.literal(name); }
}
