package survey.theme;

import com.talsano.surveys.entities.survey.theme.ThemeType;

/**
 * Switch table over ThemeType: each constant's ordinal maps to its case number (MICRO is 1).
 */
public final class ThemeTypeMapping {

    public static final int[] $SwitchMap$com$talsano$surveys$entities$survey$theme$ThemeType =
            new int[ThemeType.values().length];

    static {
        $SwitchMap$com$talsano$surveys$entities$survey$theme$ThemeType[ThemeType.MICRO.ordinal()] = 1;
    }
}
