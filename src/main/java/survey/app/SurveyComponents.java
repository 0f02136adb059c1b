/*
 * Builds and caches the survey component graph on first use. Each getter creates its component
 * once, pulls that component's dependencies through the other getters, and returns the same
 * instance on every later call. All getters synchronize on this object, and because Java monitors
 * are reentrant, a getter can call other getters while holding the lock, so a whole dependency
 * chain is built under one lock. The Android context is held weakly, and several context-dependent
 * getters leave their field null and retry on a later call when the context is gone.
 */
package survey.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.squareup.moshi.Moshi;
import com.talsano.surveys.infrastructure.network.HttpsTalsanoApi;
import com.talsano.surveys.infrastructure.network.ModernTlsSocketFactory;
import com.talsano.surveys.infrastructure.network.SuggestionsApi;
import com.talsano.surveys.infrastructure.network.SuggestionsRequestFactory;
import com.talsano.surveys.infrastructure.network.TalsanoApi;
import com.talsano.surveys.infrastructure.network.TalsanoHttpClient;
import com.talsano.surveys.infrastructure.network.TalsanoSuggestionsApi;
import com.talsano.surveys.infrastructure.network.TalsanoSuggestionsRequestFactory;
import com.talsano.surveys.infrastructure.network.image.TalsanoImageLoader;
import com.talsano.surveys.infrastructure.network.image.TalsanoImageLoaderImpl;
import com.talsano.surveys.infrastructure.serialization.MoshiProvider;
import com.talsano.surveys.infrastructure.serialization.MoshiTalsanoSerializer;
import com.talsano.surveys.infrastructure.serialization.SuggestionsSerializer;
import com.talsano.surveys.infrastructure.serialization.TalsanoSerializer;
import com.talsano.surveys.infrastructure.serialization.TalsanoSuggestionsSerializer;

import java.lang.ref.WeakReference;

import javax.net.ssl.SSLSocketFactory;

import kotlinx.coroutines.Dispatchers;

import survey.answers.AnswerTracker;
import survey.cache.LocalCache;
import survey.clock.ClockImpl;
import survey.common.Api24ConnectivityMonitor;
import survey.common.AppLifecycle;
import survey.common.ConnectivityMonitor;
import survey.common.LegacyConnectivityMonitor;
import survey.common.Logger;
import survey.concurrent.Executor;
import survey.concurrent.TaskRunner;
import survey.context.ContextProvider;
import survey.display.PointRouter;
import survey.display.RemoteStore;
import survey.display.RemoteStoreImpl;
import survey.display.SeenStoreImpl;
import survey.display.SyncManager;
import survey.engine.SurveyEngine;
import survey.ids.IdGenerator;
import survey.logging.LoggerImpl;
import survey.notification.NotificationHelperImpl;
import survey.persistence.AppStorage;
import survey.platform.NotificationHelper;
import survey.platform.TimeProvider;
import survey.repository.SurveyRepository;
import survey.repository.SurveyRepositoryImpl;
import survey.session.SessionState;
import survey.storage.AnswerCache;
import survey.storage.AnswerCacheImpl;
import survey.storage.SuggestionsStoreImpl;
import survey.storage.SurveyCache;
import survey.storage.SurveyCacheImpl;
import survey.suggestions.SuggestionsStore;
import survey.sync.SyncService;
import survey.theme.ThemeProvider;
import survey.theme.ThemeProviderImpl;
import survey.time.Clock;
import survey.timing.SystemTimeProvider;

public final class SurveyComponents {

    /**
     * This is a weak reference so that this holder does not by itself keep the context alive;
     * get() can return null once the context has been collected.
     */
    public final WeakReference<Context> contextRef;
    /**
     * This is always false and is only passed to LoggerImpl.
     */
    public final boolean debugMode;

