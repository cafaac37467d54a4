// Stand-in for the app builder's runtime: the screen. It lays out its components in one column,
// raises BackPressed for the back key, closes, and takes the screen properties that the app sets.
package com.google.appinventor.components.runtime;

import android.app.ActionBar;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public abstract class Form extends AppInventorCompatActivity implements Component, HandlesEventDispatching {
  /** The name of the text result that a closed screen hands back. */
  public static final String RESULT_NAME = "result";
  private static Form activeForm;
  LinearLayout layout;
  /** The properties that only the builder's packaging reads, kept by name. */
  final Map<String, Object> properties = new HashMap<>();

  public static Form getActiveForm() {
    return activeForm;
  }

  public abstract void $define();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activeForm = this;
    layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    setContentView(layout);
    $define();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode != KeyEvent.KEYCODE_BACK) {
      return super.onKeyDown(keyCode, event);
    }
    if (!EventDispatcher.dispatchEvent(this, "BackPressed")) {
      finish();
    }
    return true;
  }

  /** Calls the component's Initialize method, where it has one. */
  public void callInitialize(Object component) throws Throwable {
    try {
      component.getClass().getMethod("Initialize").invoke(component);
    } catch (NoSuchMethodException e) {
      // Nothing to initialize.
    }
  }

  public void PermissionDenied(Component component, String functionName, String permission) {
    EventDispatcher.dispatchEvent(this, "PermissionDenied", component, functionName, permission);
  }

  public void finishActivity() {
    finish();
  }

  public void finishActivityWithTextResult(String result) {
    setResult(RESULT_OK, new Intent().putExtra(RESULT_NAME, result));
    finish();
  }

  public void Title(String title) {
    setTitle(title);
  }

  public void TitleVisible(boolean visible) {
    ActionBar bar = getActionBar();
    if (bar != null) {
      if (visible) {
        bar.show();
      } else {
        bar.hide();
      }
    }
  }

  public void ScreenOrientation(String orientation) {
    // Any value but these three becomes unspecified in this stub, while App Inventor's Form also
    // maps values such as user, behind and the reverse and sensor-only orientations.
    switch (orientation) {
      case "portrait": setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); break;
      case "landscape": setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); break;
      case "sensor": setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); break;
      default: setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
  }

  /** Shows the named asset as the screen's icon in the list of recent tasks. */
  public void Icon(String assetName) throws IOException {
    try (InputStream in = getAssets().open(assetName)) {
      setTaskDescription(new ActivityManager.TaskDescription(String.valueOf(getTitle()), BitmapFactory.decodeStream(in)));
    }
  }

  public void AccentColor(int argb) {
    properties.put("AccentColor", argb);
  }

  public void AppName(String name) {
    properties.put("AppName", name);
  }

  public void ClearTextEnabled(String enabled) {
    properties.put("ClearTextEnabled", enabled);
  }

  public void CloseScreenAnimation(String animation) {
    properties.put("CloseScreenAnimation", animation);
  }

  public void OpenScreenAnimation(String animation) {
    properties.put("OpenScreenAnimation", animation);
  }

  public void PrimaryColor(int argb) {
    properties.put("PrimaryColor", argb);
  }

  public void PrimaryColorDark(int argb) {
    properties.put("PrimaryColorDark", argb);
  }

  /**
   * This stub only records the value; App Inventor's Form switches the screen between a scrolling
   * and a fixed layout.
   */
  public void Scrollable(boolean scrollable) {
    properties.put("Scrollable", scrollable);
  }

  public void ShowAboutInMenu(boolean show) {
    properties.put("ShowAboutInMenu", show);
  }

  public void ShowListsAsJson(boolean json) {
    properties.put("ShowListsAsJson", json);
  }

  public void Sizing(String sizing) {
    properties.put("Sizing", sizing);
  }

  public void SplashEnabled(String enabled) {
    properties.put("SplashEnabled", enabled);
  }

  public void Theme(String theme) {
    properties.put("Theme", theme);
  }
}
