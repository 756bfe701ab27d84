/* Stand-in (stubs/) for the game's Level: its blocks and scoreboard; no world is simulated. */
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.Scoreboard;

/**
 * setBlock ignores its flags and always returns true, while the game's Level can return false.
 */
public abstract class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Scoreboard scoreboard = new Scoreboard();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }
}
