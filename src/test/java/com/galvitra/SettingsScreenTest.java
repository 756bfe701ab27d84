/*
 * Drives HudModuleSettingsScreen through Game's scripted input (scroll, click, key, press, move
 * and release). It checks both the module's settings and the JSON written to Game.POSITIONS after
 * each change. open() shows a settings screen for one module with no parent. saved() extracts one
 * setting's quoted number from the saved file. Clicks use the panel geometry in the class comment
 * to land on a particular row and widget.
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
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galvitra.hud.BackgroundStyle;
import com.galvitra.hud.HudModule;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 37–39. The panel is 288x162 at (96, 54); rows are 36 px from y 82, clipped at 188, and the
 * widgets sit at the row's right edge (x 376 - 8). Every module's first three rows are the
 * background and the two anchors; its own setting is the fourth, reached by scrolling 38 px.
 */
class SettingsScreenTest {

    /**
     * Fetched fresh in each setup because Game.reset() runs first.
     */
    HudModule totem;

    @BeforeEach
    void fresh() {
        Game.reset();
        totem = module("totem_counter");
    }

    private static HudModuleSettingsScreen open(HudModule m) {
        HudModuleSettingsScreen screen = new HudModuleSettingsScreen(null, m);
        MC.setScreenAndShow(screen);
        return screen;
    }

    private static int saved(String id) {
        String json = Game.read(Game.POSITIONS);
        // The regex replaces the whole file with the digits quoted after the given id, so a
        // missing id or a non-numeric value makes parseInt throw.
        return Integer.parseInt(json.replaceAll("(?s).*\"" + id + "\": \"(\\d+)\".*", "$1"));
    }

    @Test
    void settingsToggleStepTakeDigitsCycleAndSave() {
        HudModule reach = module("reach_display");
        open(reach);
        // Scrolling brings the fourth row from y 190 to 152, inside the clip at 188, so y 170 hits
        // the module's own setting.
        run("scroll 200 150 -5");
        click(340, 170);
        assertEquals(false, reach.getSettings().get(3).getValue());
        assertTrue(Game.read(Game.POSITIONS).contains("\"reach_indicator\": \"false\""));

        open(totem);
        run("scroll 200 150 -5");
        // The left step button at x 284 stores 4. Each click at x 360 then adds one, giving 6.
        click(284, 170);
        assertEquals(4, saved("danger_zone"));
        click(360, 170);
        click(360, 170);
        assertEquals(6, saved("danger_zone"));
        click(320, 170);
        // Backspace clears the last digit of 6, the digit 7 is typed, and Enter commits 7.
        run("key 259", "key 55", "key 257");
        assertEquals(7, saved("danger_zone"));

        run("scroll 200 150 5");
        // After scrolling back, y 100 is the first row, the background style. One click at x 360
        // and two at x 264 leave it BORDERED.
        click(360, 100);
        assertEquals(BackgroundStyle.TRANSLUCENT, totem.getBgStyle());
        click(264, 100);
        click(264, 100);
        assertEquals(BackgroundStyle.BORDERED, totem.getBgStyle());
        assertTrue(Game.read(Game.POSITIONS).contains("\"bg_style\": \"BORDERED\""));
    }

    @Test
    void typedDigitsCommitOnEnterEscapeOrAClickElsewhereClampedAndAnEmptyBufferKeepsTheValue() {
        open(totem);
        run("scroll 200 150 -5");
        click(320, 170);
        // The letter adds nothing to the three typed 9s. Escape commits 999 without closing the
        // screen.
        run("key 57", "key 57", "key 57", "key 65", "key 256");
        assertEquals(999, totem.getSettings().get(3).getValue());
        assertTrue(MC.screen instanceof HudModuleSettingsScreen);

        click(320, 170);
        // Four backspaces empty the buffer, and Enter on an empty buffer keeps 999.
        run("key 259", "key 259", "key 259", "key 259", "key 257");
        assertEquals(999, totem.getSettings().get(3).getValue());

        click(320, 170);
        // Two backspaces leave "9", and the keypad digit makes "95"; the click outside the row
        // commits it.
        run("key 259", "key 259", "key 325");
        assertEquals(1, find(frame(), "text", "\"95").size());
        click(200, 60);
        assertEquals(95, saved("danger_zone"));
    }

    @Test
    void anchorSlidersMoveTheAnchorWhileTheModuleStaysInPlace() {
        int x = totem.getX(), y = totem.getY();
        open(totem);
        // Row two spans y 118 to 154. With the slider track starting at x 262 and 102 px wide,
        // dragging to x 288 gives 26/102. The module's screen position stays put while its offset
        // is adjusted to match.
        run("press 258 136", "move 288 136");
        assertEquals(26f / 102, totem.getAnchorXSetting().getValue(), 0.0001f);
        assertEquals(List.of(x, y), List.of(totem.getX(), totem.getY()));
        run("move 315 136", "release 315 136");
        assertEquals(0.5f, totem.getAnchorXSetting().getValue());
        // Anchor 0.5 on the 480-wide screen puts the origin at x 240, so the offset is the
        // unchanged x minus 240.
        assertEquals(x - 240, totem.getRelX());

        // Row three's slider is hit left of its track, which gives anchor 0.
        click(258, 172);
        assertEquals(0f, totem.getAnchorYSetting().getValue());
        assertEquals(List.of(x, y), List.of(totem.getX(), totem.getY()));
        assertTrue(Game.read(Game.POSITIONS).contains("\"anchor_y\": \"0.0\""));
    }

    @Test
    void wheelScrollsTheRowsAndBackReturnsToTheOpener() {
        HudConfigScreen config = new HudConfigScreen(null);
        MC.setScreenAndShow(config);
        MC.setScreenAndShow(new HudModuleSettingsScreen(config, totem));
        // Danger Zone sits in the fourth row, below the clip at 188, until the wheel scrolls.
        assertTrue(find(frame(), "text", "Danger Zone").isEmpty());
        run("scroll 200 150 -1");
        text(frame(), "Danger Zone");
        text(frame(), "\u25B2");
        // The click below the row clip but inside the panel returns to the opener passed to the
        // screen.
        click(350, 200);
        assertSame(config, MC.screen);

        MC.setScreenAndShow(new HudModuleSettingsScreen(config, totem));
        run("key 256");
        assertSame(config, MC.screen);
    }
}
