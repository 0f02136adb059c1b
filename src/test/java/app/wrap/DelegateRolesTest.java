/*
 * Shows one Delegate type taking a different role for each constructor or factory, checked through
 * Robolectric fakes, shadows and small test classes. It acts as an activity-result callback for a
 * fragment coordinator and as a menu callback over a window. It also serves as a hover handler for
 * a cascading popup, a font content query and an event breadcrumb receiver. Its other roles are a
 * package and context provider, a future resolver, a camera config builder and listener, a
 * dynamic-range lookup, and size, quirk and null-check wrappers. Calls made on the test fragment
 * and window proxy are recorded in calls.
 */
package app.wrap;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.net.Uri;
import android.os.*;
import android.view.Window;
import android.widget.TextView;

import access.KeyAccess;
import androidx.activity.result.ActivityResult;
import androidx.camera.core.impl.*;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;
import camera.CharacteristicsWrapper;
import compat.WindowDelegate;
import config.ValueHolder;
import crash.*;
import fragment.*;
import futureutils.ListFuture;
import menu.*;
import quirk.DeviceQuirk;
import ranges.*;
import support.ObserverTask;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DelegateRolesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Records, in order, the calls made on the test fragment and the window proxy.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Counts close calls so the hover test can see when a menu is shut.
     */
    static final class TestMenu extends RoboMenu implements MenuModel {
        int closed;
        @Override public void close() { closed++; }
    }

    /**
     * Answers every query with a one-column row joining the selection and the first argument; for
     * example, query = ? and Roboto give query = ? Roboto.
     */
    public static final class EchoProvider extends ContentProvider {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {selection + " " + args[0]});
            return cursor;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void resultGoesToTheOldestLaunchOrIsLogged() {
        FragmentCoordinator coordinator = new FragmentCoordinator();
        coordinator.fragmentIndex.active.put("f1", new Fragment() {
            @Override public void onActivityResult(int request, int result, Intent data) {
                calls.add(request + " " + result + " " + data.getAction());
            }
        });
        // The queue holds a record for the live fragment f1 with request 7, then one for gone,
        // which is not an active fragment.
        coordinator.launchedFragments.addAll(asList(new LaunchRecord("f1", 7), new LaunchRecord("gone", 8)));
        // Each result takes the oldest launch record. The first reaches f1, the second finds gone
        // missing and is logged, and the third finds the queue empty and is logged.
        for (int i = 0; i < 3; i++) {
            new Delegate(0, coordinator).onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent("done")));
        }
        // RESULT_OK is -1, so f1 sees request 7, result -1 and the action done, and nothing else
        // reaches it.
        assertEquals(asList("7 -1 done"), calls);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FragmentManager");
        assertEquals("Intent Sender result delivered for unknown Fragment gone", logs.get(0).msg);
        assertTrue(logs.get(1).msg.startsWith("No IntentSenders were started for app.wrap.Delegate"));
    }

    @Test
    public void menuCallbacksAndHover() {
        // The proxy logs the method name, the first argument and the second argument's class, and
        // returns false from boolean methods.
        Window.Callback window = (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Window.Callback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + args[0] + " " + args[1].getClass().getSimpleName());
                    return method.getReturnType() == boolean.class ? false : null;
                });
        Delegate callback = new Delegate(0, new WindowDelegate(window));
        // onOpenSubMenu reports true even though the window's onMenuOpened returns false; both
        // menu calls pass 108 along with the menu.
        assertTrue(callback.onOpenSubMenu(new TestMenu()));
        callback.onCloseMenu(new TestMenu(), true);
        assertEquals(asList("onMenuOpened 108 TestMenu", "onPanelClosed 108 TestMenu"), calls);

        TestMenu first = new TestMenu(), second = new TestMenu();
        // The hover delay is posted on the main looper, which the shadow looper advances by hand.
        CascadingPopup popup = new CascadingPopup(new Handler(Looper.getMainLooper()));
        popup.showingMenus.addAll(asList(new PopupInfo(first), new PopupInfo(second)));
        Delegate hover = new Delegate(0, popup);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Hovering an item of the first menu closes the menu shown after it once 200 ms pass:
        // nothing happens at 199 ms, and it is closed at 200.
        hover.onItemHoverEnter(first, new RoboMenuItem());
        looper.idleFor(Duration.ofMillis(199));
        assertEquals(0, second.closed);
        looper.idleFor(Duration.ofMillis(1));
        assertEquals(1, second.closed);
        hover.onItemHoverEnter(first, new RoboMenuItem());
        // Leaving the item before the delay cancels the pending close, so after 500 ms the count
        // is still 1.
        hover.onItemHoverExit(first, null);
        looper.idleFor(Duration.ofMillis(500));
        assertEquals(1, second.closed);
    }

    @Test
    public void fontQueryUsesTheProviderOrGivesNull() {
        Robolectric.setupContentProvider(EchoProvider.class, "fonts");
        Uri uri = Uri.parse("content://fonts/list");
        Delegate query = new Delegate(context, uri);
        Cursor cursor = query.query(uri, new String[] {"row"}, new String[] {"Roboto"});
        assertTrue(cursor.moveToFirst());
        // The delegate supplies the selection query = ? and passes Roboto as its argument.
        assertEquals("query = ? Roboto", cursor.getString(0));
        query.close();
        Delegate none = new Delegate(context, Uri.parse("content://missing/list"));
        // No provider is registered for missing, so the query returns null instead of a cursor.
        assertNull(none.query(uri, null, null));
        none.close();
    }

    @Test
    public void breadcrumbsAreLoggedOnlyAfterRegister() throws Exception {
        Bundle params = new Bundle();
        params.putInt("a", 1);
        Delegate receiver = new Delegate(0, null);
        // This event is sent before register and is dropped, so the log ends with one entry.
        receiver.onEvent("early", params);
        // The core's start time lies 5000 ms back, so the elapsed time logged with the event is at
        // least 5000.
        CrashCore core = new CrashCore(System.currentTimeMillis() - 5000);
        receiver.register(new BreadcrumbSink(core));
        receiver.onEvent("open", params);
        // Blocks until a no-op task on the common worker finishes, before the log is read.
        core.workers.common.submit(() -> { }).get();
        assertEquals(1, core.log.size());
        String[] line = core.log.get(0).split(" ", 2);
        assertTrue(Long.parseLong(line[0]) >= 5000);
        // Each line is the elapsed time, a space, and then the $A$: prefix with the event name and
        // parameters as JSON.
        assertEquals("$A$:{\"name\":\"open\",\"parameters\":{\"a\":1}}", line[1]);
    }

    @Test
    public void packagesProviderAndCompleter() throws Exception {
        String name = context.getPackageName();
        // The context delegate finds this app's own package info and reports that it is not an
        // instant app.
        assertEquals(name, new Delegate(0, context).getPackageInfo2(name, 0).packageName);
        assertFalse(new Delegate(0, context).isCallerInstantApp());
        // The provider delegate returns the package name of the context it is given.
        assertEquals(name, new Delegate(0, (Provider<Context>) () -> context).get());
        Provider<Context> unnamed = () -> new ContextWrapper(context) {
            @Override public String getPackageName() { return null; }
        };
        // A null package name is refused with the message for a provider method that must not
        // return null.
        Exception e = assertThrows(NullPointerException.class, () -> new Delegate(0, unnamed).get());
        assertEquals("Cannot return null from a non-@Nullable @Provides method", e.getMessage());

        // The list future starts with its completer already set, so attaching another one is
        // refused.
        ListFuture<Object> list = new ListFuture<>(new ArrayList<>(), true, Runnable::run);
        Delegate resolver = new Delegate(0, list);
        e = assertThrows(IllegalStateException.class, () -> resolver.attachCompleter(list.completer));
        assertEquals("The result can only set once!", e.getMessage());
        // Once the completer is cleared, getFuture calls attachCompleter, which sets a new
        // completer; the tag it returns shows in the future's toString.
        list.completer = null;
        assertTrue(CallbackToFutureAdapter.getFuture(resolver).toString().contains("tag=[ListFuture[app.wrap.Delegate@"));
        assertNotNull(list.completer);
    }

    @Test
    public void cameraConfigAndRanges() {
        Delegate builder = new Delegate(8, 0);
        builder.getMutableConfig().options.put("a", 1);
        // createCounter copies the options at call time, so b, added later, is missing from the
        // copy.
        ValueHolder copy = builder.createCounter();
        builder.getMutableConfig().options.put("b", 2);
        assertEquals(Collections.singletonMap("a", 1), ((OptionsBundle) copy.value).options);
        CameraInternal camera = new CameraInternal();
        // forListener registers an ObserverTask on the camera that holds the returned delegate.
        Delegate listening = Delegate.forListener(camera);
        assertSame(listening, ((ObserverTask) camera.observers.get(0)).delegate);

        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Characteristics with no dynamic-range profiles give the shared DefaultRanges.DEFAULT.
        assertSame(DefaultRanges.DEFAULT, Delegate.fromCharacteristics(new CharacteristicsWrapper(chars)));
        DynamicRangeProfiles profiles = new DynamicRangeProfiles(new long[] {DynamicRangeProfiles.HLG10, DynamicRangeProfiles.HLG10, 0});
        // Once profiles are set, the lookup wraps that same object in ProfileRanges.
        shadowOf(chars).set(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES, profiles);
        Delegate ranges = Delegate.fromCharacteristics(new CharacteristicsWrapper(chars));
        assertSame(profiles, ((ProfileRanges) ranges.target).profiles);
    }

    @Test
    public void sizesLookupsAndNamedErrors() {
        byte[] key = {1, 2, 3};
        Delegate secret = Delegate.fromBytes(key, new KeyAccess());
        // fromBytes copies the key, so changing key[0] afterwards leaves the stored first byte at
        // 1.
        key[0] = 9;
        assertEquals(3, secret.size2());
        assertEquals(1, ((bytes.ByteBlock) secret.target).data[0]);
        // A null access object fails with a named NullPointerException.
        Exception e = assertThrows(NullPointerException.class, () -> Delegate.fromBytes(key, null));
        assertEquals("SecretKeyAccess required", e.getMessage());
        androidx.datastore.preferences.protobuf.ProtobufArrayList<String> list = new androidx.datastore.preferences.protobuf.ProtobufArrayList<>();
        list.add("x");
        // size2 also reports the element count of a protobuf list.
        assertEquals(1, new Delegate(16, list).size2());

        DeviceQuirk quirk = new DeviceQuirk();
        Quirks quirks = new Quirks(asList("other", quirk));
        // With 3, the target is the DeviceQuirk entry rather than the string before it; with 10,
        // the whole Quirks is wrapped in a ValueHolder.
        assertSame(quirk, new Delegate(quirks, 3).target);
        assertSame(quirks, ((ValueHolder) new Delegate(quirks, 10).target).value);
        // A null TextView is refused at construction with a named message.
        e = assertThrows(NullPointerException.class, () -> new Delegate((TextView) null));
        assertEquals("textView cannot be null", e.getMessage());
    }
}
