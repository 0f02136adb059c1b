/*
 * Writes a session's user id and custom keys as small JSON files in that session's folder under a
 * root folder, creating the folder on demand; a failed write logs a warning and deletes the
 * partial file, and rollouts are turned into a JSON string separately.
 */
package sessions;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Crashlytics' session metadata files: JSON files in one folder per session under a
 * root folder.
 */
public final class SessionFileStore {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    private static final String TAG = "FirebaseCrashlytics";
    public final Storage storage;

    public SessionFileStore(File root) {
        this.storage = new Storage(root);
    }

    public void writeUserId(String sessionId, String userId) {
        write(storage.sessionFile(sessionId, "user-data"), "{\"userId\":" + JSONObject.quote(userId) + "}");
    }

    public void writeKeyData(String sessionId, Map<String, String> keys, boolean isInternal) {
        write(storage.sessionFile(sessionId, isInternal ? "internal-keys" : "keys"), new JSONObject(keys).toString());
    }

    /** Deletes the file, logging why. */
    public static void discardFile(File file, String reason) {
        if (file.exists() && file.delete()) {
            Log.d(TAG, reason);
        }
    }

    /** Each rollout is a map of its fields; a value JSON can't hold (NaN) throws. */
    public static String serializeRollouts(List<Map<String, ?>> rollouts) throws JSONException {
        JSONArray array = new JSONArray();
        for (Map<String, ?> rollout : rollouts) {
            JSONObject entry = new JSONObject();
            for (Map.Entry<String, ?> field : rollout.entrySet()) {
                entry.put(field.getKey(), field.getValue());
            }
            array.put(entry);
        }
        return new JSONObject().put("rolloutsState", array).toString();
    }

    public static void deleteFile(File file) {
        if (file.exists() && file.delete()) {
            Log.i(TAG, "Deleted corrupt file: " + file.getAbsolutePath());
        }
    }

    private static void write(File file, String json) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), CHARSET)) {
            writer.write(json);
        } catch (IOException e) {
            Log.w(TAG, "Error writing " + file.getName(), e);
            deleteFile(file);
        }
    }

    /** The session folders under the root folder. */
    public static final class Storage {
        private final File root;

        Storage(File root) {
            this.root = root;
        }

        public File sessionFile(String sessionId, String name) {
            File folder = new File(root, sessionId);
            folder.mkdirs();
            return new File(folder, name);
        }
    }
}
