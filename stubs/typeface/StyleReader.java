package typeface;

/**
 * Stand-in for androidx.core's typeface style extractor: reads a font entry's weight and slant.
 */
public interface StyleReader {
    int getWeight(Object font);

    boolean isItalic(Object font);
}
