/*
 * Starts one activity of the app under Robolectric for inspection by hand; it asserts nothing. It
 * points the Firebase replacement and a stub web server at a data folder, then builds the intent
 * from system properties. An optional -Dclick presses a view or menu item and follows the activity
 * that press starts. Finally it prints the visible text and saves a PNG of the screen. Each
 * started activity runs for the set seconds with the main looper advanced in steps, so replies and
 * timers can land before the output is taken.
 */
package com.zallaza.cricket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import webserver.StubWebServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the host's part only. Points the app at the sample data (-Ddata, default stubs/data):
 * the Firebase replacement's trees and the stub web server as the JVM's proxy; starts -Dactivity (default: the manifest's launcher) with -Dextras=key=value,..., lets it run for -Dseconds
 * (default 5), prints the screen's visible text, one line per view, and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp-xxhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        // firebase.data must be set before any activity starts so the data layer reads its trees
        // from data/firebase.
        File data = new File(System.getProperty("data", "stubs/data"));
        System.setProperty("firebase.data", new File(data, "firebase").getPath());
        StubWebServer.start(data);

        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // A name that already starts with the package is used as it stands; otherwise the package
        // and a dot are prefixed, so Activity.NewHome becomes
        // com.zallaza.cricket.Activity.NewHome.
        Intent intent = name == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name.startsWith(context.getPackageName()) ? name : context.getPackageName() + "." + name);
        // Entries split on commas and then at the first '=', so a=b=c gives key a the value b=c.
        // Entries without '=' are skipped, and every value is put as a String.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        Activity activity = start(intent);
        String click = System.getProperty("click");
        if (click != null) {
            // The click property is a resource id name. When no view has that id, the id is tried
            // as a menu item, and the activity started by the click is then run in turn.
            int id = activity.getResources().getIdentifier(click, "id", context.getPackageName());
            if (activity.findViewById(id) != null) {
                activity.findViewById(id).performClick();
            } else {
                shadowOf(activity).clickMenuItem(id);
            }
            activity = start(shadowOf(activity).getNextStartedActivity());
        }

        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        View root = activity.getWindow().getDecorView();
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog ===");
            print(dialog.getWindow().getDecorView());
        }

        // The bitmap takes the decor view's laid-out size, and NATIVE graphics makes draw produce
        // real pixels. The target folder must already exist, since FileOutputStream does not
        // create folders.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== saved target/screen.png ===");
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // The run time is in real seconds. Each step advances the main looper by 100 ms and then
        // sleeps 100 ms, so work on other threads also gets wall-clock time.
        long end = System.currentTimeMillis() + 1000L * Integer.parseInt(System.getProperty("seconds", "5"));
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return activity;
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, so text inside a GONE
        // layout is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A view with an id is prefixed with its entry name in brackets; one without an id
            // prints bare.
            String id = view.getId() > 0 ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
            System.out.println(id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
