/*
 * Keeps HUD offsets and visibility flags in public static fields that other code reads and changes
 * directly, and stores them as JSON in the loader's config directory. save() builds a tree holding
 * a version number plus one object each for the boss bar and the scoreboard, then pretty-prints
 * it. load() reads the same shape back, and leaves fields at their current values when the file or
 * a section is missing. I/O and parse errors are printed rather than thrown.
 */
package com.galvitra.overlays;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Persists HUD offsets and visibility flags to config/eltra-overlays.json.
 */
public final class OverlayPositions {

    /**
     * Written as "version" by save; load only logs a mismatch and still reads the fields.
     */
    private static final int CONFIG_VERSION = 1;
    private static final Path  CONFIG   = FabricLoader.getInstance()
            .getConfigDir().resolve("eltra-overlays.json");

    public static int bossBarOffsetX      = 0;
    public static int bossBarOffsetY      = 0;
    public static int scoreboardOffsetX   = 0;
    public static int scoreboardOffsetY   = 0;
    public static boolean showBossBar     = true;
    public static boolean showScoreboard  = true;

    public static void save() {
        JsonObject root = new JsonObject();
        root.addProperty("version", CONFIG_VERSION);
        JsonObject bb = new JsonObject();
        bb.addProperty("x", bossBarOffsetX);
        bb.addProperty("y", bossBarOffsetY);
        root.add("boss_bar", bb);
        // Adding "show" after bb is attached still lands in the output, because root holds the
        // same JsonObject instance.
        bb.addProperty("show", showBossBar);
        JsonObject sb = new JsonObject();
        sb.addProperty("x", scoreboardOffsetX);
        sb.addProperty("y", scoreboardOffsetY);
        sb.addProperty("show", showScoreboard);
        root.add("scoreboard", sb);
        try (Writer w = Files.newBufferedWriter(CONFIG)) {
            new GsonBuilder().setPrettyPrinting().create().toJson(root, w);
        } catch (IOException e) { e.printStackTrace(); }
    }

    public static void load() {
        if (!Files.exists(CONFIG)) return;
        try (Reader r = Files.newBufferedReader(CONFIG)) {
            JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
            // A file without "version" counts as version 0, so it always triggers the mismatch
            // message.
            int savedVersion = root.has("version") ? root.get("version").getAsInt() : 0;
            if (savedVersion != CONFIG_VERSION)
                System.out.println("[GalviTra] Overlay config version mismatch (saved="
                        + savedVersion + " current=" + CONFIG_VERSION + ") — loading best-effort.");
            // If a present section lacks "x" or "y", get returns null and the call throws. The
            // catch then stops loading, so later fields keep their old values.
            if (root.has("boss_bar")) {
                JsonObject bb = root.getAsJsonObject("boss_bar");
                bossBarOffsetX = bb.get("x").getAsInt();
                bossBarOffsetY = bb.get("y").getAsInt();
                // "show" is optional, so older files without it keep the current flag.
                if (bb.has("show")) showBossBar = bb.get("show").getAsBoolean();
            }
            if (root.has("scoreboard")) {
                JsonObject sb = root.getAsJsonObject("scoreboard");
                scoreboardOffsetX  = sb.get("x").getAsInt();
                scoreboardOffsetY  = sb.get("y").getAsInt();
                if (sb.has("show")) showScoreboard = sb.get("show").getAsBoolean();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
