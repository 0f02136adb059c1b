package compat;

import android.view.Window;

import menu.MenuModel;

/**
 * Stand-in for AppCompat's AppCompatDelegate as its menu callbacks use it: the window callback,
 * and closing the action menu, which tells that callback the panel closed once, even when the
 * close re-enters.
 */
public class WindowDelegate {
    private final Window.Callback windowCallback;
    private boolean closingActionMenu;

    public WindowDelegate(Window.Callback windowCallback) {
        this.windowCallback = windowCallback;
    }

    public Window.Callback getWindowCallback() {
        return windowCallback;
    }

    public void closeActionMenu(MenuModel menu) {
        if (closingActionMenu) {
            return;
        }
        closingActionMenu = true;
        if (windowCallback != null) {
            windowCallback.onPanelClosed(108, menu);
        }
        closingActionMenu = false;
    }
}
