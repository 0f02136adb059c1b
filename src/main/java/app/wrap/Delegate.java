/*
 * Acts as one adapter for many unrelated roles, chosen by the kind tag and the object in target: a
 * protobuf field writer over a CodedOutputStream, session and log routing for a measurement
 * service, cascading-menu hover handling, activity-result delivery to fragments, analytics events
 * forwarded as crash breadcrumbs, a font content-provider client, and holders for camera options
 * and ranges. Constructors and static factories set kind and target. Each method casts target to
 * the one type it needs, so a method only works on a delegate built for that role. register is the
 * only method that replaces target after construction.
 */
package app.wrap;

import access.KeyAccess;

import analytics.EventReceiver;

import android.app.ActivityManager;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.Quirks;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.provider.FontsContractCompat.FontInfo;
import androidx.fragment.app.Fragment;

import breadcrumbs.HandlerRegistry;

import bytes.ByteBlock;

import camera.CharacteristicsWrapper;

import com.google.crypto.tink.shaded.protobuf.Schema;

import compat.WindowDelegate;

import config.ValueHolder;

import crash.BreadcrumbSink;
import crash.CrashCore;
import crash.LogTask;

import fragment.FragmentCoordinator;
import fragment.LaunchRecord;

import futureutils.ListFuture;

import insets.InsetsBuilder29;
import insets.InsetsBuilder30;
import insets.InsetsBuilderLegacy;

import instant.InstantAppCheck;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import measurement.EventLogger;
import measurement.LogChannel;
import measurement.MeasurementLog;
import measurement.MeasurementService;
import measurement.PersistedState;
import measurement.ServiceComponent;
import measurement.SessionComponent;

import menu.CascadingPopup;
import menu.HoverTask;
import menu.MenuCallback;
import menu.MenuModel;
import menu.PopupInfo;

import org.json.JSONException;
import org.json.JSONObject;

import provider.ProviderQuery;

import quirk.DeviceQuirk;

import ranges.DefaultRanges;
import ranges.ProfileRanges;

import support.FragmentIndex;
import support.ObserverTask;

import text.TextViewWrapper;

import typeface.StyleReader;

import util.Checks;
import util.ConfigBuilder;

import widget.ItemHoverListener;
import widget.WidgetCallback;

public final class Delegate implements MenuCallback, ItemHoverListener, WidgetCallback, ConfigBuilder, CallbackToFutureAdapter.Resolver, ProviderQuery, StyleReader, ActivityResultCallback, Provider, HandlerRegistry, EventReceiver {
    /**
     * Role object for this delegate. Its runtime type must match what the called method casts to,
     * or a ClassCastException follows; it is null for kinds 20 and 29 and whenever a constructor
     * stored null.
     */
    public Object target;
    public static volatile Delegate instance;
    /**
     * Tag fixed at construction; among the methods only size2 reads it, to choose between a list
     * and a byte block.
     */
    public final int kind;

    /**
     * Always yields kind 15 with a counter starting at 0, which getCount reads.
     */
    public Delegate(int tag) {
        this.kind = 15;
        this.target = new AtomicInteger(0);
    }

