/*
 * On/off setting saved as "true" or "false"; toggle flips the current value.
 */
package com.galvitra.hud;

public class BooleanSetting extends HudSetting<Boolean> {
    public BooleanSetting(String id, String displayName, boolean defaultValue) {
        super(id, displayName, defaultValue);
    }

    public void toggle() { setValue(!getValue()); }

    @Override public String saveValue() { return Boolean.toString(getValue()); }

    /**
     * Boolean.parseBoolean gives false for anything but a case-insensitive "true", including null.
     */
    @Override public void loadValue(String s) { setValue(Boolean.parseBoolean(s)); }
}
