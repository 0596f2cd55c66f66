package com.jaltatia.android.flare;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Not a test: the launcher runner. Its name matches none of Surefire's default includes, so only
 *   mvn -q test -Dtest=Launch [-Dactivity=...] [-Daction=...] [-Ddata=...] [-Dextras=k=v,k:int=5,k:enum=Type.NAME,k:bundle=k2=v,...]
 *       [-Dtype=id=text,...] [-Dclick=id,id=text,...] [-Dwait=ms] [-Dsignin=voip|messaging] [-Drun=Class#method:arg:...;...]
 *       [-Dmodel=...] [-Ddevice=...] [-Dfollow=true] [-Dprefs=key=value,key:int=5,...]
 * runs it. It boots the application named in the manifest, creates the manifest's providers as Android
 * does for a new process, starts the launcher activity (or the one named, with the client SDK started
 * as the start leaves it, or the one an intent with -Daction/-Ddata resolves to; with -Dsignin=voip once
 * a VoIP user of the SDK stand-in is signed in, as VoipUser does), fills fields, presses views in order,
 * (a list's row as list[n], not one that doesn't show; a drawer layout's id opens its drawer; ime:id the keyboard's action key in that field;
 * with -Dfollow a screen a click starts comes up and takes the later clicks, and up navigation returns to the screen it names) lets -Dwait ms pass after each click (or, with no click, once) so that what worker threads post reaches
 * the screen (-Dmodel and -Ddevice make the host the device so named, such as a desk phone), then prints the visible view
 * tree of the activity on top and writes target/screenshots/<Activity>.png
 * (and of each dialog showing over it, <Activity>-dialogN.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", instrumentedPackages = "com.jaltatia.deskphoneservices", shadows = Launch.UpNavigation.class)
public class Launch {
    private static final String PACKAGE = "com.jaltatia.android.flare";

    @Test
    public void launch() throws Exception {
        if (!System.getProperty("model", "").isEmpty()) {
            org.robolectric.shadows.ShadowBuild.setModel(System.getProperty("model"));
        }
        if (!System.getProperty("device", "").isEmpty()) {
            org.robolectric.shadows.ShadowBuild.setDevice(System.getProperty("device"));
        }
        FreshProcess.createProviders();
        for (String pair : list("prefs")) { // settings as the user's configuration leaves them; true/false: a switch
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            android.content.SharedPreferences.Editor prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
            (key.endsWith(":set") ? prefs.putStringSet(key.substring(0, key.length() - 4), new java.util.HashSet<>(java.util.Arrays.asList(value.split("\\|")))) // key:set=a|b
                    : key.endsWith(":int") ? prefs.putInt(key.substring(0, key.length() - 4), Integer.parseInt(value))
                    : value.matches("true|false") ? prefs.putBoolean(key, Boolean.parseBoolean(value)) : prefs.putString(key, value)).commit();
        }
        if ("voip".equals(System.getProperty("signin"))) {
            com.jaltatia.android.flare.calls.VoipUser.signIn();
        } else if ("messaging".equals(System.getProperty("signin"))) {
            com.jaltatia.android.flare.multimediamessaging.MessagingSignIn.signIn();
        } else if (System.getProperty("signin", "").startsWith("ces:")) { // ces:user:password, the CES stand-in on the -Dces data file
            String[] account = System.getProperty("signin").split(":");
            System.out.println("== CES sign-in: " + new com.jaltatia.android.onex.engine.CesStandInSession(com.jaltatia.cesstub.CesStubServer.start(
                    new File(System.getProperty("ces")), 0)).signIn(account[1], account[2]));
            long subscribed = System.nanoTime() + 3_000_000_000L; // the engine takes the server's data 2 s after login
            com.jaltatia.android.onex.engine.CesStandInSession.await(() -> System.nanoTime() > subscribed);
        }
        for (String call : list("run", ";")) {
            standIn(call);
        }
        if (!System.getProperty("activity", "").isEmpty()) {
            // a named screen is reached past the start, which has started the client SDK
            com.jaltatia.android.flare.login.SignInRun.startClientSdk((FlareApplication) RuntimeEnvironment.getApplication());
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions( // as the start's permission screens leave them once allowed
                    com.jaltatia.android.flare.permissions.PermissionsUtil.getMandatoryPermissions(RuntimeEnvironment.getApplication()));
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.jaltatia.android.flare.permissions.PermissionsUtil.getOptionalPermissions());
        }
        Intent intent = intent();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        System.out.println("== " + RuntimeEnvironment.getApplication().getClass().getName() + " started " + type.getName());
        for (String pair : list("type")) {
            int eq = pair.indexOf('=');
            field(find(activity, pair.substring(0, eq))).setText(pair.substring(eq + 1));
        }
        java.util.Deque<java.util.Map.Entry<ActivityController<? extends Activity>, org.robolectric.shadows.ShadowActivity.IntentForResult>> callers
                = new java.util.ArrayDeque<>(); // -Dfollow: the screens that started the one shown, paused and stopped under it
        java.util.List<String> clicks = new java.util.ArrayList<>(java.util.Arrays.asList(list("click")));
        if (Boolean.getBoolean("follow") && !clicks.isEmpty() && System.getProperty("activity", "").isEmpty()) {
            clicks.add(0, ""); // "": no click, what the start's first screen starts itself (the splash screen's EULA) is followed first
        }
        for (String id : clicks) {
            if (id.contains("=")) { // id=text among the clicks: fills a field an earlier click showed (a dialog's)
                field(id.startsWith("=") ? org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView() // =text: the dialog's field with no id
                        : find(activity, id.substring(0, id.indexOf('=')))).setText(id.substring(id.indexOf('=') + 1));
                pass(); // as after a click (a search starts once typing pauses)
                continue;
            }
            while (!id.isEmpty() && Boolean.getBoolean("follow") && org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity() != null) { } // follows what this click starts
            View view = "back".equals(id) || "up".equals(id) || id.startsWith("@") || id.isEmpty() ? null : find(activity, id.startsWith("ime:") ? id.substring(4) : id); // @Class#method:arg: a run at that point (the server acts meanwhile)
            if (id.isEmpty()) { // no click: the first screen's own start
            } else if (id.startsWith("ime:")) { // ime:id: the keyboard's action key in that field (its own IME action, as the keyboard shown for it offers)
                TextView field = field(view);
                android.view.inputmethod.EditorInfo keyboard = new android.view.inputmethod.EditorInfo();
                field.onCreateInputConnection(keyboard);
                field.onEditorAction(keyboard.imeOptions & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
            } else if (view == null && id.startsWith("@")) {
                standIn(id.substring(1));
            } else if ("up".equals(id)) { // the bar's Up arrow: its home item
                activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
            } else if (view == null) { // -Dclick=back: the Back key
                activity.onBackPressed();
            } else if (view.getTag() == NOT_SHOWN) { // a list's row that doesn't show (of no height): a finger can't tap it
                System.out.println("== " + id + " does not show: not pressed");
                continue;
            } else if (!view.isEnabled()) { // a disabled view (a greyed button): a finger presses nothing
                System.out.println("== " + id + " is disabled: not pressed");
                continue;
            } else if (view instanceof androidx.drawerlayout.widget.DrawerLayout) {
                // the drawer opens as a swipe or the bar's drawer button opens it (no frames run here to slide it)
                ((androidx.drawerlayout.widget.DrawerLayout) view).openDrawer(androidx.core.view.GravityCompat.START, false);
            } else if (!view.isClickable() && !view.hasOnClickListeners()) { // a view its touch listener takes (the call banner): tapped as a finger does
                tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
            } else {
                view.performClick();
            }
            pass();
            if (!(view instanceof androidx.drawerlayout.widget.DrawerLayout)) {
                slideDrawers(activity.getWindow().getDecorView());
            }
            Intent next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
            System.out.println((id.isEmpty() ? "== " + type.getSimpleName() : "== clicked " + id) + (next != null ? ", started " + next : ""));
            Intent up = UpNavigation.up;
            UpNavigation.up = null;
            if (up != null) {
                System.out.println("== " + type.getSimpleName() + " navigated up to " + up);
            }
            if (up != null && Boolean.getBoolean("follow")) { // up navigation (NavUtils): the screen named under this one takes the intent, those above it finishing; none such: this screen finishes
                if (callers.stream().anyMatch(caller -> caller.getKey().get().getClass().getName().equals(up.getComponent().getClassName()))) {
                    next = new Intent(up).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    activity.finish();
                }
            }
            while (Boolean.getBoolean("follow") && (next != null || activity.isFinishing() && !callers.isEmpty())) {
                if (next == null) { // a screen that finishes hands its result to the one that started it if it asked for one
                    Activity done = controller.pause().get();
                    controller = callers.peek().getKey();
                    activity = controller.get();
                    type = activity.getClass();
                    if (callers.peek().getValue() != null && callers.peek().getValue().requestCode >= 0) { // started for result
                        org.robolectric.Shadows.shadowOf(activity).receiveResult(callers.peek().getValue().intent,
                                org.robolectric.Shadows.shadowOf(done).getResultCode(), org.robolectric.Shadows.shadowOf(done).getResultIntent());
                    }
                    callers.pop();
                    controller.restart().resume(); // the screen under it comes back, as when the user returns to it
                    pass();
                    next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity(); // what it starts then is followed too (the wizard's main screen)
                    if (next != null) {
                        System.out.println("== " + type.getSimpleName() + " started " + next);
                    }
                    continue;
                }
                // -Dfollow: the started screen comes up, and later clicks press its views
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
                if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) { // the system's permission screen: the user allows
                    String[] asked = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                    org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                    controller.pause(); // the system's dialog over the screen, which resumes once it is answered
                    org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                            org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "@android:requestPermissions:"),
                            org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission().requestCode),
                            org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length])), // all PERMISSION_GRANTED (0)
                            org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "permissions allowed"));
                    controller.resume();
                    System.out.println("== allowed " + String.join(", ", asked));
                    pass();
                    next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
                    continue;
                }
                if (next.getComponent() == null) { // started by its action: the screen the manifest names for it, as Android resolves it
                    next = new Intent(next).setComponent(new ComponentName(PACKAGE, activity.getPackageManager().resolveActivity(next, 0).activityInfo.name));
                }
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> under = null; // a screen under this one started again with CLEAR_TOP (or singleTask) takes the intent
                for (java.util.Map.Entry<ActivityController<? extends Activity>, org.robolectric.shadows.ShadowActivity.IntentForResult> caller : callers) {
                    if (under == null && caller.getKey().get().getClass() == type && ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                            || activity.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK)) {
                        under = caller.getKey();
                    }
                }
                if (type == activity.getClass() && (activity.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode
                        != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE || (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)) {
                    controller.newIntent(next); // the screen shown, singleTop (or singleTask), takes the intent (onNewIntent), as on a device
                } else if (under != null) { // the screens above it finish, and it comes back with the intent (onNewIntent)
                    controller.pause().stop().destroy();
                    while (callers.peek().getKey() != under) {
                        callers.pop().getKey().destroy();
                    }
                    callers.pop();
                    controller = under.restart().newIntent(next).resume();
                } else {
                    callers.push(new java.util.AbstractMap.SimpleEntry<>(controller.pause(), org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult()));
                    controller = Robolectric.buildActivity(type, next).setup();
                    callers.peek().getKey().stop();
                }
                activity = controller.get();
                pass();
                next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
                if (next != null) {
                    System.out.println("== " + type.getSimpleName() + " started " + next);
                }
            }
        }
        if (list("click").length == 0) {
            pass();
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        Intent started = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
        if (started != null) {
            System.out.println("== started " + started);
        }
        System.out.print(Screens.tree(decor));
        File png = Screens.png(decor, new File("target/screenshots/" + type.getSimpleName() + ".png"));
        System.out.println("== screenshot: " + png.getAbsolutePath());
        int shown = 0;
        for (android.app.Dialog dialog : new java.util.LinkedHashSet<>(org.robolectric.shadows.ShadowDialog.getShownDialogs())) { // once each (a dialog shown again after its screen came back)
            if (dialog.isShowing()) {
                View dialogDecor = dialog.getWindow().getDecorView();
                System.out.println("== dialog " + dialog.getClass().getName());
                System.out.print(Screens.tree(dialogDecor));
                File dialogPng = Screens.png(dialogDecor, new File("target/screenshots/" + type.getSimpleName() + "-dialog" + (++shown) + ".png"));
                System.out.println("== screenshot: " + dialogPng.getAbsolutePath());
            }
        }
    }

    /** The system's part of a screen's up navigation (Activity.navigateUpTo): the intent is kept for the run to carry out. */
    @org.robolectric.annotation.Implements(className = "android.app.ActivityClient", isInAndroidSdk = false)
    public static class UpNavigation {
        static Intent up;

        @org.robolectric.annotation.Implementation
        protected boolean navigateUpTo(android.os.IBinder token, Intent destIntent, String resolvedType, int resultCode, Intent resultData) {
            up = destIntent;
            return true;
        }
    }

    /** A finger's tap at (x, y) in the view: down, and up 50 ms later. */
    private static void tap(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Frames run while a drawer shown slides (closing after a row's click: the row's screen starts once it is closed). */
    private static void slideDrawers(View view) {
        if (view instanceof androidx.drawerlayout.widget.DrawerLayout) {
            for (int frame = 0; frame < 30 && ((androidx.drawerlayout.widget.DrawerLayout) view).isDrawerVisible(androidx.core.view.GravityCompat.START); frame++) {
                view.computeScroll();
                ((ShadowPausedLooper) Shadow.extract(Looper.getMainLooper())).idleFor(Duration.ofMillis(16));
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int child = 0; child < ((android.view.ViewGroup) view).getChildCount(); child++) {
                slideDrawers(((android.view.ViewGroup) view).getChildAt(child));
            }
        }
    }

    /** Lets -Dwait ms pass: the main looper polled for what worker threads post, its clock moving with the time. */
    private static void pass() {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        long last = System.currentTimeMillis();
        long end = last + Long.getLong("wait", 0L);
        long now;
        main.idle();
        while ((now = System.currentTimeMillis()) < end) {
            main.poll(Math.min(100, end - now));
            long later = System.currentTimeMillis();
            main.idleFor(Duration.ofMillis(later - last));
            last = later;
        }
    }

    private static Intent intent() throws ClassNotFoundException {
        String activity = System.getProperty("activity", "");
        String action = System.getProperty("action", "");
        String data = System.getProperty("data", "");
        Intent intent = new Intent(action.isEmpty() ? Intent.ACTION_MAIN : action);
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        for (String pair : list("extras")) {
            int eq = pair.indexOf('=');
            if (pair.substring(0, eq).endsWith(":int")) {
                intent.putExtra(pair.substring(0, eq - 4), Integer.parseInt(pair.substring(eq + 1)));
            } else if (pair.substring(0, eq).endsWith(":bundle")) {
                android.os.Bundle bundle = new android.os.Bundle();
                int inner = pair.indexOf('=', eq + 1);
                bundle.putString(pair.substring(eq + 1, inner), pair.substring(inner + 1));
                intent.putExtra(pair.substring(0, eq - 7), bundle);
            } else if (pair.substring(0, eq).endsWith(":enum")) {
                String value = pair.substring(eq + 1);
                intent.putExtra(pair.substring(0, eq - 5), (java.io.Serializable) enumValue(
                        Class.forName(className(value.substring(0, value.lastIndexOf('.')))), value.substring(value.lastIndexOf('.') + 1)));
            } else {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        if (!activity.isEmpty()) {
            intent.setComponent(new ComponentName(PACKAGE, className(activity)));
        } else {
            if (action.isEmpty()) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            }
            intent.setPackage(PACKAGE);
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                throw new IllegalArgumentException("no activity in the manifest answers " + intent);
            }
            intent.setComponent(new ComponentName(PACKAGE, found.get(0).activityInfo.name));
        }
        return intent;
    }

    /** A full class name, or one relative to the app's package. */
    private static String className(String activity) {
        try {
            return Class.forName(activity).getName();
        } catch (ClassNotFoundException e) {
            return PACKAGE + (activity.startsWith(".") ? "" : ".") + activity;
        }
    }

    /** A view by its id name, in the activity or a dialog showing over it; "list[2]": the list's third row. */
    private static View find(Activity activity, String idName) {
        if (idName.contains("]/")) { // list[2]/id: a view in a list's row (a row's own button)
            View row = ((androidx.recyclerview.widget.RecyclerView) find(activity, idName.substring(0, idName.indexOf('[')))) // the row itself not tapped
                    .findViewHolderForAdapterPosition(Integer.parseInt(idName.substring(idName.indexOf('[') + 1, idName.indexOf("]/")))).itemView;
            return row.findViewById(activity.getResources().getIdentifier(idName.substring(idName.indexOf("]/") + 2), "id", PACKAGE));
        }
        int bracket = idName.indexOf('[');
        String name = bracket < 0 ? idName : idName.substring(0, bracket);
        int id = activity.getResources().getIdentifier(name, "id", PACKAGE);
        View view = id == 0 ? null : shown(activity.getWindow().getDecorView(), id);
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (view == null && id != 0 && dialog.isShowing()) {
                view = shown(dialog.getWindow().getDecorView(), id);
            }
        }
        if (view == null) {
            throw new IllegalArgumentException("no visible view #" + idName);
        }
        if (bracket < 0) {
            return view;
        }
        int row = Integer.parseInt(idName.substring(bracket + 1, idName.length() - 1));
        if (view instanceof android.widget.Spinner) { // a spinner's row: its drop-down opened and the row tapped, as a finger does
            view.performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // the drop-down laid out
            List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
            for (int window = windows.size() - 1; window >= 0; window--) { // the newest window: the drop-down (or a dialog spinner's list)
                android.widget.ListView dropDown = windows.get(window) == view.getRootView() ? null : dropDown(windows.get(window), ((android.widget.Spinner) view).getCount());
                if (dropDown != null) {
                    View child = dropDown.getChildAt(row - dropDown.getFirstVisiblePosition());
                    if (child.hasOnClickListeners()) { // a row that takes its own tap (the top bar's errors)
                        child.performClick();
                    } else { // the drop-down's pick: the spinner selects the row and closes it, reporting the selection after layout
                        dropDown.performItemClick(child, row, dropDown.getItemIdAtPosition(row));
                    }
                    return new View(activity);
                }
            }
            throw new IllegalStateException("no drop-down for #" + idName);
        }
        if (view instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
            View child = list.getChildAt(row - list.getFirstVisiblePosition());
            if (child == null || !child.isShown() || child.getHeight() == 0) {
                return notShown(activity);
            }
            list.performItemClick(child, row, list.getItemIdAtPosition(row));
            return new View(activity);
        }
        View item = ((androidx.recyclerview.widget.RecyclerView) view).findViewHolderForAdapterPosition(row).itemView;
        if (!item.isShown() || item.getHeight() == 0) {
            return notShown(activity);
        }
        if (!item.hasOnClickListeners() || view instanceof com.jaltatia.android.flare.commonViews.ClickableRecyclerViewImpl) { // a row the list's touch listener takes: tapped as a finger does
            tap(view, item.getX() + item.getWidth() / 2f, item.getY() + item.getHeight() / 2f);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getDoubleTapTimeout(), java.util.concurrent.TimeUnit.MILLISECONDS);
            return new View(activity);
        }
        return item;
    }

    private static final Object NOT_SHOWN = new Object();

    /** What find gives for a list's row that doesn't show: the run says so and presses nothing. */
    private static View notShown(Activity activity) {
        View row = new View(activity);
        row.setTag(NOT_SHOWN);
        return row;
    }

    /** The text field a view is, or the first one it holds (a field that wraps its text box, a row of a number's box). */
    private static TextView field(View view) {
        for (View focusable : view.getFocusables(View.FOCUS_FORWARD)) {
            if (focusable instanceof android.widget.EditText) {
                return (TextView) focusable;
            }
        }
        return (TextView) view; // a text view that takes no typing (set as before)
    }

    /** The list of a window that holds a spinner's rows (count of them). */
    private static android.widget.ListView dropDown(View view, int count) {
        if (view instanceof android.widget.ListView && ((android.widget.ListView) view).getCount() == count && view.isShown()) {
            return (android.widget.ListView) view;
        }
        for (int child = 0; view instanceof android.view.ViewGroup && child < ((android.view.ViewGroup) view).getChildCount(); child++) {
            android.widget.ListView found = dropDown(((android.view.ViewGroup) view).getChildAt(child), count);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of that id that shows on the screen (a finger reaches it), not a hidden one of the same id. */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return view;
        }
        for (int child = 0; view instanceof android.view.ViewGroup && child < ((android.view.ViewGroup) view).getChildCount(); child++) {
            View found = shown(((android.view.ViewGroup) view).getChildAt(child), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String[] list(String property) {
        return list(property, ",");
    }

    private static String[] list(String property, String separator) {
        String value = System.getProperty(property, "");
        return value.isEmpty() ? new String[0] : value.split(separator);
    }

    /**
     * -Drun=Class#method:arg:arg;...: drives a stand-in as stubs/README.md says a run may (a public static
     * method; the class relative to com.jaltatia.clientservices; string, int, boolean and enum arguments, an empty one null for other types).
     */
    private static void standIn(String call) throws Exception {
        String[] parts = call.split(":", -1);
        int hash = parts[0].indexOf('#');
        String className = parts[0].substring(0, hash);
        Class<?> type;
        try {
            type = Class.forName(className);
        } catch (ClassNotFoundException e) {
            type = Class.forName("com.jaltatia.clientservices." + className);
        }
        for (java.lang.reflect.Method method : type.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (method.getName().equals(parts[0].substring(hash + 1)) && params.length == parts.length - 1) {
                Object[] args = new Object[params.length];
                for (int i = 0; i < params.length; i++) {
                    String arg = parts[i + 1];
                    args[i] = params[i] == int.class ? Integer.valueOf(arg) : params[i] == boolean.class ? Boolean.valueOf(arg)
                            : arg.isEmpty() && params[i] != String.class ? null : params[i].isEnum() ? enumValue(params[i], arg) : arg;
                }
                System.out.println("== run " + call + " -> " + method.invoke(null, args));
                return;
            }
        }
        throw new IllegalArgumentException("no method for -Drun " + call);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        return Enum.valueOf((Class) type, name);
    }
}
