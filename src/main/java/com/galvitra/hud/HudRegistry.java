/*
 * Holds the registered HUD modules and one global panel style in static state and saves them to a
 * JSON file in the config directory. Modules must be registered before load is called, because
 * load only fills in entries for modules already in the list. remove and move write the file at
 * once; register and cyclePanelStyle do not. The file holds a version, the panel style name, and
 * one object per module id with offsets, scale, enabled flag and setting strings.
 */
package com.galvitra.hud;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public final class HudRegistry {

    /**
     * Insertion order; register skips any module whose id is already present, so ids are unique.
     */
    private static final List<HudModule> modules = new ArrayList<>();

    /**
     * Written as <config dir>/galvitra/hud_positions.json.
     */
    private static final Path SAVE_FILE =
            FabricLoader.getInstance().getConfigDir().resolve("galvitra").resolve("hud_positions.json");

    /**
     * Version of the saved JSON structure.
     * On load, a mismatch logs a warning; field-level fallback handles most cases.
     */
    private static final int CONFIG_VERSION = 1;

    /**
     * Global style, advanced with wraparound by cyclePanelStyle and saved under the panelStyle
     * key.
     */
    private static PanelStyle panelStyle = PanelStyle.TRANSLUCENT;

    private HudRegistry() {}

    public static PanelStyle getPanelStyle() {
        return panelStyle;
    }

    public static void cyclePanelStyle() {
        PanelStyle[] v = PanelStyle.values();
        panelStyle = v[(panelStyle.ordinal() + 1) % v.length];
    }

    public static void register(HudModule module) {
        // A second module with an existing id is silently dropped, and the first one stays.
        if (modules.stream().noneMatch(m -> m.getId().equals(module.getId())))
            modules.add(module);
    }

    public static void remove(HudModule module) {
        modules.remove(module);
        save();
    }

    public static void remove(String id) {
        modules.removeIf(m -> m.getId().equals(id));
        save();
    }

    public static void move(HudModule module, int x, int y) {
        module.setPosition(x, y);
        save();
    }

    public static List<HudModule> getModules() {
        // Read-only view: callers can't add or remove, but it shows later register and remove
        // calls.
        return Collections.unmodifiableList(modules);
    }

    public static HudModule getById(String id) {
        return modules.stream()
                .filter(m -> m.getId().equals(id))
                .findFirst().orElse(null);
    }

    public static void save() {
        JsonObject root = new JsonObject();
        root.addProperty("version", CONFIG_VERSION);
        // Module entries share this object with the version and panelStyle keys.
        root.addProperty("panelStyle", panelStyle.name());
        for (HudModule m : modules) {
            JsonObject entry = new JsonObject();
            entry.addProperty("relX",    m.getRelX());
            entry.addProperty("relY",    m.getRelY());
            entry.addProperty("scale",   m.getScale());
            entry.addProperty("enabled", m.isEnabled());
            // A module with no settings gets no settings object, and load skips it when absent.
            if (!m.getSettings().isEmpty()) {
                JsonObject sObj = new JsonObject();
                for (HudSetting<?> s : m.getSettings())
                    sObj.addProperty(s.getId(), s.saveValue());
                entry.add("settings", sObj);
            }
            root.add(m.getId(), entry);
        }
        try {
            Files.createDirectories(SAVE_FILE.getParent());
            // Write failures are printed and swallowed, so callers never see an exception.
            Files.writeString(SAVE_FILE, new GsonBuilder().setPrettyPrinting().create().toJson(root));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        if (!Files.exists(SAVE_FILE)) return;
        try {
            // Any parse or type error jumps to the catch below and stops the rest of the load;
            // modules handled before it keep their loaded values.
            JsonObject root = JsonParser.parseString(Files.readString(SAVE_FILE)).getAsJsonObject();

            // ── version check ────────────────────────────────────────────
            int savedVersion = root.has("version") ? root.get("version").getAsInt() : 0;
            // A missing version reads as 0; a mismatch only logs, and each field is still read if
            // present.
            if (savedVersion != CONFIG_VERSION) {
                System.out.println("[GalviTra] Config version mismatch (saved=" + savedVersion
                        + " current=" + CONFIG_VERSION + ") — loading best-effort, "
                        + "some settings may reset.");
            }

            if (root.has("panelStyle")) {
                // An unknown style name keeps the current style.
                try { panelStyle = PanelStyle.valueOf(root.get("panelStyle").getAsString()); }
                catch (IllegalArgumentException ignored) {}
            }
            for (HudModule m : modules) {
                if (!root.has(m.getId())) continue;
                JsonObject entry = root.getAsJsonObject(m.getId());
                if (entry.has("relX"))    m.setRelX(entry.get("relX").getAsInt());
                if (entry.has("relY"))    m.setRelY(entry.get("relY").getAsInt());
                if (entry.has("scale"))   m.setScale(entry.get("scale").getAsFloat());
                // Goes through setEnabled, so a state change during load runs onEnable or
                // onDisable.
                if (entry.has("enabled")) m.setEnabled(entry.get("enabled").getAsBoolean());
                if (entry.has("settings")) {
                    JsonObject sObj = entry.getAsJsonObject("settings");
                    // Each setting parses its own string; ids absent from the file keep their
                    // current values.
                    for (HudSetting<?> s : m.getSettings())
                        if (sObj.has(s.getId())) s.loadValue(sObj.get(s.getId()).getAsString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
