/*
 * The example (stubs/): plays the game and Fabric Loader and no more. It creates the game (a
 * window, options, a local player in a level, a connection that lists that player), calls each
 * "client" entrypoint that fabric.mod.json lists, then carries out input events read from
 * standard input, one a line, until "quit" or the end of input:
 *   tick [n] | frame | key <glfw key code> | press <x> <y> [button] | move <x> <y>
 *   | release <x> <y> [button] | scroll <x> <y> <amount> | modmenu
 * A frame prints the draw list of the HUD and the open screen. Positions are GUI-scaled.
 */
package com.galvitra.stubs;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;

import org.lwjgl.glfw.GLFW;

public final class Example {

    private Example() {}

    /** Creates the game with a player in a level and starts the mods' client entrypoints. */
    public static Minecraft start() {
        Minecraft mc = new Minecraft(new Window(960, 540, 2));
        ClientLevel level = new ClientLevel();
        ClientPacketListener connection = new ClientPacketListener();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)), "Steve");
        PlayerInfo info = new PlayerInfo(profile, false);
        info.setLatency(42);
        connection.addPlayerInfo(info);
        LocalPlayer player = new LocalPlayer(level, connection, profile);
        player.setPos(100.5, 64, -20.5);
        mc.level = level;
        mc.player = player;
        mc.setScreenAndShow(null);
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        return mc;
    }

    /** Carries out one input event; a frame returns its draw list, any other event null. */
    public static List<Drawn> handle(Minecraft mc, String line) {
        String[] w = line.trim().split("\\s+");
        long win = mc.getWindow().handle();
        switch (w[0]) {
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) mc.tick();
            }
            case "frame" -> {
                return mc.extractFrame().drawList();
            }
            case "key" -> {
                KeyEvent event = new KeyEvent(Integer.parseInt(w[1]), 0, 0);
                mc.keyboardHandler.keyPress(win, GLFW.GLFW_PRESS, event);
                mc.keyboardHandler.keyPress(win, GLFW.GLFW_RELEASE, event);
            }
            case "move" -> mc.mouseHandler.onMove(win, Double.parseDouble(w[1]), Double.parseDouble(w[2]));
            case "press", "release" -> {
                mc.mouseHandler.onMove(win, Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                int button = w.length > 3 ? Integer.parseInt(w[3]) : 0;
                mc.mouseHandler.onButton(win, new MouseButtonInfo(button, 0),
                        w[0].equals("press") ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE);
            }
            case "scroll" -> {
                mc.mouseHandler.onMove(win, Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                mc.mouseHandler.onScroll(win, 0, Double.parseDouble(w[3]));
            }
            case "modmenu" -> {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    mc.setScreenAndShow(api.getModConfigScreenFactory().create(mc.screen));
                }
            }
            default -> System.out.println("unknown event: " + line);
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        Minecraft mc = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            List<Drawn> drawn = handle(mc, line);
            if (drawn == null) continue;
            System.out.println("== frame: " + (mc.screen == null ? "in game" : mc.screen.getTitle().getString())
                    + ", " + drawn.size() + " draws ==");
            drawn.forEach(System.out::println);
        }
        if (!MixinAgent.FAILURES.isEmpty()) System.out.println("mixins that failed to apply: " + MixinAgent.FAILURES);
    }
}
