/*
 * Holds an Android Context and a Logger given at construction, as the NotificationHelper
 * implementation; it declares no methods of its own.
 */
package survey.notification;

import android.content.Context;

import survey.common.Logger;
import survey.platform.NotificationHelper;

public final class NotificationHelperImpl implements NotificationHelper {

    public final Context context;
    public final Logger logger;

    public NotificationHelperImpl(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }
}
