package dev.steenbakker.mobile_scanner;

/**
 * Stand-in for the barcode scanner plugin class that owns the default scanner factory; only its
 * class literal is used.
 */
public final class MobileScanner {
}
