/*
 * Launches the app as Android would by asking the package manager for the launcher intent and
 * building whichever activity that intent names through Robolectric's full lifecycle. It then
 * prints the screen title, the application label and the URL last loaded by the first WebView. It
 * has no assertions and fails only if one of these steps throws.
 */
package com.cynetro.curehomeohelp.Homeopath_medicinesrev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android would, with Robolectric as the host, and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  @SuppressWarnings("unchecked")
  public void start() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // getLaunchIntentForPackage gives null when the manifest names no launcher activity, which
    // would fail on the next line.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The class named in the manifest is loaded by name, so the cast is unchecked.
    Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
    // This is the same path to the screen's column that the tests use; its first child is expected
    // to be a WebView, or the cast below fails.
    ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    System.out.println("Screen:   " + activity.getTitle());
    System.out.println("App name: " + app.getPackageManager().getApplicationLabel(app.getApplicationInfo()));
    System.out.println("Page:     " + shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl());
  }
}
