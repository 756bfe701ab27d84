/*
 * Checks start-up. It verifies that every mixin applies and that onInitializeClient registers the
 * HUD modules in a fixed order and then loads both position files. It also checks that the
 * "modmenu" entry opens HudConfigScreen and that closing it returns to the screen beneath.
 * Finally, the open-HUD key binding must be listed last, open the config screen on the next tick
 * only when no screen is shown, and take a rebinding saved in options.txt.
 */
package com.galvitra;

import static com.galvitra.Game.MC;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galvitra.hud.HudModule;
import com.galvitra.hud.HudRegistry;
import com.galvitra.overlays.OverlayPositions;
import com.galvitra.stubs.MixinAgent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;

class StartTest {

    @BeforeEach
    void fresh() {
        Game.reset();
    }

    @Test
    void everyMixinApplied() {
        MixinEnvironment.getCurrentEnvironment().audit();
        // Any mixin that failed to apply during the audit is recorded in FAILURES.
        assertEquals(List.of(), MixinAgent.FAILURES);
    }

    @Test
    void clientInitRegistersTheModulesInOrderThenLoadsBothFiles() throws Exception {
        Files.createDirectories(Game.POSITIONS.getParent());
        // The enabled flag and relX from POSITIONS, and the offset and show flag from OVERLAYS,
        // are asserted after init to prove both files were read.
        Files.writeString(Game.POSITIONS, "{\"version\":1,\"clock\":{\"enabled\":true,\"relX\":7}}");
        Files.writeString(Game.OVERLAYS, "{\"version\":1,\"boss_bar\":{\"x\":3,\"y\":4,\"show\":false}}");

        new EltrasHudMod().onInitializeClient();

        assertEquals(List.of("totem_counter", "armor_status", "fps_counter", "ping_display", "cps_counter",
                "day_counter", "momentum", "clock", "potion_effects", "item_info", "coordinates", "memory_usage",
                "reach_display", "keystrokes", "combo_counter", "hit_counter", "direction_compass"),
                HudRegistry.getModules().stream().map(HudModule::getId).toList());
        assertTrue(Game.module("clock").isEnabled());
        assertEquals(7, Game.module("clock").getRelX());
        assertEquals(3, OverlayPositions.bossBarOffsetX);
        assertTrue(!OverlayPositions.showBossBar);
    }

    @Test
    void modMenuOpensTheConfigScreenAndClosingReturnsToTheParent() {
        MC.setScreenAndShow(new HudCustomizeScreen());
        var parent = MC.screen;
        Game.run("modmenu");
        assertInstanceOf(HudConfigScreen.class, MC.screen);
        Game.run("key 256");
        assertSame(parent, MC.screen);
    }

    @Test
    void openHudKeyIsListedAndOpensTheConfigScreenOnlyWithNoScreenOpen() throws Exception {
        KeyMapping[] keys = MC.options.keyMappings;
        assertSame(KeyBindings.OPEN_HUD, keys[keys.length - 1]);
        assertEquals(72, KeyBindings.OPEN_HUD.getDefaultKey().value());
        assertEquals("eltrashudbyeltra:eltra", KeyBindings.OPEN_HUD.getCategory().id().toString());

        // The key press alone opens nothing; the screen opens on the following tick.
        Game.run("key 72");
        assertNull(MC.screen);
        Game.run("tick");
        assertInstanceOf(HudConfigScreen.class, MC.screen);

        MC.setScreenAndShow(new HudCustomizeScreen());
        // With a screen already shown, the key and tick leave that screen in place.
        Game.run("key 72", "tick");
        assertInstanceOf(HudCustomizeScreen.class, MC.screen);

        // A binding saved in options.txt is restored when the game starts again.
        Path saved = Game.CONFIG.resolveSibling("options.txt");
        try {
            Files.writeString(saved, "key_key.galvitra.open_hud:74\n");
            // Constructing Options reads options.txt again, so the binding moves from 72 to 74.
            new Options();
            MC.setScreenAndShow(null);
            Game.run("key 72", "tick");
            assertNull(MC.screen);
            Game.run("key 74", "tick");
            assertInstanceOf(HudConfigScreen.class, MC.screen);
        } finally {
            // The default binding is written back and reloaded before the file is deleted, so
            // later tests see key 72.
            Files.writeString(saved, "key_key.galvitra.open_hud:72\n");
            new Options();
            Files.delete(saved);
        }
    }
}
