package ranges;

import app.wrap.Delegate;

/**
 * Stand-in for CameraX's base dynamic ranges implementation (standard range only), and the one
 * shared instance that wraps it.
 */
public final class DefaultRanges {
    public static final Delegate DEFAULT = new Delegate(6, new DefaultRanges());
}