    /**
     * Each field below stays null until its getter first runs. The fields are public, so reading
     * one directly can see null where the getter would have built the instance.
     */
    public TaskRunner taskRunner;
    public LocalCache localCache;
    public IdGenerator idGenerator;
    public Moshi moshi;
    public MoshiTalsanoSerializer serializer;
    public SharedPreferences prefs;
    public Executor backgroundExecutor;
    public Executor ioExecutor;
    public Executor uiExecutor;
    public TalsanoHttpClient httpClient;
    public ModernTlsSocketFactory tlsSocketFactory;
    public HttpsTalsanoApi talsanoApi;
    public SyncService syncService;
    public SurveyCacheImpl surveyCache;
    public LoggerImpl logger;
    public AnswerCacheImpl answerCache;
    public SeenStoreImpl seenStore;
    public SurveyRepositoryImpl surveyRepository;
    public RemoteStoreImpl remoteStore;
    public SyncManager syncManager;
    public PointController pointController;
    public SurveyHolder eventRepository;
    public SessionState sessionState;
    public AppStorage appStorage;
    public ConnectivityMonitor connectivityMonitor;
    public TalsanoImageLoaderImpl imageLoader;
    public AnswerTracker eventDispatcher;
    public ClockImpl clock;
    public SystemTimeProvider scheduler;
    public SurveyManager surveyManager;
    public SurveyEngine surveyEngine;
    public ThemeProviderImpl themeProvider;
    public AppLifecycle appLifecycle;
    public NotificationHelperImpl notificationHelper;
    public TalsanoSuggestionsApi suggestionsApi;
    public SuggestionsStoreImpl suggestionsStore;
    public TalsanoSuggestionsRequestFactory suggestionsRequestFactory;
    public TalsanoSuggestionsSerializer suggestionsSerializer;
    public PointRouter pointRouter;

    public SurveyComponents(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.debugMode = false;
    }

    public final synchronized Clock getClock() {
        if (clock == null) {
            clock = new ClockImpl();
        }

        return clock;
    }

    public final synchronized TalsanoApi getTalsanoApi() {
        // Building the API first builds the repository, the serializer and the HTTP client, and
        // the client in turn builds the TLS socket factory, all under this lock.
        if (talsanoApi == null) {
            talsanoApi = new HttpsTalsanoApi(getSurveyRepository(), getSerializer(), getHttpClient());
        }

        return talsanoApi;
    }

    public final synchronized SurveyCache getSurveyCache() {
        if (surveyCache == null) {
            // The survey cache and the answer cache share the single SharedPreferences object and
            // serializer. Prefs are null here only if the context was gone when they were first
            // requested.
            surveyCache = new SurveyCacheImpl(getPrefs(), getSerializer(), getLogger());
        }

        return surveyCache;
    }

    public final synchronized AnswerCache getAnswerCache() {
        if (answerCache == null) {
            answerCache = new AnswerCacheImpl(getPrefs(), getSerializer(), getLogger());
        }

        return answerCache;
    }

    public final synchronized SyncManager getSyncManager() {
        if (syncManager == null) {
            // The same IdGenerator instance fills four parameters and the same SurveyHolder fills
            // three, so those arguments all point at one shared object. The app lifecycle and
            // notification helper arguments can be null if the context was already gone.
            syncManager = new SyncManager(
                getIdGenerator(),
                getIdGenerator(),
                getEventRepository(),
                getEventRepository(),
                getEventRepository(),
                getRemoteStore(),
                getAppLifecycle(),
                getNotificationHelper(),
                getIdGenerator(),
                getIdGenerator(),
                getBackgroundExecutor(),
                getScheduler(),
                getLogger()
            );
        }

        return syncManager;
    }

    public final synchronized PointController getPointController() {
        if (pointController == null) {
            pointController = new PointController(getEventRepository());
        }

        return pointController;
    }

    public final synchronized TimeProvider getScheduler() {
        if (scheduler == null) {
            scheduler = new SystemTimeProvider(29);
        }

        return scheduler;
    }

    /**
     * Each executor getter passes its own fixed constant (12 here, 11 for the UI executor, 17 for
     * the background one), so the three are separate Executor instances. TaskRunner also gets 12
     * but is a different type.
     */
    public final synchronized Executor getIoExecutor() {
        if (ioExecutor == null) {
            ioExecutor = new Executor(12);
        }

        return ioExecutor;
    }

    public final synchronized SurveyRepository getSurveyRepository() {
        if (surveyRepository == null) {
            // The repository combines the local cache and the app storage, and both of those are
            // built from the context.
            surveyRepository = new SurveyRepositoryImpl(getLocalCache(), getAppStorage());
        }

        return surveyRepository;
    }

    public final synchronized TaskRunner getTaskRunner() {
        if (taskRunner == null) {
            taskRunner = new TaskRunner(12);
        }

        return taskRunner;
    }

    public final synchronized Executor getUiExecutor() {
        if (uiExecutor == null) {
            uiExecutor = new Executor(11);
        }

        return uiExecutor;
    }

