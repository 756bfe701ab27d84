/* Stand-in (stubs/) for the game's TextureSetup. */
package net.minecraft.client.gui.render;

public record TextureSetup(String texture) {
    public static TextureSetup noTexture() {
        return new TextureSetup(null);
    }
}
