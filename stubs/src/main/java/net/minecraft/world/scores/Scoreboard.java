/* Stand-in (stubs/) for the game's Scoreboard: objectives, display slots and scores by owner name. */
package net.minecraft.world.scores;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public class Scoreboard {
    private final Map<DisplaySlot, Objective> displayObjectives = new EnumMap<>(DisplaySlot.class);
    private final Map<Objective, Map<String, Integer>> scores = new HashMap<>();

    /**
     * Duplicate names go unchecked here, while the game's Scoreboard throws for a name already in
     * use.
     */
    public Objective addObjective(String name, Component displayName) {
        Objective objective = new Objective(this, name, displayName);
        scores.put(objective, new LinkedHashMap<>());
        return objective;
    }

    public void setDisplayObjective(DisplaySlot slot, @Nullable Objective objective) {
        if (objective == null) displayObjectives.remove(slot); else displayObjectives.put(slot, objective);
    }

    public @Nullable Objective getDisplayObjective(DisplaySlot slot) {
        return displayObjectives.get(slot);
    }

    public void setScore(String owner, Objective objective, int value) {
        scores.get(objective).put(owner, value);
    }

    public List<PlayerScoreEntry> listPlayerScores(Objective objective) {
        List<PlayerScoreEntry> out = new ArrayList<>();
        scores.getOrDefault(objective, Map.of()).forEach((owner, value) -> out.add(new PlayerScoreEntry(owner, value)));
        return out;
    }
}
