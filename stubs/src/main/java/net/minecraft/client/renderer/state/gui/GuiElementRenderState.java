/* Stand-in (stubs/) for the game's GuiElementRenderState. */
package net.minecraft.client.renderer.state.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.TextureSetup;

import org.jetbrains.annotations.Nullable;

public interface GuiElementRenderState {
    void buildVertices(VertexConsumer consumer);
    RenderPipeline pipeline();
    TextureSetup textureSetup();
    @Nullable ScreenRectangle scissorArea();
    @Nullable ScreenRectangle bounds();
}
