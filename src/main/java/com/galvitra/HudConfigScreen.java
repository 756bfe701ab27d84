/*
 * Builds a centered settings panel that lists every registered HUD module as a card in a
 * three-column scrolling grid. When no search is typed, two more toggle cards for the boss bar and
 * scoreboard overlays follow the modules. init computes all layout coordinates from the screen
 * size. Each frame, extractRenderState refilters modules by the search query, reclamps scrolling
 * and redraws through a Canvas wrapper. mouseClicked repeats the same geometry to hit-test
 * buttons, toggles and settings buttons, then changes HudRegistry or OverlayPositions state and
 * saves it at once, while keyPressed builds the search query from letters, digits and spaces.
 */
package com.galvitra;

import com.galvitra.compat.Canvas;
import com.galvitra.compat.Canvas26;
import com.galvitra.hud.BackgroundStyle;
import com.galvitra.hud.HudModule;
import com.galvitra.hud.HudRegistry;
import com.galvitra.overlays.OverlayPositions;
import com.galvitra.render.RenderHelper;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * Layout coordinates live in fields computed by init and reused by both drawing and click
 * handling; the two stay aligned only while they compute card positions with identical formulas.
 */
public class HudConfigScreen extends Screen {

    // ── Layout constants ─────────────────────────────────────────────────────
    private static final int COLS    = 3;
    /**
     * Cards are 44 px tall with 6 px gaps, so each grid row advances 50 px; updateMaxScroll,
     * drawModuleCards, drawScrollbar and mouseClicked all derive positions from these two values.
     */
    private static final int CARD_H  = 44;
    private static final int CARD_GAP = 6;
    private static final int TOG_W   = 24;
    private static final int TOG_H   = 12;
    private static final int KNOB_S  = 8;
    private static final int SET_H   = 13; // settings sub-button height

    /**
     * Fixed pixel sizes that are not scaled with the panel; init places each of these controls
     * relative to the panel edges.
     */
    private static final int SEARCH_H = 16;
    private static final int CUST_W   = 80;
    private static final int CUST_H   = 16;
    private static final int STYLE_W  = 88;
    private static final int STYLE_H  = 16;
    private static final int BG_ALL_W = 100;
    private static final int BG_ALL_H = 16;
    private static final int RESET_W  = 52;
    private static final int RESET_H  = 14;
    private static final int RESET_MC_W = 76;  // wider than RESET_W
    private static final int RESET_MC_H = 14;
    private static final int PATRON_W = 58;
    private static final int PATRON_H = 16;
    // ─────────────────────────────────────────────────────────────────────────

    // Scrollbar geometry — thin track on the far right inside the panel.
    private static final int SB_W      = 4;
    private static final int SB_MARGIN = 7; // px from panel right edge

    /**
     * Screen to return to when this one closes; onClose hands it back to the client.
     */
    private final Screen parent;

    /**
     * Panel origin and size, set in init to 60% of the screen in each dimension and centered.
     */
    private int panelX, panelY, pw, ph;

    // Bottom row
    private int custBtnX,  custBtnY;
    private int styleBtnX, styleBtnY;
    private int searchBarX, searchBarY, searchBarW;

    // Scroll area
    private int scrollAreaTop, scrollAreaBottom, scrollAreaH;
    /**
     * Pixel offset of the card grid from its unscrolled position; it survives init and is clamped
     * into 0..maxScroll by updateMaxScroll.
     */
    private int scrollY    = 0;
    /**
     * Largest scrollY for which the last card row still ends inside the scroll area; zero means
     * everything fits and no scrollbar is drawn.
     */
    private int maxScroll  = 0;

    // Search
    private String                 searchQuery   = "";
    /**
     * Modules that match the search query, rebuilt from HudRegistry every frame; it starts empty
     * until init runs updateFiltered.
     */
    private List<HudModule>        filteredModules = List.of();

    // Bulk background style
    private BackgroundStyle bulkBgStyle = BackgroundStyle.TRANSLUCENT;
    /**
     * bulkBgStyle above belongs to this screen instance and is not read back from the modules, so
     * a newly constructed screen starts its cycle at TRANSLUCENT whatever the modules currently
     * use.
     */
    private int bgAllBtnX, bgAllBtnY;

    // Global reset
    private int resetBtnX, resetBtnY;
    // MC HUD elements reset (boss bar + scoreboard)
    private int resetMcBtnX, resetMcBtnY;

    // Patrons
    private int patronBtnX, patronBtnY;

    // Web link (panel header)
    private int linkBtnX,  linkBtnW;

    /**
     * The title passed to Screen is a literal; the panel draws its own header text separately in
     * drawPanel.
     */
    public HudConfigScreen(Screen parent) {
        super(Component.literal("Eltra's HUD"));
        this.parent = parent;
    }

    // ── Initialisation ────────────────────────────────────────────────────────

