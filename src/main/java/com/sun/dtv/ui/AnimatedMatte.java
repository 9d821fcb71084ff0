package com.sun.dtv.ui;

import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.Image;
import com.sun.dtv.lwuit.animations.Animation;
import com.sun.dtv.lwuit.geom.Dimension;

/**
 * An opacity matte given either as a sequence of opacity values or as a
 * sequence of opacity images. The associated animation steps through the
 * sequence, either repeating it from the start or alternating its direction.
 */
public class AnimatedMatte implements Matte, Animation, Animated {
    /** The number of repetitions, 0 meaning forever. */
    private int repetitions = 0;

    /** The delay. */
    private int delay;

    /** The animation mode. */
    private int animationMode = Animated.REPEATING;

    /** The position. */
    private int position;

    /** The opacities. */
    private float[] opacities;

    /** The opacity images. */
    private Image[] opacityImages;

    /** The first. */
    private boolean first = true;

    /** The last animate time. */
    private long lastAnimateTime;

    /** The step. */
    private int step = 1;

    /** The repetition counter. */
    private int repetitionCounter;

    /** The offsets. */
    private Dimension[] offsets;

    /**
     * Sets the opacity values. Values are clamped between 0 and 1.
     *
     * @param opacity the new opacity values, or null
     */
    public void setOpacity(float[] opacity) {
        // A null array is allowed and clears the values. An empty one is rejected because frame
        // indexing needs at least one entry.
        if (opacity != null) {
            if (opacity.length == 0) {
                throw new IllegalArgumentException(
                        "The lenght of the opacity array cannot be 0");
            }
        }

        // The caller's array is stored as is, so the clamping below also changes the caller's
        // values.
        this.opacities = opacity;

        if (opacities != null) {
            clampOpacities();
        }
    }

    /**
     * Clamp opacities.
     */
    private void clampOpacities() {
        // Out-of-range values are clamped in place: 1.3 becomes 1 and -0.2 becomes 0. Values
        // inside 0..1 stay as given.
        float alpha = 0;

        for (int i = 0; i < opacities.length; i++) {
            alpha = opacities[i];

            if (alpha < 0) {
                opacities[i] = 0;
            } else if (alpha > 1) {
                opacities[i] = 1;
            }
        }
    }

    /**
     * Sets the opacity values as integers between 0 and 255.
     *
     * @param opacity the new opacity values, or null
     */
    public void setOpacity(int[] opacity) {
        float[] scaled = null;

        if (opacity != null) {
            scaled = new float[opacity.length];

            for (int i = 0; i < opacity.length; i++) {
                // Scales 0..255 to 0..1, so 51 gives 0.2. Values outside that range, such as 300,
                // are clamped to 1 afterwards.
                scaled[i] = ((float) opacity[i]) / 255f;
            }
        }

        setOpacity(scaled);
    }

    /**
     * Sets the images used as opacity masks.
     *
     * @param opacity the new opacity images, or null
     */
    public void setOpacity(Image[] opacity) {
        if (opacity != null) {
            if (opacity.length == 0) {
                throw new IllegalArgumentException(
                        "The lenght of the opacity array cannot be 0");
            }
        }

        this.opacityImages = opacity;
    }

    /**
     * Gets the opacity values.
     *
     * @return the opacity values
     */
    public float[] getOpacity() {
        return opacities;
    }

    /**
     * Gets the opacity as ints.
     *
     * @return the opacity as ints
     */
    public int[] getOpacityAsInts() {
        if (opacities == null) {
            return null;
        }

        int[] result = new int[opacities.length];

        for (int i = 0; i < opacities.length; i++) {
            // The cast truncates toward zero, so 0.5 gives 127, not 128.
            result[i] = (int) ((opacities[i]) * 255);
        }

        return result;
    }

    /**
     * Gets the image opacity.
     *
     * @return the image opacity
     */
    public Image[] getImageOpacity() {
        return opacityImages;
    }

    /**
     * Checks for image animation.
     *
     * @return true, if successful
     */
    public boolean hasImageAnimation() {
        if (opacityImages != null) {
            return true;
        }

        return false;
    }

    /**
     * Sets the offset.
     *
     * @param arrayPosition the array position
     * @param offset the offset
     */
    public void setOffset(int arrayPosition, Dimension offset) {
        /* The offsets form a parallel array giving where each opacity image is drawn. */

        if ((hasImageAnimation()) && (arrayPosition < opacityImages.length)) {
            // The offsets form a parallel array that is created on first use and sized to the
            // image count. Calls made without images, or with an index past the end, are ignored.
            if (offsets == null) {
                offsets = new Dimension[opacityImages.length];
            }

            offsets[arrayPosition] = offset;
        } else {
            return;
        }
    }

    /**
     * Gets the offset.
     *
     * @param arrayPosition the array position
     * @return the offset
     */
    public Dimension getOffset(int arrayPosition) {
        // Returns null when there are no images, when no offset has been set yet, or when the
        // index is past the end.
        if (!((hasImageAnimation()) && (offsets != null) &&
                (arrayPosition < offsets.length))) {
            return null;
        } else {
            return offsets[arrayPosition];
        }
    }

