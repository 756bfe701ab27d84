package com.galvitra;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/**
 * Both constants are created when the class loads. OPEN_HUD defaults to H and is listed under
 * CATEGORY in Controls.
 */
public class KeyBindings {

    // Register a new category for mods in the Controls screen
    public static final KeyMapping.Category CATEGORY =
        KeyMapping.Category.register(Identifier.fromNamespaceAndPath("eltrashudbyeltra", "eltra"));

    // The open-HUD keybind
    public static final KeyMapping OPEN_HUD = new KeyMapping(
            "key.galvitra.open_hud",              // translation key
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_H,                 // default: H
            KeyBindings.CATEGORY                   // category
    );
}
