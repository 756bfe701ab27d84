/* Stand-in (stubs/) for the game's Objective. */
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

public class Objective {
    private final Scoreboard scoreboard;
    private final Component displayName;

    /**
     * The name argument is dropped, unlike in the game's Objective.
     */
    public Objective(Scoreboard scoreboard, String name, Component displayName) {
        this.scoreboard = scoreboard;
        this.displayName = displayName;
    }

    public Scoreboard getScoreboard() { return scoreboard; }
    public Component getDisplayName() { return displayName; }
}
