package x8;

/**
 * Stand-in for ML Kit's BarcodeScannerOptions: the barcode formats a scanner looks for, as a bit
 * mask.
 */
public final class b_2 {
    public final int formats;

    public b_2(int formats) {
        this.formats = formats;
    }
}
