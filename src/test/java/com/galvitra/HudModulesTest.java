/*
 * Checks each HUD module as it is drawn in a frame of the running game, one test per module. Each
 * test sets up the player, the targets, the effects or the settings, then finds the resulting
 * draws by text or kind and checks their position, scale and ARGB colour. Every test starts from
 * Game.reset, which puts each module back to its defaults and leaves the player at (100.5, 64,
 * -20.5) facing yaw 0, with full health and no items. Positions are measured on the 480x270 screen
 * from each module's anchor and offset.
 */
package com.galvitra;

import static com.galvitra.Game.MC;
import static com.galvitra.Game.find;
import static com.galvitra.Game.frame;
import static com.galvitra.Game.module;
import static com.galvitra.Game.player;
import static com.galvitra.Game.run;
import static com.galvitra.Game.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galvitra.hud.EnumSetting;
import com.galvitra.hud.HudSetting;
import com.galvitra.modules.ArmorStatusModule;
import com.galvitra.modules.CoordinatesModule;

import com.mojang.authlib.GameProfile;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Jobs 4–21: each module as the HUD mixin draws it. */
class HudModulesTest {

    @BeforeEach
    void fresh() {
        Game.reset();
    }

    /**
     * Sets an enum setting, found by its id, on a module; an unknown id changes nothing. The
     * unchecked cast holds only if the caller passes a value of the setting's own enum type.
     */
    @SuppressWarnings("unchecked")
    static <E extends Enum<E>> void choose(String moduleId, String settingId, E value) {
        for (HudSetting<?> s : module(moduleId).getSettings())
            if (s.getId().equals(settingId)) ((EnumSetting<E>) s).setValue(value);
    }

    @Test
    void enabledModulesDrawAtTheirAnchorScaledAroundItAndDisabledOnesDrawNothing() {
        // Coordinates is enabled by default. It is anchored at (4, 4) and its text starts 3 px in,
        // at x 7.
        assertEquals(7, text(frame(), "Coords:").x0());

        module("clock").setEnabled(true);
        // Anchor 0.5 of 480 plus -36, and the text 3 px in.
        assertEquals(207, text(frame(), "\u231A").x0());

        module("coordinates").setScale(2f);
        Drawn scaled = text(frame(), "Coords:");
        // Scaled around (4, 4): the text at (7, 6) lands at (10, 8), twice as large.
        assertEquals(10, scaled.x0());
        assertEquals(8, scaled.y0());
        assertEquals(2f, scaled.scale());

        // A module that is disabled draws nothing in the next frame.
        module("coordinates").setEnabled(false);
        assertTrue(find(frame(), "text", "Coords:").isEmpty());
    }

