package com.google.mlkit.vision.barcode;

/**
 * Stand-in for ML Kit's BarcodeScannerOptions: the barcode formats a scanner looks for, as a bit
 * mask.
 */
public final class BarcodeScannerOptions {
    public final int formats;

    public BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }
}
