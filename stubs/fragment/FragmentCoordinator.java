package fragment;

import java.util.ArrayDeque;

import support.FragmentIndex;

/**
 * Stand-in for the parts of FragmentManager that route an IntentSender result: the launches
 * still waiting for a result, oldest first, and the index of active fragments.
 */
public final class FragmentCoordinator {
    public final ArrayDeque<LaunchRecord> launchedFragments = new ArrayDeque<>();
    public final FragmentIndex fragmentIndex = new FragmentIndex();
}
