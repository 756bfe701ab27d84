/*
 * Unit tests of the rules the jobs depend on. They cover how each setting type clamps, wraps and
 * parses loaded text, and how a HUD module turns its anchor and offset into screen coordinates.
 * They also cover when resetToDefaults fires the enable hooks, how CombatTracker counts hits from
 * per-tick health, and what the armor, potion and compass modules draw. Module tests set player
 * state, render one frame with frame() and look up a drawn string with text(), which is called
 * without an assertion and so serves as the check that the string was drawn. The round border test
 * compares pixel sets that Canvas26 draws into separate 480x270 extractors.
 */
package com.galvitra;

import static com.galvitra.Game.frame;
import static com.galvitra.Game.module;
import static com.galvitra.Game.player;
import static com.galvitra.Game.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galvitra.compat.Canvas;
import com.galvitra.compat.Canvas26;
import com.galvitra.hud.BooleanSetting;
import com.galvitra.hud.EnumSetting;
import com.galvitra.hud.FloatSetting;
import com.galvitra.hud.HudModule;
import com.galvitra.hud.IntSetting;
import com.galvitra.hud.PanelStyle;
import com.galvitra.util.CombatTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: settings, module geometry, combat tracking and the modules' texts. */
class RulesTest {

    @BeforeEach
    void fresh() {
        Game.reset();
    }

    @Test
    void intSettingStopsAtItsBoundsClampsInputAndIgnoresNonNumbers() {
        IntSetting s = new IntSetting("n", "N", 10, 0, 10);
        // At the maximum of 10, increment stays at 10. Input "-3" is clamped to the minimum 0,
        // where decrement also stays.
        s.increment();
        assertEquals(10, s.getValue());
        s.applyInput("-3");
        s.decrement();
        assertEquals(0, s.getValue());
        // Null, empty, non-numeric and fractional input are all ignored, leaving 0.
        for (String bad : new String[] {"abc", "", null, "1.5"}) s.applyInput(bad);
        assertEquals(0, s.getValue());
        // Loaded text is clamped like typed input: 99 becomes 10.
        s.loadValue("99");
        assertEquals(10, s.getValue());
    }

    @Test
    void enumSettingWrapsBothWaysAndKeepsItsValueForAnUnknownName() {
        EnumSetting<PanelStyle> s = new EnumSetting<>("p", "P", PanelStyle.TRANSLUCENT);
        // Stepping back from TRANSLUCENT wraps to TRANSPARENT, and stepping forward returns.
        s.cycleBack();
        assertEquals(PanelStyle.TRANSPARENT, s.getValue());
        s.cycle();
        assertEquals(PanelStyle.TRANSLUCENT, s.getValue());
        s.loadValue("BORDERED");
        // Names match case-sensitively, so "bordered" is unknown and BORDERED is kept.
        s.loadValue("bordered");
        assertEquals(PanelStyle.BORDERED, s.getValue());
    }

    @Test
    void booleanSettingReadsTrueInAnyCaseAndAnythingElseAsFalse() {
        BooleanSetting s = new BooleanSetting("b", "B", false);
        s.loadValue("TRUE");
        assertTrue(s.getValue());
        // Only "true" in some case reads as true; "yes" gives false.
        s.loadValue("yes");
        assertFalse(s.getValue());
    }

    @Test
    void floatSettingLoadsWhatItSavedClampedAndIgnoresNonNumbers() {
        FloatSetting s = new FloatSetting("f", "F", 0.25f, 0f, 1f);
        FloatSetting copy = new FloatSetting("f", "F", 0f, 0f, 1f);
        // saveValue output parses back to the same 0.25. Out-of-range values clamp to 1 and 0.
        // "wide" and "NaN" are ignored, so 0.75 stays.
        copy.loadValue(s.saveValue());
        assertEquals(0.25f, copy.getValue());
        copy.loadValue("2.5");
        assertEquals(1f, copy.getValue());
        copy.loadValue("-1");
        assertEquals(0f, copy.getValue());
        copy.loadValue("0.75");
        copy.loadValue("wide");
        copy.loadValue("NaN");
        assertEquals(0.75f, copy.getValue());
    }

    @Test
    void moduleOffsetsAreRelativeToTheAnchorAndScaleIsClamped() {
        HudModule m = module("coordinates");
        m.getAnchorXSetting().setValue(0.5f);
        m.getAnchorYSetting().setValue(1f);
        // Anchors 0.5 and 1 on the 480x270 screen put the origin at (240, 270). The default
        // offsets of 4 give (244, 274).
        assertEquals(List.of(244, 274), List.of(m.getX(), m.getY()));
        m.setPosition(300, 100);
        // setPosition stores offsets from that origin: 300 - 240 = 60 and 100 - 270 = -170.
        assertEquals(List.of(60, -170), List.of(m.getRelX(), m.getRelY()));
        assertEquals(List.of(300, 100), List.of(m.getX(), m.getY()));
        // Scale is clamped to the range 0.25 to 8.
        m.setScale(10f);
        assertEquals(8f, m.getScale());
        m.setScale(0.1f);
        assertEquals(0.25f, m.getScale());
        assertEquals(3, m.getDisplayHeight());
    }

