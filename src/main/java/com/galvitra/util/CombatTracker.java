/*
 * Static melee counters, updated by hit and miss callbacks and a per-tick health check. The combo
 * resets on a miss, after more than 5000 ms without a hit, or whenever health drops. Falling from
 * positive health to zero or below clears every counter. prevHealth starts at 20, so the first
 * tick compares against that value.
 */
package com.galvitra.util;

public final class CombatTracker {

    private CombatTracker() {}

    private static float  prevHealth = 20f;
    private static long   lastHitTime = 0L;
    public  static int    currentCombo = 0;
    public  static int    bestCombo    = 0;
    public  static int    hitsDealt    = 0;
    public  static int    hitsReceived = 0;

    public static void onHitDealt() {
        hitsDealt++;
        currentCombo++;
        lastHitTime = System.currentTimeMillis();
        if (currentCombo > bestCombo) bestCombo = currentCombo;
    }

    public static void onMiss() {
        currentCombo = 0;
    }

    public static void onTick(float health) {
        if (currentCombo > 0 && System.currentTimeMillis() - lastHitTime > 5000)
            currentCombo = 0;
        if (health < prevHealth && prevHealth > 0) {
            hitsReceived++;
            currentCombo = 0;
        }
        if (health <= 0 && prevHealth > 0) {
            currentCombo = 0;
            bestCombo    = 0;
            hitsDealt    = 0;
            hitsReceived = 0;
        }
        prevHealth = health;
    }
}
