/*
 * Drives the shared game through Game's input events and checks the combat counters in
 * CombatTracker and the boss bar and sidebar overlays as drawn. Each test starts from Game.reset,
 * which clears the screen, the targets, the effects and the scoreboard and zeroes the counters and
 * overlay offsets, so no test depends on the order in which they run. Clicks are sent as press and
 * release events, and health changes reach the tracker on a "tick" event. frame() returns the list
 * of draws that the assertions search by text.
 */
package com.galvitra;

import static com.galvitra.Game.MC;
import static com.galvitra.Game.click;
import static com.galvitra.Game.find;
import static com.galvitra.Game.frame;
import static com.galvitra.Game.module;
import static com.galvitra.Game.player;
import static com.galvitra.Game.run;
import static com.galvitra.Game.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galvitra.overlays.OverlayPositions;
import com.galvitra.util.CombatTracker;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 22 and 23: combat tracking fed by the mixins, and the vanilla overlays. */
class CombatAndOverlaysTest {

    /**
     * Runs before every test because the game, the tracker counters and the overlay settings are
     * static and shared by all tests.
     */
    @BeforeEach
    void fresh() {
        Game.reset();
    }

    @Test
    void combatTrackingCountsHitsMissesDamageDeathAndTheLapse() throws Exception {
        // With an entity under the crosshair, the two left clicks count as hits. The press with
        // button 1 that follows is not counted, as the hit total of 2 shows.
        MC.crosshairPickEntity = new Entity(EntityType.ZOMBIE, Game.level());
        click(10, 10);
        click(10, 10);
        run("press 10 10 1", "release 10 10 1");
        assertEquals(2, CombatTracker.hitsDealt);
        assertEquals(2, CombatTracker.currentCombo);

        // A press made while the customize screen is open must not count as a hit, so the total is
        // still 2 after the screen closes.
        MC.setScreenAndShow(new HudCustomizeScreen());
        run("press 470 5", "release 470 5");
        MC.setScreenAndShow(null);
        assertEquals(2, CombatTracker.hitsDealt);

        // With no entity under the crosshair a left click is a miss, which drops the current combo
        // to 0 while the best combo keeps the 2 reached earlier.
        MC.crosshairPickEntity = null;
        click(10, 10);
        assertEquals(0, CombatTracker.currentCombo);
        assertEquals(2, CombatTracker.bestCombo);

        // Health falls from the reset value of 20 to 14, and the next tick records it as one hit
        // received.
        player().setHealth(14f);
        run("tick");
        assertEquals(1, CombatTracker.hitsReceived);

        MC.crosshairPickEntity = new Entity(EntityType.ZOMBIE, Game.level());
        click(10, 10);
        // lastHitTime is private, so reflection sets it 5100 ms in the past. The next tick then
        // treats the combo as lapsed and resets it to 0, while the hit total keeps the 3 hits.
        Field last = CombatTracker.class.getDeclaredField("lastHitTime");
        last.setAccessible(true);
        last.setLong(null, System.currentTimeMillis() - 5100);
        run("tick");
        assertEquals(0, CombatTracker.currentCombo);
        assertEquals(3, CombatTracker.hitsDealt);

        // Health 0 counts as a death, and the tick after it clears all four counters.
        player().setHealth(0f);
        run("tick");
        assertEquals(List.of(0, 0, 0, 0), List.of(CombatTracker.currentCombo, CombatTracker.bestCombo,
                CombatTracker.hitsDealt, CombatTracker.hitsReceived));
    }

    @Test
    void vanillaEffectListIsHiddenWhilePotionEffectsIsEnabled() {
        // A speed effect is active, but while potion_effects is enabled by default the vanilla
        // effect background sprite is not drawn. Turning the module off brings back exactly one,
        // at x 455.
        player().addEffect(new MobEffectInstance(MobEffects.SPEED, 200, 0));
        assertTrue(find(frame(), "sprite", "hud/effect_background").isEmpty());
        module("potion_effects").setEnabled(false);
        List<Drawn> vanilla = find(frame(), "sprite", "hud/effect_background");
        assertEquals(1, vanilla.size());
        assertEquals(455, vanilla.get(0).x0());
    }

    @Test
    void bossBarAndSidebarAreHiddenWhenOffAndDrawnAtTheirOffsets() {
        // A boss event and a sidebar objective with two scores give both overlays something to
        // draw. Game.reset clears both again before the next test.
        MC.gui.getBossOverlay().events.put(UUID.randomUUID(), new LerpingBossEvent(Component.literal("Wither"), 0.5f));
        Scoreboard board = Game.level().getScoreboard();
        Objective kills = board.addObjective("kills", Component.literal("Kills"));
        board.setScore("Alex", kills, 17);
        board.setScore("Steve", kills, 3);
        board.setDisplayObjective(DisplaySlot.SIDEBAR, kills);

        List<Drawn> d = frame();
        // With no offsets the boss name sits at (222, 3) and the sidebar title at (438, 114).
        // After the offsets are set, each moves by its own offset, for example 222 + 10 = 232 and
        // 438 - 30 = 408.
        assertEquals(List.of(222, 3), List.of(text(d, "Wither").x0(), text(d, "Wither").y0()));
        assertEquals(List.of(438, 114), List.of(text(d, "Kills").x0(), text(d, "Kills").y0()));

        OverlayPositions.bossBarOffsetX = 10;
        OverlayPositions.bossBarOffsetY = 20;
        OverlayPositions.scoreboardOffsetX = -30;
        OverlayPositions.scoreboardOffsetY = 5;
        d = frame();
        assertEquals(List.of(232, 23), List.of(text(d, "Wither").x0(), text(d, "Wither").y0()));
        assertEquals(List.of(408, 119), List.of(text(d, "Kills").x0(), text(d, "Kills").y0()));
        // The offsets apply to the overlays alone: the HUD after them is where it was.
        assertEquals(7, text(d, "Coords:").x0());

        // With both show flags off, none of the overlay texts is drawn, including the Alex score
        // row.
        OverlayPositions.showBossBar = false;
        OverlayPositions.showScoreboard = false;
        d = frame();
        assertTrue(find(d, "text", "Wither").isEmpty());
        assertTrue(find(d, "text", "Kills").isEmpty());
        assertTrue(find(d, "text", "Alex").isEmpty());
    }
}
