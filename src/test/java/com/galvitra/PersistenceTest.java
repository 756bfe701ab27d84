/*
 * Tests that HUD module state and overlay offsets survive a save and load round trip, and how load
 * handles a missing file, a version mismatch, unknown names and a malformed entry. Each test
 * starts from Game.reset(). It then either sets state and calls save() or writes JSON straight to
 * Game.POSITIONS or Game.OVERLAYS. Finally it changes the live state, calls load(), and compares
 * the values. loadPrinting captures what a load prints so the mismatch warning can be checked.
 */
package com.galvitra;

import static com.galvitra.Game.module;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galvitra.hud.HudModule;
import com.galvitra.hud.HudRegistry;
import com.galvitra.hud.PanelStyle;
import com.galvitra.modules.CoordinatesModule;
import com.galvitra.overlays.OverlayPositions;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 40 and 41, and the load rules they rest on. */
class PersistenceTest {

    @BeforeEach
    void fresh() throws Exception {
        Game.reset();
        // The folder holding POSITIONS is created so that both save() and the tests'
        // Files.writeString calls have somewhere to write.
        Files.createDirectories(Game.POSITIONS.getParent());
    }

    /**
     * Runs load with System.out swapped for an in-memory stream and returns what it printed.
     */
    private static String loadPrinting(Runnable load) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            load.run();
        } finally {
            // Restoring in finally puts the real stream back even when load throws, so later tests
            // still print normally.
            System.setOut(out);
        }
        return buf.toString();
    }

    @Test
    void hudPositionsKeepOffsetScaleEnabledSettingsAndPanelStyle() {
        HudModule coords = module("coordinates");
        coords.setRelX(50);
        coords.setRelY(-7);
        coords.setScale(1.5f);
        coords.setEnabled(false);
        coords.getAnchorXSetting().setValue(0.5f);
        // This choice becomes get(3) in the assertion below: the module's first three settings are
        // the background and the two anchors, and its own setting comes fourth.
        HudModulesTest.choose("coordinates", "style", CoordinatesModule.Style.PLAIN);
        module("totem_counter").getSettings().get(3).loadValue("12");
        module("reach_display").getSettings().get(3).loadValue("false");
        // One cycle from the default TRANSLUCENT gives the BORDERED style that is saved and
        // expected back.
        HudRegistry.cyclePanelStyle();
        HudRegistry.save();

        // Every saved value is moved away from what was written (defaults on each module, two more
        // panel-style cycles), so each assertion can only pass if load restored it.
        for (HudModule m : HudRegistry.getModules()) m.resetToDefaults();
        HudRegistry.cyclePanelStyle();
        HudRegistry.cyclePanelStyle();
        HudRegistry.load();

        assertEquals(List.of(50, -7, 1.5f, false, 0.5f, CoordinatesModule.Style.PLAIN),
                List.of(coords.getRelX(), coords.getRelY(), coords.getScale(), coords.isEnabled(),
                        coords.getAnchorXSetting().getValue(), coords.getSettings().get(3).getValue()));
        assertEquals(12, module("totem_counter").getSettings().get(3).getValue());
        assertEquals(false, module("reach_display").getSettings().get(3).getValue());
        assertEquals(PanelStyle.BORDERED, HudRegistry.getPanelStyle());
    }

    @Test
    void missingFileLeavesDefaultsAndAMismatchOrUnknownNameLoadsTheRest() throws Exception {
        // With no file written yet, load leaves the coordinates module at its default relX of 4.
        HudRegistry.load();
        assertEquals(4, module("coordinates").getRelX());

        HudModulesTest.choose("coordinates", "style", CoordinatesModule.Style.XYZ);
        // Version 0 against current 1 only prints a warning. The unknown names SHINY and FANCY are
        // skipped, so TRANSLUCENT and XYZ stay. relX 9 and anchor_y 0.5 from the same entry still
        // load.
        Files.writeString(Game.POSITIONS, "{\"version\": 0, \"panelStyle\": \"SHINY\","
                + " \"coordinates\": {\"relX\": 9, \"settings\": {\"style\": \"FANCY\", \"anchor_y\": \"0.5\"}}}");
        String printed = loadPrinting(HudRegistry::load);
        assertTrue(printed.contains("Config version mismatch (saved=0 current=1)"), printed);
        assertEquals(PanelStyle.TRANSLUCENT, HudRegistry.getPanelStyle());
        assertEquals(9, module("coordinates").getRelX());
        assertEquals(CoordinatesModule.Style.XYZ, module("coordinates").getSettings().get(3).getValue());
        assertEquals(0.5f, module("coordinates").getAnchorYSetting().getValue());
    }

    @Test
    void aMalformedEntryStopsTheRestOfTheLoad() throws Exception {
        // armor_status holds a string where relX needs a number. totem_counter before it still
        // loads 3, but armor_status and every entry after it keep their defaults, -42 and 62.
        Files.writeString(Game.POSITIONS, "{\"version\": 1, \"totem_counter\": {\"relX\": 3},"
                + " \"armor_status\": {\"relX\": \"wide\"}, \"fps_counter\": {\"relX\": 5}}");
        HudRegistry.load();
        assertEquals(List.of(3, -42, 62), List.of(module("totem_counter").getRelX(),
                module("armor_status").getRelX(), module("fps_counter").getRelX()));
    }

    @Test
    void overlayPositionsKeepOffsetsAndVisibility() {
        OverlayPositions.bossBarOffsetX = 12;
        OverlayPositions.bossBarOffsetY = -3;
        OverlayPositions.scoreboardOffsetX = -40;
        OverlayPositions.scoreboardOffsetY = 8;
        OverlayPositions.showBossBar = false;
        OverlayPositions.save();
        // Zeroing the offsets and flipping both flags means each expected value, including
        // showScoreboard back to true, must come from the saved file.
        OverlayPositions.bossBarOffsetX = OverlayPositions.bossBarOffsetY = 0;
        OverlayPositions.scoreboardOffsetX = OverlayPositions.scoreboardOffsetY = 0;
        OverlayPositions.showBossBar = true;
        OverlayPositions.showScoreboard = false;
        OverlayPositions.load();
        assertEquals(List.of(12, -3, -40, 8, false, true), List.of(OverlayPositions.bossBarOffsetX,
                OverlayPositions.bossBarOffsetY, OverlayPositions.scoreboardOffsetX,
                OverlayPositions.scoreboardOffsetY, OverlayPositions.showBossBar, OverlayPositions.showScoreboard));
    }

    @Test
    void anOverlaySectionWithoutXEndsTheLoadAndShowIsOptional() throws Exception {
        // The scoreboard section has no x, so load stops there and its y of 2 and show of false
        // are never applied. boss_bar, without a show key, loads x and y and leaves showBossBar as
        // set below.
        Files.writeString(Game.OVERLAYS, "{\"version\": 1, \"boss_bar\": {\"x\": 4, \"y\": 6},"
                + " \"scoreboard\": {\"y\": 2, \"show\": false}}");
        OverlayPositions.showBossBar = false;
        OverlayPositions.load();
        assertEquals(List.of(4, 6, false), List.of(OverlayPositions.bossBarOffsetX, OverlayPositions.bossBarOffsetY,
                OverlayPositions.showBossBar));
        assertEquals(List.of(0, true), List.of(OverlayPositions.scoreboardOffsetY, OverlayPositions.showScoreboard));
    }
}
