package insets;

/**
 * Stand-in for androidx.core's window insets builder implementation used on API 30 and up.
 */
public final class InsetsBuilder30 {
}
