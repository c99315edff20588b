/*
 * Hosts the app's main screen: a toolbar with a navigation drawer over one fragment container,
 * plus startup work for in-app updates, ad consent and a promo dialog. onCreate wires the toolbar,
 * drawer toggle, navigation listener and back handling. It then runs checkUpdateApp, consentGDPR
 * and loadPromo in that order. Several fields are shared across callbacks: appUpdateManager is
 * read by the complete-update click and onDestroy, consentInformation by the consent-dismissal
 * handler, and the back stack count decides both the toolbar icon and what its click does. The
 * public static methods forward to private static handlers so listener objects built elsewhere can
 * call into this activity.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import appupdate.AppUpdateComponent;
import appupdate.AppUpdateManager;
import appupdate.AppUpdateManagerFactory;
import appupdate.AppUpdateManagerImpl;
import appupdate.AppUpdateService;
import appupdate.ContextModule;
import appupdate.ServiceTask;

import consent.ConsentInformation;
import consent.FormError;

import kotlin.jvm.functions.Function1;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import install.InstallStateData;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import listeners.DispatchingListener;

import com.google.android.play.core.install.InstallException;

import playlog.Logger;

import playservice.ServiceConnectionManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import snackbarkit.BoundClickListener;
import snackbarkit.Snackbar;
import snackbarkit.SnackbarCallback;
import snackbarkit.SnackbarManager;
import snackbarkit.SnackbarRecord;

import ump.CachedProvider;
import ump.ConsentComponent;
import ump.ConsentError;
import ump.ConsentFormImpl;
import ump.ConsentInformationImpl;
import ump.DelegateProvider;
import ump.FormClient;
import ump.FormConfig;
import ump.FormController;
import ump.FormLoader;
import ump.FormOptions;
import ump.FormPresenter;
import ump.FormProvider;
import ump.FormSettings;
import ump.ThreadUtils;

import umpcallbacks.FormErrorRelay;

import umpdi.InstanceFactory;

import umplisteners.ConsentUpdateFailureListener;

import umpparams.ConsentRequestParams;

import umptasks.ConsentRequestTask;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.activity.result.contract.ActivityResultContracts;
import com.galtario.ceramahofflineustadkhalidbasalamah.R;

import com.galtario.ceramahofflineustadkhalidbasalamah.ads.AdManager;
import com.galtario.ceramahofflineustadkhalidbasalamah.fragment.CategoryFragment;
import com.galtario.ceramahofflineustadkhalidbasalamah.fragment.FavoriteFragment;
import com.galtario.ceramahofflineustadkhalidbasalamah.fragment.HistoryFragment;
import com.galtario.ceramahofflineustadkhalidbasalamah.fragment.HomeFragment;
import com.galtario.ceramahofflineustadkhalidbasalamah.fragment.LatestFragment;
import com.galtario.ceramahofflineustadkhalidbasalamah.fragment.SearchFragment;
import com.galtario.ceramahofflineustadkhalidbasalamah.fragment.SettingFragment;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.install.model.InstallStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Most view fields are filled in onCreate. Handlers that read them call
 * throwUninitializedPropertyAccessException when they are still null, so they must not run before
 * onCreate has set them.
 */
public final class MainActivity extends AppCompatActivity {
    /**
     * Built in onCreate from drawerLayout and toolbar. updateDrawerToggleState turns its drawer
     * indicator off while fragments are on the back stack and back on when the stack is empty.
     */
    private ActionBarDrawerToggle toggle;
    DrawerLayout drawerLayout;
    /**
     * Assigned only by checkUpdateApp. completeUpdateInternal and onDestroy both throw if it is
     * still null.
     */
    AppUpdateManager appUpdateManager;
    private Toolbar toolbar;
    private NavigationView navigationView;
    /**
     * Set from the inflated menu in onCreateOptionsMenu, or to null when no menu is given. Read
     * and replaced through the public getter and setter.
     */
    private MenuItem searchMenuItem;

    /**
     * Registered in the constructor, so the registration exists before the activity is created.
     * Its results reach onActivityResult, which only logs result codes other than RESULT_OK.
     */
    final ActivityResultLauncher activityResultLauncher;
    /**
     * Preference store read for the keys "title", "img_url" and "app_url", and written under
     * "promo" when a promo dialog is closed.
     */
    final data.PreferenceStore variables = new data.PreferenceStore();
    private remotedb.DbReference databaseReference;
    /**
     * Set by consentGDPR. handleConsentFormDismissed throws if it runs before this is set.
     */
    private ConsentInformation consentInformation;
    /**
     * One-shot guard for ad setup. consentGDPR and the consent-dismissal path can both reach
     * initializeMobileAdsSdk, and this flag lets only the first call go through.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Created during field initialisation with this activity, before onCreate has run. The public
     * setter can replace it.
     */
    private AdManager admobAds = new AdManager(this);
    private final common.JsonUtils jsonUtils = new common.JsonUtils();