    /* (non-Javadoc)
     * @see com.sun.dtv.lwuit.animations.Animation#animate()
     */
    public boolean animate() {
        // The first call only records the start time and reports a change without moving the
        // position, so the first frame shows for a full delay.
        if (first) {
            lastAnimateTime = System.currentTimeMillis();
            first = false;

            return true;
        }

        // The frame advances at most one step per call, however much time has passed, and the
        // timer restarts from the moment of that step.
        if ((System.currentTimeMillis() - lastAnimateTime) >= delay) {
            if (isRunning()) {
                if (animationMode == Animated.REPEATING) {
                    // Wraps back to the first frame; with 3 frames the positions run 0, 1, 2, 0,
                    // 1.
                    position = (position + 1) % getFrameCount();
                } else if (animationMode == Animated.ALTERNATING) {
                    // The direction reverses on reaching either end; with 3 frames the positions
                    // run 0, 1, 2, 1, 0, 1.
                    position += step;

                    if (isAtStart() || isAtEnd()) {
                        step = -step;
                    }
                }

                /*Checking to see if the animation did complete one cycle*/
                if (isAtEnd() ||
                        (isAtStart() && (animationMode == Animated.ALTERNATING))) {
                    // Counts one repetition on every arrival at the last frame, and in ALTERNATING
                    // mode also on every arrival back at the first frame. One 0-2-0 sweep
                    // therefore counts twice.
                    repetitionCounter++;
                }

                lastAnimateTime = System.currentTimeMillis();
            } else {
                // Once the repetition limit is reached, the position stays fixed and false is
                // returned.
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks if is at start.
     *
     * @return true, if successful
     */
    private boolean isAtStart() {
        if (position == 0) {
            return true;
        }

        return false;
    }

    /**
     * Checks if is at end.
     *
     * @return true, if successful
     */
    private boolean isAtEnd() {
        if (position == (getFrameCount() - 1)) {
            return true;
        }

        return false;
    }

    /**
     * Gets the frame count.
     *
     * @return the frame count
     */
    private int getFrameCount() {
        if (hasImageAnimation()) {
            // Images take precedence. When both images and values are set, the frame count is the
            // image count.
            return opacityImages.length;
        }

        return opacities.length;
    }

    /* (non-Javadoc)
     * @see com.sun.dtv.lwuit.animations.Animation#paint(com.sun.dtv.lwuit.Graphics)
     */
    public void paint(Graphics g) {
    }

    /* (non-Javadoc)
     * @see com.sun.dtv.ui.Matte#currentOpacityImage()
     */
    public Image currentOpacityImage() {
        // The position lies within 0..getFrameCount()-1, as advanced by animate or set by jumpTo.
        return opacityImages[position];
    }

    /* (non-Javadoc)
     * @see com.sun.dtv.ui.Matte#currentOpacity()
     */
    public float currentOpacity() {
        return opacities[position];
    }

    /* (non-Javadoc)
     * @see com.sun.dtv.ui.Matte#currentOffset()
     */
    public Dimension currentOffset() {
        return getOffset(position);
    }

    /* (non-Javadoc)
     * @see com.sun.dtv.ui.Animated#start()
     */
    public void start() {
    }

    /* (non-Javadoc)
     * @see com.sun.dtv.ui.Animated#stop()
     */
    public void stop() {
    }

    /* (non-Javadoc)
     * @see com.sun.dtv.ui.Animated#isRunning()
     */
    public boolean isRunning() {
        // A repetition count of 0 means run forever. Otherwise the animation runs until the
        // counter reaches the count.
        if ((repetitions == 0) || (repetitionCounter < repetitions)) {
            return true;
        }

        return false;
    }

    /* (non-Javadoc)
     * @see com.sun.dtv.ui.Animated#getDelay()
     */
    public int getDelay() {
        return delay;
    }

    /* (non-Javadoc)
     * @see com.sun.dtv.ui.Animated#setDelay(int)
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /* (non-Javadoc)
     * @see com.sun.dtv.ui.Animated#getPosition()
     */
    public int getPosition() {
        return position;
    }

    /* (non-Javadoc)
     * @see com.sun.dtv.ui.Animated#jumpTo(int)
     */
    public void jumpTo(int position) {
        // Out-of-range positions are ignored without an error. The direction and the repetition
        // counter are left as they are.
        if ((position >= 0) && (position <= (getFrameCount() - 1))) {
            this.position = position;
        }
    }

    /* (non-Javadoc)
     * @see com.sun.dtv.ui.Animated#getAnimationMode()
     */
    public int getAnimationMode() {
        return animationMode;
    }

    /* (non-Javadoc)
     * @see com.sun.dtv.ui.Animated#setAnimationMode(int)
     */
    public void setAnimationMode(int animationmode) {
        if (animationmode != Animated.ALTERNATING && animationmode != Animated.REPEATING) {
            throw new IllegalArgumentException(
                    "Illegal mode. Must be Animated.REPEATING or Animated.ALTERNATING");
        }

        animationMode = animationmode;
    }

    /* (non-Javadoc)
     * @see com.sun.dtv.ui.Animated#getRepetitionMode()
     */
    public int getRepetitionMode() {
        return repetitions;
    }

    /* (non-Javadoc)
     * @see com.sun.dtv.ui.Animated#setRepetitionMode(int)
     */
    public void setRepetitionMode(int repetitionmode) {
        // The value stored is a number of repetitions, not one of the mode constants; 0 means
        // forever.
        repetitions = repetitionmode;
    }
}
