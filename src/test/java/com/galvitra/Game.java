package com.galvitra;

import com.galvitra.hud.HudModule;
import com.galvitra.hud.HudRegistry;
import com.galvitra.hud.PanelStyle;
import com.galvitra.overlays.OverlayPositions;
import com.galvitra.stubs.Example;
import com.galvitra.util.CombatTracker;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.DisplaySlot;

import org.lwjgl.glfw.GLFW;

/** The game as the example starts it, once for all tests, and the input events of the example. */
final class Game {
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir();
    static final Path POSITIONS = CONFIG.resolve("galvitra").resolve("hud_positions.json");
    static final Path OVERLAYS = CONFIG.resolve("eltra-overlays.json");
    static final Minecraft MC = startWithoutConfig();

    private Game() {}

    private static Minecraft startWithoutConfig() {
        deleteConfig();
        return Example.start();
    }

    private static void deleteConfig() {
        try {
            Files.deleteIfExists(POSITIONS);
            Files.deleteIfExists(OVERLAYS);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static LocalPlayer player() { return MC.player; }
    static ClientLevel level() { return MC.level; }
    static HudModule module(String id) { return HudRegistry.getById(id); }

    /** Back to a fresh start: no screen, no target, an unequipped player at full health, defaults, no config files. */
    static void reset() {
        MC.setScreenAndShow(null);
        MC.hitResult = null;
        MC.crosshairPickEntity = null;
        LocalPlayer p = player();
        p.removeAllEffects();
        for (int i = 0; i < 36; i++) p.getInventory().setItem(i, ItemStack.EMPTY);
        for (EquipmentSlot s : EquipmentSlot.values()) p.setItemSlot(s, ItemStack.EMPTY);
        p.setHealth(20f);
        p.setPos(100.5, 64, -20.5);
        p.setYRot(0f);
        p.setDeltaMovement(Vec3.ZERO);
        level().getLevelData().setGameTime(0);
        level().getScoreboard().setDisplayObjective(DisplaySlot.SIDEBAR, null);
        MC.gui.getBossOverlay().events.clear();
        for (int code : new int[] {87, 65, 83, 68, 32}) key(GLFW.GLFW_RELEASE, code);
        run("release 0 0 0", "release 0 0 1");
        while (KeyBindings.OPEN_HUD.consumeClick()) { }
        while (HudRegistry.getPanelStyle() != PanelStyle.TRANSLUCENT) HudRegistry.cyclePanelStyle();
        for (HudModule m : HudRegistry.getModules()) m.resetToDefaults();
        OverlayPositions.bossBarOffsetX = OverlayPositions.bossBarOffsetY = 0;
        OverlayPositions.scoreboardOffsetX = OverlayPositions.scoreboardOffsetY = 0;
        OverlayPositions.showBossBar = OverlayPositions.showScoreboard = true;
        CombatTracker.onTick(20f);
        CombatTracker.currentCombo = CombatTracker.bestCombo = CombatTracker.hitsDealt = CombatTracker.hitsReceived = 0;
        deleteConfig();
    }

    /** Runs the example's input events; returns the draw list of the last frame among them, else null. */
    static List<Drawn> run(String... events) {
        List<Drawn> last = null;
        for (String e : events) {
            List<Drawn> d = Example.handle(MC, e);
            if (d != null) last = d;
        }
        return last;
    }

    /** A left press and release at a position. */
    static void click(int x, int y) {
        run("press " + x + " " + y, "release " + x + " " + y);
    }

    static List<Drawn> frame() {
        return run("frame");
    }

    /** Presses (GLFW_PRESS) or releases a key without clicking it twice. */
    static void key(int action, int code) {
        MC.keyboardHandler.keyPress(MC.getWindow().handle(), action, new KeyEvent(code, 0, 0));
    }

    /** The draws of a kind whose text or item contains the given string. */
    static List<Drawn> find(List<Drawn> drawn, String kind, String what) {
        return drawn.stream().filter(d -> d.kind().equals(kind) && d.what().contains(what)).collect(Collectors.toList());
    }

    /** The one text draw that contains the given string. */
    static Drawn text(List<Drawn> drawn, String what) {
        List<Drawn> found = find(drawn, "text", what);
        if (found.size() != 1) throw new AssertionError("expected one text with " + what + ", found " + found + " in\n" + drawn);
        return found.get(0);
    }

    static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
