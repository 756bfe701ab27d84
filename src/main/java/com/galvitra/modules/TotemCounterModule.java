package com.galvitra.modules;

import com.galvitra.compat.Canvas;
import com.galvitra.hud.BackgroundStyle;
import com.galvitra.hud.HudModule;
import com.galvitra.hud.IntSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * HUD overlay that shows the total number of Totems of Undying in the player's inventory.
 * Uses an actual ItemStack of a Totem so the real vanilla 3D/2D item model is rendered.
 */
public class TotemCounterModule extends HudModule {

    // Square box size (px)
    private static final int SIZE = 20;

    // Created lazily on first render
    private ItemStack totemStack;

    private final IntSetting dangerZone;

    public TotemCounterModule() {
        super("totem_counter", "Totem Counter",
              "Displays totem of undying count above the hotbar",
              0.5f, 1.0f, -(SIZE / 2), -56, SIZE, SIZE, BackgroundStyle.TRANSPARENT);

        // The default is 5 and the allowed range is 0–999. At 0 the count can never be below it,
        // so the text is never red.
        this.dangerZone = registerSetting(new IntSetting("danger_zone", "Danger Zone", 5, 0, 999));

        initEnabled(true);
    }

    @Override
    public void renderHud(Canvas g) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        int x = getX(), y = getY();

        // Creates display stack
        if (totemStack == null)
            totemStack = new ItemStack(Items.TOTEM_OF_UNDYING);

        // Fundo do módulo (transparente)
        fillBackground(g);

        // Renderiza o ícone do totem
        g.item(totemStack, x + 2, y + 2);

        // Conta os totens reais no inventário e na mão secundária
        int count = 0;
        Inventory inv = mc.player.getInventory();
        // Slots 0–35 are the main inventory and hotbar. The offhand is outside this range, so it
        // is added separately without double counting.
        for (int i = 0; i < 36; i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.is(Items.TOTEM_OF_UNDYING)) count += stack.getCount();
        }
        ItemStack offhand = mc.player.getOffhandItem();
        if (offhand != null && offhand.is(Items.TOTEM_OF_UNDYING)) count += offhand.getCount();

        // Texto de contagem no canto inferior direito com sombra
        String label = String.valueOf(count);
        int tw = mc.font.width(label);
        // The count is right-aligned 1 px from the box edge. ty = SIZE - 9 places the text line at
        // the bottom of the box.
        int tx = x + SIZE - tw - 1;
        int ty = y + SIZE - 9;

        // Cor: branco padrão, vermelho abaixo da zona de perigo. Sombra preta.
        int textColor = count < dangerZone.getValue() ? 0xFFFF4444 : 0xFFFFFFFF;
        // Four black copies offset by 1 px form an outline. They must be drawn before the coloured
        // text so it ends up on top.
        g.text(mc.font, label, tx - 1, ty,     0xFF000000, false);
        g.text(mc.font, label, tx + 1, ty,     0xFF000000, false);
        g.text(mc.font, label, tx,     ty - 1, 0xFF000000, false);
        g.text(mc.font, label, tx,     ty + 1, 0xFF000000, false);
        g.text(mc.font, label, tx,     ty,     textColor,  false);
    }
}
