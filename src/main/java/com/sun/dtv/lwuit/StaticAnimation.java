package com.sun.dtv.lwuit;

/**
 * An image made of frames shown one after another, each for the given delay, over and over. Its
 * size is the first frame's. Used as a label's icon it is animated with the label.
 */
public class StaticAnimation extends Image {
    private Image[] frames;
    private int frameDelay;
    private int currentFrame;
    private long lastFrameTime;

    public StaticAnimation(Image[] frames, int frameDelay) {
        super(frames[0].getAWTImage());
        this.frames = frames;
        this.frameDelay = frameDelay;
    }

    public boolean isAnimation() {
        return true;
    }

    /**
     * Moves to the next frame once the delay has passed since the last move.
     *
     * @return true when the frame changed
     */
    public boolean animate() {
        long now = System.currentTimeMillis();
        if (lastFrameTime == 0) {
            lastFrameTime = now;
            return false;
        }
        if (now - lastFrameTime < frameDelay) {
            return false;
        }
        lastFrameTime = now;
        currentFrame = (currentFrame + 1) % frames.length;
        return true;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    /**
     * Draws the current frame at the origin.
     */
    public void paint(Graphics g) {
        g.drawImage(frames[currentFrame], 0, 0);
    }
}
