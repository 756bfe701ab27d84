/*
 * Shows a centred panel listing one HUD module's settings and lets the player edit each one with
 * the mouse and keyboard. init computes the panel, back-button and scroll-area geometry. The draw
 * methods and mouseClicked then each recompute the same per-row widget positions from that
 * geometry and scrollY, so the two must be changed together. Text-field focus (focusedSetting,
 * inputBuffer) and slider drag state (draggedFloat and the captured positions) carry over several
 * input events. commitInput flushes typed text before most other actions, changes are saved
 * through HudRegistry, and closing returns to the parent screen.
 */
package com.galvitra;

import com.galvitra.compat.Canvas;
import com.galvitra.compat.Canvas26;
import com.galvitra.hud.BooleanSetting;
import com.galvitra.hud.ButtonSetting;
import com.galvitra.hud.EnumSetting;
import com.galvitra.hud.FloatSetting;
import com.galvitra.hud.HudModule;
import com.galvitra.hud.HudRegistry;
import com.galvitra.hud.HudSetting;
import com.galvitra.hud.IntSetting;
import com.galvitra.render.RenderHelper;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * Fixed-size settings panel (60% of screen). Only rows scroll.
 */
public class HudModuleSettingsScreen extends Screen {

    /**
     * Height of one setting row. Row i starts at scrollAreaTop + i * ROW_H - scrollY, and
     * updateMaxScroll multiplies it by the setting count to get the total content height.
     */
    private static final int ROW_H      = 36;

    // Widget dimensions
    private static final int BTN_S      = 16;
    /**
     * These widget sizes feed both the draw methods and the hit tests in mouseClicked, which
     * compute positions from the same constants, so a change here moves the drawn widget and its
     * clickable area together.
     */
    private static final int FIELD_W    = 52;
    private static final int FIELD_H    = 16;
    private static final int ENUM_W     = 72;
    private static final int BOOL_W     = 40;
    private static final int ACTION_W   = 56;
    private static final int ACTION_H   = 16;
    private static final int BACK_W     = 48;
    private static final int BACK_H     = 16;

    // Slider
    private static final int SLIDER_W  = 110;
    private static final int SLIDER_H  = 10;
    /**
     * The knob travels over SLIDER_W - KNOB_W = 102 pixels. Ratio 0 puts its left edge at the
     * slider start, and ratio 1 puts its right edge at the slider end.
     */
    private static final int KNOB_W    = 8;

    // Header / footer heights (fixed part of panel)
    private static final int HEADER_H  = 28;   // title + separator
    private static final int FOOTER_H  = 28;

    /**
     * Screen that onClose shows again when this one is left.
     */
    private final Screen    parent;
    private final HudModule module;

    // Panel position (fixed)
    private int panelX, panelY, pw, ph;

    // Back button position (fixed, within footer)
    private int backBtnX, backBtnY;

    // Scroll area bounds
    private int scrollAreaTop, scrollAreaBot;

    /**
     * Integer setting whose text field has keyboard focus, or null. While it is non-null,
     * keyPressed consumes every key.
     */
    private IntSetting   focusedSetting = null;
    /**
     * Digits typed so far. It is seeded with the current value when focus begins and emptied by
     * commitInput.
     */
    private String       inputBuffer    = "";

    /**
     * Non-null from a left press on a slider until the left release; each left drag in between
     * re-applies the pointer position to this setting.
     */
    private FloatSetting draggedFloat = null;
    /**
     * Left edge of the dragged slider, captured at press time, so drag events map x to a ratio
     * without re-finding the row.
     */
    private int          dragSliderX  = 0;
    // Module position captured at drag start for anchor slider calculations
    private int          dragAbsX, dragAbsY;

    /**
     * Pixel offset of the rows, kept within 0..maxScroll by updateMaxScroll and mouseScrolled.
     */
    private int scrollY   = 0;
    private int maxScroll = 0;

