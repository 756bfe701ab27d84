/*
 * GUI render state that draws a rounded-rectangle ring from 36 arc quads around four corners plus
 * four straight edge quads. Every quad puts the inner color on the rectangle-side vertices and the
 * outer color on the far side, so vertex interpolation blends a gradient across the thickness. The
 * constructor snapshots the pose and computes screen bounds, and buildVertices later emits all
 * vertices through that pose. Drawing uses the untextured GUI pipeline with no scissor area.
 */
package com.galvitra.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.TextureSetup;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.state.gui.GuiElementRenderState;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2f;

/**
 * Renders a rounded-rectangle outline as a ring of quads.
 * Colors blend from the inner edge to the outer edge via vertex color interpolation.
 */
public class RoundRectWireState implements GuiElementRenderState {

    /**
     * Copied so later changes to the context's pose do not move this element.
     */
    private final Matrix3x2f pose;
    private final float x, y, w, h, r, t;
    private final int inner, outer;
    private final ScreenRectangle bounds;

    public RoundRectWireState(GuiGraphicsExtractor ctx,
                              float x, float y, float w, float h,
                              float r, float t, int inner, int outer) {
        this.pose = new Matrix3x2f(ctx.pose());
        this.x = x; this.y = y; this.w = w; this.h = h;
        // Clamped to between 0 and half the smaller side, so corner centers never cross. With
        // w=20, h=10 and r=8, the radius becomes 5.
        this.r = Math.max(0, Math.min(r, Math.min(w, h) / 2));
        this.t = t; this.inner = inner; this.outer = outer;

        // Bounds grow by |t| on every side to cover an outward ring, then are mapped through the
        // pose to screen space.
        int a  = (int)(x - Math.abs(t));
        int b  = (int)(y - Math.abs(t));
        int cw = (int)(w + Math.abs(t) * 2);
        int ch = (int)(h + Math.abs(t) * 2);
        this.bounds = new ScreenRectangle(a, b, cw, ch).transformMaxBounds(pose);
    }

    @Override
    public void buildVertices(VertexConsumer buf) {
        // Corner centers are ordered bottom-right, bottom-left, top-left, top-right. With y
        // pointing down, this matches angles 0-90, 90-180, 180-270 and 270-360.
        float[][] corners = {
            {x + w - r, y + h - r},
            {x + r,     y + h - r},
            {x + r,     y + r},
            {x + w - r, y + r}
        };
        // Steps of 10 degrees give 36 segments, and i/90 gives each corner 9 of them. Since i
        // never reaches 360, corner stays between 0 and 3.
        for (int i = 0; i < 360; i += 10) {
            int corner = i / 90;
            float a1 = (float) Math.toRadians(i),     a2 = (float) Math.toRadians(i + 10);
            float xi  = corners[corner][0] + Mth.cos(a1) * r, yi  = corners[corner][1] + Mth.sin(a1) * r;
            float xo  = corners[corner][0] + Mth.cos(a1) * (r + t), yo  = corners[corner][1] + Mth.sin(a1) * (r + t);
            float xi2 = corners[corner][0] + Mth.cos(a2) * r, yi2 = corners[corner][1] + Mth.sin(a2) * r;
            float xo2 = corners[corner][0] + Mth.cos(a2) * (r + t), yo2 = corners[corner][1] + Mth.sin(a2) * (r + t);
            // Vertex order is inner start, inner end, outer end, outer start, which forms one
            // quad.
            buf.addVertexWith2DPose(pose, xi,  yi ).setColor(inner);
            buf.addVertexWith2DPose(pose, xi2, yi2).setColor(inner);
            buf.addVertexWith2DPose(pose, xo2, yo2).setColor(outer);
            buf.addVertexWith2DPose(pose, xo,  yo ).setColor(outer);
        }
        // Bottom edge
        buf.addVertexWith2DPose(pose, x + w - r, y + h).setColor(inner);
        // Edge quads join arc endpoints. For example, the bottom-right arc ends at 90 degrees at
        // (x+w-r, y+h), which is this quad's first vertex.
        buf.addVertexWith2DPose(pose, x + r,     y + h).setColor(inner);
        buf.addVertexWith2DPose(pose, x + r,     y + h + t).setColor(outer);
        buf.addVertexWith2DPose(pose, x + w - r, y + h + t).setColor(outer);
        // Left edge
        buf.addVertexWith2DPose(pose, x,     y + h - r).setColor(inner);
        buf.addVertexWith2DPose(pose, x,     y + r).setColor(inner);
        buf.addVertexWith2DPose(pose, x - t, y + r).setColor(outer);
        buf.addVertexWith2DPose(pose, x - t, y + h - r).setColor(outer);
        // Top edge
        buf.addVertexWith2DPose(pose, x + r,     y).setColor(inner);
        buf.addVertexWith2DPose(pose, x + w - r, y).setColor(inner);
        buf.addVertexWith2DPose(pose, x + w - r, y - t).setColor(outer);
        buf.addVertexWith2DPose(pose, x + r,     y - t).setColor(outer);
        // Right edge
        buf.addVertexWith2DPose(pose, x + w,     y + r).setColor(inner);
        buf.addVertexWith2DPose(pose, x + w,     y + h - r).setColor(inner);
        buf.addVertexWith2DPose(pose, x + w + t, y + h - r).setColor(outer);
        buf.addVertexWith2DPose(pose, x + w + t, y + r).setColor(outer);
    }

    @Override public RenderPipeline pipeline()    { return RenderPipelines.GUI; }
    @Override public TextureSetup textureSetup()  { return TextureSetup.noTexture(); }
    /**
     * Returning null means this state adds no clipping of its own.
     */
    @Override public @Nullable ScreenRectangle scissorArea() { return null; }
    @Override public @Nullable ScreenRectangle bounds()      { return bounds; }
}
