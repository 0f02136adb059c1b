package text;

import android.widget.TextView;

/**
 * Stand-in for emoji2's per-API text view helper: it holds the text view it helps.
 */
public final class TextViewWrapper {
    public final TextView textView;

    public TextViewWrapper(TextView textView) {
        this.textView = textView;
    }
}
