/*
 * Integer setting bounded by min and max; stepping and typed input both clamp into that range.
 */
package com.galvitra.hud;

public class IntSetting extends HudSetting<Integer> {
    private final int min;
    private final int max;

    public IntSetting(String id, String displayName, int defaultValue, int min, int max) {
        super(id, displayName, defaultValue);
        this.min = min;
        this.max = max;
    }

    public int getMin() { return min; }
    public int getMax() { return max; }

    public void increment() { setValue(Math.min(getValue() + 1, max)); }
    public void decrement() { setValue(Math.max(getValue() - 1, min)); }

    /**
     * Empty, null or non-numeric input leaves the value unchanged; numbers are clamped, so with
     * range 0–10, "25" becomes 10 and "-3" becomes 0.
     */
    public void applyInput(String input) {
        if (input == null || input.isEmpty()) return;
        try { setValue(Math.max(min, Math.min(max, Integer.parseInt(input)))); }
        catch (NumberFormatException ignored) {}
    }

    @Override public String saveValue() { return String.valueOf(getValue()); }

    /**
     * Saved values outside the range are clamped on load.
     */
    @Override public void loadValue(String s) { applyInput(s); }
}
