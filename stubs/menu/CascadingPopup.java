package menu;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AppCompat's CascadingMenuPopup: the handler hover tasks are posted on, and the
 * popups shown, outermost first.
 */
public class CascadingPopup {
    public final Handler handler;
    public final List<PopupInfo> showingMenus = new ArrayList<>();

    public CascadingPopup(Handler handler) {
        this.handler = handler;
    }
}
