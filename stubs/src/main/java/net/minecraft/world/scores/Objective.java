/* Stand-in (stubs/) for the game's Objective. */
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

public class Objective {
    private final Scoreboard scoreboard;
    private final String name;
    private final Component displayName;

    public Objective(Scoreboard scoreboard, String name, Component displayName) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = displayName;
    }

    public Scoreboard getScoreboard() { return scoreboard; }
    public String getName() { return name; }
    public Component getDisplayName() { return displayName; }
}