    @Override
    protected void init() {
        // Example: on an 854×480 GUI, pw = 512 and ph = 288, so panelX = 171 and panelY = 96;
        // everything below is placed relative to these.
        pw = (int) (width  * 0.60f);
        ph = (int) (height * 0.60f);
        panelX = (width  - pw) / 2;
        panelY = (height - ph) / 2;

        // Bottom row
        custBtnX  = panelX + pw - CUST_W - 8;
        // The bottom row sits 8 px above the panel's lower edge; in the example custBtnY = 96 +
        // 288 − 16 − 8 = 360, and the style, BG All and patron buttons reuse this Y.
        custBtnY  = panelY + ph - CUST_H - 8;

        styleBtnX = panelX + 8;
        styleBtnY = custBtnY;

        bgAllBtnX = styleBtnX + STYLE_W + 6;
        bgAllBtnY = custBtnY;

        // RESET ALL — top-right of panel header (right-most)
        resetBtnX = panelX + pw - RESET_W - 8;
        // The two reset buttons share the header row, laid out right to left: RESET ALL 8 px from
        // the right edge, RESET MC HUD 4 px to its left.
        resetBtnY = panelY + 4;

        // RESET MC HUD — to the LEFT of RESET ALL
        resetMcBtnX = resetBtnX - RESET_MC_W - 4;
        resetMcBtnY = resetBtnY;

        // Web link — centered in header, measured with actual font width
        linkBtnW = (int)(Minecraft.getInstance().font.width("hudsite.example") * 0.65f);
        // The width is measured at 0.65 scale to match the scale drawWebLink draws the text at, so
        // the hover box and underline span the drawn text.
        linkBtnX = panelX + pw / 2 - linkBtnW / 2;

        // Search bar
        searchBarX = panelX + 8;
        searchBarY = panelY + 26;
        searchBarW = pw - 16;

        // Scroll area
        scrollAreaTop    = searchBarY + SEARCH_H + 5;
        // The scroll area runs from 5 px below the search bar to 6 px above the bottom row; in the
        // example that is 143 to 354, giving scrollAreaH = 211.
        scrollAreaBottom = custBtnY - 6;
        scrollAreaH      = scrollAreaBottom - scrollAreaTop;

        // Patron button — to the right of BG All
        patronBtnX = bgAllBtnX + BG_ALL_W + 6;
        patronBtnY = custBtnY;

        // Filtering must run before updateMaxScroll, because the scroll limit depends on how many
        // cards the current query leaves.
        updateFiltered();
        updateMaxScroll();
    }

    /**
     * Rebuilds filteredModules by case-insensitive substring match of each display name against
     * the query; an empty query keeps the registry's list as returned, and a query with no match
     * leaves an empty list.
     */
    private void updateFiltered() {
        List<HudModule> all = HudRegistry.getModules();
        String q = searchQuery.toLowerCase(Locale.ROOT);
        // Both sides are lowercased with Locale.ROOT so matching does not shift under locales with
        // special case rules such as the Turkish dotted and dotless i.
        filteredModules = q.isEmpty() ? all
            : all.stream()
                .filter(m -> m.getDisplayName().toLowerCase(Locale.ROOT).contains(q))
                .toList();
    }

    // ── Overlay cards (always shown, unless searching for HUD module names) ───
    // Boss Bar and Scoreboard appear as toggle cards after the regular modules.

    private int overlayCount() { return searchQuery.isEmpty() ? 2 : 0; }
    /**
     * The card count drives the grid; overlay cards take the indices right after the last module,
     * so index filteredModules.size() is Boss Bar and the next is Scoreboard.
     */
    private int totalCount()   { return filteredModules.size() + overlayCount(); }

    /**
     * Overlay index 0 maps to the boss bar and any other index to the scoreboard; callers pass
     * only 0 or 1 because overlayCount caps the overlays at 2.
     */
    private String overlayName(int i) { return i == 0 ? "Boss Bar" : "Scoreboard"; }
    private boolean overlayEnabled(int i) {
        return i == 0 ? OverlayPositions.showBossBar : OverlayPositions.showScoreboard;
    }

    private void updateMaxScroll() {
        int total = totalCount();
        // With no cards there is nothing to scroll, so both values are zeroed and the row math
        // below is skipped.
        if (total == 0) { maxScroll = 0; scrollY = 0; return; }
        // Ceiling division: 7 cards in 3 columns gives (7 + 2) / 3 = 3 rows.
        int rows   = (total + COLS - 1) / COLS;
        // The last row has no trailing gap, so content height is rows × 50 − 6; 14 cards give 5
        // rows and 244 px.
        int contentH = rows * (CARD_H + CARD_GAP) - CARD_GAP;
        // With the example scroll area of 211 px, 244 px of content gives maxScroll = 33, while 10
        // cards (4 rows, 194 px) give 0.
        maxScroll = Math.max(0, contentH - scrollAreaH);
        // Clamping here keeps scrollY valid after the card count shrinks, for example when a
        // search removes rows while the view was scrolled down.
        scrollY   = Math.max(0, Math.min(scrollY, maxScroll));
    }

