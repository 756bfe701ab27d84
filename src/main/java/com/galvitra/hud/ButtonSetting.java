package com.galvitra.hud;

/**
 * A setting shown as a clickable button that runs an action directly
 * rather than storing a value.
 *
 * getValue() always returns null.  saveValue() returns an empty string and
 * loadValue() does nothing.
 *
 * Register with: registerSetting(new ButtonSetting("id", "Display Name", "Button Label", () -> doSomething()))
 */
public class ButtonSetting extends HudSetting<Void> {

    private final String buttonLabel;
    private final Runnable action;

    public ButtonSetting(String id, String displayName, String buttonLabel, Runnable action) {
        // With a null default, getValue() and reset() both leave the value null.
        super(id, displayName, null);
        this.buttonLabel = buttonLabel;
        this.action = action;
    }

    public String getButtonLabel() { return buttonLabel; }

    /** Runs the button's action. */
    public void execute() { action.run(); }

    /**
     * The empty string still gives this setting a key in the saved settings object, and loadValue
     * ignores it.
     */
    @Override public String saveValue() { return ""; }
    @Override public void loadValue(String s) { /* nothing to restore */ }
}
