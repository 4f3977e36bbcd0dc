package com.zallaza.cricket;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zallaza.cricket.helpers.MyApplication;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import webserver.StubWebServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' host: the app reads the Firebase replacement's trees from src/test/data/firebase, anew for each test,
 * and reaches the web through the stub web server serving src/test/data/web.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private StubWebServer webServer;

    @Before
    public void pointAtTestData() throws Exception {
        // Set before any app starts, so each test's Firebase reads the trees from the test data.
        System.setProperty("firebase.data", "src/test/data/firebase");
        webServer = StubWebServer.start(new File("src/test/data"));
    }

    @After
    public void forgetFirebaseApps() {
        // Dropping the Firebase apps makes the next test's app start over and read the trees anew.
        FirebaseApp.clearInstancesForTest();
        webServer.stop();
    }

    /** Runs the main looper, with its clock, while the network answers, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, up to about 10 s of looper clock and as much real time; the
        // sleep gives the network threads time to answer.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Advances the looper's clock as well, so delayed posts and timeouts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Fails with "timed out" if the condition still does not hold.
        Assert.assertTrue("timed out", condition.getAsBoolean());
    }

    protected static DatabaseReference aline(String child) {
        // The "aline" tree of the app's own FirebaseApp, the one its screens read.
        return FirebaseDatabase.getInstance(MyApplication.getFirebaseApp()).getReference("aline").child(child);
    }

    /** The texts of the views with these ids under root, space-separated. */
    protected static String text(View root, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // Each id must name a TextView under root; no ids gives "".
            texts.append(texts.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        }
        return texts.toString();
    }

    protected static String text(Activity activity, int... ids) {
        // Uses the decor view, so views anywhere in the window are found.
        return text(activity.getWindow().getDecorView(), ids);
    }

    /** The texts of the view with this id in each row that the list shows. */
    protected static List<String> column(View root, int list, int id) {
        RecyclerView rows = root.findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only laid-out rows are read, so a short screen may return fewer than the adapter
            // holds.
            texts.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    protected static List<String> column(Activity activity, int list, int id) {
        return column(activity.getWindow().getDecorView(), list, id);
    }

    /** The adapter's rows in a RecyclerView that fills the host, laid out, as a list screen shows them. */
    protected static RecyclerView show(Activity host, RecyclerView.Adapter<?> adapter) {
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(adapter);
        // Replaces whatever content the host had.
        host.setContentView(rows);
        idle();
        return rows;
    }

    protected static void idle() {
        // Runs only the tasks already due and leaves the clock as it is; waitFor is the one that
        // moves time forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
