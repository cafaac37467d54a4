package com.cynetro.curehomeohelp.Homeopath_medicinesrev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EnglishTest {
  private English english = Robolectric.buildActivity(English.class).setup().get();

  private WebView page() {
    ViewGroup content = english.findViewById(android.R.id.content);
    return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
  }

  @Test
  public void launchAppliesTheScreenAndLoadsTheGuideInWebGT() {
    assertEquals("English", english.getTitle().toString());
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, english.getRequestedOrientation());
    assertFalse(english.getActionBar().isShowing());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals("https://medicine-guide.example/treatment/", shadowOf(page()).getLastLoadedUrl());
    shadowOf(page()).setCanGoBack(true);
    assertTrue(english.WebGT.CanGoBackAndForward(-1));
    assertNotNull(english.Notifier1);
    assertNotNull(english.Activity_Starter1);
    assertSame(english.WebGT, english.lookupInFormEnvironment(English.WEB_GT));
  }
}
