package com.belrerix.mcq.view.animation;

import android.view.animation.Interpolator;

/**
 * A spring: overshoots the end and swings about it, each swing smaller, until it settles there.
 */
public class DampedOscillationInterpolator implements Interpolator {
    private final double mDampingRatio;
    private final double mFrequency;

    public DampedOscillationInterpolator(double dampingRatio, double frequency) {
        mDampingRatio = dampingRatio;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // The output is 0 at time 0 and tends to 1. For example, dampingRatio 0.2 and frequency 20
        // at time 1 give about 1 − 0.0067·0.408 ≈ 0.997. dampingRatio must not be 0.
        return (float) (1 - Math.exp(-time / mDampingRatio) * Math.cos(mFrequency * time));
    }
}
