package com.google.mlkit.vision.barcode;

/**
 * Stand-in for ML Kit's barcode scanner factory component.
 */
public final class BarcodeScannerFactory {
    public BarcodeScanner create(BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
