/*
 * Full-screen editor where the player drags enabled HUD modules, resizes them by a corner handle,
 * and moves previews of the boss bar and sidebar scoreboard. Each frame draws a grid, the module
 * boxes, both overlay previews and a DONE button from the current HudRegistry and OverlayPositions
 * state. A left click picks one target and records it in the dragging or resizing field or an
 * overlay flag. Drag events then update the module position, module scale or overlay offsets live.
 * Release calls save on the changed store and clears the target, and closing saves both stores and
 * leaves the screen.
 */
package com.galvitra;

import com.galvitra.compat.Canvas;
import com.galvitra.compat.Canvas26;
import com.galvitra.hud.HudModule;
import com.galvitra.hud.HudRegistry;
import com.galvitra.overlays.OverlayPositions;
import com.galvitra.render.RenderHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerScoreEntry;

import org.lwjgl.glfw.GLFW;

public class HudCustomizeScreen extends Screen {

    /**
     * Spacing in pixels between the faint guide lines drawn by drawGrid.
     */
    private static final int GRID          = 20;
    private static final int GRID_COL      = 0x18FFFFFF;
    private static final int MOD_BG        = 0xAA0D0D1A;
    private static final int BORDER        = 0xFF00B7FF;
    private static final int BORDER_DIM   = 0x44FFFFFF;
    private static final int BTN_W         = 64;
    private static final int BTN_H         = 18;
    /**
     * Side length of the square resize handle in each module's bottom-right corner, used both for
     * drawing and for isOnResizeHandle hit-testing.
     */
    private static final int HANDLE        = 8;
    /**
     * Preview box size for the boss bar; the 91 in bossDefaultX is half of BOSS_W, which centres
     * the box horizontally.
     */
    private static final int BOSS_W         = 182;
    private static final int BOSS_H         = 22;
    /**
     * Scoreboard preview size; the 30 in sbDefaultY is half of SB_H, so the default box sits near
     * the vertical middle against the right edge.
     */
    private static final int SB_W           = 96;
    private static final int SB_H           = 60;

    /**
     * Set by mouseClicked for the module under the cursor and cleared on left release; null when
     * no module drag or resize is active.
     */
    private HudModule dragging;
    private HudModule resizing;
    private int dragOffX, dragOffY;
    /**
     * Resizing works from these start values rather than adding up per-event deltas, so the total
     * pointer travel since the click decides the new width.
     */
    private int resizeStartMouseX, resizeStartDisplayW;

    private boolean draggingBossBar;
    private boolean draggingScoreboard;
    /**
     * Grab offset shared by both overlay previews, since a click starts at most one overlay drag.
     */
    private int overlayDragOffX, overlayDragOffY;

    /**
     * Default line of the boss bar; the preview box starts 12 px above it (bossY() - 12).
     */
    private static final int BOSS_DEFAULT_Y = 12;
    private static final int SB_BG          = 0xCC0E0E1C;
    private static final int SB_BRD         = 0xAAFFDD44;
    private static final int SB_BRD_HOV     = 0xFFFFDD44;

    public HudCustomizeScreen() { super(Component.literal("Customize HUD")); }