    // ── Render ───────────────────────────────────────────────────────────────

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // Intentionally empty — no background is drawn behind the panel.
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // The superclass pass runs first, so the panel drawn afterwards lands on top; the filter
        // and scroll limit are then refreshed every frame, so query edits and registry changes
        // show up without any explicit update from the input handlers.
        super.extractRenderState(g, mouseX, mouseY, delta);
        updateFiltered();
        updateMaxScroll();
        drawPanel(new Canvas26(g), mouseX, mouseY);
    }

    /**
     * Draws back to front: background, header text and lines, search bar, clipped cards, then the
     * buttons on top.
     */
    private void drawPanel(Canvas g, int mouseX, int mouseY) {
        RenderHelper.fillPanel(g, panelX, panelY, pw, ph);

        RenderHelper.drawText(g, "§b§lELTRA§r§b'S HUD", panelX + 8, panelY + 6, 0.75f, true);
        // The title is measured from the same string and at the same 0.75 scale it is drawn with,
        // so the version label starts 4 px after the drawn title.
        int titleW = (int)(Minecraft.getInstance().font.width("§b§lELTRA§r§b'S HUD") * 0.75f);
        RenderHelper.drawText(g, "§8v1.0.0", panelX + 8 + titleW + 4, panelY + 9, 0.55f, false);

        // Thin white line under the header
        g.fill(panelX + 8, panelY + 20, panelX + pw - 8, panelY + 21, 0x33_FF_FF_FF);

        // Separator above bottom row
        g.fill(panelX + 8, custBtnY - 4, panelX + pw - 8, custBtnY - 3, 0x22_FF_FF_FF);

        drawSearchBar(g);
        // Cards are drawn before the bottom buttons, and the scissor in drawModuleCards also keeps
        // them out of the header and the bottom row.
        drawModuleCards(g, mouseX, mouseY);

        drawStyleButton(g, mouseX, mouseY);
        drawBgAllButton(g, mouseX, mouseY);
        drawCustomizeButton(g, mouseX, mouseY);
        drawResetButton(g, mouseX, mouseY);
        drawResetMcButton(g, mouseX, mouseY);
    }

    /**
     * Draws a box with a one-pixel border made of four thin fills, then the query text and a
     * cursor; the box takes no focus or clicks, because keyPressed feeds the query wherever the
     * mouse is.
     */
    private void drawSearchBar(Canvas g) {
        int x = searchBarX, y = searchBarY, w = searchBarW;
        g.fill(x, y, x + w, y + SEARCH_H, 0x44_00_00_00);
        int brd = 0x55_FF_FF_FF;
        g.fill(x, y,            x + w, y + 1,        brd); // top
        g.fill(x, y + SEARCH_H - 1, x + w, y + SEARCH_H, brd); // bottom
        g.fill(x, y,            x + 1, y + SEARCH_H, brd); // left
        g.fill(x + w - 1, y,    x + w, y + SEARCH_H, brd); // right

        // Blinking cursor
        boolean blink = (System.currentTimeMillis() / 500) % 2 == 0;
        // currentTimeMillis / 500 counts half-seconds, so the cursor shows on even counts and is a
        // space on odd ones, switching every 500 ms.
        String cursor = blink ? "|" : " ";
        // An empty query shows only the prompt and cursor; otherwise the query follows a reset
        // code.
        String display = searchQuery.isEmpty()
            ? "§7Search: §8" + cursor
            : "§7Search: §r" + searchQuery + cursor;
        RenderHelper.drawText(g, display, x + 5, y + 4, 0.75f, false, 0xFF_CC_CC_CC);
    }

    /**
     * Lays out cards row by row in COLS columns inside the scroll area, shifted up by scrollY;
     * mouseClicked repeats the width, column and row math exactly, so a change here must be
     * mirrored there or clicks will miss the drawn toggles.
     */
    private void drawModuleCards(Canvas g, int mouseX, int mouseY) {
        boolean needsSb = maxScroll > 0;
        // When a scrollbar is needed, 15 px (margin, bar and 4 px spacing) come off the card
        // width; with pw = 512 that turns 496 px into 481 px.
        int totalW  = pw - 16 - (needsSb ? (SB_MARGIN + SB_W + 4) : 0);
        // The column gaps are removed before dividing: 496 px gives (496 − 12) / 3 = 161 px cards,
        // and any remainder stays empty on the right.
        int cardW   = (totalW - CARD_GAP * (COLS - 1)) / COLS;

        // Clip to the card area using scissors so partially-scrolled cards
        // don't bleed over the panel title, search bar, or bottom buttons.
        // Canvas.enableScissor takes (x0, y0, x1, y1) absolute screen coords.
        g.enableScissor(panelX, scrollAreaTop, panelX + pw, scrollAreaBottom);

        int total = totalCount();
        for (int i = 0; i < total; i++) {
            int col = i % COLS;
            int row = i / COLS;
            int cardX = panelX + 8 + col * (cardW + CARD_GAP);
            // Rows step by 50 px from the top of the scroll area; subtracting scrollY moves them
            // up, and cards out of view are clipped by the scissor rather than skipped.
            int cardY = scrollAreaTop + row * (CARD_H + CARD_GAP) - scrollY;

            // Hover also needs the pointer inside the scroll area, so a card scrolled under the
            // search bar does not highlight through it.
            boolean hov = isInScrollArea(mouseX, mouseY)
                && mouseX >= cardX && mouseX <= cardX + cardW
                && mouseY >= cardY && mouseY <= cardY + CARD_H;

            // Indices below the module count are modules; the rest are the overlay cards.
            if (i < filteredModules.size()) {
                HudModule m = filteredModules.get(i);
                g.fill(cardX, cardY, cardX + cardW, cardY + CARD_H,
                       hov ? 0x55_15_15_25 : 0x33_10_10_18);
                g.fill(cardX, cardY, cardX + 2, cardY + CARD_H,
                       m.isEnabled() ? 0xFF_00_B8_7A : 0x44_FF_FF_FF);

                // If settings exist, split row into top half (name + toggle) and
                // bottom half (SETTINGS button). Without settings the name+toggle
                // fills the full card height.
                boolean hasSettings = !m.getSettings().isEmpty();
                // With settings, the card splits at 22 px, with name and toggle centered in the
                // top half and the SETTINGS button below; without settings they center in the full
                // 44 px.
                int halfH  = hasSettings ? CARD_H / 2 : CARD_H;
                // Text is treated as 6 px tall: with settings nameY = cardY + 8 and togY = cardY +
                // 5; without them, cardY + 19 and cardY + 16.
                int nameY  = cardY + (halfH - 6) / 2;       // vertical center of upper section
                int togY   = cardY + (halfH - TOG_H) / 2;   // toggle in upper section

                // The name gets the card width minus 8 px of left padding, the toggle and 6 px on
                // each side of it, so a 161 px card leaves 111 px.
                int nameMaxPx = cardW - 8 - 6 - TOG_W - 6;
                String name = fitText(m.getDisplayName(), 0.72f, nameMaxPx);
                RenderHelper.drawText(g, name, cardX + 8, nameY, 0.72f, false, 0xFF_FF_FF_FF);

                // This toggle X must equal togX in mouseClicked, which is cardX + cardW − TOG_W −
                // 6.
                drawToggle(g, cardX + cardW - TOG_W - 6, togY, m.isEnabled());

                // The SETTINGS button spans divY + 3 to divY + 16 with 6 px side margins, that is
                // cardY + 25 to cardY + 38 in a 44 px card; mouseClicked tests the same box.
                if (hasSettings) {
                    int divY = cardY + CARD_H / 2;
                    // Divider line
                    g.fill(cardX + 2, divY, cardX + cardW, divY + 1, 0x22_FF_FF_FF);
                    // SETTINGS button — centered in bottom half with margin
                    drawSettingsButton(g, cardX + 6, divY + 3, cardW - 12, mouseX, mouseY);
                }
            } else {
                // Overlay card (Boss Bar / Scoreboard toggles)
                int oi     = i - filteredModules.size();
                // oi is 0 for the boss bar card and 1 for the scoreboard card.
                boolean on = overlayEnabled(oi);
                g.fill(cardX, cardY, cardX + cardW, cardY + CARD_H,
                       hov ? 0x55_15_15_25 : 0x33_10_10_18);
                g.fill(cardX, cardY, cardX + 2, cardY + CARD_H,
                       on ? 0xFF_00_B8_7A : 0x44_FF_FF_FF);

                // Overlay cards have no settings, so name and toggle center in the full card
                // height.
                int nameY  = cardY + (CARD_H - 6) / 2;
                int togY   = cardY + (CARD_H - TOG_H) / 2;
                int nameMaxPx = cardW - 8 - 6 - TOG_W - 6;
                String label = fitText(overlayName(oi), 0.72f, nameMaxPx);
                RenderHelper.drawText(g, label, cardX + 8, nameY, 0.72f, false, 0xFF_CC_CC_FF);
                drawToggle(g, cardX + cardW - TOG_W - 6, togY, on);
            }
        }

        // The scissor is switched off before the scrollbar so the bar is drawn unclipped.
        g.disableScissor();

        if (needsSb) drawScrollbar(g);
    }

    /**
     * Draws a track spanning the scroll area and a thumb whose height reflects the visible share
     * of the content and whose position follows scrollY.
     */
    private void drawScrollbar(Canvas g) {
        int sbX = panelX + pw - SB_MARGIN - SB_W;
        int trackTop = scrollAreaTop;
        int trackBot = scrollAreaBottom;
        int trackH   = trackBot - trackTop;

        // Track background
        g.fill(sbX, trackTop, sbX + SB_W, trackBot, 0x22_FF_FF_FF);

        int total = totalCount();
        // Guards the division by totalContentH below.
        if (total == 0) return;

        // Thumb — proportional to how much of the total content is visible.
        int rows = (total + COLS - 1) / COLS;
        int totalContentH = rows * (CARD_H + CARD_GAP);
        // Thumb height is trackH² divided by content height, with a 20 px minimum; a 211 px track
        // and 5 rows (250 px here, counting every row's gap) give 44521 / 250 = 178 px.
        int thumbH = Math.max(20, trackH * trackH / totalContentH);
        // The thumb travels trackH − thumbH pixels as scrollY goes from 0 to maxScroll; scrollY 33
        // of 33 with a 178 px thumb puts it 33 px below the track top, at the bottom.
        int thumbY = trackTop + (maxScroll > 0
            ? (int)((float) scrollY / maxScroll * (trackH - thumbH))
            : 0);

        g.fill(sbX, thumbY, sbX + SB_W, thumbY + thumbH, 0x88_FF_FF_FF);
    }

    /**
     * Draws a 24×12 switch: a filled track, a one-pixel border and a white 8 px square knob inset
     * 2 px, at the left when off and at the right when on.
     */
    private void drawToggle(Canvas g, int tx, int ty, boolean on) {
        int track = on ? 0xFF_00_B8_7A : 0xFF_3A_3A_4A;
        g.fill(tx, ty, tx + TOG_W, ty + TOG_H, track);
        g.fill(tx,                 ty,                 tx + TOG_W,      ty + 1,          0x44_FF_FF_FF);
        g.fill(tx,                 ty + TOG_H - 1,     tx + TOG_W,      ty + TOG_H,      0x44_FF_FF_FF);
        g.fill(tx,                 ty,                 tx + 1,          ty + TOG_H,      0x44_FF_FF_FF);
        g.fill(tx + TOG_W - 1,     ty,                 tx + TOG_W,      ty + TOG_H,      0x44_FF_FF_FF);

        // When on, the knob sits at tx + 24 − 8 − 2 = tx + 14, which leaves the same 2 px inset on
        // the right.
        int knobX = on ? tx + TOG_W - KNOB_S - 2 : tx + 2;
        int knobY = ty + 2;
        g.fill(knobX, knobY, knobX + KNOB_S, knobY + KNOB_S, 0xFF_FF_FF_FF);
    }

    /** Settings sub-button drawn at the bottom of cards that have configurable settings. */
    private void drawSettingsButton(Canvas g, int sx, int sy, int sw, int mouseX, int mouseY) {
        // Hover is gated by the scroll area as it is for cards, so a button scrolled behind the
        // header does not light up.
        boolean hov = isInScrollArea(mouseX, mouseY)
            && mouseX >= sx && mouseX <= sx + sw
            && mouseY >= sy && mouseY <= sy + SET_H;
        int brd = hov ? 0xAA_FF_FF_FF : 0x33_FF_FF_FF;
        int clr = hov ? 0xFF_FF_FF_FF : 0xFF_88_88_88;
        g.fill(sx, sy, sx + sw, sy + SET_H, 0x33_00_00_00);
        g.fill(sx,           sy,          sx + sw,  sy + 1,       brd);
        g.fill(sx,           sy + SET_H - 1, sx + sw, sy + SET_H, brd);
        g.fill(sx,           sy,          sx + 1,   sy + SET_H,   brd);
        g.fill(sx + sw - 1,  sy,          sx + sw,  sy + SET_H,   brd);
        RenderHelper.drawCenteredText(g, "SETTINGS", sx + sw / 2, sy + 3, 0.65f, false, clr);
    }

    /**
     * Shows the panel style held by HudRegistry rather than a local copy, so the label changes as
     * soon as cyclePanelStyle does.
     */
    private void drawStyleButton(Canvas g, int mouseX, int mouseY) {
        boolean hov = mouseX >= styleBtnX && mouseX <= styleBtnX + STYLE_W
                   && mouseY >= styleBtnY && mouseY <= styleBtnY + STYLE_H;
        int brd = hov ? 0xAA_FF_FF_FF : 0x44_FF_FF_FF;
        int clr = hov ? 0xFF_FF_FF_FF : 0xFF_AA_AA_AA;
        g.fill(styleBtnX, styleBtnY, styleBtnX + STYLE_W, styleBtnY + STYLE_H, 0x55_00_00_00);
        g.fill(styleBtnX, styleBtnY,              styleBtnX + STYLE_W, styleBtnY + 1,          brd);
        g.fill(styleBtnX, styleBtnY + STYLE_H - 1, styleBtnX + STYLE_W, styleBtnY + STYLE_H,   brd);
        g.fill(styleBtnX, styleBtnY,              styleBtnX + 1,       styleBtnY + STYLE_H,     brd);
        g.fill(styleBtnX + STYLE_W - 1, styleBtnY, styleBtnX + STYLE_W, styleBtnY + STYLE_H,  brd);
        // This switch expression has no default, so adding a constant to the enum it switches on
        // stops compilation here and in drawBgAllButton until each switch lists it.
        String styleName = switch (HudRegistry.getPanelStyle()) {
            case TRANSLUCENT -> "Translucent";
            case BORDERED    -> "Bordered";
            case TRANSPARENT -> "Transparent";
        };
        // "◄ Name ►" — clicking anywhere cycles forward
        RenderHelper.drawCenteredText(g, "◄ " + styleName + " ►",
            styleBtnX + STYLE_W / 2, styleBtnY + 4, 0.65f, false, clr);
    }

    /**
     * The hit box uses inclusive edges, as every hover and click check here does, so it reaches
     * one pixel past the filled rectangle on the right and bottom.
     */
    private void drawResetButton(Canvas g, int mouseX, int mouseY) {
        boolean hov = mouseX >= resetBtnX && mouseX <= resetBtnX + RESET_W
                   && mouseY >= resetBtnY && mouseY <= resetBtnY + RESET_H;
        // Red-tinted border & text to signal destructive action.
        int bg  = hov ? 0xFF_55_22_22 : 0xFF_3A_10_10;
        int brd = hov ? 0xAA_FF_55_55 : 0x55_FF_33_33;
        int clr = hov ? 0xFF_FF_99_99 : 0xFF_FF_66_66;
        g.fill(resetBtnX, resetBtnY, resetBtnX + RESET_W, resetBtnY + RESET_H, bg);
        g.fill(resetBtnX, resetBtnY,              resetBtnX + RESET_W, resetBtnY + 1,          brd);
        g.fill(resetBtnX, resetBtnY + RESET_H - 1, resetBtnX + RESET_W, resetBtnY + RESET_H,   brd);
        g.fill(resetBtnX, resetBtnY,              resetBtnX + 1,       resetBtnY + RESET_H,     brd);
        g.fill(resetBtnX + RESET_W - 1, resetBtnY, resetBtnX + RESET_W, resetBtnY + RESET_H,  brd);
        RenderHelper.drawCenteredText(g, "RESET ALL",
            resetBtnX + RESET_W / 2, resetBtnY + 3, 0.62f, false, clr);
    }

    /** Underlined web link text centered in the panel header. */
    private void drawWebLink(Canvas g, int mouseX, int mouseY) {
        // Hover spans linkBtnX to linkBtnX + linkBtnW across and 8 px down from the text top,
        // matching the underline drawn at ly + 7.
        int ly  = panelY + 6;
        boolean hov = mouseX >= linkBtnX && mouseX <= linkBtnX + linkBtnW
                   && mouseY >= ly && mouseY <= ly + 8;
        int col = hov ? 0xFF_55_FF_FF : 0xFF_22_BB_CC;
        RenderHelper.drawCenteredText(g, "hudsite.example", panelX + pw / 2, ly, 0.65f, false, col);
        // Underline
        g.fill(linkBtnX, ly + 7, linkBtnX + linkBtnW, ly + 8, col);
    }

    /**
     * RESET MC HUD — resets the Boss Bar and Scoreboard positions and the
     * Totem Counter module.
     */
    private void drawResetMcButton(Canvas g, int mouseX, int mouseY) {
        // Geometry comes from init, which places this button left of RESET ALL; mouseClicked tests
        // it first with the same bounds.
        boolean hov = mouseX >= resetMcBtnX && mouseX <= resetMcBtnX + RESET_MC_W
                   && mouseY >= resetMcBtnY && mouseY <= resetMcBtnY + RESET_MC_H;
        // Blue-tinted to distinguish from the red RESET ALL.
        int bg  = hov ? 0xFF_22_44_66 : 0xFF_10_20_30;
        int brd = hov ? 0xAA_55_AA_FF : 0x55_33_88_CC;
        int clr = hov ? 0xFF_AA_DD_FF : 0xFF_66_99_CC;
        g.fill(resetMcBtnX, resetMcBtnY, resetMcBtnX + RESET_MC_W, resetMcBtnY + RESET_MC_H, bg);
        g.fill(resetMcBtnX, resetMcBtnY,                resetMcBtnX + RESET_MC_W,  resetMcBtnY + 1,             brd);
        g.fill(resetMcBtnX, resetMcBtnY + RESET_MC_H - 1, resetMcBtnX + RESET_MC_W, resetMcBtnY + RESET_MC_H,   brd);
        g.fill(resetMcBtnX, resetMcBtnY,                resetMcBtnX + 1,            resetMcBtnY + RESET_MC_H,   brd);
        g.fill(resetMcBtnX + RESET_MC_W - 1, resetMcBtnY, resetMcBtnX + RESET_MC_W, resetMcBtnY + RESET_MC_H, brd);
        RenderHelper.drawCenteredText(g, "RESET MC HUD",
            resetMcBtnX + RESET_MC_W / 2, resetMcBtnY + 3, 0.62f, false, clr);
    }

    /**
     * The label shows bulkBgStyle, the style last applied from this screen, not the style any
     * module has right now.
     */
    private void drawBgAllButton(Canvas g, int mouseX, int mouseY) {
        boolean hov = mouseX >= bgAllBtnX && mouseX <= bgAllBtnX + BG_ALL_W
                   && mouseY >= bgAllBtnY && mouseY <= bgAllBtnY + BG_ALL_H;
        int brd = hov ? 0xAA_FF_FF_FF : 0x44_FF_FF_FF;
        int clr = hov ? 0xFF_FF_FF_FF : 0xFF_AA_AA_AA;
        g.fill(bgAllBtnX, bgAllBtnY, bgAllBtnX + BG_ALL_W, bgAllBtnY + BG_ALL_H, 0x55_00_00_00);
        g.fill(bgAllBtnX, bgAllBtnY,                  bgAllBtnX + BG_ALL_W, bgAllBtnY + 1,              brd);
        g.fill(bgAllBtnX, bgAllBtnY + BG_ALL_H - 1,    bgAllBtnX + BG_ALL_W, bgAllBtnY + BG_ALL_H,       brd);
        g.fill(bgAllBtnX, bgAllBtnY,                  bgAllBtnX + 1,         bgAllBtnY + BG_ALL_H,         brd);
        g.fill(bgAllBtnX + BG_ALL_W - 1, bgAllBtnY,   bgAllBtnX + BG_ALL_W,  bgAllBtnY + BG_ALL_H,       brd);
        String bgName = switch (bulkBgStyle) {
            case TRANSLUCENT -> "Translucent";
            case BORDERED    -> "Bordered";
            case TRANSPARENT -> "Transparent";
        };
        RenderHelper.drawCenteredText(g, "BG All: " + bgName,
            bgAllBtnX + BG_ALL_W / 2, bgAllBtnY + 4, 0.65f, false, clr);
    }

    /**
     * Uses the same four-fill border as the other buttons, but here the background changes with
     * hover as well as the border and text.
     */
    private void drawPatronButton(Canvas g, int mouseX, int mouseY) {
        boolean hov = mouseX >= patronBtnX && mouseX <= patronBtnX + PATRON_W
                   && mouseY >= patronBtnY && mouseY <= patronBtnY + PATRON_H;
        int brd = hov ? 0xAA_FF_88_AA : 0x55_FF_55_88;
        int clr = hov ? 0xFF_FF_CC_DD : 0xFF_FF_99_BB;
        g.fill(patronBtnX, patronBtnY, patronBtnX + PATRON_W, patronBtnY + PATRON_H,
               hov ? 0xFF_3A_10_20 : 0xFF_22_0A_14);
        g.fill(patronBtnX, patronBtnY,                 patronBtnX + PATRON_W, patronBtnY + 1,               brd);
        g.fill(patronBtnX, patronBtnY + PATRON_H - 1,  patronBtnX + PATRON_W, patronBtnY + PATRON_H,        brd);
        g.fill(patronBtnX, patronBtnY,                 patronBtnX + 1,        patronBtnY + PATRON_H,         brd);
        g.fill(patronBtnX + PATRON_W - 1, patronBtnY,  patronBtnX + PATRON_W, patronBtnY + PATRON_H,        brd);
        RenderHelper.drawCenteredText(g, "§c♥ §rPatrons",
            patronBtnX + PATRON_W / 2, patronBtnY + 4, 0.65f, false, clr);
    }

    /**
     * Drawn at the panel's bottom-right corner; a click inside these bounds opens the positioning
     * editor.
     */
    private void drawCustomizeButton(Canvas g, int mouseX, int mouseY) {
        boolean hov = mouseX >= custBtnX && mouseX <= custBtnX + CUST_W
                   && mouseY >= custBtnY && mouseY <= custBtnY + CUST_H;
        int brd = hov ? 0xAA_FF_FF_FF : 0x44_FF_FF_FF;
        int clr = hov ? 0xFF_FF_FF_FF : 0xFF_AA_AA_AA;
        g.fill(custBtnX, custBtnY, custBtnX + CUST_W, custBtnY + CUST_H, 0x55_00_00_00);
        g.fill(custBtnX, custBtnY,               custBtnX + CUST_W, custBtnY + 1,                      brd);
        g.fill(custBtnX, custBtnY + CUST_H - 1,  custBtnX + CUST_W, custBtnY + CUST_H,                 brd);
        g.fill(custBtnX, custBtnY,               custBtnX + 1,       custBtnY + CUST_H,                brd);
        g.fill(custBtnX + CUST_W - 1, custBtnY,  custBtnX + CUST_W, custBtnY + CUST_H,                 brd);
        RenderHelper.drawCenteredText(g, "CUSTOMIZE",
            custBtnX + CUST_W / 2, custBtnY + 4, 0.7f, false, clr);
    }

    // Truncates `text` to fit within `maxPx` pixels at the given render scale,
    // appending ".." if it had to be trimmed. Works at any Minecraft GUI scale
    // because it measures with the actual font rather than a hardcoded char count.
    private String fitText(String text, float scale, int maxPx) {
        // Measures with the client's font at the given scale, so the fit holds at any GUI scale.
        Font font = Minecraft.getInstance().font;
        // Text that already fits comes back unchanged, without the suffix.
        if ((int)(font.width(text) * scale) <= maxPx) return text;
        // Drops one character per pass until the text plus ".." fits; it stops at one character,
        // so a very small maxPx still yields that character plus "..".
        while (text.length() > 1 && (int)(font.width(text + "..") * scale) > maxPx)
            text = text.substring(0, text.length() - 1);
        // Example: if "Coordinates" is too wide but "Coordina.." fits, three characters go and
        // "Coordina.." is returned.
        return text + "..";
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollDelta) {
        // Each scroll notch moves 20 px; a positive delta (wheel up) lowers scrollY and moves the
        // content down, and fractional deltas are truncated, so 0.3 × 20 gives 6.
        int step = 20;
        scrollY -= (int)(scrollDelta * step);
        // Clamped to the maxScroll from the last frame; the event counts as handled even when
        // there is nothing to scroll.
        scrollY  = Math.max(0, Math.min(scrollY, maxScroll));
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean consumed) {
        // Only the left button is handled here; other buttons go to the superclass.
        if (event.button() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return super.mouseClicked(event, consumed);

        // Buttons are tested in order and the first hit returns before any card test, so a click
        // on a button is never also read as a card click.
        int mx = (int) event.x();
        int my = (int) event.y();

        // RESET MC HUD — resets Boss Bar + Scoreboard positions and the Totem Counter module.
        if (mx >= resetMcBtnX && mx <= resetMcBtnX + RESET_MC_W
                && my >= resetMcBtnY && my <= resetMcBtnY + RESET_MC_H) {
            // Reset overlay (Boss Bar / Scoreboard) positions.
            OverlayPositions.bossBarOffsetX   = 0;
            OverlayPositions.bossBarOffsetY   = 0;
            OverlayPositions.scoreboardOffsetX = 0;
            OverlayPositions.scoreboardOffsetY = 0;
            OverlayPositions.save();
            // The totem counter module is looked up by id and reset only if it is registered;
            // HudRegistry.save runs either way.
            HudModule totem = HudRegistry.getById("totem_counter");
            if (totem != null) totem.resetToDefaults();
            HudRegistry.save();
            return true;
        }

        // RESET ALL — resets every HUD module to defaults in one click.
        if (mx >= resetBtnX && mx <= resetBtnX + RESET_W
                && my >= resetBtnY && my <= resetBtnY + RESET_H) {
            // Resets every registered module, not just those matching the search, and leaves the
            // overlay flags and offsets alone; it saves once after the loop.
            for (HudModule m : HudRegistry.getModules()) m.resetToDefaults();
            HudRegistry.save();
            return true;
        }

        // Style button — click anywhere cycles to next style.
        if (mx >= styleBtnX && mx <= styleBtnX + STYLE_W
                && my >= styleBtnY && my <= styleBtnY + STYLE_H) {
            // Saves straight after cycling so the choice persists.
            HudRegistry.cyclePanelStyle();
            HudRegistry.save();
            return true;
        }

        // BG All button — cycles bulk background style and applies it to every module.
        if (mx >= bgAllBtnX && mx <= bgAllBtnX + BG_ALL_W
                && my >= bgAllBtnY && my <= bgAllBtnY + BG_ALL_H) {
            var vals = BackgroundStyle.values();
            // Moves to the next BackgroundStyle in declaration order, wrapping from the last back
            // to the first, then writes it to every module, replacing any per-module style.
            bulkBgStyle = vals[(bulkBgStyle.ordinal() + 1) % vals.length];
            for (HudModule m : HudRegistry.getModules()) m.setBgStyle(bulkBgStyle);
            HudRegistry.save();
            return true;
        }

        // Customize button — opens the position / appearance editor.
        if (mx >= custBtnX && mx <= custBtnX + CUST_W
                && my >= custBtnY && my <= custBtnY + CUST_H) {
            // The customizer is built with no reference to this screen, unlike the settings screen
            // below, which receives this.
            minecraft.setScreenAndShow(new HudCustomizeScreen());
            return true;
        }

        // Module cards (only when inside scroll area)
        if (!isInScrollArea(mx, my)) return super.mouseClicked(event, consumed);

        // Mirrors the width math in drawModuleCards and uses maxScroll from the last frame; both
        // must change together.
        boolean needsSb = maxScroll > 0;
        int totalW = pw - 16 - (needsSb ? (SB_MARGIN + SB_W + 4) : 0);
        int cardW  = (totalW - CARD_GAP * (COLS - 1)) / COLS;

        int total = totalCount();
        for (int i = 0; i < total; i++) {
            int col = i % COLS;
            int row = i / COLS;
            int cardX = panelX + 8 + col * (cardW + CARD_GAP);
            // Every card is tested, but the isInScrollArea check above means only the visible part
            // of a clipped card can be hit.
            int cardY = scrollAreaTop + row * (CARD_H + CARD_GAP) - scrollY;

            if (i < filteredModules.size()) {
                HudModule m = filteredModules.get(i);

                // The toggle position moves with hasSettings just as in drawing: cardY + 5 with
                // settings, cardY + 16 without.
                boolean hasSettings = !m.getSettings().isEmpty();
                int halfH  = hasSettings ? CARD_H / 2 : CARD_H;
                int togY   = cardY + (halfH - TOG_H) / 2;
                int togX   = cardX + cardW - TOG_W - 6;

                // Toggle hit
                if (mx >= togX && mx <= togX + TOG_W && my >= togY && my <= togY + TOG_H) {
                    // Flips the module and saves at once; filteredModules is rebuilt on the next
                    // frame, not here.
                    m.setEnabled(!m.isEnabled());
                    HudRegistry.save();
                    return true;
                }

                // SETTINGS button hit (only when module has settings)
                if (hasSettings) {
                    int divY = cardY + CARD_H / 2;
                    int setBtnX = cardX + 6;
                    int setBtnY = divY + 3;
                    int setBtnW = cardW - 12;
                    if (mx >= setBtnX && mx <= setBtnX + setBtnW && my >= setBtnY && my <= setBtnY + SET_H) {
                        // Passes this screen so the settings screen can return here.
                        minecraft.setScreenAndShow(new HudModuleSettingsScreen(this, m));
                        return true;
                    }
                }
            } else {
                // Overlay card — only the toggle button
                int oi   = i - filteredModules.size();
                int togY = cardY + (CARD_H - TOG_H) / 2;
                int togX = cardX + cardW - TOG_W - 6;
                if (mx >= togX && mx <= togX + TOG_W && my >= togY && my <= togY + TOG_H) {
                    // Index 0 flips the boss bar flag and any other overlay index flips the
                    // scoreboard flag; OverlayPositions.save then stores the change.
                    if (oi == 0) OverlayPositions.showBossBar   = !OverlayPositions.showBossBar;
                    else         OverlayPositions.showScoreboard = !OverlayPositions.showScoreboard;
                    OverlayPositions.save();
                    return true;
                }
            }
        }

        // Clicks on empty card space or in the gaps fall through to the superclass.
        return super.mouseClicked(event, consumed);
    }

    /**
     * Builds the search query from key codes rather than typed characters: letters, digits and
     * space append, Backspace deletes one character, and Escape clears first. Each change resets
     * scrollY to 0 so results start at the top; filtering itself happens on the next frame.
     */
    @Override
    public boolean keyPressed(KeyEvent event) {
        int key = event.key();
        // Backspace is consumed even when the query is empty, so it never reaches the superclass.
        if (key == GLFW.GLFW_KEY_BACKSPACE) {
            if (!searchQuery.isEmpty()) {
                searchQuery = searchQuery.substring(0, searchQuery.length() - 1);
                scrollY = 0;
            }
            return true;
        }
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            // With a non-empty query, Escape only clears it; the next Escape goes to normal Screen
            // handling, which can close the screen through onClose.
            if (!searchQuery.isEmpty()) { searchQuery = ""; scrollY = 0; return true; }
            return super.keyPressed(event);
        }
        // Append alphanumeric characters
        if (key >= GLFW.GLFW_KEY_A && key <= GLFW.GLFW_KEY_Z) {
            // GLFW letter codes equal the uppercase ASCII codes 65 to 90, so adding 32 gives the
            // lowercase letter: GLFW_KEY_A (65) appends 'a' (97). The query stays lowercase, like
            // the names it is compared with in updateFiltered.
            searchQuery = searchQuery + (char)(key + 32); // lowercase
            scrollY = 0;
            return true;
        }
        // GLFW digit codes equal ASCII '0' to '9' (48 to 57), so the code casts straight to the
        // character.
        if (key >= GLFW.GLFW_KEY_0 && key <= GLFW.GLFW_KEY_9) {
            searchQuery = searchQuery + (char) key;
            scrollY = 0;
            return true;
        }
        if (key == GLFW.GLFW_KEY_SPACE) {
            searchQuery = searchQuery + " ";
            scrollY = 0;
            return true;
        }
        // Any other key, including symbols and the numpad digits, is not added to the query.
        return super.keyPressed(event);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private boolean isInScrollArea(int mx, int my) {
        // Bounds are inclusive and span the full panel width, scrollbar column included, between
        // scrollAreaTop and scrollAreaBottom.
        return mx >= panelX && mx <= panelX + pw
            && my >= scrollAreaTop && my <= scrollAreaBottom;
    }

    @Override
    public void onClose() {
        // Reopens the screen given to the constructor rather than leaving this screen with nothing
        // shown.
        minecraft.setScreenAndShow(parent);
    }
}