    /**
     * A single listener instance is kept so that the object registered in checkUpdateApp is the
     * same object onDestroy unregisters.
     */
    private final InstallStateUpdatedListener listener = new InstallStateListener(this);

    public MainActivity() {
        // The method reference sends every result of the intent-sender contract to the static
        // onActivityResult bridge.
        this.activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), MainActivity::onActivityResult);
    }

    private static final void logActivityResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            Log.d("onActivity", "Update flow failed! Result code: " + result.getResultCode());
        }
    }

    /**
     * Gets the shared update manager, asks the update service for this package's update info, and
     * registers the install-state listener. The factory's component is built lazily inside a lock
     * on the factory class, so concurrent first calls still create only one component. When the
     * service has no connection manager, the returned task is already failed, so the success
     * listener attached below never fires. The install-state listener is registered on both paths.
     */
    private void checkUpdateApp() {
        AppUpdateComponent component;
        synchronized (AppUpdateManagerFactory.class) {
            if (AppUpdateManagerFactory.component == null) {
                Context applicationContext = getApplicationContext();
                // Falls back to the activity itself as the context when getApplicationContext
                // returns null.
                ContextModule module = new ContextModule(applicationContext == null ? this : applicationContext, 0);
                AppUpdateManagerFactory.component = new AppUpdateComponent(module);
            }
            component = AppUpdateManagerFactory.component;
        }
        AppUpdateManager create = (AppUpdateManager) component.managerProvider.get();
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        this.appUpdateManager = create;

        // The cast assumes the provider returns the concrete implementation. The code below reads
        // its context, service and listener registry directly.
        AppUpdateManagerImpl manager = (AppUpdateManagerImpl) create;
        String packageName = manager.context.getPackageName();
        AppUpdateService service = manager.service;
        ServiceConnectionManager connection = service.connectionManager;
        Task task;
        // With no service connection, the error is logged only when the PlayCore tag is loggable
        // at ERROR level. The task is failed with the not-found install error code.
        if (connection == null) {
            Object[] args = {InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND};
            Logger logger = AppUpdateService.logger;
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore", Logger.format(logger.tag, "onError(%d)", args));
            }
            task = Tasks.forException(new InstallException(InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND));
        } else {
            Object[] args = {packageName};
            AppUpdateService.logger.info("requestUpdateInfo(%s)", args);
            // The inner ServiceTask performs the update-info request and the outer one runs it
            // through the connection manager. Both complete the same TaskCompletionSource, and
            // posting to the connection's handler moves the work off the caller's thread.
            TaskCompletionSource source = new TaskCompletionSource<>();
            ServiceTask request = new ServiceTask(service, source, packageName, source);
            ServiceTask wrapper = new ServiceTask(connection, source, source, request, 2);
            connection.getHandler().post(wrapper);
            task = source.getTask();
        }
        Intrinsics.checkNotNullExpressionValue(task, "getAppUpdateInfo(...)");

        // The update-info result is delivered to AppUpdateListener through a DispatchingListener
        // built with selector 13.
        AppUpdateListener fn = new AppUpdateListener(this);
        task.addOnSuccessListener(new DispatchingListener(fn, 13));

        manager.registerListener(this.listener);
    }

    /**
     * Checks the callback for null, then passes the update-info value straight to it.
     */
    private static final void invokeUpdateInfoCallback(Function1 callback, Object value) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(value);
    }

    /**
     * Requests a fresh consent status and starts ads if consent already allows them. The request
     * is built as not under the age of consent. updateRequested is set under the consent object's
     * lock before the ConsentRequestTask is handed to the component's executor. The task carries a
     * MainActivityHolder for success and a ConsentUpdateFailureListener for failure. The
     * canRequestAds check at the end does not wait for that task: it reads whatever state the
     * consent object holds at that moment.
     */
    private void consentGDPR() {
        ConsentRequestParams reqBuilder = new ConsentRequestParams(1);
        reqBuilder.underAgeOfConsent = false;
        // The builder object is passed to the ConsentRequestParams constructor to produce the
        // params used for the request.
        ConsentRequestParams params = new ConsentRequestParams(reqBuilder);

        ConsentUpdateFailureListener formListener = new ConsentUpdateFailureListener();

        Object obj = ((CachedProvider) ConsentComponent.of(this).consentInfoProvider).get();
        Intrinsics.checkNotNullExpressionValue(obj, "getConsentInformation(...)");
        ConsentInformationImpl consentInformation = (ConsentInformationImpl) obj;
        this.consentInformation = consentInformation;

        MainActivityHolder onConsentInfoUpdateSuccess = new MainActivityHolder(this);

        synchronized (consentInformation.lock) {
            consentInformation.updateRequested = true;
        }

        ConsentComponent component = consentInformation.component;
        ConsentRequestTask gatherRequest = new ConsentRequestTask(component, this, params, onConsentInfoUpdateSuccess, formListener, 4, false);
        ((Executor) component.executor).execute(gatherRequest);

        // If the stored state already permits ads, they start now. A later call from the dismissal
        // path is then absorbed by isMobileAdsInitializeCalled.
        if (((ConsentInformationImpl) this.consentInformation).canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    /**
     * Shows the consent form only when ads are not yet allowed. When canRequestAds is already
     * true, it goes straight to the MainActivityDelegate's dismissal callback with a null error,
     * which is the same outcome as a form closing cleanly. Otherwise it must run on the main
     * thread; ThreadUtils.ensureMainThread is called before the presenter is built and again
     * before the loaded form is read.
     */
    private static final void requestConsentInternal(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        MainActivityDelegate requestListener = new MainActivityDelegate(activity);
        Object obj = ((CachedProvider) ConsentComponent.of(activity).consentInfoProvider).get();

        if (((ConsentInformationImpl) obj).canRequestAds()) {
            requestListener.onConsentFormDismissed(null);
        } else {
            FormLoader consentForm = (FormLoader) ((CachedProvider) ConsentComponent.of(activity).formLoaderProvider).get();
            ThreadUtils.ensureMainThread();
            FormPresenter renderer = new FormPresenter(activity, requestListener);
            FormErrorRelay errorRenderer = new FormErrorRelay(requestListener, 29);

            // getClass here only forces a NullPointerException if the form loader provider
            // returned null.
            consentForm.getClass();
            ThreadUtils.ensureMainThread();

            FormConfig loadedForm = (FormConfig) consentForm.formRef.get();
            // With no loaded form, an error with code 3 is sent to the error relay and nothing is
            // shown.
            if (loadedForm == null) {
                ConsentError error = new ConsentError(3, "No available form can be built.");
                errorRenderer.onFormError(error.toFormError());
                return;
            }

            FormOptions formOptions = (FormOptions) consentForm.optionsProvider.get();
            ConsentComponent component = formOptions.component;
            InstanceFactory contextFactory = (InstanceFactory) component.contextFactory;
            // Assembles the form object graph. A cached loader built from the component's context
            // factory is shared by the client, controller and provider. The DelegateProvider is
            // created empty so FormClient can hold it before the provider it will forward to
            // exists.
            CachedProvider cachedLoader = CachedProvider.of(new DelegateProvider(contextFactory, 1));
            InstanceFactory formFactory = new InstanceFactory(loadedForm);
            DelegateProvider formDelegate = new DelegateProvider();
            InstanceFactory sharedContextFactory = (InstanceFactory) component.contextFactory;
            CachedProvider executorProvider = (CachedProvider) component.executor;
            FormClient formClient = new FormClient(sharedContextFactory, cachedLoader, (CachedProvider) component.requestProvider, (FormSettings) component.formSettings, formDelegate, executorProvider);
            FormController formController = new FormController(cachedLoader, formClient);
            FormProvider formSource = new FormProvider(sharedContextFactory, (CachedProvider) component.settingsProvider, cachedLoader, executorProvider, formFactory, formController);
            CachedProvider formProvider = CachedProvider.of(formSource);
            // The delegate may be assigned only once. A second assignment would mean two form
            // providers behind one delegate, so it throws instead.
            if (formDelegate.delegate != null) {
                throw new IllegalStateException();
            }
            formDelegate.delegate = formProvider;

            ConsentFormImpl form = (ConsentFormImpl) formDelegate.get();
            // Loads the form, with rendering handed to FormPresenter and load failures to
            // FormErrorRelay.
            form.load(renderer, errorRenderer);
        }
    }

    /**
     * Runs when the consent form closes or is skipped. A non-null error is logged as "code:
     * message" under the "Constraints" tag. Then ads start if consent now allows them. Reaching
     * this before consentGDPR has stored consentInformation throws.
     */
    private static final void handleConsentFormDismissed(MainActivity activity, FormError error) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (error != null) {
            Object[] args = {error.errorCode, error.message};
            Log.w("Constraints", String.format("%s: %s", Arrays.copyOf(args, 2)));
        }
        Object obj = activity.consentInformation;
        if (obj != null) {
            if (((ConsentInformationImpl) obj).canRequestAds()) {
                activity.initializeMobileAdsSdk();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
    }

    /**
     * Logs in the same "code: message" format as the dismissal handler, but with no null check, so
     * callers must pass a non-null error.
     */
    private static final void logConsentErrorDetails(FormError error) {
        Object[] args = {error.errorCode, error.message};
        Log.w("Constraints", String.format("%s: %s", Arrays.copyOf(args, 2)));
    }

    /**
     * Maps a localized title to a new fragment instance and shows it in the container. The title
     * is compared against string resources, so a caller must pass the same resource text. For
     * example, getString(R.string.navHistory) gives HistoryFragment. Any unmatched title,
     * including null, falls through to HomeFragment.
     */
    private void displayFragment(String title) {
        Fragment fragment;
        if (Intrinsics.areEqual(title, getString(R.string.navLatest))) {
            fragment = new LatestFragment();
        } else if (Intrinsics.areEqual(title, getString(R.string.navCategory))) {
            fragment = new CategoryFragment();
        } else if (Intrinsics.areEqual(title, getString(R.string.navHistory))) {
            fragment = new HistoryFragment();
        } else if (Intrinsics.areEqual(title, getString(R.string.navFavorite))) {
            fragment = new FavoriteFragment();
        } else if (Intrinsics.areEqual(title, getString(R.string.navSetting))) {
            fragment = new SettingFragment();
        } else if (Intrinsics.areEqual(title, getString(R.string.search))) {
            fragment = new SearchFragment();
        } else {
            fragment = new HomeFragment();
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container, fragment);
        // Each fragment shown this way adds a back stack entry. That entry makes the toolbar show
        // an up arrow and lets back or the toolbar icon return to the previous fragment.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * These public static methods are thin bridges that let listener classes and method references
     * call the private static handlers.
     */
    public static void completeUpdateClick(MainActivity activity, View v) {
        completeUpdateInternal(activity, v);
    }

    public static boolean onNavigationItemSelected(MainActivity activity, MenuItem item) {
        return handleNavigationItem(activity, item);
    }

    public static void onUpdateInfoSuccess(AppUpdateListener callback, Object value) {
        invokeUpdateInfoCallback(callback, value);
    }

    public static void onActivityResult(ActivityResult result) {
        logActivityResult(result);
    }

    public static void updateDrawerToggle(MainActivity activity) {
        updateDrawerToggleState(activity);
    }

    public static void onInstallClick(MainActivity activity, View v) {
        showNewAppOpenAction(activity, v);
    }

    /**
     * Reacts only when the install status is DOWNLOADED, showing the "New app is ready!" prompt.
     * Every other install status is ignored.
     */
    private static final void handleInstallState(MainActivity activity, InstallState state) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(state, "state");
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.popUp();
        }
    }

    public static void onPromoLinkClick(MainActivity activity, String dataURL, View v) {
        openPromoUrl(activity, dataURL, v);
    }

    public static void logConsentError(FormError error) {
        logConsentErrorDetails(error);
    }

    public static void onInstallStateUpdated(MainActivity activity, InstallStateData state) {
        handleInstallState(activity, state);
    }

    /**
     * Handles a drawer menu choice, then always closes the drawer and returns true. Home replaces
     * the container without adding a back stack entry. The other screens go through
     * displayFragment and do add one. The policy item opens the URL from R.string.urlPolicy in a
     * viewer, exit finishes the activity, and any other id only closes the drawer.
     */
    private static final boolean handleNavigationItem(MainActivity activity, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        int id = menuItem.getItemId();
        if (id == R.id.nav_home) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, new HomeFragment());
            transaction.commit();
        } else if (id == R.id.nav_latest) {
            activity.displayFragment(activity.getString(R.string.navLatest));
        } else if (id == R.id.nav_category) {
            activity.displayFragment(activity.getString(R.string.navCategory));
        } else if (id == R.id.nav_history) {
            activity.displayFragment(activity.getString(R.string.navHistory));
        } else if (id == R.id.nav_favorite) {
            activity.displayFragment(activity.getString(R.string.navFavorite));
        } else if (id == R.id.nav_setting) {
            activity.displayFragment(activity.getString(R.string.navSetting));
        } else if (id == R.id.action_police) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.urlPolice))));
        } else if (id == R.id.action_exit) {
            activity.finish();
        }
        
        DrawerLayout drawerLayout = activity.drawerLayout;
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
            return true;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        }
    }

    /**
     * Called whenever the fragment back stack changes. For example, with one entry the drawer
     * indicator is turned off and the action bar shows its up arrow; at zero entries the arrow is
     * hidden and the drawer indicator comes back. This keeps the icon in step with
     * handleBackNavigation, which pops when entries exist and opens the drawer otherwise.
     */
    private static final void updateDrawerToggleState(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        boolean hasBackStack;
        int size = activity.getSupportFragmentManager().getBackStackEntryCount();
        hasBackStack = size > 0;

        if (hasBackStack) {
            ActionBarDrawerToggle drawerToggle = activity.toggle;
            if (drawerToggle != null) {
                drawerToggle.setDrawerIndicatorEnabled(false);
                ActionBar supportActionBar = activity.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setDisplayHomeAsUpEnabled(true);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("toggle");
                throw null;
            }
        } else {
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
            }
            ActionBarDrawerToggle drawerToggle = activity.toggle;
            if (drawerToggle != null) {
                drawerToggle.setDrawerIndicatorEnabled(true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("toggle");
                throw null;
            }
        }
    }

    /**
     * Toolbar navigation click: pops one back stack entry when any exist, otherwise opens the
     * drawer from the start edge.
     */
    private static final void handleBackNavigation(MainActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        boolean hasBackStack;
        int size = activity.getSupportFragmentManager().getBackStackEntryCount();
        hasBackStack = size > 0;

        if (hasBackStack) {
            FragmentManager fm = activity.getSupportFragmentManager();
            // getClass only acts as a null check on the fragment manager before popping.
            fm.getClass();
            fm.popBackStack();
        } else {
            DrawerLayout drawerLayout = activity.drawerLayout;
            if (drawerLayout != null) {
                drawerLayout.openDrawer(GravityCompat.START);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                throw null;
            }
        }
    }

    public static void requestConsentForm(MainActivity activity) {
        requestConsentInternal(activity);
    }

    /**
     * Shows an indefinite "New app is ready!" bar with an "Install" action once an update has
     * downloaded. It first walks up from the container view to find a parent. A CoordinatorLayout
     * stops the search at once, as does the FrameLayout with the android.R.id.content id. Any
     * other FrameLayout is remembered and the search keeps climbing, so the last one seen is used
     * when neither stopping case is found. If no parent is found at all, it throws
     * IllegalArgumentException.
     */
    private void popUp() {
        View contentView = findViewById(R.id.container);
        ViewGroup parent = null;
        if (contentView != null) {
            View child = contentView;
            while (true) {
                if (child instanceof CoordinatorLayout) {
                    parent = (ViewGroup) child;
                    break;
                } else if (child instanceof FrameLayout) {
                    if (child.getId() == android.R.id.content) {
                        parent = (ViewGroup) child;
                        break;
                    } else {
                        parent = (ViewGroup) child;
                    }
                }
                if (child != null) {
                    ViewParent p = child.getParent();
                    child = p instanceof View ? (View) p : null;
                } else {
                    child = null;
                }
                if (child == null) {
                    break;
                }
            }
        }

        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Reads two theme attributes and recycles the TypedArray right away. A missing attribute
        // reads as -1.
        TypedArray t = context.obtainStyledAttributes(Snackbar.SNACKBAR_CONTENT_STYLE_ATTRS);
        int layoutId = t.getResourceId(0, -1);
        int inflatedId = t.getResourceId(1, -1);
        t.recycle();

        // The snackbar layout depends on whether the theme defines both content style attributes
        boolean hasContentStyle = layoutId != -1 && inflatedId != -1;
        // Uses one layout when the theme defines both content style attributes and the other when
        // either is missing.
        int layoutInflaterResId = hasContentStyle ? 2131558547 : 2131558461;

        SnackbarContentLayout inflated = (SnackbarContentLayout) inflater.inflate(layoutInflaterResId, parent, false);

        Snackbar snackbar = new Snackbar(context, parent, inflated, inflated);
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) snackbar.view.getChildAt(0);
        TextView textView = contentLayout.getMessageView();
        textView.setText("New app is ready!");
        // Sets the duration to -2. The timeout computation below leaves -2 unchanged, so this bar
        // never gets an accessibility-adjusted timeout.
        snackbar.duration = -2;
        
        // The action click goes through a BoundClickListener tied to this snackbar and wraps a
        // MainActivityClickListener built with selector 0.
        MainActivityClickListener listener = new MainActivityClickListener(this, 0);
        Button actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();
        if (!TextUtils.isEmpty("Install")) {
            snackbar.hasAction = true;
            actionView.setVisibility(android.view.View.VISIBLE);
            actionView.setText("Install");
            actionView.setOnClickListener(new BoundClickListener(snackbar, 0, listener));
        } else {
            actionView.setVisibility(android.view.View.GONE);
            actionView.setOnClickListener(null);
            snackbar.hasAction = false;
        }

        // Tints the action button's text with the app's primary colour.
        int colorPrimary = this.getResources().getColor(R.color.colorPrimary);
        ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView().setTextColor(colorPrimary);

        SnackbarManager snackbarManager = SnackbarManager.getInstance();
        int duration = snackbar.duration;
        int actualDuration = duration;
        // Only durations other than -2 are adjusted. On API 29 and later, the accessibility
        // manager's recommended timeout is used: 3 combines the icon and text content flags, and 4
        // adds the controls flag when there is an action. On older versions, an action combined
        // with touch exploration forces -2.
        if (duration != -2) {
            actualDuration = Build.VERSION.SDK_INT >= 29 ? 
                snackbar.accessibilityManager.getRecommendedTimeoutMillis(duration, (snackbar.hasAction ? 4 : 0) | 3) : 
                (snackbar.hasAction && snackbar.accessibilityManager.isTouchExplorationEnabled() ? -2 : duration);
        }
        SnackbarCallback snackbarRecord = snackbar.managerCallback;
        Object lock = snackbarManager.lock;
        // Scheduling is done under the manager's lock. If this bar is already current, its
        // duration is updated and its timeout rescheduled. Otherwise it becomes, or updates, the
        // queued next record. It is shown immediately only when nothing is current or the current
        // bar could not be cancelled. When cancelSnackbar returns true, the record stays queued in
        // nextSnackbar and this method does not show it.
        synchronized (lock) {
            if (snackbarManager.isCurrentSnackbar(snackbarRecord)) {
                SnackbarRecord current = snackbarManager.currentSnackbar;
                current.duration = actualDuration;
                snackbarManager.handler.removeCallbacksAndMessages(current);
                snackbarManager.scheduleTimeout(snackbarManager.currentSnackbar);
                return;
            }
            SnackbarRecord next = snackbarManager.nextSnackbar;
            if (next != null && snackbarRecord != null && next.callback.get() == snackbarRecord) {
                snackbarManager.nextSnackbar.duration = actualDuration;
            } else {
                snackbarManager.nextSnackbar = new SnackbarRecord(actualDuration, snackbarRecord);
            }
            SnackbarRecord currentRecord = snackbarManager.currentSnackbar;
            if (currentRecord == null
                    || !snackbarManager.cancelSnackbar(currentRecord, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE)) {
                snackbarManager.currentSnackbar = null;
                snackbarManager.showNextSnackbar();
                return;
            }
        }
    }

    /**
     * Asks the update service to install the downloaded update, using the same connection pattern
     * as checkUpdateApp. It throws if appUpdateManager was never set. The failed or pending task
     * is created but not observed here, so this method reports nothing back to the caller.
     */
    private static final void completeUpdateInternal(MainActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AppUpdateManager appUpdateManager = activity.appUpdateManager;
        if (appUpdateManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
            throw null;
        }
        AppUpdateManagerImpl manager = (AppUpdateManagerImpl) appUpdateManager;
        String packageName = manager.context.getPackageName();
        AppUpdateService service = manager.service;
        ServiceConnectionManager connection = service.connectionManager;
        if (connection == null) {
            Object[] args = {InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND};
            Logger logger = AppUpdateService.logger;
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore", Logger.format(logger.tag, "onError(%d)", args));
            }
            Tasks.forException(new InstallException(InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND));
        } else {
            Object[] args = {packageName};
            AppUpdateService.logger.info("completeUpdate(%s)", args);
            TaskCompletionSource source = new TaskCompletionSource<>();
            // The request ServiceTask receives the package name and the completion source. The
            // wrapper then posts it on the connection's handler, as in the update-info request.
            ServiceTask request = new ServiceTask(service, source, source, packageName, 1);
            ServiceTask wrapper = new ServiceTask(connection, source, source, request, 2);
            connection.getHandler().post(wrapper);
            source.getTask();
        }
    }

    public static void onBackNavigationClick(MainActivity activity, View v) {
        handleBackNavigation(activity, v);
    }

    public static void onConsentFormDismissed(MainActivity activity, FormError error) {
        handleConsentFormDismissed(activity, error);
    }

    /**
     * Shows a non-cancelable dialog for a promo already saved in preferences, using the stored
     * "title" text and "img_url" image. Picasso loads the image asynchronously and falls back to
     * the search drawable on failure. The install area gets a MainActivityClickListener built with
     * selector 2. The window is sized to wrap its content and given a transparent background, so
     * only the dialog layout's own drawing is visible.
     */
    private void showNewApp() {
        Dialog dialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_app, null);
        
        View findViewById = dialogView.findViewById(R.id.message_promo);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        TextView messagePromoTextView = (TextView) findViewById;

        View findViewById2 = dialogView.findViewById(R.id.installNow);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) findViewById2;

        View findViewById3 = dialogView.findViewById(R.id.imgPromo);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        ImageView imgPromo = (ImageView) findViewById3;

        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        String title = variables.getString("title", this);
        messagePromoTextView.setText(title);

        String url_img = variables.getString("img_url", this);
        Picasso x = Picasso.get();
        RequestCreator load = x.load(url_img);
        int errorIcon = R.drawable.round_image_search_24;
        if (errorIcon == 0) {
            throw new IllegalArgumentException("Error image resource invalid.");
        } else {
            load.error(errorIcon);
            load.into(imgPromo);

            MainActivityClickListener installListener = new MainActivityClickListener(this, 2);
            linearLayoutCompat.setOnClickListener(installListener);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            // Copies the current window attributes, so only width and height differ when they are
            // applied back.
            lp.copyFrom(window != null ? window.getAttributes() : null);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            Window window2 = dialog.getWindow();
            if (window2 != null) {
                window2.setAttributes(lp);
            }

            Window w2 = dialog.getWindow();
            if (w2 != null) {
                w2.setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.show();
            return;
        }
    }

    /**
     * Sets up the screen and starts background work. The toolbar must be installed as the support
     * action bar before the ActionBarDrawerToggle is built from it and the drawer. A HomeFragment
     * is added only when savedInstanceState is null. On recreation, the fragment manager restores
     * the previous fragments instead.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        View toolbarView = findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(...)");
        this.toolbar = (Toolbar) toolbarView;
        setSupportActionBar(this.toolbar);

        View drawerView = findViewById(R.id.drawer);
        Intrinsics.checkNotNullExpressionValue(drawerView, "findViewById(...)");
        this.drawerLayout = (DrawerLayout) drawerView;

        View navigationV = findViewById(R.id.navigationView);
        Intrinsics.checkNotNullExpressionValue(navigationV, "findViewById(...)");
        this.navigationView = (NavigationView) navigationV;

        ActionBarDrawerToggle drawerToggle = this.toggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout != null) {
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        }

        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, new HomeFragment());
            transaction.commit();
        }

        NavigationView navigationView = this.navigationView;
        if (navigationView != null) {
            // Drawer item selections reach onNavigationItemSelected through a DispatchingListener
            // built with selector 12.
            navigationView.setNavigationItemSelectedListener(new DispatchingListener(this, 12));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navigationView");
            throw null;
        }

        FragmentManager activity = getSupportFragmentManager();
        MainActivityHolder listener = new MainActivityHolder(this);
        // MainActivityHolder is registered as the back stack listener, which keeps the toolbar
        // icon matched to the back stack count.
        activity.addOnBackStackChangedListener(listener);

        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new MainActivityClickListener(this, 1));

            // The Ref.BooleanRef is a mutable flag shared with DoubleBackExitCallback, so its
            // value survives from one back press to the next. The callback is added in the enabled
            // state.
            Ref.BooleanRef ref = new Ref.BooleanRef();
            OnBackPressedDispatcher onBackPressedDispatcher = this.getOnBackPressedDispatcher();
            DoubleBackExitCallback backCallback = new DoubleBackExitCallback(this, ref);
            Intrinsics.checkNotNullParameter(onBackPressedDispatcher, "<this>");
            onBackPressedDispatcher.addCallback(new androidx.activity.LambdaOnBackPressedCallback(true, backCallback));

            // Update check, consent request and promo loading start only after every view and
            // listener above is in place.
            this.checkUpdateApp();
            this.consentGDPR();
            this.loadPromo();
            return;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
    }

    /**
     * Unregisters the install-state listener under the manager's monitor, so the same instance
     * registered in checkUpdateApp is removed. It throws if checkUpdateApp never assigned the
     * manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUpdateManager manager = this.appUpdateManager;
        if (manager != null) {
            InstallStateUpdatedListener listener = this.listener;
            AppUpdateManagerImpl managerImpl = (AppUpdateManagerImpl) manager;
            synchronized (managerImpl) {
                managerImpl.listenerRegistry.unregisterListener(listener);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
            throw null;
        }
    }

    /**
     * Shows a remote promo with the given title, image and link. Clicking the close text saves
     * idRemoteConfig under "promo" and dismisses the dialog. Clicking the install area opens
     * dataURL through a BoundClickListener built with selector 1. Unlike showNewApp, this dialog
     * does not call setCancelable. All three strings are checked for null before any view is
     * built.
     */
    public final void showPromoAds(int idRemoteConfig, String dataTitle, String dataIMG, String dataURL) {
        Intrinsics.checkNotNullParameter(dataTitle, "dataTitle");
        Intrinsics.checkNotNullParameter(dataIMG, "dataIMG");
        Intrinsics.checkNotNullParameter(dataURL, "dataURL");

        Dialog dialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_promo, null);
        
        View findViewById = dialogView.findViewById(R.id.message_promo);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        TextView messagePromoTextView = (TextView) findViewById;

        View findViewById2 = dialogView.findViewById(R.id.installNow);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) findViewById2;

        View findViewById3 = dialogView.findViewById(R.id.imgPromo);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        ImageView imgPromo = (ImageView) findViewById3;

        View findViewById4 = dialogView.findViewById(R.id.textClose);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        TextView textClose = (TextView) findViewById4;

        dialog.setContentView(dialogView);
        messagePromoTextView.setText(dataTitle);
        
        // The lambda captures the dialog so the close handler can dismiss this exact instance
        // after saving the id.
        textClose.setOnClickListener(v -> savePromoAndDismiss(this, idRemoteConfig, dialog, v));
        
        Picasso picasso = Picasso.get();
        RequestCreator load = picasso.load(dataIMG);
        int errorIcon = R.drawable.round_image_search_24;
        if (errorIcon == 0) {
            throw new IllegalArgumentException("Error image resource invalid.");
        } else {
            load.error(errorIcon);
            load.into(imgPromo);
            
            linearLayoutCompat.setOnClickListener(new BoundClickListener(this, 1, dataURL));

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window != null ? window.getAttributes() : null);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            Window window2 = dialog.getWindow();
            if (window2 != null) {
                window2.setAttributes(lp);
            }

            Window w2 = dialog.getWindow();
            if (w2 != null) {
                w2.setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.show();
            return;
        }
    }

    /**
     * getAndSet returns the previous value, so only the first caller sees false and continues. For
     * example, if consentGDPR starts ads, a later call from the dismissal path returns
     * immediately. The SDK is initialised before the banner and interstitial ads are requested.
     */
    private void initializeMobileAdsSdk() {
        if (this.isMobileAdsInitializeCalled.getAndSet(true)) return;

        AdManager ads = this.admobAds;
        ads.initialAds();
        ads.loadBannerAd();
        ads.loadInterstitialAd();
    }

    /**
     * When no promo title is stored, it fetches one remotely, but only if the network is
     * available. In that case a PromoListener is attached to the "serverpromo" reference. With no
     * stored title and no network, nothing happens. When a title is stored, the saved promo dialog
     * is shown and no remote lookup is made.
     */
    private void loadPromo() {
        String title = variables.getString("title", this);
        if (title == null || title.length() == 0) {
            if (this.jsonUtils.isNetworkAvailable(this)) {
                this.databaseReference = remotedb.RemoteDatabase.getInstance().getReference("serverpromo");
                this.databaseReference.addListener(new PromoListener(this));
            }
        }
        else this.showNewApp();
    }

    /**
     * Opens the stored "app_url" preference in a VIEW intent.
     */
    private static final void showNewAppOpenAction(MainActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String appUrl = activity.variables.getString("app_url", activity);
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appUrl)));
    }

    /**
     * Saves the promo id under "promo" before dismissing the dialog passed in.
     */
    private static final void savePromoAndDismiss(MainActivity activity, int idRemoteConfig, Dialog dialog, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        activity.variables.saveInteger("promo", idRemoteConfig, activity);
        dialog.dismiss();
    }

    /**
     * Opens the link captured when the promo dialog was built.
     */
    private static final void openPromoUrl(MainActivity activity, String dataURL, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(dataURL, "$dataURL");
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(dataURL)));
    }

    public final AdManager getAdmobAds() { return this.admobAds; }

    public final MenuItem getSearchMenuItem() { return this.searchMenuItem; }

    /**
     * Inflates the search menu and keeps a reference to its search item. Returning true lets the
     * menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.menu_search, menu);
        if (menu != null) {
            this.searchMenuItem = menu.findItem(R.id.action_search);
        } else {
            this.searchMenuItem = null;
        }
        return true;
    }

    /**
     * The search item opens SearchFragment through displayFragment, which adds a back stack entry.
     * Every other item is passed to the superclass, whose return value is used.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        boolean consumed = true;
        if (item.getItemId() == R.id.action_search) {
            displayFragment(getString(R.string.search));
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    /**
     * Rejects null before replacing the ad manager used by initializeMobileAdsSdk.
     */
    public final void setAdmobAds(AdManager admobAds) {
        Intrinsics.checkNotNullParameter(admobAds, "<set-?>");
        this.admobAds = admobAds;
    }

    public final void setSearchMenuItem(MenuItem menuItem) { this.searchMenuItem = menuItem; }
}
