/*
 * Maps SyncType ordinals to switch labels, VISITOR to 1 and ANSWER to 2. NoSuchFieldError is
 * swallowed, so a missing constant leaves its entry at 0.
 */
package survey.app;

public abstract class SyncTypeMapping {
    public static final int[] $SwitchMap$survey$app$SyncType;

    static {
        int[] mapping = new int[SyncType.values().length];
        try {
            mapping[SyncType.VISITOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SyncType.ANSWER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$survey$app$SyncType = mapping;
    }
}
