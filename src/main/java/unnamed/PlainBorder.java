package unnamed;

import com.sun.dtv.lwuit.plaf.Border;

/**
 * A border that adds no behaviour of its own.
 */
public final class PlainBorder extends Border {}
