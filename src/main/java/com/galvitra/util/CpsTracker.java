package com.galvitra.util;

import java.util.ArrayDeque;
import java.util.Deque;

public final class CpsTracker {

    private CpsTracker() {}

    /** Times of the recorded clicks in milliseconds, oldest first. */
    private static final Deque<Long> clicks = new ArrayDeque<>();

    public static void recordClick() {
        clicks.addLast(System.currentTimeMillis());
    }

    public static int getCps() {
        // Clicks a second old or older drop out, so the count covers the last second only.
        long now = System.currentTimeMillis();
        while (!clicks.isEmpty() && now - clicks.peekFirst() >= 1000) clicks.removeFirst();
        return clicks.size();
    }
}
