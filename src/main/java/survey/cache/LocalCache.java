package survey.cache;

import android.content.Context;

import survey.common.Logger;

public final class LocalCache {

    /** May be null: SurveyComponents passes the context as read. */
    public final Context context;
    public final Logger logger;

    public LocalCache(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }
}