    public final synchronized AppStorage getAppStorage() {
        if (appStorage == null) {
            // AppStorage receives the weak reference itself rather than a Context resolved at this
            // moment.
            appStorage = new AppStorage(contextRef, getLogger());
        }
        return appStorage;
    }

    public final synchronized SurveyManager getSurveyManager() {
        if (surveyManager == null) {
            surveyManager = new SurveyManager(
                getEventRepository(),
                getEventDispatcher(),
                getLogger(),
                getTaskRunner()
            );
        }

        return surveyManager;
    }

    public final synchronized SurveyEngine getSurveyEngine() {
        if (surveyEngine == null) {
            // ContextProvider is created fresh here and is not cached. Asking for the engine pulls
            // in most of the graph: the manager, the dispatcher, the theme, the point controller,
            // the IO executor, the image loader, the clock and the logger.
            surveyEngine = new SurveyEngine(
                new ContextProvider(contextRef),
                getSurveyManager(),
                getEventDispatcher(),
                getThemeProvider(),
                getPointController(),
                getIoExecutor(),
                getImageLoader(),
                getClock(),
                getLogger()
            );
        }

        return surveyEngine;
    }

    public final synchronized AnswerTracker getEventDispatcher() {
        if (eventDispatcher == null) {
            // The handler is bound to the main looper, so anything AnswerTracker posts through it
            // runs on the Android main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            eventDispatcher = new AnswerTracker(
                handler,
                getEventRepository(),
                getSessionState()
            );
        }

