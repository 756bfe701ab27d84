/*
 * Named, typed setting whose value starts at its default; reset restores the default, and
 * subclasses define the text form that HudRegistry saves and loads.
 */
package com.galvitra.hud;

public abstract class HudSetting<T> {
    private final String id;
    private final String displayName;
    private final T defaultValue;
    private T value;

    protected HudSetting(String id, String displayName, T defaultValue) {
        this.id = id;
        this.displayName = displayName;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public String getId()          { return id; }
    public String getDisplayName() { return displayName; }
    public T      getValue()       { return value; }
    public T      getDefault()     { return defaultValue; }
    /**
     * No validation happens here; range checks live in subclass helpers such as
     * IntSetting.applyInput.
     */
    public void   setValue(T v)    { this.value = v; }
    public void   reset()          { this.value = defaultValue; }

    public abstract String saveValue();
    public abstract void   loadValue(String s);
}
