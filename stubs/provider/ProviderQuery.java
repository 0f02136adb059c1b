package provider;

import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in for androidx.core's font provider query wrapper around a content provider client.
 */
public interface ProviderQuery {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