    /**
     * Only stores references; all geometry is computed later in init, once the screen's width and
     * height are known.
     */
    public HudModuleSettingsScreen(Screen parent, HudModule module) {
        super(Component.literal(module.getDisplayName() + " Settings"));
        this.parent = parent;
        this.module = module;
    }

    // -------------------------------------------------------------------------
    // Layout
    // -------------------------------------------------------------------------

    @Override
    protected void init() {
        // 60% of screen
        pw = (int)(width  * 0.60f);
        // Example: a 480x270 scaled screen gives pw = 288, ph = 162, panelX = 96 and panelY = 54.
        ph = (int)(height * 0.60f);
        panelX = (width  - pw) / 2;
        panelY = (height - ph) / 2;

        // Back button anchored to panel bottom-right corner (fixed)
        backBtnX = panelX + pw - BACK_W - 8;
        // With the example panel, backBtnX = 96 + 288 - 48 - 8 = 328 and backBtnY = 54 + 162 - 16
        // - 8 = 192.
        backBtnY = panelY + ph - BACK_H - 8;

        // The rows span from below the 28-pixel header down to 4 pixels above the back button; in
        // the example that is 82 to 188, or 106 pixels.
        scrollAreaTop = panelY + HEADER_H;
        scrollAreaBot = backBtnY - 4;

        // Recomputing here on every init also re-clamps a scrollY kept from an earlier,
        // differently sized layout.
        updateMaxScroll();
    }

    /**
     * Example: five settings need 180 pixels; with 106 available, maxScroll is 74. When the rows
     * fit, maxScroll is 0 and scrollY is forced to 0.
     */
    private void updateMaxScroll() {
        int availH = scrollAreaBot - scrollAreaTop;
        int totalH = module.getSettings().size() * ROW_H;
        maxScroll = Math.max(0, totalH - availH);
        scrollY   = Math.max(0, Math.min(scrollY, maxScroll));
    }