    @Test
    void resetToDefaultsFiresTheHooksOnlyOnAChange() {
        List<String> calls = new ArrayList<>();
        HudModule m = new HudModule("probe", "Probe", "", 0f, 0f, 1, 2, 10, 10) {
            { initEnabled(true); }
            @Override public void renderHud(Canvas g) {}
            @Override public void onEnable() { calls.add("enable"); }
            @Override public void onDisable() { calls.add("disable"); }
        };
        // Clearing drops anything recorded while the probe was built, so only the reset calls are
        // counted.
        calls.clear();
        m.setRelX(50);
        m.setScale(2f);
        // The probe is already enabled, so resetting offset and scale fires no hook.
        m.resetToDefaults();
        assertEquals(List.of(), calls);
        assertEquals(List.of(1, 1f), List.of(m.getRelX(), m.getScale()));
        m.setEnabled(false);
        m.resetToDefaults();
        // setEnabled(false) records "disable", then the reset back to enabled records "enable".
        assertEquals(List.of("disable", "enable"), calls);
    }

    @Test
    void combatTrackerIgnoresHealingAndResetsOnlyOnTheTickOfDeath() {
        // The drop to 18 counts as one hit received. The rise to 20 is healing and adds nothing.
        CombatTracker.onTick(18f);
        CombatTracker.onTick(20f);
        assertEquals(1, CombatTracker.hitsReceived);
        CombatTracker.onHitDealt();
        // Health reaching 0 resets both counters.
        CombatTracker.onTick(0f);
        assertEquals(List.of(0, 0), List.of(CombatTracker.hitsDealt, CombatTracker.hitsReceived));
        CombatTracker.onHitDealt();
        // Health was already 0, so this tick is not a new death: the hit dealt and its combo of 1
        // stay.
        CombatTracker.onTick(0f);
        assertEquals(List.of(1, 1, 0), List.of(CombatTracker.hitsDealt, CombatTracker.bestCombo, CombatTracker.hitsReceived));
    }

    @Test
    void armorDurabilityColoursFollowTheBands() {
        int[] damage = {99, 198, 297, 396, 397};
        int[] colour = {0xFF55FF55, 0xFFFFFF55, 0xFFFF5555, 0xFFAA0000, 0xFFAA0001};
        for (int i = 0; i < damage.length; i++) {
            ItemStack legs = new ItemStack(Items.DIAMOND_LEGGINGS);
            legs.setDamageValue(damage[i]);
            player().setItemSlot(EquipmentSlot.LEGS, legs);
            // Diamond leggings have 495 durability, so the drawn number is 495 minus the damage:
            // 396, 297, 198, 99 and 98 for the five cases.
            assertEquals(colour[i], text(frame(), "\"" + (495 - damage[i]) + "\"").color(), "damage " + damage[i]);
        }
    }

    @Test
    void potionLevelsPastTenAreNumbersAndDurationsShowMinutesFromSixtySeconds() {
        // Amplifier 9 is level 10, shown as the numeral X; amplifier 14 is level 15, past ten,
        // shown as the number 15.
        player().addEffect(new MobEffectInstance(MobEffects.SPEED, 1200, 9));
        player().addEffect(new MobEffectInstance(MobEffects.STRENGTH, 19, 14));
        List<Drawn> d = frame();
        text(d, "\"Speed X\"");
        text(d, "\"Strength 15\"");
        // 1200 ticks at 20 per second is 60 seconds, shown as minutes "1:00". 19 ticks is under
        // one second and shows "0s".
        text(d, "\"1:00\"");
        text(d, "\"0s\"");
    }

    @Test
    void compassReadsTheFacingSectors() {
        float[] yaw = {0f, 90f, 359.9f, 200f};
        // Yaw 0 faces south and 90 west. The degree value is cut to a whole number, so 359.9 shows
        // 359 and still reads S.
        String[] shown = {"S  0", "W  90", "S  359", "N  200"};
        for (int i = 0; i < yaw.length; i++) {
            player().setYRot(yaw[i]);
            text(frame(), "\"" + shown[i] + "\u00B0\"");
        }
    }

    @Test
    void roundBorderFillsExactlyTheRingBetweenTheRoundRectAndTheOneGrownByItsThickness() {
        GuiGraphicsExtractor ring = new GuiGraphicsExtractor(480, 270);
        GuiGraphicsExtractor inner = new GuiGraphicsExtractor(480, 270);
        GuiGraphicsExtractor outer = new GuiGraphicsExtractor(480, 270);
        new Canvas26(ring).roundBorder(100, 100, 40, 20, 4, 1.5f, 0xFF111111, 0xFF222222);
        new Canvas26(inner).fillRoundRect(100, 100, 40, 20, 4, 0xFF222222);
        // Growing by the 1.5 px thickness rounds to 2 px on each side: origin 100 - 2 = 98, size
        // 40 + 4 = 44 and 20 + 4 = 24, radius 4 + 2 = 6.
        new Canvas26(outer).fillRoundRect(98, 98, 44, 24, 6, 0xFF222222);
        // The pixels of the ring and the inner round rect, which must not overlap, against the grown one.
        Set<Integer> union = new HashSet<>(), grown = new HashSet<>();
        int area = 0;
        for (GuiGraphicsExtractor g : List.of(ring, inner, outer)) {
            for (Drawn d : g.drawList()) {
                if (g != outer) area += (d.x1() - d.x0()) * (d.y1() - d.y0());
                // x * 1000 + y gives each pixel a distinct key because every y here is below 1000.
                for (int x = d.x0(); x < d.x1(); x++) for (int y = d.y0(); y < d.y1(); y++) (g == outer ? grown : union).add(x * 1000 + y);
            }
        }
        assertEquals(grown, union);
        // The summed rect areas equal the pixel count only if no pixel was drawn twice, so the
        // ring and the inner fill do not overlap.
        assertEquals(union.size(), area);
    }
}
