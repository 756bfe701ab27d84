/* Stand-in (stubs/) for the game's Options: the key mappings that are read. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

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
    }
}
