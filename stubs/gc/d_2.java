package gc;

import java.util.ArrayList;
import java.util.List;

import oc.q_2;

/**
 * Stand-in for Flutter's ActivityPluginBinding: the permission-result listeners plugins add to
 * it, in the order added (the same listener added twice is there twice).
 */
public final class d_2 {
    public final List<q_2> c = new ArrayList<>();
}
