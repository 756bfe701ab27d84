/*
 * Stand-in (stubs/) for the game's Options: the key mappings that are read, and load(), which the
 * constructor calls to bind them to the keys saved in options.txt, one "key_<name>:<key code>" a
 * line, in the game folder (the config folder's parent).
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class Options {
    public final KeyMapping keyUp    = new KeyMapping("key.forward", InputConstants.Type.KEYSYM, InputConstants.KEY_W, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyLeft  = new KeyMapping("key.left", InputConstants.Type.KEYSYM, InputConstants.KEY_A, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyDown  = new KeyMapping("key.back", InputConstants.Type.KEYSYM, InputConstants.KEY_S, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyRight = new KeyMapping("key.right", InputConstants.Type.KEYSYM, InputConstants.KEY_D, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyJump  = new KeyMapping("key.jump", InputConstants.Type.KEYSYM, InputConstants.KEY_SPACE, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, InputConstants.MOUSE_BUTTON_LEFT, KeyMapping.Category.GAMEPLAY);
    public final KeyMapping keyUse   = new KeyMapping("key.use", InputConstants.Type.MOUSE, InputConstants.MOUSE_BUTTON_RIGHT, KeyMapping.Category.GAMEPLAY);
    public final KeyMapping[] keyMappings;

    public Options() {
        this.keyMappings = new KeyMapping[] { keyAttack, keyUse, keyUp, keyLeft, keyDown, keyRight, keyJump };
        load();
    }

    public void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolveSibling("options.txt");
        if (!Files.exists(file)) return;
        try {
            for (String line : Files.readAllLines(file)) {
                String[] kv = line.split(":", 2);
                for (KeyMapping m : keyMappings) {
                    if (kv.length == 2 && kv[0].equals("key_" + m.getName())) {
                        // The value must be a decimal key code, and one that is not throws and
                        // stops the load; the game's options.txt names keys instead, such as
                        // key.keyboard.w.
                        m.setKey(m.getDefaultKey().type().getOrCreate(Integer.parseInt(kv[1].trim())));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
