/*
 * Stand-in (stubs/) for the game's Hud. Its vanilla overlays draw something plain at their vanilla
 * places: a sprite per effect at the top right, the boss bars, and the sidebar objective's title and
 * scores at the right edge.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerScoreEntry;

public class Hud {
    private final Minecraft minecraft;
    private final BossHealthOverlay bossOverlay = new BossHealthOverlay();

    public Hud(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public BossHealthOverlay getBossOverlay() {
        return bossOverlay;
    }

    public void extractRenderState(GuiGraphicsExtractor g, DeltaTracker delta) {
        extractEffects(g, delta);
        bossOverlay.extractRenderState(g);
        if (minecraft.level != null) {
            Objective objective = minecraft.level.getScoreboard().getDisplayObjective(DisplaySlot.SIDEBAR);
            if (objective != null) displayScoreboardSidebar(g, objective);
        }
    }

    private void extractEffects(GuiGraphicsExtractor g, DeltaTracker delta) {
        if (minecraft.player == null) return;
        int beneficial = 0, other = 0;
        // Every active effect gets the same plain background, in map order; the game sorts the
        // effects first, skips those whose icon is hidden and gives ambient ones another
        // background.
        for (MobEffectInstance inst : minecraft.player.getActiveEffects()) {
            MobEffect effect = inst.getEffect().value();
            boolean good = effect.getCategory() == MobEffectCategory.BENEFICIAL;
            int x = g.guiWidth() - 25 * (good ? ++beneficial : ++other);
            int y = good ? 1 : 27;
            Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(effect);
            g.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace("hud/effect_background"), x, y, 24, 24);
            g.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.fromNamespaceAndPath(id.getNamespace(), "mob_effect/" + id.getPath()), x + 3, y + 3, 18, 18);
        }
    }

    private void displayScoreboardSidebar(GuiGraphicsExtractor g, Objective objective) {
        List<PlayerScoreEntry> entries = new ArrayList<>(objective.getScoreboard().listPlayerScores(objective));
        // Ties keep the order listPlayerScores gave; the game breaks ties by owner name.
        entries.sort((a, b) -> Integer.compare(b.value(), a.value()));
        if (entries.size() > 15) entries = entries.subList(0, 15);
        Font font = minecraft.font;
        int width = font.width(objective.getDisplayName());
        for (PlayerScoreEntry e : entries) width = Math.max(width, font.width(e.owner() + ": " + e.value()));
        int bottom = g.guiHeight() / 2 + entries.size() * 9 / 3;
        int right = g.guiWidth() - 1;
        int left = right - width - 2;
        int top = bottom - entries.size() * 9;
        g.fill(left - 2, top - 10, right, top - 1, 0x66000000);
        g.drawString(font, objective.getDisplayName(), left + (width - font.width(objective.getDisplayName())) / 2, top - 9, 0xFFFFFFFF, false);
        for (int i = 0; i < entries.size(); i++) {
            PlayerScoreEntry e = entries.get(i);
            int y = top + i * 9;
            String score = String.valueOf(e.value());
            g.fill(left - 2, y, right, y + 9, 0x4C000000);
            g.drawString(font, e.owner(), left, y, 0xFFFFFFFF, false);
            g.drawString(font, score, right - font.width(score), y, 0xFFFF5555, false);
        }
    }
}
