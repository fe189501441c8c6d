package com.brararix;

import android.app.Activity;

import org.junit.Test;

/** The README's start command: starts the launcher against the stand-in server and prints what the screen shows. */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        final Activity activity = launch();
        waitFor(() -> screen(activity.getWindow().getDecorView()).split("\n").length > 3);
        System.out.println("Started " + activity.getComponentName().getClassName() + "; the screen shows:\n"
                + screen(activity.getWindow().getDecorView()));
    }
}
