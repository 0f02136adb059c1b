package survey.theme;

import com.talsano.surveys.entities.survey.theme.ThemeType;

/**
 * Holds the theme type of the survey being shown; it stays null until a survey sets it, and the
 * screens refuse any type but MICRO.
 */
public final class ThemeProviderImpl implements ThemeProvider {

    public final int id;
    public ThemeType themeType;

    public ThemeProviderImpl(int id) {
        this.id = id;
    }
}
