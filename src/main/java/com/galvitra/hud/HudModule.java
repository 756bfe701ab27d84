/*
 * Base for HUD panels, placing each one at an anchor, a fraction of the GUI-scaled screen size,
 * plus a pixel offset, and owning its list of settings. The constructor registers the background
 * style and the two anchors first, so subclass settings follow them in the list that HudRegistry
 * saves and loads by id. Subclasses draw in renderHud, may call fillBackground, choose a default
 * enabled state with initEnabled and resize with setSize. onEnable and onDisable run only through
 * setEnabled.
 */
package com.galvitra.hud;

import com.galvitra.compat.Canvas;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public abstract class HudModule {

    private final String id;
    private final String displayName;
    private final String description;
    /**
     * Kept in registration order; getSettings returns this same list, and resetToDefaults resets
     * every entry in it.
     */
    private final List<HudSetting<?>> settings = new ArrayList<>();

    // Base dimensions declared at construction; scale is applied at render time.
    private int width;
    private int height;

    // Per-module scale multiplier (0.25x – 8x, default 1.0).
    private float scale = 1.0f;

    // Starts disabled; subclasses choose their default via initEnabled().
    private boolean enabled;

    /**
     * Recorded by initEnabled so resetToDefaults can restore it; stays false unless a subclass
     * calls initEnabled.
     */
    private boolean defaultEnabled = false;

    private final FloatSetting anchorX;
    private final FloatSetting anchorY;

    /**
     * Pixel offsets from the anchor point; these, not absolute coordinates, are what gets saved,
     * so a panel keeps its place relative to its anchor when the window size changes.
     */
    private int relX, relY;
    private final int defaultRelX, defaultRelY;

    private final EnumSetting<BackgroundStyle> bgSetting;

    /**
     * @param width  base render width at scale 1.0
     * @param height base render height at scale 1.0
     */
    protected HudModule(String id, String displayName, String description,
                        float defaultAnchorX, float defaultAnchorY,
                        int defaultRelX, int defaultRelY,
                        int width, int height) {
        this(id, displayName, description, defaultAnchorX, defaultAnchorY,
             defaultRelX, defaultRelY, width, height, BackgroundStyle.TRANSLUCENT);
    }

    protected HudModule(String id, String displayName, String description,
                        float defaultAnchorX, float defaultAnchorY,
                        int defaultRelX, int defaultRelY,
                        int width, int height,
                        BackgroundStyle defaultBg) {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
        this.relX = defaultRelX;
        this.relY = defaultRelY;
        this.defaultRelX = defaultRelX;
        this.defaultRelY = defaultRelY;
        this.width = width;
        this.height = height;
        // Set directly rather than through setEnabled, so no onDisable hook runs during
        // construction.
        this.enabled = false;

        this.bgSetting = registerSetting(new EnumSetting<>("bg_style", "Background", defaultBg));

        this.anchorX = registerSetting(new FloatSetting("anchor_x", "Anchor X", defaultAnchorX, 0f, 1f));
        this.anchorY = registerSetting(new FloatSetting("anchor_y", "Anchor Y", defaultAnchorY, 0f, 1f));
    }

    /**
     * Anchor times GUI-scaled width, rounded, plus offset: width 320, anchor 0.5 and relX -40 give
     * 160 - 40 = 120.
     */
    public int getX() {
        int sw = Minecraft.getInstance().getWindow().getGuiScaledWidth();
        return Math.round(sw * anchorX.getValue()) + relX;
    }

    public int getY() {
        int sh = Minecraft.getInstance().getWindow().getGuiScaledHeight();
        return Math.round(sh * anchorY.getValue()) + relY;
    }

    /**
     * Inverse of getX/getY: the anchors stay fixed and only the offset changes, so with width 320
     * and anchor 0.5, absX 100 gives relX -60.
     */
    public void setPosition(int absX, int absY) {
        int sw = Minecraft.getInstance().getWindow().getGuiScaledWidth();
        int sh = Minecraft.getInstance().getWindow().getGuiScaledHeight();
        relX = absX - Math.round(sw * anchorX.getValue());
        relY = absY - Math.round(sh * anchorY.getValue());
    }

    /** Raw relative X — use this for persistence instead of {@link #getX()}. */
    public int getRelX() { return relX; }

    /** Raw relative Y — use this for persistence instead of {@link #getY()}. */
    public int getRelY() { return relY; }

    public void setRelX(int v) { this.relX = v; }

    public void setRelY(int v) { this.relY = v; }

    /** Sets whether this module is enabled by default and applies that state immediately. */
    protected void initEnabled(boolean b) {
        // The default is stored before setEnabled so resetToDefaults can return to it; setEnabled
        // fires onEnable only if the state actually changes.
        this.defaultEnabled = b;
        setEnabled(b);
    }

    /** Reset position, scale, and all registered settings back to their defaults. */
    public void resetToDefaults() {
        relX = defaultRelX;
        relY = defaultRelY;
        scale = 1f;
        // This includes the anchors and the background style, so the panel returns fully to its
        // starting position and look.
        for (HudSetting<?> s : settings) s.reset();
        setEnabled(defaultEnabled);
    }

    public FloatSetting getAnchorXSetting() {
        return anchorX;
    }

    public FloatSetting getAnchorYSetting() {
        return anchorY;
    }

    /** Background style of this module. */
    public BackgroundStyle getBgStyle() { return bgSetting.getValue(); }

    /** Sets this module's background style. */
    public void setBgStyle(BackgroundStyle s) { bgSetting.setValue(s); }

    protected void fillBackground(Canvas g) {
        // Uses the base width and height, not the scaled display size.
        int x = getX(), y = getY(), w = getWidth(), h = getHeight();
        BackgroundStyle style = bgSetting.getValue();

        if (style != BackgroundStyle.TRANSPARENT) {
            // A dark fill with alpha 0x66 covers the whole rectangle for TRANSLUCENT and BORDERED.
            g.fill(x, y, x + w, y + h, 0x66101018);
        }

        if (style == BackgroundStyle.BORDERED) {
            // Each edge is a one-pixel strip inside the rectangle, so the corners are drawn twice
            // and the panel never grows past its size.
            int brd = 0x66FFFFFF;
            g.fill(x,     y,     x + w, y + 1,     brd); // top
            g.fill(x,     y + h - 1, x + w, y + h, brd); // bottom
            g.fill(x,     y,     x + 1, y + h,     brd); // left
            g.fill(x + w - 1, y, x + w, y + h,     brd); // right
        }
    }

    public abstract void renderHud(Canvas g);

    public void onEnable() {}

    public void onDisable() {}

    /**
     * Returns its argument so a subclass can register a setting and keep it in a typed field in
     * one expression.
     */
    protected <S extends HudSetting<?>> S registerSetting(S setting) {
        settings.add(setting);
        return setting;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public List<HudSetting<?>> getSettings() {
        return settings;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getScale() {
        return scale;
    }

    /** Scaled render width. */
    public int getDisplayWidth() {
        // Truncates and never drops below 1: width 50 at scale 0.25 gives 12, and width 3 at 0.25
        // gives 1.
        return Math.max(1, (int)(width * scale));
    }

    /** Scaled render height. */
    public int getDisplayHeight() {
        return Math.max(1, (int)(height * scale));
    }

    public boolean isEnabled() {
        return enabled;
    }

    protected void setSize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    public void setScale(float s) {
        // Clamps to 0.25–8, so a loaded or requested value outside that range is pinned to the
        // nearest bound.
        this.scale = Math.max(0.25f, Math.min(8.0f, s));
    }

    public void setEnabled(boolean enabled) {
        // A call with the current state does nothing, so the hooks fire once per real change.
        if(this.enabled == enabled) return;
        this.enabled = enabled;
        if(enabled) onEnable(); else onDisable();
    }
}
