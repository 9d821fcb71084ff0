package com.sun.dtv.ui;

/**
 * Shared characteristics of animated objects: the delay in milliseconds
 * between animation cycles, whether the animation is running, the animation
 * mode and the repetition mode.
 */
public interface Animated {
    /**
     * Mode values for setAnimationMode. AnimatedMatte accepts only REPEATING and ALTERNATING, and
     * throws IllegalArgumentException for LOOP.
     */
    public static final int LOOP = 0;

    public static final int REPEATING = 1;

    public static final int ALTERNATING = 2;

    public void setAnimationMode(int animationmode);

    public int getAnimationMode();

    public void setRepetitionMode(int repetitionmode);

    public int getRepetitionMode();

    public int getPosition();

    public void jumpTo(int position);

    public void setDelay(int delay);

    public int getDelay();

    public boolean isRunning();

    void start();

    void stop();
}
