/*
 * Lists the player's active effects, one 22 px row each, ordered by effect category. The module
 * height is reset to rows × ROW_H every frame, so the background grows and shrinks with the count.
 * Each row shows an icon tinted with the effect colour, the name plus level in a category colour,
 * and the remaining time below in smaller grey text.
 */
package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.hud.BackgroundStyle;
import com.galvitra.hud.HudModule;
import com.galvitra.render.RenderHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Potion effect display.
 * Each active effect is shown on its own row with:
 *   - Effect icon (vanilla mob-effect sprite)
 *   - Effect name + level
 *   - Remaining duration
 */
public class PotionEffectsModule extends HudModule {

    private static final String[] ROMAN = {
        "", " II", " III", " IV", " V", " VI", " VII", " VIII", " IX", " X"
    };

    private static final int ROW_H  = 22;
    private static final int MOD_W  = 140;

    public PotionEffectsModule() {
        super("potion_effects", "Potion Effects",
              "Shows active potion effects with icon and duration",
              1.0f, 0f, -144, 4, MOD_W, ROW_H, BackgroundStyle.TRANSPARENT);
        initEnabled(true);
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        Collection<MobEffectInstance> effects = mc.player.getActiveEffects();
        if (effects.isEmpty()) return;

        List<MobEffectInstance> sorted = new ArrayList<>(effects);
        // List.sort is stable, so effects in the same category keep their original relative order.
        // Categories follow their enum declaration order, and subtracting the small ordinals
        // cannot overflow.
        sorted.sort((a, b) -> {
            var ca = a.getEffect().value().getCategory().ordinal();
            var cb = b.getEffect().value().getCategory().ordinal();
            return ca - cb;
        });

        // For example, three effects give a height of 66.
        int h = sorted.size() * ROW_H;
        setSize(MOD_W, h);

        int x = getX(), y = getY();
        fillBackground(g);

        for (int i = 0; i < sorted.size(); i++) {
            MobEffectInstance inst = sorted.get(i);
            MobEffect effect = inst.getEffect().value();
            int rowY = y + i * ROW_H;

            // Separator line between rows
            if (i > 0) {
                // A faint line is drawn at the top of every row except the first.
                g.fill(x + 2, rowY, x + MOD_W - 2, rowY + 1, 0x22FFFFFF);
            }

            // Effect icon in an 18×18 area
            g.mobEffectIcon(inst, x + 2, rowY + 2, 18, 18, 0xFF000000 | effect.getColor());

            // Name + level
            int amp = inst.getAmplifier();
            // Amplifier 2 gives " III". Amplifier 10 falls past the table and gives " 11".
            // Amplifier 0 or a negative one adds nothing.
            String name = effect.getDisplayName().getString()
                + (amp > 0 && amp < ROMAN.length ? ROMAN[amp] : (amp > 0 ? " " + (amp + 1) : ""));

            // The switch covers all three categories, so it needs no default.
            int nameColor = switch (effect.getCategory()) {
                case BENEFICIAL -> 0xFF55FF55;
                case HARMFUL    -> 0xFFFF5555;
                case NEUTRAL    -> 0xFFFFFF55;
            };
            RenderHelper.drawText(g, name, x + 24, rowY + 2, 0.75f, false, nameColor);

            // Duration row
            String dur = formatDuration(inst);
            RenderHelper.drawText(g, dur, x + 24, rowY + 12, 0.65f, false, 0xFFAAAAAA);
        }
    }

    private static String formatDuration(MobEffectInstance inst) {
        if (inst.isInfiniteDuration()) return "∞";
        int secs = inst.getDuration() / 20;
        // Ticks are divided by 20 and truncated, so anything under 20 ticks shows "0s" and 1199
        // ticks shows "59s".
        if (secs < 60) return secs + "s";
        // For example, 1250 ticks is 62 s, which shows as "1:02".
        return (secs / 60) + ":" + String.format("%02d", secs % 60);
    }

}
