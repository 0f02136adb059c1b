package insets;

/**
 * Stand-in for androidx.core's window insets builder implementation used on API 29.
 */
public final class InsetsBuilder29 {
}