    @Override public void extractBackground(GuiGraphicsExtractor g, int mx, int my, float dt) {}

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        super.extractRenderState(g, mouseX, mouseY, delta);
        Canvas canvas = new Canvas26(g);
        drawGrid(canvas);
        drawModules(canvas, mouseX, mouseY);
        drawBossBarPreview(canvas, mouseX, mouseY);
        drawScoreboardPreview(canvas, mouseX, mouseY);
        drawDoneButton(canvas);
    }

    private void drawGrid(Canvas g) {
        for (int x = 0; x < width; x += GRID) g.fill(x, 0, x + 1, height, GRID_COL);
        for (int y = 0; y < height; y += GRID) g.fill(0, y, width, y + 1, GRID_COL);
    }

    /**
     * Example: width 480 gives 240 - 91 = 149, so the 182 px box spans 149..331, centred on 240.
     */
    private int bossDefaultX() {
        return width / 2 - 91;
    }

    private int sbDefaultX() {
        return width - SB_W - 1;
    }

    private int sbDefaultY() {
        // Example: height 270 gives 135 - 30 + 2 = 107.
        return height / 2 - 30 + 2;
    }

    /**
     * Overlay positions are stored as offsets from these defaults, which depend on the current
     * width and height, so one saved offset yields different absolute positions at different
     * screen sizes.
     */
    private int bossX() {
        return bossDefaultX() + OverlayPositions.bossBarOffsetX;
    }

    private int bossY() {
        return BOSS_DEFAULT_Y + OverlayPositions.bossBarOffsetY;
    }

    private int sbX() {
        return sbDefaultX() + OverlayPositions.scoreboardOffsetX;
    }

    private int sbY() {
        return sbDefaultY() + OverlayPositions.scoreboardOffsetY;
    }

    private void drawBossBarPreview(Canvas g, int mx, int my) {
        // y is the bar line; the box spans from 12 px above it to 10 px below it (top + 22), and
        // the hover test uses inclusive edges.
        int x = bossX(), y = bossY(), top = y - 12, bot = top + BOSS_H;
        boolean hov = mx >= x && mx <= x + BOSS_W && my >= top && my <= bot;
        int brd = (!hov && !draggingBossBar) ? BORDER_DIM : BORDER;
        g.fill(x, top, x + BOSS_W, bot, MOD_BG);
        g.fill(x + 1, y, x + BOSS_W - 1, y + 5, 0xFF333344);
        // Fixed 60% fill as a sample: 182 * 60 / 100 = 109 px.
        g.fill(x + 1, y, x + 1 + BOSS_W * 60 / 100, y + 5, 0xFFDD9900);
        RenderHelper.drawCenteredText(g, "Boss Bar", x + BOSS_W / 2, y - 9, 0.7f, false, 0xFFFFFFFF);
        RenderHelper.drawText(g, "drag", x + 2, bot - 8, 0.5f, false, brd);
        drawBorder(g, x, top, x + BOSS_W, bot, brd);
    }

    private void drawScoreboardPreview(Canvas g, int mx, int my) {
        int x = sbX(), y = sbY();
        boolean hov = mx >= x && mx <= x + SB_W && my >= y && my <= y + SB_H;
        int brd = (!hov && !draggingScoreboard) ? SB_BRD : SB_BRD_HOV;

        Objective objective = null;
        if (minecraft.level != null) {
            objective = minecraft.level.getScoreboard().getDisplayObjective(DisplaySlot.SIDEBAR);
        }

        g.fill(x, y, x + SB_W, y + SB_H, SB_BG);
        g.fill(x, y, x + SB_W, y + 13, 0xAA1A1A2A);
        g.fill(x + 2, y + 13, x + SB_W - 2, y + 14, 0x66FFD700);

        // When a sidebar objective is displayed the preview shows its real scores; otherwise it
        // shows fixed sample rows.
        if (objective != null) {
            RenderHelper.drawCenteredText(g, objective.getDisplayName().getString(), x + SB_W / 2, y + 2, 0.7f, false, 0xFFFFFF55);
            // Copied into a new list before sorting so the reordering stays local; the comparator
            // puts the highest score first.
            List<PlayerScoreEntry> entries = new ArrayList<>(minecraft.level.getScoreboard().listPlayerScores(objective));
            entries.sort((a, b) -> Integer.compare(b.value(), a.value()));
            for (int i = 0; i < entries.size(); i++) {
                int ey = y + 17 + i * 9;
                // Rows are 9 px apart starting at y + 17 and stop once a row's bottom would pass y
                // + 56. Row 3 ends at y + 52 and row 4 would end at y + 61, so at most four rows
                // show.
                if (ey + 8 > y + SB_H - 4) break;
                RenderHelper.drawText(g, entries.get(i).owner(), x + 4, ey, 0.65f, false, 0xFFCCCCCC);
                RenderHelper.drawRightText(g, Component.literal(String.valueOf(entries.get(i).value())), x + SB_W - 4, ey, 0.65f, false, 0xFFFF5555);
            }
        } else {
            RenderHelper.drawCenteredText(g, "Scoreboard", x + SB_W / 2, y + 2, 0.7f, false, 0xFFFFFF55);
            String[] names = {"Player1", "Alex", "Steve", "Notch"};
            int[] scores = {24, 17, 11, 5};
            for (int i = 0; i < names.length; i++) {
                int ey = y + 17 + i * 9;
                if (ey + 8 > y + SB_H - 4) break;
                RenderHelper.drawText(g, names[i], x + 4, ey, 0.65f, false, 0xFFCCCCCC);
                RenderHelper.drawRightText(g, Component.literal(String.valueOf(scores[i])), x + SB_W - 4, ey, 0.65f, false, 0xFFFF5555);
            }
        }
        RenderHelper.drawText(g, "drag", x + 2, y + SB_H - 8, 0.5f, false, brd);
        drawBorder(g, x, y, x + SB_W, y + SB_H, brd);
    }

    /**
     * Boxes are painted in registry order, so a later module covers an earlier one where they
     * overlap; mouseClicked searches in reverse to match.
     */
    private void drawModules(Canvas g, int mouseX, int mouseY) {
        for (HudModule m : HudRegistry.getModules()) {
            if (!m.isEnabled()) continue;
            int x = m.getX(), y = m.getY(), w = m.getDisplayWidth(), h = m.getDisplayHeight();

            boolean onHandle = isOnResizeHandle(m, mouseX, mouseY);
            // A box counts as active while it is the drag or resize target, while the pointer is
            // on its handle, or while the pointer is anywhere inside its inclusive bounds.
            boolean active = m == dragging || m == resizing || onHandle
                          || (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h);
            int brd = active ? BORDER : BORDER_DIM;
            int textColor = active ? 0xFF00B7FF : 0xFFCCCCCC;

            g.fill(x, y, x + w, y + h, MOD_BG);
            drawBorder(g, x, y, x + w, y + h, brd);

            RenderHelper.drawText(g, m.getDisplayName(), x + 4, y + 4, 0.75f, false, textColor);
            // Shows the current scale with two decimals, for example 1.5 becomes "1.50x".
            String scaleLabel = String.format("%.2f", m.getScale()) + "x";
            RenderHelper.drawText(g, scaleLabel, x + 4, y + 13, 0.55f, false,
                    m == resizing ? 0xFFFFFFFF : 0xFF666666);

            int hc = (onHandle || m == resizing) ? 0xFF00B7FF : 0x55FFFFFF;
            // Handle square, then two short black lines inside it as grip marks.
            g.fill(x + w - HANDLE, y + h - HANDLE, x + w, y + h, hc);
            g.fill(x + w - HANDLE + 2, y + h - 2, x + w - 1, y + h - 1, 0xFF000000);
            g.fill(x + w - HANDLE + 2, y + h - 4, x + w - 3, y + h - 3, 0xFF000000);
        }
    }

    private boolean isOnResizeHandle(HudModule m, int mx, int my) {
        int x = m.getX(), y = m.getY(), w = m.getDisplayWidth(), h = m.getDisplayHeight();
        // Inclusive bounds of an 8 px square ending at the box's bottom-right corner; this square
        // also lies inside the box itself, so the handle test must run before the body test.
        return mx >= x + w - HANDLE && mx <= x + w && my >= y + h - HANDLE && my <= y + h;
    }

    private void drawDoneButton(Canvas g) {
        // The same geometry is recomputed in mouseClicked; both must change together or the click
        // area drifts away from the drawn button.
        int bx = width - BTN_W - 8, by = height - BTN_H - 8;
        g.fill(bx, by, bx + BTN_W, by + BTN_H, 0x88000000);
        drawBorder(g, bx, by, bx + BTN_W, by + BTN_H, 0x88FFFFFF);
        RenderHelper.drawCenteredText(g, "DONE", bx + BTN_W / 2, by + 5, 0.75f, false);
    }

    /**
     * Four 1 px strips drawn just inside the rectangle's edges, so the border never extends past
     * x2 or y2.
     */
    private static void drawBorder(Canvas g, int x1, int y1, int x2, int y2, int color) {
        g.fill(x1, y1, x2, y1 + 1, color); g.fill(x1, y2 - 1, x2, y2, color);
        g.fill(x1, y1, x1 + 1, y2, color); g.fill(x2 - 1, y1, x2, y2, color);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean consumed) {
        // Non-left buttons go straight to the default Screen handling.
        if (event.button() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return super.mouseClicked(event, consumed);
        int mx = (int) event.x(), my = (int) event.y();

        // Hit-test order sets priority: DONE button, then scoreboard, then boss bar, then module
        // resize handles, then module bodies. The first match wins and returns.
        int bx = width - BTN_W - 8, by = height - BTN_H - 8;
        if (mx >= bx && mx <= bx + BTN_W && my >= by && my <= by + BTN_H) { onClose(); return true; }

        int sbx = sbX(), sby = sbY();
        if (mx >= sbx && mx <= sbx + SB_W && my >= sby && my <= sby + SB_H) {
            draggingScoreboard = true;
            overlayDragOffX = mx - sbx;
            overlayDragOffY = my - sby;
            return true;
        }

        int bbx = bossX(), bbTop = bossY() - 12, bbBot = bbTop + BOSS_H;
        if (mx >= bbx && mx <= bbx + BOSS_W && my >= bbTop && my <= bbBot) {
            draggingBossBar = true;
            overlayDragOffX = mx - bbx;
            overlayDragOffY = my - bbTop;
            return true;
        }

        var mods = HudRegistry.getModules();
        // Handles of all modules are checked before any body, so a handle stays grabbable even
        // when another module's box overlaps it; reverse order picks the topmost drawn module.
        for (int i = mods.size() - 1; i >= 0; i--) {
            HudModule m = mods.get(i);
            if (!m.isEnabled()) continue;
            if (isOnResizeHandle(m, mx, my)) {
                resizing = m;
                resizeStartMouseX = mx;
                // Display width at grab time is the base that drag deltas are added to.
                resizeStartDisplayW = m.getDisplayWidth();
                return true;
            }
        }
        for (int i = mods.size() - 1; i >= 0; i--) {
            HudModule m = mods.get(i);
            if (!m.isEnabled()) continue;
            int w = m.getDisplayWidth(), h = m.getDisplayHeight();
            if (mx >= m.getX() && mx <= m.getX() + w && my >= m.getY() && my <= m.getY() + h) {
                // The offset keeps the grab point under the pointer, so the box does not jump to
                // the cursor.
                dragging = m; dragOffX = mx - m.getX(); dragOffY = my - m.getY();
                return true;
            }
        }
        return super.mouseClicked(event, consumed);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        if (event.button() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return super.mouseDragged(event, dx, dy);
        int mx = (int) event.x(), my = (int) event.y();

        if (draggingBossBar) {
            // Clamped so the whole box stays on screen; if the screen is narrower than the box,
            // Math.max makes the result 0.
            int newX = Math.max(0, Math.min(mx - overlayDragOffX, width - BOSS_W));
            int newTop = Math.max(0, Math.min(my - overlayDragOffY, height - BOSS_H));
            OverlayPositions.bossBarOffsetX = newX - bossDefaultX();
            // Adding 12 converts the box top back to the bar line before subtracting the default.
            // Example: newTop 40 gives an offset of 40 + 12 - 12 = 40.
            OverlayPositions.bossBarOffsetY = (newTop + 12) - BOSS_DEFAULT_Y;
            return true;
        }
        if (draggingScoreboard) {
            int newX = Math.max(0, Math.min(mx - overlayDragOffX, width - SB_W));
            int newY = Math.max(0, Math.min(my - overlayDragOffY, height - SB_H));
            OverlayPositions.scoreboardOffsetX = newX - sbDefaultX();
            OverlayPositions.scoreboardOffsetY = newY - sbDefaultY();
            return true;
        }
        if (resizing != null) {
            int deltaX = mx - resizeStartMouseX;
            // Width follows total pointer travel and is floored at a quarter of getWidth().
            // Example: with getWidth() 100 and start width 100, a drag of +50 gives scale 1.5,
            // while a drag of -90 would give 10, which is floored to 25 for scale 0.25.
            float targetW = Math.max(resizing.getWidth() * 0.25f, resizeStartDisplayW + deltaX);
            resizing.setScale(targetW / resizing.getWidth());
            return true;
        }
        if (dragging != null) {
            // Uses the display size, so a scaled module is kept fully inside the screen.
            int nx = Math.max(0, Math.min(mx - dragOffX, width - dragging.getDisplayWidth()));
            int ny = Math.max(0, Math.min(my - dragOffY, height - dragging.getDisplayHeight()));
            dragging.setPosition(nx, ny);
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // Saving happens once per gesture on release, not on every drag event.
            if (draggingBossBar || draggingScoreboard) {
                OverlayPositions.save();
                draggingBossBar = false;
                draggingScoreboard = false;
                return true;
            }
            if (resizing != null) { HudRegistry.save(); resizing = null; return true; }
            if (dragging != null) { HudRegistry.save(); dragging = null; return true; }
        }
        return super.mouseReleased(event);
    }

    @Override
    public void onClose() {
        // Saves both stores whether or not anything changed, then passes null to leave this
        // screen.
        HudRegistry.save();
        OverlayPositions.save();
        minecraft.setScreenAndShow(null);
    }
}
