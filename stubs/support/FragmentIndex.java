package support;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the fragment library's FragmentStore: the active fragments by their who id.
 */
public final class FragmentIndex {
    public final Map<String, Fragment> active = new HashMap<>();

    public Fragment findByWho(String who) {
        return active.get(who);
    }
}
