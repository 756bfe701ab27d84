/*
 * Stand-in (stubs/) for Fabric Loader's FabricLoader: the config folder and the entrypoints that
 * the fabric.mod.json files on the class path list.
 */
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The "config" folder under the working folder, or the one the system property stubs.configDir names; created if missing. */
    public Path getConfigDir() {
        Path dir = Path.of(System.getProperty("stubs.configDir", "config")).toAbsolutePath();
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        try {
            ClassLoader loader = FabricLoader.class.getClassLoader();
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(r).getAsJsonObject();
                    JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                    if (entrypoints == null || !entrypoints.has(key)) continue;
                    for (JsonElement e : entrypoints.getAsJsonArray(key)) {
                        // Each entry becomes a new instance of the named class through its
                        // no-argument constructor; any adapter field is ignored, and the
                        // "Class::member" form that Fabric Loader's default adapter accepts fails
                        // here.
                        String cls = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                        out.add(type.cast(Class.forName(cls, true, loader).getDeclaredConstructor().newInstance()));
                    }
                }
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new RuntimeException("cannot create the " + key + " entrypoints", e);
        }
        return out;
    }
}
