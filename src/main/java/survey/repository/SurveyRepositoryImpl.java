/*
 * Gives the survey API's base URL from the manifest meta-data key com.talsano.surveys.BASE_URL,
 * read through AppStorage; the LocalCache it holds is not used by that lookup.
 */
package survey.repository;

import survey.cache.LocalCache;
import survey.persistence.AppStorage;

public final class SurveyRepositoryImpl implements SurveyRepository {

    public final LocalCache localCache;
    public final AppStorage appStorage;

    public SurveyRepositoryImpl(LocalCache localCache, AppStorage appStorage) {
        this.localCache = localCache;
        this.appStorage = appStorage;
    }

    @Override
    public String getBaseUrl() {
        // Null when the app declares no such meta-data, or when AppStorage's Context has been
        // collected.
        return appStorage.getMetaData("com.talsano.surveys.BASE_URL");
    }
}