    // -------------------------------------------------------------------------
    // Render
    // -------------------------------------------------------------------------

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) { }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // The default screen rendering runs first, so the panel is drawn over it through the
        // Canvas26 wrapper that the drawing helpers take.
        super.extractRenderState(g, mouseX, mouseY, delta);
        drawPanel(new Canvas26(g), mouseX, mouseY);
    }

    // -------------------------------------------------------------------------
    // Panel (fixed header + scrolling rows + fixed footer)
    // -------------------------------------------------------------------------

    private void drawPanel(Canvas g, int mouseX, int mouseY) {
        // The panel background is filled first so the title, rows and button all draw on top of
        // it.
        RenderHelper.fillPanel(g, panelX, panelY, pw, ph);

        // Title
        RenderHelper.drawText(g, "§b§l" + module.getDisplayName().toUpperCase() + "§r §7Settings", panelX + 8, panelY + 6, 0.75f, true);

        // Separator under title
        g.fill(panelX + 8, panelY + 20, panelX + pw - 8, panelY + 21, 0x33FFFFFF);

        // Scrollable rows (scissored)
        drawSettingRows(g, mouseX, mouseY);

        // Back button (outside scroll, fixed)
        drawBackButton(g, mouseX, mouseY);
    }

    /**
     * Draws every row, including ones scrolled out of view, and relies on the scissor to hide
     * whatever falls outside the scroll area.
     */
    private void drawSettingRows(Canvas g, int mouseX, int mouseY) {
        List<HudSetting<?>> settings = module.getSettings();
        int rowX = panelX + 8;
        int rowW = pw - 16;

        // The clip spans the full panel width but only the scroll area's height, so partly
        // scrolled rows cannot overdraw the header or the back button.
        g.enableScissor(panelX, scrollAreaTop, panelX + pw, scrollAreaBot);

        for (int i = 0; i < settings.size(); i++) {
            HudSetting<?> setting = settings.get(i);
            int rowY = scrollAreaTop + i * ROW_H - scrollY;

            // Hover also requires the pointer to be inside the scroll area, so the clipped part of
            // a row never highlights.
            boolean hovered = mouseX >= rowX && mouseX <= rowX + rowW
                           && mouseY >= rowY && mouseY <= rowY + ROW_H
                           && mouseY >= scrollAreaTop && mouseY < scrollAreaBot;

            // Row background
            g.fill(rowX, rowY, rowX + rowW, rowY + ROW_H, hovered ? 0x33151525 : 0x22101018);
            // Left accent bar
            g.fill(rowX, rowY, rowX + 2, rowY + ROW_H, 0x44FFFFFF);

            // Setting name
            RenderHelper.drawText(g, setting.getDisplayName(), rowX + 10, rowY + 7, 0.80f, false, 0xFFFFFFFF);

            // Setting-specific widget
            if (setting instanceof BooleanSetting bs) {
                // A setting of none of the five handled types gets only its background, accent bar
                // and name, with no widget.
                drawBoolSettingInput(g, bs, rowX, rowW, rowY, mouseX, mouseY);
            } else if (setting instanceof IntSetting is) {
                drawIntSettingInput(g, is, rowX, rowW, rowY, mouseX, mouseY);
            } else if (setting instanceof EnumSetting<?> es) {
                drawEnumSettingInput(g, es, rowX, rowW, rowY, mouseX, mouseY);
            } else if (setting instanceof ButtonSetting bs) {
                drawButtonSettingInput(g, bs, rowX, rowW, rowY, mouseX, mouseY);
            } else if (setting instanceof FloatSetting fs) {
                drawFloatSettingInput(g, fs, rowX, rowW, rowY, mouseX, mouseY);
            }
        }

        // Clipping ends before the arrows are drawn, so the arrows can sit on the area's edges.
        g.disableScissor();

        // Scroll hint arrows
        if (scrollY > 0) RenderHelper.drawCenteredText(g, "▲", panelX + pw / 2, scrollAreaTop + 1, 0.65f, false, 0x88FFFFFF);
        // An arrow appears only when content lies in that direction: up once scrollY is above 0,
        // and down while it is below maxScroll.
        if (scrollY < maxScroll) RenderHelper.drawCenteredText(g, "▼", panelX + pw / 2, scrollAreaBot - 8, 0.65f, false, 0x88FFFFFF);
    }

    /**
     * The toggle sits 8 pixels in from the row's right edge; its top is 10 pixels down, which
     * centres the 16-pixel button in the 36-pixel row.
     */
    private void drawBoolSettingInput(Canvas g, BooleanSetting bs, int rowX, int rowW, int rowY, int mouseX, int mouseY) {
        int btnX = rowX + rowW - BOOL_W - 8;
        int btnY = rowY + 10;
        boolean on  = bs.getValue();
        boolean hov = mouseX >= btnX && mouseX <= btnX + BOOL_W && mouseY >= btnY && mouseY <= btnY + BTN_S;

        // The fill is green when on and grey when off. The four 1-pixel fills after it form a
        // border that brightens on hover.
        g.fill(btnX, btnY, btnX + BOOL_W, btnY + BTN_S, on ? 0xFF00B87A : 0xFF3A3A4A);
        int brd = hov ? 0xAAFFFFFF : 0x44FFFFFF;
        g.fill(btnX,        btnY,          btnX + BOOL_W, btnY + 1,         brd);
        g.fill(btnX,        btnY+BTN_S-1,  btnX + BOOL_W, btnY + BTN_S,    brd);
        g.fill(btnX,        btnY,          btnX + 1,      btnY + BTN_S,    brd);
        g.fill(btnX+BOOL_W-1, btnY,        btnX + BOOL_W, btnY + BTN_S,   brd);
        RenderHelper.drawCenteredText(g, on ? "ON" : "OFF", btnX + BOOL_W / 2, btnY + 4, 0.75f, false, 0xFFFFFFFF);
    }

    /**
     * Lays out right to left: plus at the right edge, a 4-pixel gap, the field, another gap, then
     * minus. With rowX 104 and rowW 272, plusX is 352, fieldX 296 and minusX 276.
     */
    private void drawIntSettingInput(Canvas g, IntSetting is, int rowX, int rowW, int rowY, int mouseX, int mouseY) {
        boolean focused = focusedSetting == is;

        int plusX  = rowX + rowW - BTN_S - 8;
        int plusY  = rowY + 10;
        int fieldX = plusX - 4 - FIELD_W;
        int fieldY = rowY + 10;
        int minusX = fieldX - 4 - BTN_S;
        int minusY = plusY;

        // Minus
        boolean minHov = mouseX >= minusX && mouseX <= minusX + BTN_S && mouseY >= minusY && mouseY <= minusY + BTN_S;
        g.fill(minusX, minusY, minusX + BTN_S, minusY + BTN_S, minHov ? 0x88FFFFFF : 0x44FFFFFF);
        RenderHelper.drawCenteredText(g, "-", minusX + BTN_S / 2, minusY + 4, 0.85f, false, 0xFFFFFFFF);

        // Plus
        boolean plusHov = mouseX >= plusX && mouseX <= plusX + BTN_S && mouseY >= plusY && mouseY <= plusY + BTN_S;
        g.fill(plusX, plusY, plusX + BTN_S, plusY + BTN_S, plusHov ? 0x88FFFFFF : 0x44FFFFFF);
        RenderHelper.drawCenteredText(g, "+", plusX + BTN_S / 2, plusY + 4, 0.85f, false, 0xFFFFFFFF);

        // Text field
        boolean fieldHov = mouseX >= fieldX && mouseX <= fieldX + FIELD_W && mouseY >= fieldY && mouseY <= fieldY + FIELD_H;
        int fieldBorder = focused ? 0xFF00B87A : (fieldHov ? 0x88FFFFFF : 0x44FFFFFF);
        g.fill(fieldX, fieldY, fieldX + FIELD_W, fieldY + FIELD_H, 0x55000000);
        g.fill(fieldX,          fieldY,          fieldX + FIELD_W, fieldY + 1,        fieldBorder);
        g.fill(fieldX,          fieldY+FIELD_H-1, fieldX + FIELD_W, fieldY + FIELD_H, fieldBorder);
        g.fill(fieldX,          fieldY,          fieldX + 1,       fieldY + FIELD_H,   fieldBorder);
        g.fill(fieldX+FIELD_W-1, fieldY,         fieldX + FIELD_W, fieldY + FIELD_H,  fieldBorder);

        // While focused, the field shows the buffer followed by a caret that switches between '|'
        // and a space every 500 ms of system time; otherwise it shows the stored value.
        String display = focused ? inputBuffer + ((System.currentTimeMillis() / 500) % 2 == 0 ? "|" : " ") : is.getValue().toString();
        RenderHelper.drawCenteredText(g, display, fieldX + FIELD_W / 2, fieldY + 4, 0.85f, false, 0xFFFFFFFF);
    }

    /**
     * Uses the same right-to-left scheme as the integer row but with a wider field. The field has
     * no click handling, so the value changes only through the arrows.
     */
    private void drawEnumSettingInput(Canvas g, EnumSetting<?> es, int rowX, int rowW, int rowY, int mouseX, int mouseY) {
        int rightBtnX = rowX + rowW - BTN_S - 8;
        int rightBtnY = rowY + 10;
        int fieldX    = rightBtnX - 4 - ENUM_W;
        int fieldY    = rowY + 10;
        int leftBtnX  = fieldX   - 4 - BTN_S;
        int leftBtnY  = rightBtnY;

        boolean leftHov = mouseX >= leftBtnX && mouseX <= leftBtnX + BTN_S && mouseY >= leftBtnY && mouseY <= leftBtnY + BTN_S;
        g.fill(leftBtnX, leftBtnY, leftBtnX + BTN_S, leftBtnY + BTN_S, leftHov ? 0x88FFFFFF : 0x44FFFFFF);
        RenderHelper.drawCenteredText(g, "<", leftBtnX + BTN_S / 2, leftBtnY + 4, 0.85f, false, 0xFFFFFFFF);

        // Field (display only)
        g.fill(fieldX, fieldY, fieldX + ENUM_W, fieldY + FIELD_H, 0x55000000);
        g.fill(fieldX,           fieldY,           fieldX + ENUM_W, fieldY + 1,       0x44FFFFFF);
        g.fill(fieldX,           fieldY+FIELD_H-1, fieldX + ENUM_W, fieldY + FIELD_H, 0x44FFFFFF);
        g.fill(fieldX,           fieldY,           fieldX + 1,      fieldY + FIELD_H,  0x44FFFFFF);
        g.fill(fieldX+ENUM_W-1,  fieldY,           fieldX + ENUM_W, fieldY + FIELD_H, 0x44FFFFFF);
        RenderHelper.drawCenteredText(g, es.getValue().name(), fieldX + ENUM_W / 2, fieldY + 4, 0.75f, false, 0xFFFFFFFF);

        boolean rightHov = mouseX >= rightBtnX && mouseX <= rightBtnX + BTN_S && mouseY >= rightBtnY && mouseY <= rightBtnY + BTN_S;
        g.fill(rightBtnX, rightBtnY, rightBtnX + BTN_S, rightBtnY + BTN_S, rightHov ? 0x88FFFFFF : 0x44FFFFFF);
        RenderHelper.drawCenteredText(g, ">", rightBtnX + BTN_S / 2, rightBtnY + 4, 0.85f, false, 0xFFFFFFFF);
    }

    /**
     * The label comes from the setting itself; the red tint brightens on hover.
     */
    private void drawButtonSettingInput(Canvas g, ButtonSetting bs, int rowX, int rowW, int rowY, int mouseX, int mouseY) {
        int btnX = rowX + rowW - ACTION_W - 8;
        int btnY = rowY + 10;
        boolean hov = mouseX >= btnX && mouseX <= btnX + ACTION_W && mouseY >= btnY && mouseY <= btnY + ACTION_H;

        g.fill(btnX, btnY, btnX + ACTION_W, btnY + ACTION_H, hov ? 0xFF552222 : 0xFF3A1A1A);
        int brd = hov ? 0xAAFF5555 : 0x55FF3333;
        g.fill(btnX,          btnY,             btnX + ACTION_W, btnY + 1,                brd);
        g.fill(btnX,          btnY+ACTION_H-1,  btnX + ACTION_W, btnY + ACTION_H,        brd);
        g.fill(btnX,          btnY,             btnX + 1,        btnY + ACTION_H,          brd);
        g.fill(btnX+ACTION_W-1, btnY,           btnX + ACTION_W, btnY + ACTION_H,         brd);
        RenderHelper.drawCenteredText(g, bs.getButtonLabel(), btnX + ACTION_W / 2, btnY + 4, 0.70f, false, hov ? 0xFFFF9999 : 0xFFFF6666);
    }

    private void drawFloatSettingInput(Canvas g, FloatSetting fs, int rowX, int rowW, int rowY, int mouseX, int mouseY) {
        int sliderX = rowX + rowW - SLIDER_W - 8;
        int sliderY = rowY + 13;

        // Maps the value into 0..1. Example: with min 0, max 2 and value 0.5, the ratio is 0.25,
        // and the knob sits (int)(0.25 * 102) = 25 pixels right of the slider start.
        float ratio = (fs.getValue() - fs.getMin()) / (fs.getMax() - fs.getMin());
        int knobX = sliderX + (int)(ratio * (SLIDER_W - KNOB_W));

        boolean hov = mouseX >= sliderX && mouseX <= sliderX + SLIDER_W && mouseY >= sliderY && mouseY <= sliderY + SLIDER_H;
        // The knob stays highlighted while this slider is being dragged, even after the pointer
        // leaves it.
        boolean active = draggedFloat == fs || hov;

        // Track
        int midY = sliderY + SLIDER_H / 2;
        g.fill(sliderX, midY - 1, sliderX + SLIDER_W, midY + 1, 0x44FFFFFF);
        // Fill
        g.fill(sliderX, midY - 1, knobX + KNOB_W / 2, midY + 1, 0xFF00B87A);
        // Snap markers at 0, 0.5, 1
        for (float snap : new float[]{0f, 0.5f, 1f}) {
            // Markers sit at ratios 0, 0.5 and 1, shifted by half the knob width so they line up
            // with the knob's centre at those ratios.
            int mx = sliderX + (int)(snap * (SLIDER_W - KNOB_W)) + KNOB_W / 2;
            g.fill(mx, sliderY, mx + 1, sliderY + SLIDER_H, 0x66FFFFFF);
        }
        // Knob
        g.fill(knobX, sliderY, knobX + KNOB_W, sliderY + SLIDER_H, active ? 0xFFFFFFFF : 0xFFCCCCCC);

        // Current value label to the left of the slider
        String valText = String.format("%.2f", fs.getValue());
        // Draws the value with two decimals, 28 pixels left of the slider.
        RenderHelper.drawText(g, valText, sliderX - 28, sliderY + 1, 0.75f, false, 0xFFCCCCCC);
    }

    private void drawBackButton(Canvas g, int mouseX, int mouseY) {
        // Uses the same inclusive bounds as the back-button hit test in mouseClicked.
        boolean hov = mouseX >= backBtnX && mouseX <= backBtnX + BACK_W && mouseY >= backBtnY && mouseY <= backBtnY + BACK_H;
        int border   = hov ? 0xAAFFFFFF : 0x44FFFFFF;
        int textColor = hov ? 0xFFFFFFFF : 0xFFAAAAAA;

        g.fill(backBtnX, backBtnY, backBtnX + BACK_W, backBtnY + BACK_H, 0x55000000);
        g.fill(backBtnX,        backBtnY,        backBtnX + BACK_W, backBtnY + 1,          border);
        g.fill(backBtnX,        backBtnY+BACK_H-1, backBtnX + BACK_W, backBtnY + BACK_H,  border);
        g.fill(backBtnX,        backBtnY,        backBtnX + 1,      backBtnY + BACK_H,     border);
        g.fill(backBtnX+BACK_W-1, backBtnY,      backBtnX + BACK_W, backBtnY + BACK_H,    border);
        RenderHelper.drawCenteredText(g, "BACK", backBtnX + BACK_W / 2, backBtnY + 4, 0.70f, false, textColor);
    }

    // -------------------------------------------------------------------------
    // Input
    // -------------------------------------------------------------------------

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollDelta) {
        // Each wheel step of 1.0 moves 12 pixels; a positive delta lowers scrollY, revealing
        // earlier rows.
        scrollY -= (int)(scrollDelta * 12);
        scrollY  = Math.max(0, Math.min(scrollY, maxScroll));
        // Returns true at any pointer position, so scroll events never reach the default handling.
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean consumed) {
        // Only the left button edits settings; other buttons go straight to the default handling.
        if (event.button() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return super.mouseClicked(event, consumed);

        int mx = (int) event.x(), my = (int) event.y();

        // Checked before the scroll-area test because the button lies below scrollAreaBot.
        if (mx >= backBtnX && mx <= backBtnX + BACK_W && my >= backBtnY && my <= backBtnY + BACK_H) {
            onClose(); return true;
        }

        // A click above or below the rows commits any typed value and is passed on.
        if (my < scrollAreaTop || my > scrollAreaBot) {
            commitInput(); return super.mouseClicked(event, consumed);
        }

        List<HudSetting<?>> settings = module.getSettings();
        int rowX = panelX + 8;
        int rowW = pw - 16;

        boolean hitField = false;
        for (int i = 0; i < settings.size(); i++) {
            HudSetting<?> setting = settings.get(i);
            int rowY = scrollAreaTop + i * ROW_H - scrollY;
            // Rows lying wholly outside the scroll area are skipped, and the earlier check already
            // limits clicks to inside the area, so clipped parts of a row cannot be hit.
            if (rowY + ROW_H < scrollAreaTop || rowY > scrollAreaBot) continue;

            if (setting instanceof BooleanSetting bs) {
                int btnX = rowX + rowW - BOOL_W - 8;
                int btnY = rowY + 10;
                if (mx >= btnX && mx <= btnX + BOOL_W && my >= btnY && my <= btnY + BTN_S) {
                    bs.toggle(); HudRegistry.save(); hitField = true; break;
                }

            } else if (setting instanceof IntSetting is) {
                int plusX  = rowX + rowW - BTN_S - 8;
                int plusY  = rowY + 10;
                int fieldX = plusX - 4 - FIELD_W;
                int fieldY = rowY + 10;
                int minusX = fieldX - 4 - BTN_S;
                int minusY = plusY;

                if (mx >= minusX && mx <= minusX + BTN_S && my >= minusY && my <= minusY + BTN_S) {
                    // Any pending typed value is committed first, so the step applies to that
                    // committed value rather than being overwritten by it later.
                    commitInput(); is.decrement(); HudRegistry.save(); hitField = true; break;
                }
                if (mx >= plusX && mx <= plusX + BTN_S && my >= plusY && my <= plusY + BTN_S) {
                    commitInput(); is.increment(); HudRegistry.save(); hitField = true; break;
                }
                if (mx >= fieldX && mx <= fieldX + FIELD_W && my >= fieldY && my <= fieldY + FIELD_H) {
                    // Commits whatever field held focus, then focuses this one. The buffer is
                    // seeded with the current value, so typed digits append to it.
                    commitInput(); focusedSetting = is; inputBuffer = is.getValue().toString(); hitField = true; break;
                }

            } else if (setting instanceof EnumSetting<?> es) {
                int rightBtnX = rowX + rowW - BTN_S - 8;
                int rightBtnY = rowY + 10;
                int fieldX    = rightBtnX - 4 - ENUM_W;
                int leftBtnX  = fieldX   - 4 - BTN_S;
                int leftBtnY  = rightBtnY;

                if (mx >= leftBtnX && mx <= leftBtnX + BTN_S && my >= leftBtnY && my <= leftBtnY + BTN_S) {
                    commitInput(); es.cycleBack(); HudRegistry.save(); hitField = true; break;
                }
                if (mx >= rightBtnX && mx <= rightBtnX + BTN_S && my >= rightBtnY && my <= rightBtnY + BTN_S) {
                    commitInput(); es.cycle(); HudRegistry.save(); hitField = true; break;
                }

            } else if (setting instanceof ButtonSetting bs) {
                int btnX = rowX + rowW - ACTION_W - 8;
                int btnY = rowY + 10;
                if (mx >= btnX && mx <= btnX + ACTION_W && my >= btnY && my <= btnY + ACTION_H) {
                    // Runs the setting's action without saving through HudRegistry here.
                    bs.execute(); hitField = true; break;
                }

            } else if (setting instanceof FloatSetting fs) {
                int sliderX = rowX + rowW - SLIDER_W - 8;
                int sliderY = rowY + 13;
                if (mx >= sliderX && mx <= sliderX + SLIDER_W && my >= sliderY && my <= sliderY + SLIDER_H) {
                    // Anchor sliders are compared by identity with the module's two anchor
                    // settings.
                    boolean isAnchor = (fs == module.getAnchorXSetting() || fs == module.getAnchorYSetting());
                    if (isAnchor) {
                        // Keep the module's position fixed while its anchor changes
                        dragAbsX = module.getX(); dragAbsY = module.getY();
                    }
                    // The slider's left edge is stored so that later drag events in mouseDragged
                    // map x the same way.
                    draggedFloat = fs; dragSliderX = sliderX;
                    // Applied at once, so a plain click without dragging still sets the value at
                    // the click point.
                    applySliderValue(fs, mx, isAnchor);
                    HudRegistry.save();
                    hitField = true; break;
                }
            }
        }

        // A click that hits no widget commits any typed value, which also drops text focus.
        if (!hitField) commitInput();
        // Returns true if a widget handled the click; otherwise the default handling decides.
        return hitField || super.mouseClicked(event, consumed);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        // Re-applies the slider for each left-drag event. Saving waits until release, so it
        // happens once per drag instead of on every movement.
        if (event.button() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return super.mouseDragged(event, dx, dy);
        if (draggedFloat != null) {
            // The anchor check is repeated on each event, so the position captured at press is
            // restored after every value change.
            boolean isAnchor = (draggedFloat == module.getAnchorXSetting() || draggedFloat == module.getAnchorYSetting());
            applySliderValue(draggedFloat, (int) event.x(), isAnchor);
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return super.mouseReleased(event);
        if (draggedFloat != null) {
            // Saves once for the whole drag, then clears the drag state so later drags go to
            // default handling.
            HudRegistry.save();
            draggedFloat = null;
            return true;
        }
        return super.mouseReleased(event);
    }

    /**
     * Example: dragSliderX 266, pointer at 321, min 0, max 1 gives ratio (321 - 266 - 4) / 102 =
     * 0.5, so v = 0.5. Snapping compares v in the setting's own units, so a value of 0.98 becomes
     * 1.
     */
    private void applySliderValue(FloatSetting fs, int mx, boolean isAnchor) {
        // Subtracting half the knob width makes the pointer address the knob's centre. Clamping to
        // 0..1 pins the value at an end when the pointer goes past the slider.
        float ratio = Math.max(0f, Math.min(1f, (mx - dragSliderX - KNOB_W / 2) / (float) (SLIDER_W - KNOB_W)));
        float v = fs.getMin() + ratio * (fs.getMax() - fs.getMin());
        // Snap to 0, 0.5, 1 when within 0.03
        for (float snap : new float[]{0f, 0.5f, 1f}) {
            if (Math.abs(v - snap) < 0.03f) { v = snap; break; }
        }
        fs.setValue(v);
        // For anchor settings, the module is moved back to the coordinates captured at press once
        // the new anchor is set.
        if (isAnchor) module.setPosition(dragAbsX, dragAbsY);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // With a field focused, every key is consumed here, including ones with no effect, so none
        // reach the default handling; Escape only ends editing and does not close the screen.
        if (focusedSetting != null) {
            int key = event.key();
            // Escape and the two Enter keys on the next line all commit the buffer and drop focus.
            if (key == GLFW.GLFW_KEY_ESCAPE) { commitInput(); return true; }
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) { commitInput(); return true; }
            if (key == GLFW.GLFW_KEY_BACKSPACE) {
                // Backspace removes the last character; on an empty buffer it does nothing.
                if (!inputBuffer.isEmpty()) inputBuffer = inputBuffer.substring(0, inputBuffer.length() - 1);
                return true;
            }
            // The digit keys' codes are appended as their own char, giving '0'–'9', and the keypad
            // digits map onto the same digits. Keys only ever add digits to the buffer.
            if (key >= GLFW.GLFW_KEY_0 && key <= GLFW.GLFW_KEY_9) { inputBuffer += (char) key; return true; }
            // Keypad digits are shifted onto the range of the top-row digit codes, so both rows
            // append the same characters.
            if (key >= GLFW.GLFW_KEY_KP_0 && key <= GLFW.GLFW_KEY_KP_9) { inputBuffer += (char)(GLFW.GLFW_KEY_0 + (key - GLFW.GLFW_KEY_KP_0)); return true; }
            return true;
        }
        return super.keyPressed(event);
    }

    /**
     * Returns at once when nothing is focused, so callers can run it without checking first.
     * Otherwise it hands the buffer to the setting, clears focus and the buffer, and saves.
     */
    private void commitInput() {
        if (focusedSetting == null) return;
        focusedSetting.applyInput(inputBuffer);
        focusedSetting = null;
        inputBuffer = "";
        HudRegistry.save();
    }

    @Override
    public void onClose() {
        // A typed value is committed before leaving, so editing a field and then closing keeps the
        // entry; the save that follows runs even when nothing changed.
        commitInput();
        HudRegistry.save();
        this.minecraft.setScreenAndShow(parent);
    }
}
