/*
 * Drives the layout editor with mouse press, move and release events, then checks module positions
 * and scales, the overlay offsets and the saved files. Each test resets the game and draws one HUD
 * frame before opening the editor. Drags change state while the mouse moves, but the tests expect
 * the files to be written only on release, or when the Done button or Escape closes the editor.
 */
package com.galvitra;

import static com.galvitra.Game.MC;
import static com.galvitra.Game.find;
import static com.galvitra.Game.frame;
import static com.galvitra.Game.module;
import static com.galvitra.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galvitra.hud.HudModule;
import com.galvitra.overlays.OverlayPositions;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 33–36: the layout editor on the 480x270 screen. */
class CustomizeScreenTest {

    @BeforeEach
    void open() {
        Game.reset();
        frame();
        MC.setScreenAndShow(new HudCustomizeScreen());
    }

    @Test
    void draggingAModuleMovesItKeptOnScreenAndSavesOnRelease() {
        HudModule coords = module("coordinates");
        // The press at (10, 8) lands on the coordinates module. Moving 100 px right and 50 px down
        // moves the module by the same amount, from (4, 4) to (104, 54). Nothing has been saved
        // yet.
        run("press 10 8", "move 110 58");
        assertEquals(List.of(104, 54), List.of(coords.getX(), coords.getY()));
        assertFalse(Files.exists(Game.POSITIONS));
        // Releasing far off screen clamps the module to the screen edges, at x 0 and y 270 minus
        // its display height, and that y is saved as relY.
        run("move -50 500", "release -50 500");
        assertEquals(List.of(0, 270 - coords.getDisplayHeight()), List.of(coords.getX(), coords.getY()));
        assertTrue(Game.read(Game.POSITIONS).contains("\"relY\": " + (270 - coords.getDisplayHeight())));
    }

    @Test
    void draggingTheCornerHandleScalesTheModuleWithinItsLimits() {
        HudModule coords = module("coordinates");
        int w = coords.getDisplayWidth();
        // The press lands 2 px inside the module's bottom-right corner, on the scale handle.
        // Dragging right by one display width doubles the scale to 2.
        int hx = coords.getX() + w - 2, hy = coords.getY() + coords.getDisplayHeight() - 2;
        run("press " + hx + " " + hy, "move " + (hx + w) + " " + hy);
        assertEquals(2f, coords.getScale(), 0.001f);
        // A far drag to the right clamps the scale at 8, and a far drag to the left clamps it at
        // 0.25. The last value is saved on release.
        run("move 2000 " + hy);
        assertEquals(8f, coords.getScale());
        run("move -1000 " + hy, "release -1000 " + hy);
        assertEquals(0.25f, coords.getScale());
        assertTrue(Game.read(Game.POSITIONS).contains("\"scale\": 0.25"));
    }

    @Test
    void draggingTheOverlayPreviewsSetsTheirOffsets() {
        // The boss bar preview is grabbed at (200, 5) and the sidebar preview at (400, 120). Each
        // drag distance becomes that overlay's offset, for example 350 - 400 = -50.
        run("press 200 5", "move 230 45", "release 230 45");
        assertEquals(List.of(30, 40), List.of(OverlayPositions.bossBarOffsetX, OverlayPositions.bossBarOffsetY));
        run("press 400 120", "move 350 140", "release 350 140");
        assertEquals(List.of(-50, 20), List.of(OverlayPositions.scoreboardOffsetX, OverlayPositions.scoreboardOffsetY));
        assertTrue(Game.read(Game.OVERLAYS).contains("\"x\": -50"));
    }

    @Test
    void scoreboardPreviewListsTheSidebarObjectivesTopScores() {
        Scoreboard board = Game.level().getScoreboard();
        Objective kills = board.addObjective("kills", Component.literal("Kills"));
        String[] names = {"Ann", "Bo", "Cy", "Di", "Ed"};
        // Five scores from 0 to 40 are set, with Ed highest. The preview rows are the text draws
        // at x 387, and no row named Player1 may appear.
        for (int i = 0; i < names.length; i++) board.setScore(names[i], kills, i * 10);
        board.setDisplayObjective(DisplaySlot.SIDEBAR, kills);
        List<Drawn> d = frame();
        // Highest first, and only the four rows that fit.
        List<Drawn> rows = d.stream().filter(t -> t.kind().equals("text") && t.x0() == 387).toList();
        assertEquals(List.of("\"Ed\"", "\"Di\"", "\"Cy\"", "\"Bo\""), rows.stream().map(Drawn::what).toList());
        assertTrue(find(d, "text", "Player1").isEmpty());
    }

    @Test
    void doneAndEscapeSaveBothStoresAndClose() {
        module("coordinates").setRelX(33);
        OverlayPositions.bossBarOffsetY = 9;
        // A single press on the Done button at (440, 253) closes the editor and writes both files.
        // Escape does the same after the editor is reopened.
        run("press 440 253");
        assertNull(MC.screen);
        assertTrue(Game.read(Game.POSITIONS).contains("\"relX\": 33"));
        assertTrue(Game.read(Game.OVERLAYS).contains("\"y\": 9"));

        MC.setScreenAndShow(new HudCustomizeScreen());
        module("coordinates").setRelX(34);
        run("key 256");
        assertNull(MC.screen);
        assertTrue(Game.read(Game.POSITIONS).contains("\"relX\": 34"));
    }
}