    @Test
    void totemCounterCountsSlotsAndOffhandAndTurnsRedBelowTheDangerZone() {
        // Totems in slots 0 and 35 and in the offhand add up to 2 + 1 + 3 = 6, and the stone stack
        // is not counted. The counter's number is taken as the fifth text draw showing 6, so that
        // index depends on what is drawn before it.
        player().getInventory().setItem(0, new ItemStack(Items.TOTEM_OF_UNDYING, 2));
        player().getInventory().setItem(35, new ItemStack(Items.TOTEM_OF_UNDYING, 1));
        player().getInventory().setItem(7, new ItemStack(Items.STONE, 9));
        player().setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.TOTEM_OF_UNDYING, 3));
        List<Drawn> d = frame();
        Drawn count = find(d, "text", "\"6\"").get(4);
        assertEquals(0xFFFFFFFF, count.color());
        assertEquals(1, find(d, "item", "totem_of_undying").size());

        // Removing the slot 35 totem and cutting slot 0 to one totem leaves 1 + 3 = 4. That is
        // below the danger level, so the number turns red (0xFFFF4444).
        player().getInventory().setItem(35, ItemStack.EMPTY);
        player().getInventory().setItem(0, new ItemStack(Items.TOTEM_OF_UNDYING, 1));
        assertEquals(0xFFFF4444, find(frame(), "text", "\"4\"").get(4).color());
    }

    @Test
    void armorStatusShowsDurabilityBarsInEachLayout() {
        // The helmet is undamaged and shows 363. The boots have 400 of their 429 points of damage
        // taken, which leaves 29.
        ItemStack helmet = new ItemStack(Items.DIAMOND_HELMET);
        ItemStack boots = new ItemStack(Items.DIAMOND_BOOTS);
        boots.setDamageValue(400);
        player().setItemSlot(EquipmentSlot.HEAD, helmet);
        player().setItemSlot(EquipmentSlot.FEET, boots);

        // VERTICAL at (480 - 42, 270 - 84): one 20 px row a slot, head first.
        List<Drawn> d = frame();
        assertEquals(458, find(d, "item", "diamond_helmet").get(0).x0());
        assertEquals(188, find(d, "item", "diamond_helmet").get(0).y0());
        assertEquals(248, find(d, "item", "diamond_boots").get(0).y0());
        assertEquals(0xFF55FF55, text(d, "\"363\"").color());
        // 29 of 429 left is under a fifth: a third of the way from purple to dark red.
        assertEquals(0xFFAA0070, text(d, "\"29\"").color());
        // Only one bar is filled in full green, the helmet's, because the damaged boots' bar uses
        // another colour.
        assertEquals(1, find(d, "fill", "").stream().filter(f -> f.color() == 0xFF55FF55).count());

        // In the horizontal layout the slots sit side by side 20 px apart from x 440, so the
        // boots, fourth in the row, land at 500, past the screen width.
        choose("armor_status", "layout", ArmorStatusModule.Layout.HORIZONTAL);
        d = frame();
        assertEquals(440, find(d, "item", "diamond_helmet").get(0).x0());
        assertEquals(500, find(d, "item", "diamond_boots").get(0).x0());

        choose("armor_status", "layout", ArmorStatusModule.Layout.SQUARE);
        d = frame();
        assertEquals(460, find(d, "item", "diamond_boots").get(0).x0());
        assertEquals(217, find(d, "item", "diamond_boots").get(0).y0());
    }

    @Test
    void fpsCounterShowsTheFramesOfTheLastSecondInColourBands() throws InterruptedException {
        // The sleep of just over a second empties the window, so the next frame counts alone as
        // FPS 1, in red. Then 38 more frames plus the checked one make 40, in yellow, and 19 more
        // plus one make 60, in green, as long as all of them fall within one second.
        Thread.sleep(1100);
        assertEquals(0xFFFF5555, text(frame(), "FPS: 1").color());
        for (int i = 0; i < 38; i++) frame();
        assertEquals(0xFFFFFF55, text(frame(), "FPS: 40").color());
        for (int i = 0; i < 19; i++) frame();
        assertEquals(0xFF55FF55, text(frame(), "FPS: 60").color());
    }

    @Test
    void pingShowsTheOwnLatencyAndNaWithoutAnEntry() {
        // The player's own tab-list entry has a latency of 42 ms here, drawn in green. With the
        // entry removed the module shows N/A in grey, and the finally block restores the entry for
        // later tests.
        assertEquals(0xFF55FF55, text(frame(), "Ping: 42 ms").color());
        UUID id = player().getGameProfile().id();
        PlayerInfo own = MC.getConnection().getPlayerInfo(id);
        MC.getConnection().removePlayerInfo(id);
        try {
            assertEquals(0xFF888888, text(frame(), "Ping: N/A").color());
        } finally {
            MC.getConnection().addPlayerInfo(own);
        }
    }

    @Test
    void cpsCounterCountsThePressesOfTheLastSecondInGame() throws InterruptedException {
        // The one-second sleep lets clicks recorded by earlier tests in the shared static tracker
        // age out, so the count starts at 0. Three left presses and one right press give 4, in
        // light grey, and two more give 6, in yellow.
        module("cps_counter").setEnabled(true);
        Thread.sleep(1000);
        text(frame(), "CPS: 0");
        for (int i = 0; i < 3; i++) run("press 10 10", "release 10 10");
        run("press 10 10 1", "release 10 10 1");
        assertEquals(0xFFCCCCCC, text(frame(), "CPS: 4").color());
        for (int i = 0; i < 2; i++) run("press 10 10", "release 10 10");
        assertEquals(0xFFFFFF55, text(frame(), "CPS: 6").color());
    }

    @Test
    void dayCounterCountsFromDayOne() {
        // Reset sets game time 0, which shows as day 1. After 24000 ticks it shows day 2.
        assertTrue(find(frame(), "text", "Days: 1").size() == 1);
        run("tick 24000");
        assertEquals(1, find(frame(), "text", "Days: 2").size());
    }

    @Test
    void momentumShowsHorizontalSpeed() {
        module("momentum").setEnabled(true);
        // Only horizontal motion counts: sqrt(0.2 squared + 0.2 squared) is about 0.283 blocks a
        // tick, and at 20 ticks a second that gives 5.66 m/s. The -3.0 vertical speed is ignored.
        player().setDeltaMovement(new Vec3(0.2, -3.0, 0.2));
        assertEquals(0xFF55FFFF, text(frame(), "5.66 m/s").color());
    }

    @Test
    void clockShowsRealTimeInTwelveHours() {
        module("clock").setEnabled(true);
        // The minute can change while the frame is drawn, so the shown time may match the reading
        // taken either just before or just after it.
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("h:mm a");
        String before = LocalTime.now().format(fmt);
        String shown = find(frame(), "text", "\u231A").get(0).what();
        String after = LocalTime.now().format(fmt);
        assertTrue(shown.contains(before) || shown.contains(after), shown);
    }

    @Test
    void potionEffectsListOneRowAnEffectSortedByCategory() {
        // Speed lasts 1250 ticks, or 62.5 s, and shows as 1:02. Poison lasts 59 s and shows as
        // 59s, and infinite glowing shows the infinity sign. The rows come out beneficial, then
        // harmful, then neutral, whatever the order the effects were added in.
        player().addEffect(new MobEffectInstance(MobEffects.GLOWING, MobEffectInstance.INFINITE_DURATION, 0));
        player().addEffect(new MobEffectInstance(MobEffects.POISON, 59 * 20, 0));
        player().addEffect(new MobEffectInstance(MobEffects.SPEED, 1250, 1));
        List<Drawn> d = frame();
        // At (480 - 144, 4), 22 px a row: beneficial, harmful, neutral.
        assertEquals(List.of(6, 28, 50), find(d, "sprite", "mob_effect/").stream().map(Drawn::y0).toList());
        assertEquals(List.of("minecraft:mob_effect/speed", "minecraft:mob_effect/poison", "minecraft:mob_effect/glowing"),
                find(d, "sprite", "mob_effect/").stream().map(Drawn::what).toList());
        assertEquals(0xFF55FF55, text(d, "Speed II").color());
        assertEquals(0xFFFF5555, text(d, "Poison").color());
        assertEquals(0xFFFFFF55, text(d, "Glowing").color());
        // Each duration is drawn 10 px below its row's icon, for example 6 + 10 = 16.
        assertEquals(16, text(d, "\"1:02\"").y0());
        assertEquals(38, text(d, "\"59s\"").y0());
        assertEquals(60, text(d, "\"\u221E\"").y0());
    }

    @Test
    void lookSelectionInfoShowsTheTargetedBlockOrEntity() {
        // The hit result points at a position that really holds stone in the level. The stone's
        // item icon is drawn, with its name at x 28.
        BlockPos pos = new BlockPos(101, 64, -19);
        Game.level().setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        MC.hitResult = new BlockHitResult(new Vec3(101, 64.5, -19), pos);
        List<Drawn> d = frame();
        assertEquals(1, find(d, "item", "minecraft:stone").size());
        assertEquals(28, text(d, "\"Stone\"").x0());

        // With water at the same position, no block name is drawn.
        Game.level().setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
        assertTrue(find(frame(), "text", "\"Water\"").isEmpty());

        // A targeted player gets a skin blit and the label Player. A zombie gets its spawn egg as
        // the icon and its own name.
        RemotePlayer alex = new RemotePlayer(Game.level(), new GameProfile(UUID.randomUUID(), "Alex"));
        MC.hitResult = new EntityHitResult(alex, new Vec3(101, 65, -20));
        d = frame();
        assertEquals(1, find(d, "blit", "minecraft:skins/alex").size());
        text(d, "\"Player\"");

        MC.hitResult = new EntityHitResult(new Entity(EntityType.ZOMBIE, Game.level()), new Vec3(101, 65, -20));
        d = frame();
        assertEquals(1, find(d, "item", "zombie_spawn_egg").size());
        text(d, "\"Zombie\"");

        // An arrow has no icon, so its name moves left to x 8, into the icon's place.
        MC.hitResult = new EntityHitResult(new Entity(EntityType.ARROW, Game.level()), new Vec3(101, 65, -20));
        d = frame();
        assertEquals(8, text(d, "\"Arrow\"").x0());
        // No icon at the module's icon place, (4 + 4, 270 - 28 + 4).
        assertTrue(find(d, "item", "").stream().noneMatch(i -> i.x0() == 8 && i.y0() == 246));
    }

    @Test
    void coordinatesShowBlockCoordinatesInEachStyle() {
        // The player position (100.5, 64, -20.5) floors to block coordinates 100 / 64 / -21. Each
        // style changes only the prefix.
        text(frame(), "\"Coords: 100 / 64 / -21\"");
        choose("coordinates", "style", CoordinatesModule.Style.XYZ);
        text(frame(), "\"XYZ: 100 / 64 / -21\"");
        choose("coordinates", "style", CoordinatesModule.Style.PLAIN);
        text(frame(), "\"100 / 64 / -21\"");
    }

    @Test
    void memoryUsageShowsUsedHeapAsAPercentage() {
        module("memory_usage").setEnabled(true);
        Runtime rt = Runtime.getRuntime();
        long before = (rt.totalMemory() - rt.freeMemory()) * 100 / rt.maxMemory();
        String shown = find(frame(), "text", "Mem: ").get(0).what();
        long after = (rt.totalMemory() - rt.freeMemory()) * 100 / rt.maxMemory();
        // The percentage is read back from the drawn text with a regex capture of the digits
        // before "%".
        int pct = Integer.parseInt(shown.replaceAll(".*Mem: (\\d+)%.*", "$1"));
        // Between the readings taken either side of the frame, whichever way a collection went.
        assertTrue(pct >= Math.min(before, after) && pct <= Math.max(before, after), shown);
    }

    @Test
    void reachShowsTheDistanceYellowWithinInteractionRange() {
        module("reach_display").setEnabled(true);
        Vec3 eye = player().getEyePosition();
        // A block hit 4 blocks from the eyes is shown in yellow, while an entity hit at the same
        // distance stays white. A hit result of type miss shows no distance at all.
        MC.hitResult = new BlockHitResult(eye.add(4, 0, 0), new BlockPos(104, 65, -21));
        assertEquals(0xFFFFFF55, text(frame(), "4.0 m").color());
        MC.hitResult = new EntityHitResult(new Entity(EntityType.ZOMBIE, Game.level()), eye.add(0, 0, 4));
        assertEquals(0xFFFFFFFF, text(frame(), "4.0 m").color());
        MC.hitResult = BlockHitResult.miss(eye.add(2, 0, 0), new BlockPos(102, 65, -21));
        assertTrue(find(frame(), "text", " m\"").isEmpty());
        MC.hitResult = new BlockHitResult(eye.add(2, 0, 0), new BlockPos(102, 65, -21));
        ((com.galvitra.hud.BooleanSetting) module("reach_display").getSettings().get(3)).toggle();
        assertEquals(0xFFFFFFFF, text(frame(), "2.0 m").color());
    }

    @Test
    void keystrokesLightTheKeysHeld() {
        module("keystrokes").setEnabled(true);
        // W (87) is pressed through the keyboard handler, and the left mouse button is pressed
        // without a release. Only those two keys are lit white; the others stay idle grey.
        Game.key(GLFW.GLFW_PRESS, 87);
        run("press 10 10");
        List<Drawn> d = frame();
        int lit = 0xFFFFFFFF, idle = 0xFFAAAAAA;
        assertEquals(lit, text(d, "\"W\"").color());
        assertEquals(idle, text(d, "\"A\"").color());
        assertEquals(idle, text(d, "\"SPC\"").color());
        assertEquals(lit, text(d, "\"LMB\"").color());
        assertEquals(idle, text(d, "\"RMB\"").color());
        assertEquals(idle, text(d, "\"M4\"").color());
        ((com.galvitra.hud.BooleanSetting) module("keystrokes").getSettings().get(3)).toggle();
        assertTrue(find(frame(), "text", "\"M5\"").isEmpty());
    }

    @Test
    void comboCounterShowsCurrentAndBestAndItsResetButtonClearsThem() {
        module("combo_counter").setEnabled(true);
        // Three hits build a combo of 3, and the miss that follows drops the current combo to 0
        // while the best stays at 3.
        MC.crosshairPickEntity = new Entity(EntityType.ZOMBIE, Game.level());
        for (int i = 0; i < 3; i++) run("press 10 10", "release 10 10");
        MC.crosshairPickEntity = null;
        run("press 10 10", "release 10 10");
        List<Drawn> d = frame();
        text(d, "Combo: 0");
        text(d, "Best:  3");

        // The module settings screen is scrolled down so that the reset button lands at (340,
        // 170). Pressing it brings the best combo back to 0.
        MC.setScreenAndShow(new HudModuleSettingsScreen(null, module("combo_counter")));
        run("scroll 200 150 -5", "press 340 170", "release 340 170");
        text(frame(), "Best:  0");
    }

    @Test
    void hitCounterShowsHitsDealtAndReceivedAndItsResetButtonClearsThem() {
        module("hit_counter").setEnabled(true);
        MC.crosshairPickEntity = new Entity(EntityType.ZOMBIE, Game.level());
        run("press 10 10", "release 10 10", "press 10 10", "release 10 10");
        // Two hits are dealt, and health falling from 20 to 15 counts as one hit received once the
        // tick runs.
        player().setHealth(15f);
        run("tick");
        List<Drawn> d = frame();
        text(d, "Hit: 2");
        text(d, "Got: 1");

        MC.setScreenAndShow(new HudModuleSettingsScreen(null, module("hit_counter")));
        // The same scroll and press on the settings screen hits this module's reset button, which
        // clears both counts.
        run("scroll 200 150 -5", "press 340 170", "release 340 170");
        d = frame();
        text(d, "Hit: 0");
        text(d, "Got: 0");
    }

    @Test
    void compassScrollsItsTapeWithTheFacing() {
        // A yaw of -90 shows as E with a heading of 270 degrees. The tape centres E at x 240, half
        // of 480, with SE and NE beside it and W out of view.
        player().setYRot(-90f);
        List<Drawn> d = frame();
        text(d, "\"E  270\u00B0\"");
        // The centre line at 180 + 60 and the E label centred on it, scaled 0.65.
        Drawn east = find(d, "text", "\"E\"").get(0);
        assertEquals(0.65f, east.scale(), 0.001f);
        assertTrue(Math.abs((east.x0() + east.x1()) / 2 - 240) <= 2, east.toString());
        assertEquals(1, find(d, "text", "\"SE\"").size());
        assertEquals(1, find(d, "text", "\"NE\"").size());
        assertTrue(find(d, "text", "\"W\"").isEmpty());
    }
}
