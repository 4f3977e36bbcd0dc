package com.zallaza.cricket;

import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zallaza.cricket.helpers.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The tests' host: the app reads the Firebase replacement's tree from src/test/data, anew for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void pointAtTestData() {
        System.setProperty("firebase.data", "src/test/data/firebase");
    }

    @After
    public void forgetFirebaseApps() {
        FirebaseApp.clearInstancesForTest();
    }

    protected static DatabaseReference aline(String child) {
        return FirebaseDatabase.getInstance(MyApplication.getFirebaseApp()).getReference("aline").child(child);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