        return eventDispatcher;
    }

    public final synchronized SurveyHolder getEventRepository() {
        if (eventRepository == null) {
            // This one SurveyHolder instance is what the sync manager, point controller, survey
            // manager, answer tracker, session state and sync service all receive.
            eventRepository = new SurveyHolder(
                getSurveyCache(),
                getAnswerCache(),
                getIdGenerator(),
                getUiExecutor()
            );
        }

        return eventRepository;
    }

    public final synchronized SyncService getSyncService() {
        if (syncService == null) {
            // The sync service takes the connectivity monitor, which is null if the context was
            // gone when the monitor was first requested.
            syncService = new SyncService(
                getEventRepository(),
                getTalsanoApi(),
                getConnectivityMonitor(),
                getLogger()
            );
        }

        return syncService;
    }

    public final synchronized SessionState getSessionState() {
        if (sessionState == null) {
            // Session state needs the sync manager, which in turn builds the remote store, the app
            // lifecycle and the notification helper, so the first call here constructs a large
            // part of the graph.
            sessionState = new SessionState(
                getTalsanoApi(),
                getEventRepository(),
                getAppLifecycle(),
                getSyncManager(),
                getLogger()
            );
        }

        return sessionState;
    }

    public final synchronized ThemeProvider getThemeProvider() {
        if (themeProvider == null) {
            themeProvider = new ThemeProviderImpl(0);
        }

        return themeProvider;
    }

    public final synchronized RemoteStore getRemoteStore() {
        if (remoteStore == null) {
            TimeProvider timeProvider = getScheduler();
            Logger logger = getLogger();

            // The remote store runs on the kotlinx IO dispatcher. The seen store below is built
            // the same way but is a separate instance.
            remoteStore = new RemoteStoreImpl(
                timeProvider,
                logger,
                Dispatchers.getIO()
            );
        }

        return remoteStore;
    }

    public final synchronized LocalCache getLocalCache() {
        if (localCache == null) {
            // Unlike AppStorage, LocalCache receives the context as resolved at this moment rather
            // than the weak reference.
            localCache = new LocalCache(contextRef.get(), getLogger());
        }

        return localCache;
    }

    public final synchronized TalsanoHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new TalsanoHttpClient(getTlsSocketFactory());
        }

        return httpClient;
    }

    public final synchronized TalsanoImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new TalsanoImageLoaderImpl(contextRef.get());
        }

        return imageLoader;
    }

    public final synchronized AppLifecycle getAppLifecycle() {
        if (appLifecycle == null) {
            // The cast requires the constructor's context to be an Application and throws
            // ClassCastException otherwise. If the context is gone, the field stays null and the
            // next call tries again.
            Application application = (Application) contextRef.get();

            if (application != null) {
                appLifecycle = new AppLifecycle(application);
            }
        }

        return appLifecycle;
    }

    public final synchronized Logger getLogger() {
        if (logger == null) {
            logger = new LoggerImpl(debugMode);
        }

        return logger;
    }

    public final synchronized Moshi getMoshi() {
        if (moshi == null) {
            moshi = MoshiProvider.provideMoshi();
        }

        return moshi;
    }

    public final synchronized ConnectivityMonitor getConnectivityMonitor() {
        if (connectivityMonitor == null) {
            Context context = contextRef.get();

            if (context != null) {
                ConnectivityMonitor monitor;
                // SDK 24 and newer try the newer monitor first, while older versions go straight
                // to the legacy one.
                if (Build.VERSION.SDK_INT >= 24) {
                    // Fall back to the legacy monitor when the newer one can't be set up
                    try {
                        monitor = new Api24ConnectivityMonitor(context);
                    } catch (Exception e) {
                        monitor = new LegacyConnectivityMonitor(context);
                    }
                } else {
                    monitor = new LegacyConnectivityMonitor(context);
                }
                // The monitor is cached only when a context was available; otherwise null is
                // returned and a later call retries.
                connectivityMonitor = monitor;
            }
        }

        return connectivityMonitor;
    }

    public final synchronized Executor getBackgroundExecutor() {
        if (backgroundExecutor == null) {
            backgroundExecutor = new Executor(17);
        }

        return backgroundExecutor;
    }

    public final synchronized SSLSocketFactory getTlsSocketFactory() {
        if (tlsSocketFactory == null) {
            tlsSocketFactory = new ModernTlsSocketFactory(getLogger());
        }

        return tlsSocketFactory;
    }

    public final synchronized SeenStoreImpl getSeenStore() {
        if (seenStore == null) {
            TimeProvider timeProvider = getScheduler();
            Logger logger = getLogger();

            seenStore = new SeenStoreImpl(
                timeProvider,
                logger,
                Dispatchers.getIO()
            );
        }

        return seenStore;
    }

    public final synchronized NotificationHelper getNotificationHelper() {
        if (notificationHelper == null) {
            Context context = contextRef.get();
            // The helper is built only while the context is still reachable, and a null return
            // leaves the next call free to try again.
            if (context != null) {
                Logger logger = getLogger();
                notificationHelper = new NotificationHelperImpl(context, logger);
            }
        }
        return notificationHelper;
    }

    public final synchronized IdGenerator getIdGenerator() {
        if (idGenerator == null) {
            idGenerator = new IdGenerator();
        }

        return idGenerator;
    }

    public final synchronized TalsanoSerializer getSerializer() {
        if (serializer == null) {
            // The main serializer and the suggestions serializer share the one Moshi instance
            // returned by getMoshi.
            Moshi moshi = getMoshi();
            serializer = new MoshiTalsanoSerializer(moshi);
        }

        return serializer;
    }

    public final synchronized SharedPreferences getPrefs() {
        if (prefs == null) {
            Application application = (Application) contextRef.get();

            if (application != null) {
                // This uses the same Application cast as getAppLifecycle. The preferences file is
                // named Talsano and is opened private to the app, and both the survey cache and
                // the answer cache read and write through this one object.
                prefs = application.getSharedPreferences("Talsano", Context.MODE_PRIVATE);
            }
        }

        return prefs;
    }

    public final synchronized SuggestionsApi getSuggestionsApi() {
        if (suggestionsApi == null) {
            // The suggestions API reuses the shared HTTP client, so its requests go through the
            // same TLS socket factory as the main API.
            suggestionsApi = new TalsanoSuggestionsApi(getHttpClient(), getSuggestionsRequestFactory());
        }

        return suggestionsApi;
    }

    public final synchronized SuggestionsStore getSuggestionsStore() {
        if (suggestionsStore == null) {
            SuggestionsApi suggestionsApi = getSuggestionsApi();
            Logger logger = getLogger();
            suggestionsStore = new SuggestionsStoreImpl(suggestionsApi, logger, Dispatchers.getIO());
        }

        return suggestionsStore;
    }

    public final synchronized SuggestionsRequestFactory getSuggestionsRequestFactory() {
        if (suggestionsRequestFactory == null) {
            // Request building reads from the same survey repository that the main API uses.
            suggestionsRequestFactory = new TalsanoSuggestionsRequestFactory(getSurveyRepository(), getSuggestionsSerializer());
        }

        return suggestionsRequestFactory;
    }

    public final synchronized SuggestionsSerializer getSuggestionsSerializer() {
        if (suggestionsSerializer == null) {
            suggestionsSerializer = new TalsanoSuggestionsSerializer(getMoshi());
        }

        return suggestionsSerializer;
    }
}
