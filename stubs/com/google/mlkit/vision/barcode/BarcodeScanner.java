package com.google.mlkit.vision.barcode;

/**
 * Stand-in for ML Kit's barcode scanner (its engine is native): a scanner built for its options.
 * DEFAULT_OPTIONS is the default options, every format.
 */
public final class BarcodeScanner {
    public static final BarcodeScannerOptions DEFAULT_OPTIONS = new BarcodeScannerOptions(0xFFFF);
    public final BarcodeScannerOptions options;

    public BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }
}
