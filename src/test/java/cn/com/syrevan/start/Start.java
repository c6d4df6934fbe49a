/*
 * Starts the backend, publishes its base URL in the app.backend system property and runs StartRun
 * through JUnitCore. It then prints each failure's trace, stops the backend and exits with 0 on
 * success or 1 otherwise.
 */
package cn.com.syrevan.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import backend.Backend;

/**
 * The start command: starts the backend stand-in, points the app at it and runs the app under
 * Robolectric as a first-time user sees it (StartRun), then ends with the run's result.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        Backend backend = Backend.start(0);
        // Set before the run starts, so the app under test can read it from its first screen on.
        System.setProperty("app.backend", backend.getBaseUrl());
        System.out.println("Backend stand-in on " + backend.getBaseUrl());
        Result result = new JUnitCore().run(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("The start failed: " + failure.getTrace());
        }
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
