/* Stand-in (stubs/) for the game's Font: 6 px a character, formatting codes not counted. */
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) { i++; continue; }
            w += 6;
        }
        return w;
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
