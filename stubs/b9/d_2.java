package b9;

import x8.b_2;

/**
 * Stand-in for ML Kit's barcode scanner (its engine is native): a scanner built for its options.
 * X is the default options, every format.
 */
public final class d_2 {
    public static final b_2 X = new b_2(0xFFFF);
    public final b_2 options;

    public d_2(b_2 options) {
        this.options = options;
    }
}
