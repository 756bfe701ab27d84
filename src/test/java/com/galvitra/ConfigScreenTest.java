/*
 * Exercises the HUD config screen by clicking, typing and scrolling at fixed positions on the
 * 480x270 screen, then checks module state, the drawn frame and the saved JSON files. Each test
 * resets the game and opens a fresh screen scrolled to the top, so the first row of cards sits at
 * the positions the class comment gives. A change made through the screen is expected to be
 * written to disk at once, which the tests check by reading POSITIONS or OVERLAYS right after the
 * click.
 */
package com.galvitra;

import static com.galvitra.Game.MC;
import static com.galvitra.Game.click;
import static com.galvitra.Game.find;
import static com.galvitra.Game.frame;
import static com.galvitra.Game.module;
import static com.galvitra.Game.run;
import static com.galvitra.Game.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galvitra.hud.BackgroundStyle;
import com.galvitra.hud.HudModule;
import com.galvitra.hud.HudRegistry;
import com.galvitra.hud.IntSetting;
import com.galvitra.hud.PanelStyle;
import com.galvitra.overlays.OverlayPositions;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 24–32. On the 480x270 screen the panel is 288x162 at (96, 54); with 19 cards the scrollbar
 * shows and the cards are 81 px wide, 87 px apart, from (104, 101), 50 px a row.
 */
class ConfigScreenTest {

    /**
     * Held so that tests can check that Escape returns to this screen rather than closing it.
     */
    HudConfigScreen screen;

    @BeforeEach
    void open() {
        Game.reset();
        screen = new HudConfigScreen(null);
        MC.setScreenAndShow(screen);
    }

    /**
     * Each character is sent as the GLFW key code for its upper-case form, which matches its ASCII
     * code: "f" becomes 70 and "1" becomes 49. A space is sent as 32.
     */
    private static void type(String keys) {
        for (char c : keys.toCharArray()) run("key " + (c == ' ' ? 32 : (int) Character.toUpperCase(c)));
    }

    @Test
    void cardToggleEnablesOrDisablesTheModuleAndSaves() {
        // This point is on the toggle of the first card, totem_counter. A second click on the same
        // spot turns the module back on.
        click(167, 112);
        assertFalse(module("totem_counter").isEnabled());
        assertTrue(Game.read(Game.POSITIONS).contains("\"enabled\": false"));
        click(167, 112);
        assertTrue(module("totem_counter").isEnabled());
    }

    @Test
    void searchFiltersCardsByNameAndEscapeClearsThenCloses() {
        // Typed keys go to the search field. After "fps" only the FPS card remains, its name cut
        // to "FPS Cou..", and the field shows the typed text after a formatting reset code.
        type("fps");
        List<Drawn> d = frame();
        text(d, "FPS Cou..");
        text(d, "Search: \u00A7rfps");
        assertTrue(find(d, "text", "\"Ping\"").isEmpty());
        assertTrue(find(d, "text", "Boss Bar").isEmpty());

        // Key 259 is Backspace, so "fps" becomes "fp". After "1 " is typed, no card name matches
        // "fp1 ".
        run("key 259");
        type("1 ");
        text(frame(), "Search: \u00A7rfp1 ");
        assertTrue(find(frame(), "text", "FPS Cou..").isEmpty());

        // The first Escape (256) only clears the search, which keeps the screen open and brings
        // back all the cards. The second Escape closes the screen.
        run("key 256");
        assertSame(screen, MC.screen);
        text(frame(), "Totem ..");
        run("key 256");
        assertNull(MC.screen);
    }

    @Test
    void panelStyleButtonCyclesTheStylesAndSaves() {
        // Starting from TRANSLUCENT, the style reset leaves, the button cycles through BORDERED
        // and TRANSPARENT and back. BORDERED adds four fills in 0x66FFFFFF, and TRANSPARENT drops
        // the panel fill at x 96.
        click(150, 200);
        assertEquals(PanelStyle.BORDERED, HudRegistry.getPanelStyle());
        assertEquals(4, find(frame(), "fill", "").stream().filter(f -> f.color() == 0x66FFFFFF).count());
        assertTrue(Game.read(Game.POSITIONS).contains("\"panelStyle\": \"BORDERED\""));
        click(150, 200);
        assertEquals(PanelStyle.TRANSPARENT, HudRegistry.getPanelStyle());
        assertTrue(find(frame(), "fill", "").stream().noneMatch(f -> f.color() == 0x66101018 && f.x0() == 96));
        click(150, 200);
        assertEquals(PanelStyle.TRANSLUCENT, HudRegistry.getPanelStyle());
    }

    @Test
    void bgAllCyclesOneBackgroundOntoEveryModuleAndSaves() {
        // BG All sets a single background style on every module: bordered after the first click
        // and transparent after the second.
        click(240, 200);
        assertTrue(HudRegistry.getModules().stream().allMatch(m -> m.getBgStyle() == BackgroundStyle.BORDERED));
        text(frame(), "BG All: Bordered");
        assertTrue(Game.read(Game.POSITIONS).contains("\"bg_style\": \"BORDERED\""));
        click(240, 200);
        assertTrue(HudRegistry.getModules().stream().allMatch(m -> m.getBgStyle() == BackgroundStyle.TRANSPARENT));
    }

