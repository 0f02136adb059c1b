package launch;

import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: does the host app's part (builds a short survey, starts
 * SurveyActivity with it under Robolectric) and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyLauncher {
    @Test
    public void start() {
        fail("The survey screens are not in the build yet: SurveyActivity can't be started.");
    }
}
