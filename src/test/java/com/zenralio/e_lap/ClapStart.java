package com.zenralio.e_lap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralio.e_lap.clap.aview.welcome.ClapSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The start: runs the manifest's launcher activity under Robolectric against the stand-in server
 * and prints each screen it reaches. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ClapStart {

    /** Starts the launcher activity as the launcher does. */
    public static Activity launch() throws Exception {
        StandIn.server();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return show(Robolectric.buildActivity(ClapSplash.class, intent).setup().get());
    }

    /** The activity that from started last (after idling the main looper), started and printed. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = nextIntent(from);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return show(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** The intent of the next activity that from starts (after idling the main looper). */
    public static Intent nextIntent(Activity from) throws Exception {
        final Intent[] intent = new Intent[1];
        final Activity source = from;
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
                intent[0] = Shadows.shadowOf(source).getNextStartedActivity();
                return intent[0] != null;
            }
        });
        return intent[0];
    }

    /** Prints the activity's name and its visible texts. */
    public static Activity show(Activity activity) {
        ShadowLooper.idleMainLooper();
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
        return activity;
    }

    /** The texts of the shown text views under view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Clicks the view with the id as a user does: xUtils drops a click within 300 ms of the last one. */
    public static void click(Activity activity, int id) throws InterruptedException {
        Thread.sleep(350);
        activity.findViewById(id).performClick();
    }

    /** Waits until the screen shows the text (a reply came in). */
    public static void waitFor(final Activity screen, final String text) throws Exception {
        StandIn.idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return texts(screen.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** Picks the row of the last drop-down list shown, as a user taps it. */
    public static void pick(int row) {
        ListView list = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview);
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /** Types text into the edit box at (or inside) the view with the id, as a user does. */
    public static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        EditText edit = view instanceof EditText ? (EditText) view : (EditText) find(view, EditText.class);
        edit.setText(text);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void shows(final Activity screen, final String text) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(screen.getWindow().getDecorView()).contains(text);
            }
        });
    }

    public static void toast(final String text) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The view with the id in the newest window that holds one (a popup shows in a window of its own). */
    @SuppressWarnings("unchecked")
    public static View shown(int id) throws Exception {
        java.lang.reflect.Field views = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> windows = (List<View>) views.get(Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null));
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).findViewById(id) != null) return windows.get(i).findViewById(id);
        }
        return null;
    }

    /** Taps the view with the id until it opens a drop-down list (once its choices have loaded), and returns the list. */
    public static ListView dropDown(final Activity screen, final int id) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                click(screen, id);
                return shown(R.id.listview) != null;
            }
        });
        ShadowLooper.idleMainLooper();
        return (ListView) shown(R.id.listview);
    }

    /** Waits until the screen closes itself. */
    public static void closes(final Activity screen) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    /** Answers the gallery the screen just opened with a new picture, as a user picks one. */
    public static void pickPicture(Activity screen) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = Shadows.shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Waits until a list of the screen shows a row with the text. */
    public static void listed(final Activity screen, final String text) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list(screen.getWindow().getDecorView(), text) != null;
            }
        });
    }

    /** Clicks the view with the id in the list row that shows the text, as a user taps it. */
    public static void tapRow(Activity screen, String text, int id) throws Exception {
        tapRow(screen.getWindow().getDecorView(), text, id);
    }

    /** Clicks the view with the id in the row that shows the text, of a list under view (a fragment's, say). */
    public static void tapRow(View view, String text, int id) throws Exception {
        Thread.sleep(350);
        ViewGroup rows = (ViewGroup) list(view, text);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (texts(row).contains(text)) {
                (row.getId() == id ? row : row.findViewById(id)).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
    }

    /** The list that holds a row with the text. */
    private static View list(View view, String text) {
        if ((view instanceof RecyclerView || view instanceof AbsListView) && texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = list(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** First run: the guide pages, its login button, the login screen, then home. */
    public static Activity firstRun(String mobile, String password) throws Exception {
        Activity guide = next(launch());
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            System.out.println("   guide page " + (i + 1) + " of " + pages.getAdapter().getCount());
        }
        click(guide, R.id.ibtn_login);
        Activity login = next(guide);
        type(login, R.id.let_phone, mobile);
        type(login, R.id.let_pwd, password);
        click(login, R.id.rl_login);
        return next(login);
    }

    /** Opens the home screen's drawer with its menu button, as a user does. */
    public static void openDrawer(Activity home) throws InterruptedException {
        click(home, R.id.rl_navi_left_back);
        // Robolectric draws no frames, so the drawer's slide is stepped here as drawing would.
        View drawer = home.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        show(home);
    }

    @Test
    public void start() throws Exception {
        openDrawer(firstRun("13800000000", "123456"));
    }
}
