/*
 * Reads the host app's manifest meta-data through a Context held only weakly. getMetaData asks the
 * PackageManager for this package's ApplicationInfo with GET_META_DATA and reads one string from
 * it. Every failure path returns null instead of throwing.
 */
package survey.persistence;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;

import survey.common.Logger;

public final class AppStorage {

    /**
     * Weak, so this object does not keep the Context alive; once it is collected, getMetaData
     * returns null for every key.
     */
    public final WeakReference<Context> contextRef;
    public final Logger logger;

    public AppStorage(WeakReference<Context> contextRef, Logger logger) {
        this.contextRef = contextRef;
        this.logger = logger;
    }

    /** A string from the manifest's application meta-data; null without a context or the key. */
    public String getMetaData(String key) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest's application element declares no meta-data at
            // all.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup names the app's own package, so this branch is not expected in practice;
            // the error is logged and the caller gets null as for a missing key.
            logger.e(e);
            return null;
        }
    }
}
