package b9;

import x8.b_2;

/**
 * Stand-in for ML Kit's barcode scanner factory component.
 */
public final class c_2 {
    public d_2 a(b_2 options) {
        return new d_2(options);
    }
}