    @Test
    void resetAllPutsEveryModuleBackToItsDefaultsAndSaves() {
        HudModule coords = module("coordinates");
        coords.setRelX(200);
        coords.setScale(3f);
        coords.setEnabled(false);
        module("clock").setEnabled(true);
        // Reset All must restore every module to its defaults: coordinates returns to relX 4,
        // scale 1 and enabled, and clock returns to disabled.
        click(350, 65);
        assertEquals(List.of(4, 1f, true, false), List.of(coords.getRelX(), coords.getScale(), coords.isEnabled(), module("clock").isEnabled()));
        assertTrue(Game.read(Game.POSITIONS).contains("\"relX\": 4"));
    }

    @Test
    void resetMcHudZeroesTheOverlayOffsetsAndResetsTheTotemCounter() {
        OverlayPositions.bossBarOffsetX = 5;
        OverlayPositions.scoreboardOffsetY = -7;
        OverlayPositions.showBossBar = false;
        HudModule totem = module("totem_counter");
        ((IntSetting) totem.getSettings().get(3)).setValue(9);
        totem.setRelY(-100);
        module("coordinates").setRelX(60);
        // Reset MC HUD zeroes the overlay offsets but leaves the show flags as they are. It also
        // puts the totem counter back to a setting value of 5 and a relY of -56, while other
        // modules keep their changes.
        click(280, 65);
        assertEquals(List.of(0, 0), List.of(OverlayPositions.bossBarOffsetX, OverlayPositions.scoreboardOffsetY));
        assertFalse(OverlayPositions.showBossBar);
        assertEquals(List.of(5, -56), List.of(totem.getSettings().get(3).getValue(), totem.getRelY()));
        assertEquals(60, module("coordinates").getRelX());
        assertTrue(Game.read(Game.OVERLAYS).contains("\"x\": 0"));
    }

    @Test
    void bossBarAndScoreboardCardsSwitchTheOverlaysAndSave() {
        // A long scroll down brings the last cards into view. There, the boss bar card's toggle is
        // at (340, 114) and the scoreboard card's toggle is at (167, 164).
        run("scroll 200 150 -20");
        click(340, 114);
        assertFalse(OverlayPositions.showBossBar);
        assertTrue(Game.read(Game.OVERLAYS).contains("\"show\": false"));
        click(167, 164);
        assertFalse(OverlayPositions.showScoreboard);
        click(340, 114);
        assertTrue(OverlayPositions.showBossBar);
    }

    @Test
    void wheelScrollsTheCardsWithAScrollbar() {
        // At the top of the list, the scrollbar thumb, drawn in 0x88FFFFFF, starts at (373, 101),
        // level with the first row.
        List<Drawn> d = frame();
        text(d, "Totem ..");
        Drawn thumb = find(d, "fill", "").stream().filter(f -> f.color() == 0x88FFFFFF).findFirst().orElseThrow();
        assertEquals(List.of(373, 101), List.of(thumb.x0(), thumb.y0()));

        // One notch down moves the thumb 5 px to 106 and scrolls the first row out of view. A long
        // scroll down stops at the end with the thumb at 166, and a long scroll back up returns to
        // the top.
        run("scroll 200 150 -1");
        d = frame();
        assertTrue(find(d, "text", "Totem ..").isEmpty());
        assertEquals(106, find(d, "fill", "").stream().filter(f -> f.color() == 0x88FFFFFF).findFirst().orElseThrow().y0());

        run("scroll 200 150 -100");
        d = frame();
        text(d, "Scoreb..");
        assertEquals(166, find(d, "fill", "").stream().filter(f -> f.color() == 0x88FFFFFF).findFirst().orElseThrow().y0());
        run("scroll 200 150 100");
        text(frame(), "Totem ..");
    }

    @Test
    void cardClicksFollowTheNarrowerCardsWhileTheScrollbarShows() {
        // With the scrollbar the first toggle ends at x 179; without it, cards are 86 px wide
        // and it runs from 160 to 184. The filter applies from the next frame on.
        List<Boolean> before = HudRegistry.getModules().stream().map(HudModule::isEnabled).toList();
        // x 182 lies past the toggle of the narrower card, so this click must leave every module
        // as it was.
        click(182, 112);
        assertEquals(before, HudRegistry.getModules().stream().map(HudModule::isEnabled).toList());
        type("fps");
        frame();
        // Only one card is left after the filter, so no scrollbar is shown and x 182 falls on the
        // wider card's toggle, which turns fps_counter off.
        click(182, 112);
        assertFalse(module("fps_counter").isEnabled());
    }

    @Test
    void customizeAndSettingsButtonsOpenTheirScreens() {
        // The first card's settings button opens the totem counter's settings screen, and Escape
        // from there returns to this screen. The button at (340, 200) opens the layout editor.
        click(140, 130);
        assertEquals("Totem Counter Settings", MC.screen.getTitle().getString());
        run("key 256");
        assertSame(screen, MC.screen);
        click(340, 200);
        assertInstanceOf(HudCustomizeScreen.class, MC.screen);
    }
}