    /**
     * Builds target from kind: kind 8 gives a MutableOptionsBundle, as used by forListener and
     * getMutableConfig, and any kind not listed gets a HashMap.
     */
    public Delegate(int kind, int unused) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.target = MutableOptionsBundle.create();
                break;
            case 14:
                // Picks the newest insets builder the running SDK supports: 30 and above, then 29,
                // then a legacy builder for anything older.
                if (Build.VERSION.SDK_INT >= 30) {
                    this.target = new InsetsBuilder30();
                } else if (Build.VERSION.SDK_INT >= 29) {
                    this.target = new InsetsBuilder29();
                } else {
                    this.target = new InsetsBuilderLegacy();
                }
                break;
            case 20:
            case 29:
                break;
            default:
                this.target = new HashMap<>();
                break;
        }
    }

    /**
     * The output keeps a link back to this delegate in its field wrapper. writeGroup and writeMessage
     * pass output.wrapper to the schema, so nested messages are written through the same delegate.
     */
    public Delegate(com.google.crypto.tink.shaded.protobuf.CodedOutputStream output) {
        this.kind = 27;
        // Checked first so that a null stream raises an exception naming output, rather than
        // failing when the back-link is assigned.
        if (output == null) {
            throw new NullPointerException("output");
        }
        this.target = output;
        output.wrapper = this;
    }

    /**
     * The client may be null when no provider matches the URI; close and query both treat a null
     * target as nothing to do.
     */
    public Delegate(Context context, Uri uri) {
        this.kind = 13;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public Delegate(ClassLoader loader) {
        this.kind = 19;
        this.target = loader;
    }

    public Delegate(TextView view) {
        this.kind = 17;
        Checks.checkNotNull(view, "textView cannot be null");
        this.target = new TextViewWrapper(view);
    }

    /**
     * Kind 10 wraps the whole quirks set in a ValueHolder; every other kind stores just the
     * DeviceQuirk entry looked up from it.
     */
    public Delegate(Quirks quirks, int kind) {
        this.kind = kind;
        if (kind != 10) {
            this.target = (DeviceQuirk) quirks.get(DeviceQuirk.class);
            return;
        }
        this.target = new ValueHolder(quirks, 10);
    }

    /**
     * Generic form used by the factories: the caller supplies both the tag and a target of the
     * type that tag's methods cast to.
     */
    public Delegate(int kind, Object value) {
        this.kind = kind;
        this.target = value;
    }

    /**
     * Refuses to build without a KeyAccess token, then stores the bytes as a ByteBlock under kind
     * 28, for which size2 reports the byte count.
     */
    public static Delegate fromBytes(byte[] bytes, KeyAccess access) {
        if (access == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }
        return new Delegate(28, ByteBlock.copyOf(bytes));
    }

    /**
     * The camera gets an ObserverTask that holds the new kind 8 delegate before the caller
     * receives it.
     */
    public static Delegate forListener(CameraInternal camera) {
        Delegate delegate = new Delegate(8, 0);
        camera.addObserver(new ObserverTask(delegate, 1, camera));
        return delegate;
    }

    /**
     * Returns a kind 6 delegate over the camera's dynamic range profiles only on SDK 33 and above,
     * and only when that characteristic is present; in every other case it returns the shared
     * DefaultRanges.DEFAULT.
     */
    public static Delegate fromCharacteristics(CharacteristicsWrapper characteristics) {
        int sdk = Build.VERSION.SDK_INT;
        Delegate result = null;
        if (sdk >= 33) {
            DynamicRangeProfiles profiles = (DynamicRangeProfiles) characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (profiles != null) {
                Checks.checkState("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        sdk >= 33);
                result = new Delegate(6, new ProfileRanges(profiles));
            }
        }
        return result == null ? DefaultRanges.DEFAULT : result;
    }

    /**
     * Builds a JSON object with keys name and parameters, copying each bundle entry as is. A value
     * that JSONObject.put rejects, such as a NaN double, raises JSONException, which onEvent
     * catches.
     */
    public static String bundleToJson(String name, Bundle params) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : params.keySet()) {
            parameters.put(key, params.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    /**
     * Writes the float's raw IEEE bits as a fixed 32-bit field, so 1.0f goes out as 0x3F800000 and
     * NaN payloads are kept bit for bit.
     */
    public final void writeFloat(float value, int field) throws IOException {
        com.google.crypto.tink.shaded.protobuf.CodedOutputStream output = (com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target;
        output.writeFixed32(field, Float.floatToRawIntBits(value));
    }

    /**
     * Passes the submenu to the window callback when one is set, and always reports the open as
     * handled by returning true.
     */
    @Override
    public final boolean onOpenSubMenu(MenuModel menu) {
        Window.Callback callback = ((WindowDelegate) this.target).getWindowCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    /**
     * Encodes a group: the nested message is framed by an opening and a closing tag for the same
     * field number instead of a length prefix, so the two writeTag calls must bracket
     * schema.writeTo.
     */
    public final void writeGroup(int field, Schema schema, Object message) throws IOException {
        com.google.crypto.tink.shaded.protobuf.CodedOutputStream output = (com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target;
        com.google.crypto.tink.shaded.protobuf.AbstractMessageLite lite = (com.google.crypto.tink.shaded.protobuf.AbstractMessageLite) message;
        output.writeTag(field, 3);
        schema.writeTo(lite, output.wrapper);
        output.writeTag(field, 4);
    }

    /**
     * Mind the argument order: the 32-bit writers take the field first, while the 64-bit ones such
     * as writeFixed64 take the value first.
     */
    public final void writeFixed32(int field, int value) throws IOException {
        com.google.crypto.tink.shaded.protobuf.CodedOutputStream output = (com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target;
        output.writeFixed32(field, value);
    }

    public final void writeFixed64(long value, int field) throws IOException {
        ((com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target).writeFixed64(value, field);
    }

    /**
     * The size is computed and written as a length prefix before the body, so the schema must
     * report exactly the byte count that writeTo then emits.
     */
    public final void writeMessage(int field, Schema schema, Object message) throws IOException {
        com.google.crypto.tink.shaded.protobuf.CodedOutputStream output = (com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target;
        com.google.crypto.tink.shaded.protobuf.AbstractMessageLite lite = (com.google.crypto.tink.shaded.protobuf.AbstractMessageLite) message;
        output.writeTag(field, 2);
        output.writeInt32NoTag(lite.getSerializedSize(schema));
        schema.writeTo(lite, output.wrapper);
    }

    /**
     * Signed fixed 32-bit values share the fixed32 form, so a negative number keeps its two's
     * complement bits.
     */
    public final void writeSFixed32(int field, int value) throws IOException {
        ((com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target).writeFixed32(field, value);
    }

    @Override
    public final MutableOptionsBundle getMutableConfig() {
        return (MutableOptionsBundle) this.target;
    }

    public final void writeSFixed64Raw(long value, int field) throws IOException {
        ((com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target).writeFixed64(value, field);
    }

    /**
     * ZigZag-encodes the value so small negatives stay short as varints: (value >> 31) ^ (value <<
     * 1) maps 0 to 0, -1 to 1, 1 to 2 and -2 to 3.
     */
    public final void writeSInt32(int field, int value) throws IOException {
        com.google.crypto.tink.shaded.protobuf.CodedOutputStream output = (com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target;
        output.writeTag(field, 0);
        output.writeInt32NoTag(value >> 31 ^ value << 1);
    }

    /**
     * Same ZigZag mapping over 64 bits, shifting by 63, written through writeUInt64 so the encoded
     * value is treated as unsigned.
     */
    public final void writeSInt64(long value, int field) throws IOException {
        ((com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target).writeUInt64(value >> 63 ^ value << 1, field);
    }

    /**
     * Writes the value as a varint after the tag. Negative values pass unchanged to
     * writeInt32NoTag, unlike writeSInt32, which ZigZag-encodes first.
     */
    public final void writeInt32(int field, int value) throws IOException {
        com.google.crypto.tink.shaded.protobuf.CodedOutputStream output = (com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target;
        output.writeTag(field, 0);
        output.writeInt32NoTag(value);
    }

    public final void writeInt64(long value, int field) throws IOException {
        ((com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target).writeUInt64(value, field);
    }

    /**
     * Picks a log channel from level, then a log call from how many args there are. level - 1
     * selects: 0 verbose, 1 the error family, 3 debug, 4 the warning family, anything else info.
     * In the error and warning families serviceSide wins over internal, so level 5 with
     * serviceSide false and internal true lands on internalWarning.
     */
    public final void logEvent(int level, String message, List args, boolean serviceSide, boolean internal) {
        int index = level - 1;
        LogChannel channel;
        if (index != 0) {
            if (index != 1) {
                if (index != 3) {
                    if (index != 4) {
                        MeasurementLog log = ((MeasurementService) ((ServiceComponent) this.target).service).logger;
                        MeasurementService.ensureLogger(log);
                        channel = log.info;
                    } else {
                        MeasurementService service = (MeasurementService) ((ServiceComponent) this.target).service;
                        if (serviceSide) {
                            MeasurementLog log = service.logger;
                            MeasurementService.ensureLogger(log);
                            channel = log.serviceWarning;
                        } else if (!internal) {
                            MeasurementLog log = service.logger;
                            MeasurementService.ensureLogger(log);
                            channel = log.warning;
                        } else {
                            MeasurementLog log = service.logger;
                            MeasurementService.ensureLogger(log);
                            channel = log.internalWarning;
                        }
                    }
                } else {
                    MeasurementLog log = ((MeasurementService) ((ServiceComponent) this.target).service).logger;
                    MeasurementService.ensureLogger(log);
                    channel = log.debug;
                }
            } else {
                MeasurementService service = (MeasurementService) ((ServiceComponent) this.target).service;
                if (serviceSide) {
                    MeasurementLog log = service.logger;
                    MeasurementService.ensureLogger(log);
                    channel = log.serviceError;
                } else if (!internal) {
                    MeasurementLog log = service.logger;
                    MeasurementService.ensureLogger(log);
                    channel = log.error;
                } else {
                    MeasurementLog log = service.logger;
                    MeasurementService.ensureLogger(log);
                    channel = log.internalError;
                }
            }
        } else {
            MeasurementLog log = ((MeasurementService) ((ServiceComponent) this.target).service).logger;
            MeasurementService.ensureLogger(log);
            channel = log.verbose;
        }
        // Only one to three args are passed through. With none, or with four or more, only the
        // message is logged.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(message);
                    return;
                }
                channel.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2));
                return;
            }
            // The one- and two-argument forms take the args before the message.
            channel.logWithTwoArgs(args.get(0), args.get(1), message);
            return;
        }
        channel.logWithArg(args.get(0), message);
    }

    /**
     * Runs on the worker thread. If the stored session has expired at the current wall-clock time,
     * it sets startNewSession. It starts a session at once only when the importance read from
     * getMyMemoryState equals 100; otherwise the flag stays set for the next startSessionIfNeeded.
     */
    public final void checkForeground() {
        SessionComponent component = (SessionComponent) this.target;
        component.checkOnWorker();
        MeasurementService service = (MeasurementService) component.service;
        PersistedState state = service.store;
        MeasurementService.ensureStore(state);
        if (state.isSessionExpired(System.currentTimeMillis())) {
            PersistedState store = service.store;
            MeasurementService.ensureStore(store);
            store.startNewSession.set(true);
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            if (info.importance == 100) {
                MeasurementLog log = service.logger;
                MeasurementService.ensureLogger(log);
                log.debug.log("Detected application was in foreground");
                beginSession(System.currentTimeMillis());
            }
        }
    }

    /**
     * Expiry is tested against the stored state before lastActiveTime is overwritten with time,
     * and an expired session sets startNewSession and resets the session object. A session begins
     * whenever the flag is set, including one left set by checkForeground or by a beginSession
     * call skipped while the service was disabled.
     */
    public final void startSessionIfNeeded(long time, boolean flag) {
        SessionComponent component = (SessionComponent) this.target;
        component.checkOnWorker();
        component.checkInitialized();
        MeasurementService service = (MeasurementService) component.service;
        PersistedState state = service.store;
        MeasurementService.ensureStore(state);
        boolean expired = state.isSessionExpired(time);
        PersistedState store = service.store;
        if (expired) {
            MeasurementService.ensureStore(store);
            store.startNewSession.set(true);
            service.session().reset();
        }
        MeasurementService.ensureStore(store);
        store.lastActiveTime.set(time);
        if (store.startNewSession.get()) {
            beginSession(time);
        }
    }

    /**
     * Does nothing while the service is disabled, leaving startNewSession as it was. Otherwise the
     * session id is time in whole seconds, so 12_345_678 ms gives id 12_345. The id is set as the
     * _sid user property, stored, and sent with an _s event, and startNewSession is cleared so
     * later calls do not start a second session.
     */
    public final void beginSession(long time) {
        SessionComponent component = (SessionComponent) this.target;
        component.checkOnWorker();
        MeasurementService service = (MeasurementService) component.service;
        if (service.isEnabled()) {
            PersistedState state = service.store;
            MeasurementService.ensureStore(state);
            state.lastActiveTime.set(time);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            MeasurementLog log = service.logger;
            MeasurementService.ensureLogger(log);
            Long elapsed = elapsedRealtime;
            // The logged time is elapsedRealtime, not the time argument used for the id.
            log.debug.logWithArg(elapsed, "Session started, time");
            Long sessionId = time / 1000L;
            EventLogger events = service.events;
            MeasurementService.ensureEvents(events);
            events.setUserProperty(time, sessionId, "auto", "_sid");
            PersistedState store = service.store;
            MeasurementService.ensureStore(store);
            long sessionValue = sessionId;
            store.sessionId.set(sessionValue);
            store.startNewSession.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId);
            EventLogger sessionEvents = service.events;
            MeasurementService.ensureEvents(sessionEvents);
            sessionEvents.logEvent(time, bundle, "auto", "_s");
            // A follow-up _ssr event carrying the stored value under _ffr is sent only when that
            // value is non-empty; TextUtils.isEmpty also treats null as empty.
            String value = store.storedValue.get();
            if (!TextUtils.isEmpty(value)) {
                Bundle extra = new Bundle();
                extra.putString("_ffr", value);
                MeasurementService.ensureEvents(sessionEvents);
                sessionEvents.logEvent(time, extra, "auto", "_ssr");
            }
        }
    }

    /**
     * Results are matched to launches in order: pollFirst removes the oldest LaunchRecord, so a
     * result consumes one record whenever any is queued, even when its fragment is no longer
     * found.
     */
    @Override
    public final void onActivityResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        LaunchRecord record = (LaunchRecord) ((FragmentCoordinator) this.target).launchedFragments.pollFirst();
        StringBuilder builder;
        if (record == null) {
            builder = new StringBuilder("No IntentSenders were started for ");
            builder.append(this);
        } else {
            FragmentIndex index = ((FragmentCoordinator) this.target).fragmentIndex;
            String who = record.who;
            Fragment fragment = index.findByWho(who);
            // The fragment is looked up by its who key at delivery time. If it is gone, the result
            // is dropped with a warning instead of being delivered.
            if (fragment != null) {
                int resultCode = result.getResultCode();
                fragment.onActivityResult(record.requestCode, resultCode, result.getData());
                return;
            }
            builder = new StringBuilder("Intent Sender result delivered for unknown Fragment ");
            builder.append(who);
        }
        Log.w("FragmentManager", builder.toString());
    }

    @Override
    public final void onCloseMenu(MenuModel menu, boolean allMenus) {
        ((WindowDelegate) this.target).closeActionMenu(menu);
    }

    /**
     * Cancels all pending hover callbacks, then finds the hovered menu among the showing popups.
     * When it is found, a HoverTask is scheduled 200 ms later for the popup just after it, or for
     * null when it is the last one. The menu is the message token, so onItemHoverExit can cancel
     * exactly that task.
     */
    @Override
    public final void onItemHoverEnter(MenuModel menu, MenuItem item) {
        CascadingPopup popup = (CascadingPopup) this.target;
        Handler handler = popup.handler;
        // A null token removes every queued callback and message on this handler, not only those
        // for this menu.
        handler.removeCallbacksAndMessages(null);
        int size = popup.showingMenus.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((PopupInfo) popup.showingMenus.get(index)).menu) {
                break;
            }
            index++;
        }
        // A menu that is not among the showing popups schedules nothing, but pending tasks have
        // still been cleared above.
        if (index == -1) {
            return;
        }
        index++;
        PopupInfo next = index < popup.showingMenus.size() ? (PopupInfo) popup.showingMenus.get(index) : null;
        HoverTask task = new HoverTask(this, next, item, menu, 0);
        long uptime = SystemClock.uptimeMillis() + 200L;
        popup.handler.postAtTime(task, menu, uptime);
    }

    /**
     * Releases the provider client only when one was acquired; target is left set afterwards.
     */
    @Override
    public final void close() {
        if (this.target != null) {
            ((ContentProviderClient) this.target).release();
        }
    }

    @Override
    public final void onItemHoverExit(MenuModel menu, MenuItem item) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Replaces target with the sink, which onEvent then reads; events that arrive while target is
     * null are dropped.
     */
    @Override
    public final void register(BreadcrumbSink sink) {
        this.target = sink;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Turns an analytics event into a breadcrumb string made of $A$: followed by the JSON from
     * bundleToJson. It stamps the string with milliseconds since the crash core's start time and
     * hands it to the core's common worker; a serialization failure is logged and the event is
     * skipped.
     */
    @Override
    public final void onEvent(String name, Bundle params) {
        BreadcrumbSink sink = (BreadcrumbSink) this.target;
        if (sink != null) {
            try {
                String breadcrumb = "$A$:" + Delegate.bundleToJson(name, params);
                CrashCore core = sink.core;
                long elapsed = System.currentTimeMillis() - core.startTime;
                core.workers.common.submit(new LogTask(core, elapsed, breadcrumb, 0));
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Builds an OptionsBundle from the mutable bundle held by a kind 8 delegate and wraps it in a
     * ValueHolder tagged 8.
     */
    public final ValueHolder createCounter() {
        return new ValueHolder(8, OptionsBundle.from((MutableOptionsBundle) this.target));
    }

    /**
     * target must be a Provider of a Context. The package name is returned, and a null name throws
     * because the provided value may not be null.
     */
    @Override
    public final Object get() {
        String packageName = ((Context) ((Provider) this.target).get()).getPackageName();
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    /**
     * The completer may be attached only once; a second call fails the checkState. The returned
     * string describes the future and is built from this delegate's toString.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Checks.checkState("The result can only set once!", ((ListFuture) this.target).completer == null);
        ((ListFuture) this.target).completer = completer;
        return "ListFuture[" + this + "]";
    }

    /**
     * Runs a query with the fixed selection query = ? and the caller's selectionArgs. A null
     * client or a RemoteException yields null instead of a cursor, so callers must handle null.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        if (this.target == null) {
            return null;
        }
        try {
            return ((ContentProviderClient) this.target).query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * Reads the counter created by the kind 15 constructor.
     */
    public final int getCount() {
        return ((AtomicInteger) this.target).get();
    }

    /**
     * getApplicationInfo2 and getPackageInfo2 expect target to be a Context and let
     * NameNotFoundException propagate for unknown packages.
     */
    public final ApplicationInfo getApplicationInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return ((Context) this.target).getPackageManager().getApplicationInfo(packageName, flags);
    }

    public final PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return ((Context) this.target).getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * When the caller is this process's own uid, the answer comes from InstantAppCheck for this
     * app. Other callers are checked only when Checks.isAtLeastO passes: their package name is
     * looked up from the uid and passed to isInstantApp. A null name or a failed check gives
     * false.
     */
    public final boolean isCallerInstantApp() {
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppCheck.isInstantApp((Context) this.target);
        }
        if (Checks.isAtLeastO()) {
            String nameForUid = ((Context) this.target).getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return ((Context) this.target).getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    /**
     * Kind 16 reports the list size. Every other kind is read as a ByteBlock and gives its byte
     * length, so a kind holding anything else throws ClassCastException.
     */
    public final int size2() {
        switch (this.kind) {
            case 16:
                return ((androidx.datastore.preferences.protobuf.ProtobufArrayList) this.target).size();
            default:
                return ((ByteBlock) this.target).data.length;
        }
    }

    /**
     * Booleans go out after the tag as a single byte, 1 for true and 0 for false.
     */
    public final void writeBool(int field, boolean value) throws IOException {
        com.google.crypto.tink.shaded.protobuf.CodedOutputStream output = (com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target;
        output.writeTag(field, 0);
        output.write((byte) (value ? 1 : 0));
    }

    /**
     * Writes a length prefix from bytes.size(), then the backing bytes starting at the literal's
     * offset. bytes must be a LiteralByteString; otherwise the cast throws after the tag and
     * length are already in the stream.
     */
    public final void writeBytes(int field, com.google.crypto.tink.shaded.protobuf.ByteString bytes) throws IOException {
        com.google.crypto.tink.shaded.protobuf.CodedOutputStream output = (com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target;
        output.writeTag(field, 2);
        output.writeInt32NoTag(bytes.size());
        com.google.crypto.tink.shaded.protobuf.LiteralByteString literal = (com.google.crypto.tink.shaded.protobuf.LiteralByteString) bytes;
        int offset = literal.getOffsetIntoBytes();
        int size = literal.size();
        output.write(literal.bytes, offset, size);
    }

    /**
     * Doubles are written as their raw 64-bit IEEE bits in a fixed field, so 1.0 becomes
     * 0x3FF0000000000000.
     */
    public final void writeDouble(int field, double value) throws IOException {
        com.google.crypto.tink.shaded.protobuf.CodedOutputStream output = (com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target;
        output.writeFixed64(Double.doubleToRawLongBits(value), field);
    }

    /**
     * Unlike writeInt32, the value goes through writeUInt32NoTag and is treated as unsigned.
     */
    public final void writeUInt32(int field, int value) throws IOException {
        com.google.crypto.tink.shaded.protobuf.CodedOutputStream output = (com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target;
        output.writeTag(field, 0);
        output.writeUInt32NoTag(value);
    }

    /**
     * Enum numbers go out through writeUInt64, and the int widens to long first, so a negative
     * number is sign-extended before encoding.
     */
    public final void writeEnum(int field, int value) throws IOException {
        ((com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target).writeUInt64(value, field);
    }

    /**
     * getWeight and isItalic expect each font argument to be a FontInfo; they read only that
     * argument and never touch target.
     */
    @Override
    public final int getWeight(Object font) {
        return ((FontInfo) font).getWeight();
    }

    @Override
    public final boolean isItalic(Object font) {
        return ((FontInfo) font).isItalic();
    }

    /**
     * writeSFixed64, writeSFixed64Raw and writeFixed64 all produce the same fixed 64-bit form;
     * they differ only in name.
     */
    public final void writeSFixed64(long value, int field) throws IOException {
        ((com.google.crypto.tink.shaded.protobuf.CodedOutputStream) target).writeFixed64(value, field);
    }
}
