/*
 * Each frame renderHud resizes the box for the chosen layout, then walks the four armour slots in
 * head-to-feet order, skipping empty or non-damageable stacks. For each remaining piece it
 * computes the remaining durability and its fraction of the maximum, and gets a colour from
 * durabilityColor, which blends palette stops with lerpRGB. It then passes these to
 * drawSlotVertical for VERTICAL or to drawSlotHS for the other two layouts. Slot positions come
 * from the slot index, so a missing piece leaves an empty gap instead of moving later pieces up.
 */
package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.hud.BackgroundStyle;
import com.galvitra.hud.EnumSetting;
import com.galvitra.hud.HudModule;
import com.galvitra.render.RenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Displays equipped armour piece durability with a coloured bar.
 *
 * <p>The bar fill and text colour shift from green → yellow → red → dark red →
 * purple as durability decreases, using the Minecraft text colour palette.
 * Supports VERTICAL, HORIZONTAL, and SQUARE layouts.
 */
public class ArmorStatusModule extends HudModule {

    public enum Layout { VERTICAL, HORIZONTAL, SQUARE }

    /**
     * The array index sets each piece's position in every layout, HEAD first.
     */
    private static final EquipmentSlot[] SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };
    private static final int ICON      = 16;
    private static final int V_SLOT_H  = 20;
    private static final int H_SLOT_W  = 20;
    private static final int H_SLOT_H  = 30;

    /**
     * Read on every render, so a layout change shows on the next frame.
     */
    private final EnumSetting<Layout> layout =
            registerSetting(new EnumSetting<>("layout", "Layout", Layout.VERTICAL));

    public ArmorStatusModule() {
        // The default offsets are the negated VERTICAL size plus 4 on each axis. They come from
        // the same widthFor and heightFor used while rendering, so the two stay in step.
        super("armor_status", "Armor Status", "Displays equipped armor with durability",
              1f, 1f,
              -(widthFor(Layout.VERTICAL) + 4), -(heightFor(Layout.VERTICAL) + 4),
              widthFor(Layout.VERTICAL), heightFor(Layout.VERTICAL), BackgroundStyle.TRANSPARENT);
        initEnabled(true);
    }

    /**
     * Sizes follow slot geometry: HORIZONTAL is four 20-pixel slots (80×30), SQUARE is a 2×2 grid
     * of those slots (40×60), and VERTICAL stacks four 20-pixel rows (80 tall).
     */
    private static int widthFor(Layout l) {
        return switch (l) { case VERTICAL -> 38; case HORIZONTAL -> 80; case SQUARE -> 40; };
    }

    private static int heightFor(Layout l) {
        return switch (l) { case VERTICAL -> 80; case HORIZONTAL -> 30; case SQUARE -> 60; };
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        Layout l = layout.getValue();
        // The size is set before getX and getY are read, so the position reflects the current
        // layout's dimensions.
        setSize(widthFor(l), heightFor(l));

        int x = getX(), y = getY();
        fillBackground(g);

        for (int i = 0; i < SLOTS.length; i++) {
            ItemStack stack = mc.player.getItemBySlot(SLOTS[i]);
            if (stack.isEmpty() || !stack.isDamageableItem()) continue;

            int maxDur = stack.getMaxDamage();
            // Guards the division below against a zero maximum.
            if (maxDur <= 0) continue;
            // Example: max 363 and damage 100 give durability 263 and pct ≈ 0.724.
            int  durability = maxDur - stack.getDamageValue();
            float pct       = (float) durability / maxDur;
            int  color      = durabilityColor(pct);   // full ARGB with alpha

            switch (l) {
                case VERTICAL -> {
                    int slotX = x + 1;
                    int slotY = y + i * V_SLOT_H;
                    drawSlotVertical(g, stack, slotX, slotY, durability, pct, color);
                }
                case HORIZONTAL -> {
                    int slotX = x + i * H_SLOT_W;
                    int slotY = y;
                    drawSlotHS(g, stack, slotX, slotY, durability, pct, color);
                }
                case SQUARE -> {
                    // Indices 0..3 map to (col,row) (0,0), (1,0), (0,1), (1,1), so head and chest
                    // share the top row.
                    int col = i % 2;
                    int row = i / 2;
                    int slotX = x + col * H_SLOT_W;
                    int slotY = y + row * H_SLOT_H;
                    drawSlotHS(g, stack, slotX, slotY, durability, pct, color);
                }
            }
        }
    }

    private void drawSlotVertical(Canvas g, ItemStack stack, int slotX, int slotY,
                                   int durability, float pct, int color) {
        RenderHelper.drawText(g, String.valueOf(durability), slotX + 1, slotY + 7, 0.7f, false, color);
        g.item(stack, slotX + 19, slotY + 2);
        int barBgX1 = slotX + 20, barBgX2 = slotX + 34;
        int barY1   = slotY + 16, barY2   = slotY + 18;
        g.fill(barBgX1, barY1, barBgX2, barY2, 0xFF222222);
        // Truncation means a piece below 1/14 (about 7%) of its durability shows only the dark
        // background; pct 0.5 gives a 7-pixel fill.
        int fgW = (int)(14 * pct);
        if (fgW > 0) g.fill(barBgX1, barY1, barBgX1 + fgW, barY2, color);
    }

    private void drawSlotHS(Canvas g, ItemStack stack, int slotX, int slotY,
                             int durability, float pct, int color) {
        g.item(stack, slotX + 2, slotY + 1);
        int barBgX1 = slotX + 3, barBgX2 = slotX + 17;
        int barY1   = slotY + 18, barY2   = slotY + 20;
        g.fill(barBgX1, barY1, barBgX2, barY2, 0xFF222222);
        int fgW = (int)(14 * pct);
        if (fgW > 0) g.fill(barBgX1, barY1, barBgX1 + fgW, barY2, color);
        // Centred on slotX + 10, the middle of the 20-pixel slot, just under the bar.
        RenderHelper.drawCenteredText(g, String.valueOf(durability),
                                      slotX + 10, slotY + 21, 0.65f, false, color);
    }

    // ── Durability color (returns full ARGB) ──────────────────────────────────
    /**
     * Returns a fully-opaque ARGB color interpolated across Minecraft text hues:
     *  • 100–80%  →  green                      #55FF55
     *  •  80–60%  →  yellow → green             #FFFF55 → #55FF55
     *  •  60–40%  →  red → yellow               #FF5555 → #FFFF55
     *  •  40–20%  →  dark red → red             #AA0000 → #FF5555
     *  •  20–0%   →  purple → dark red          #AA00AA → #AA0000
     */
    private static int durabilityColor(float pct) {
        int rgb;
        if (pct >= 0.80f) {
            rgb = 0x55FF55;
        } else if (pct >= 0.60f) {
            // t runs from 0 at the band's lower bound toward 1 at its upper bound; pct 0.7 gives t
            // 0.5, which blends 0xFFFF55 toward 0x55FF55 into 0xAAFF55.
            float t = (pct - 0.60f) / 0.20f;
            rgb = lerpRGB(0xFFFF55, 0x55FF55, t);
        } else if (pct >= 0.40f) {
            float t = (pct - 0.40f) / 0.20f;
            rgb = lerpRGB(0xFF5555, 0xFFFF55, t);
        } else if (pct >= 0.20f) {
            float t = (pct - 0.20f) / 0.20f;
            rgb = lerpRGB(0xAA0000, 0xFF5555, t);
        } else {
            float t = pct / 0.20f;
            rgb = lerpRGB(0xAA00AA, 0xAA0000, t);
        }
        // lerpRGB fills only the low 24 bits, so setting the alpha byte to 0xFF makes every result
        // opaque.
        return 0xFF000000 | rgb;
    }

    private static int lerpRGB(int lo, int hi, float t) {
        // The clamp matters for a negative pct (damage above max). Without it the blend would
        // extrapolate past the lower stop; with it, lo is returned unchanged.
        t = Math.max(0f, Math.min(1f, t));
        // Each channel is extracted, blended as lo + (hi - lo) * t, then truncated; red from 0xFF
        // toward 0x55 at t 0.5 is 255 - 85 = 170.
        int r = (int)(((lo >> 16) & 0xFF) + (((hi >> 16) & 0xFF) - ((lo >> 16) & 0xFF)) * t);
        int g = (int)(((lo >> 8)  & 0xFF) + (((hi >> 8)  & 0xFF) - ((lo >> 8)  & 0xFF)) * t);
        int b = (int)(( lo        & 0xFF) + (( hi        & 0xFF) - ( lo        & 0xFF)) * t);
        return (r << 16) | (g << 8) | b;
    }
}
