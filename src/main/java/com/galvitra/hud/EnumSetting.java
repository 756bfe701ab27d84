/*
 * Enum setting saved by constant name that steps through the enum's declared constants in either
 * direction.
 */
package com.galvitra.hud;

public class EnumSetting<E extends Enum<E>> extends HudSetting<E> {
    private final E[] values;

    public EnumSetting(String id, String displayName, E defaultValue) {
        super(id, displayName, defaultValue);
        this.values = (E[]) defaultValue.getClass().getEnumConstants();
    }

    public E[] getValues() { return values; }

    public void cycle() {
        // Wraps past the end: with three constants, ordinal 2 gives (2 + 1) % 3 = 0.
        setValue(values[(getValue().ordinal() + 1) % values.length]);
    }

    public void cycleBack() {
        // Adding values.length keeps the index non-negative: ordinal 0 of three gives (0 - 1 + 3)
        // % 3 = 2.
        setValue(values[(getValue().ordinal() - 1 + values.length) % values.length]);
    }

    @Override public String saveValue() { return getValue().name(); }

    /**
     * A name that matches no constant leaves the current value unchanged.
     */
    @Override public void loadValue(String s) {
        for (E v : values) {
            if (v.name().equals(s)) { setValue(v); return; }
        }
    }
}
