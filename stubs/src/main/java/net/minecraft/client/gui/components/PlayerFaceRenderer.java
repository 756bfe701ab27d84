/* Stand-in (stubs/) for the game's PlayerFaceRenderer: blits the face from the skin texture. */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.world.entity.player.PlayerSkin;

public final class PlayerFaceRenderer {
    private PlayerFaceRenderer() {}

    public static void draw(GuiGraphicsExtractor g, PlayerSkin skin, int x, int y, int size) {
        g.blit(RenderPipelines.GUI_TEXTURED, skin.texture(), x, y, 8f, 8f, size, size, 8, 8, 64, 64);
    }
}
