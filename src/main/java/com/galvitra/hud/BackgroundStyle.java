package com.galvitra.hud;

/**
 * Background style of a HUD panel, applied by HudModule.fillBackground().
 */
public enum BackgroundStyle {
    /** Translucent dark fill, no border. */
    TRANSLUCENT,
    /** Dark fill + thin faint border on all four edges. */
    BORDERED,
    /** No background, no border — text and items float with no container. */
    TRANSPARENT
}
