/*
 * Time-based easing: approach decays a value toward its target at rate 18 per second, and entrance
 * is a cubic ease-out reaching 1 after 0.24 seconds.
 */
package com.obtelix.keybinds;

public final class Animation {

    private Animation() {
    }

    public static double approach(double value, double target, double seconds) {
        return target + (value - target) * Math.exp(-18.0 * Math.max(0, seconds));
    }

    public static double entrance(double seconds) {
        double progress = Math.clamp(seconds / 0.24, 0, 1);
        return 1.0 - Math.pow(1.0 - progress, 3);
    }
}
