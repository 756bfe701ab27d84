/*
 * Global panel style that HudRegistry cycles through and saves by name.
 */
package com.galvitra.hud;

public enum PanelStyle { TRANSLUCENT, BORDERED, TRANSPARENT }
