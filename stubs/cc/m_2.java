package cc;

/**
 * Stand-in for the ML Kit barcode plugin class that owns the default scanner factory; only its
 * class literal is used.
 */
public final class m_2 {
}
