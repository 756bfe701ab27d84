/* Stand-in (stubs/) for the game's Component: plain text only, no styles. */
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }
}
