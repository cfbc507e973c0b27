package com.dalvotor.commonsdk_platformsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * The README's start command: Robolectric, the host here, creates MainActivity and brings it to
 * resumed with the server stand-in running, then prints the screen's buttons. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        StandInServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        System.out.println("MainActivity is " + (activity.isFinishing() ? "finishing" : "resumed")
                + ", its buttons:");
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof Button) {
                System.out.println("  [" + child.getId() + "] " + ((Button) child).getText());
            }
        }
        StandInServer.stop();
    }
}
