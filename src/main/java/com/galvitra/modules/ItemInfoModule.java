/*
 * Draws a panel naming whatever the crosshair is on: a block, a player, or another entity.
 * renderHud dispatches on the hit type to renderBlock or renderEntity. Every drawing path calls
 * setSize for the current name before it reads the position and fills the background, so the panel
 * width follows the text. Blocks, players and entities that have a spawn egg go through drawFrame,
 * which reserves a left icon slot that the caller then paints; entities without an egg get a
 * text-only panel.
 */
package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.compat.PlatformCompat;
import com.galvitra.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * HUD overlay showing block or entity info based on the crosshair target.
 * Layout: [icon 16px] [name text]  → extended width
 **/
public class ItemInfoModule extends HudModule {

    /**
     * ICON is the icon side in pixels and is also passed as the player face size. PAD is used
     * before the icon, between icon and text, and after the text.
     */
    private static final int ICON = 16;
    private static final int PAD  = 4;
    private static final int H    = ICON + PAD * 2; // 24 px total height

    public ItemInfoModule() {
        // The 80 px width is only a starting value, because every path that draws calls setSize.
        super("item_info",
              "Look Selection Info",
              "Shows the block or entity you are looking at",
              0.0f, 1.0f, 4, -(H + 4), 80, H);
        initEnabled(true);
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        HitResult hit = mc.hitResult;
        // With no target the method returns before setSize, so the last size is kept.
        if (hit == null || hit.getType() == HitResult.Type.MISS) return;

        // The casts hold because a BLOCK hit is a BlockHitResult and an ENTITY hit is an
        // EntityHitResult.
        switch (hit.getType()) {
            case BLOCK -> renderBlock(g, mc, (BlockHitResult) hit);
            case ENTITY -> renderEntity(g, mc, ((EntityHitResult) hit).getEntity());
            default -> { /* MISS or unknown – show nothing */ }
        }
    }

    private void renderBlock(Canvas g, Minecraft mc, BlockHitResult bhr) {
        BlockPos pos = bhr.getBlockPos();
        BlockState state = mc.level.getBlockState(pos);
        Block block = state.getBlock();
        Item item = block.asItem();
        // A block whose asItem is AIR has no item icon to draw, so no panel appears at all.
        if (item == Items.AIR) return;

        String name = block.getName().getString();
        drawFrame(g, mc, name);
        // The icon is drawn after drawFrame so it sits on the background, inside the slot
        // drawFrame left at PAD, PAD.
        g.item(new ItemStack(item), getX() + PAD, getY() + PAD);
    }

    private void renderEntity(Canvas g, Minecraft mc, Entity entity) {
        // The name comes from the entity type, so a player shows the type's description, not the
        // player's own name.
        String name = entity.getType().getDescription().getString();

        if (entity instanceof AbstractClientPlayer player) {
            drawFrame(g, mc, name);
            g.playerFace(player, getX() + PAD, getY() + PAD, ICON);
        } else {
            // spawnEggFor may return null, which selects the text-only branch below.
            ItemStack eggStack = PlatformCompat.spawnEggFor(entity.getType());
            if (eggStack != null) {
                drawFrame(g, mc, name);
                g.item(eggStack, getX() + PAD, getY() + PAD);
            } else {
                int textW = mc.font.width(name);
                // For example, text 40 px wide gives a width of 4 + 40 + 4 = 48.
                setSize(PAD + textW + PAD, H);
                int x = getX(), y = getY();
                fillBackground(g);
                // Text sits at y + PAD here, not at the centred y + 8 that drawFrame uses.
                g.text(mc.font, name, x + PAD, y + PAD, 0xFFCCCCCC, true);
            }
        }
    }

    /** Draws the standard [icon | name] frame at the module position. */
    private void drawFrame(Canvas g, Minecraft mc, String name) {
        int textW = mc.font.width(name);
        // For example, text 50 px wide gives 4 + 16 + 4 + 50 + 4 = 78.
        int totalW = PAD + ICON + PAD + textW + PAD;
        setSize(totalW, H);

        int x = getX(), y = getY();
        fillBackground(g);
        // (24 - 8) / 2 = 8 centres the 8 px text line vertically. The text starts 24 px in, to the
        // right of the icon slot.
        g.text(mc.font, name, x + PAD + ICON + PAD, y + (H - 8) / 2, 0xFFFFFFFF, true);
    }
}
