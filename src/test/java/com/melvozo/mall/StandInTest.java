package com.melvozo.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melvozo.mall.stub.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Base of the app's tests: the stand-in server runs on a free loopback port and mall.server
 * points the app at it. The request tasks run on a paused executor that settle() drains, so
 * a test sees a task's result once settle() returns.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected static StandInServer server;

    private PausedExecutorService tasks;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 takes any free port, so the real address is known only through origin() once the
        // server has started.
        server = StandInServer.start(0);
        System.setProperty("mall.server", server.origin());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared first so that no later code reads the origin of a server that has stopped.
        System.clearProperty("mall.server");
        server.stop();
    }

    @Before
    public void pauseTasks() {
        // A new executor for each test keeps tasks queued by an earlier test out of this test's
        // settle().
        tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    /** Runs the queued request tasks and the main looper until nothing is left to do. */
    protected void settle() {
        // This repeats because finished tasks post their results to the main looper, whose
        // handlers may queue new tasks; it ends when runAll() finds none.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (tasks.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
