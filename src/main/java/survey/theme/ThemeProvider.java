package survey.theme;

/**
 * Gives the survey screens their theme. The one implementation is ThemeProviderImpl, which callers
 * cast to for its themeType.
 */
public interface ThemeProvider {
}
