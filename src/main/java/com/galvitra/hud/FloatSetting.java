package com.galvitra.hud;

public class FloatSetting extends HudSetting<Float> {
    private final float min;
    private final float max;

    public FloatSetting(String id, String displayName, float defaultValue, float min, float max) {
        super(id, displayName, defaultValue);
        this.min = min;
        this.max = max;
    }

    public float getMin() { return min; }
    public float getMax() { return max; }

    @Override public String saveValue() { return String.valueOf(getValue()); }

    /**
     * The saved value is clamped into [min, max]. Anything that is not a number, "NaN" included,
     * leaves the value unchanged.
     */
    @Override public void loadValue(String s) {
        try {
            float v = Float.parseFloat(s);
            if (!Float.isNaN(v)) setValue(Math.max(min, Math.min(max, v)));
        } catch (NumberFormatException ignored) {}
    }
}
