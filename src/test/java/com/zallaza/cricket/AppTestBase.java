package com.zallaza.cricket;

import android.os.Looper;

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
        System.setProperty("firebase.data", "src/test/data/firebase");
        webServer = StubWebServer.start(new File("src/test/data"));
    }

    @After
    public void forgetFirebaseApps() {
        FirebaseApp.clearInstancesForTest();
        webServer.stop();
    }

    /** Runs the main looper, with its clock, while the network answers, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        Assert.assertTrue("timed out", condition.getAsBoolean());
    }

    protected static DatabaseReference aline(String child) {
        return FirebaseDatabase.getInstance(MyApplication.getFirebaseApp()).getReference("aline").child(child);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
