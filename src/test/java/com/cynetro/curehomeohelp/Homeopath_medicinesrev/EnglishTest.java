/*
 * Drives the English screen under Robolectric and checks what its compiled blocks do, through the
 * App Inventor runtime classes on the test path. Each test gets a freshly launched activity and
 * finds the WebGT page through the screen's single column layout. It fakes browser events by
 * calling the WebViewClient that WebViewer installed, and those events reach the screen through
 * EventDispatcher. Handlers bound into the form environment take the place of the screen's own
 * blocks or watch them, and either record their arguments or throw, to show what arrives and how
 * each kind of failure is treated. Static runtime state, such as the REPL flag, is restored by the
 * test that changes it.
 */
package com.cynetro.curehomeohelp.Homeopath_medicinesrev;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.StopBlocksExecution;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;
import gnu.mapping.Environment;
import gnu.mapping.ProcedureN;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EnglishTest {
  /**
   * JUnit builds a new test instance for each test, so every test starts from its own activity
   * that has run create, start and resume; onCreate also makes it the runtime's active form, which
   * later events and the companion run rely on.
   */
  private final English english = Robolectric.buildActivity(English.class).setup().get();

  /** A handler that keeps the arguments it was called with, or throws what it is given. */
  private static final class Handler extends ProcedureN {
    /**
     * When null, the handler only records its arguments and returns null.
     */
    final RuntimeException failure;
    Object[] args;

    Handler(RuntimeException failure) {
      this.failure = failure;
    }

    @Override
    public Object applyN(Object[] args) {
      // Stored before throwing, so a test can check the arguments even of a failing call; it stays
      // null until the handler runs.
      this.args = args;
      if (failure != null) {
        throw failure;
      }
      return null;
    }
  }

  private WebView page() {
    return page(0);
  }

  /**
   * The content view's first child is the Form's one vertical LinearLayout, and each WebViewer
   * adds its WebView there in creation order, so index 0 is the WebGT made at launch and index 1
   * the one a companion run adds.
   */
  private WebView page(int index) {
    ViewGroup content = english.findViewById(android.R.id.content);
    return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
  }

  private void pressBack() {
    // A down event alone is enough: Activity hands it to onKeyDown, where the Form turns the back
    // key into a BackPressed event and finishes only if no handler took it.
    english.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
  }

  private void pageError() {
    // Calls the error callback of the client that WebViewer installed, as a failed load would,
    // which raises WebGT's ErrorOccurred with this code, description and URL.
    shadowOf(page()).getWebViewClient().onReceivedError(page(), -2, "net::ERR_NAME_NOT_RESOLVED", "https://medicine-guide.example/treatment/");
  }

  /** Binds a handler for WebGT's page error that throws, raises the error, and gives the alert. */
  private AlertDialog alertFor(RuntimeException failure) {
    // Replacing the screen's binding means the error reaches this handler instead of the screen's
    // blocks; the latest alert stays null when nothing was shown, which is what the quiet cases
    // check.
    english.addToFormEnvironment(English.WEB_GT_ERROR_OCCURRED, new Handler(failure));
    pageError();
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void launchAppliesTheScreenAndLoadsTheGuideInWebGT() {
    assertEquals("English", english.getTitle().toString());
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, english.getRequestedOrientation());
    assertFalse(english.getActionBar().isShowing());
    // No alert at launch means nothing the screen ran while defining itself failed.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    // HomeUrl loads at once, so the launch alone sets the last loaded URL.
    assertEquals("https://medicine-guide.example/treatment/", shadowOf(page()).getLastLoadedUrl());
    // CanGoBackAndForward(-1) asks canGoBack, so setting the shadow's flag is what makes the
    // answer true.
    shadowOf(page()).setCanGoBack(true);
    assertTrue(english.WebGT.CanGoBackAndForward(-1));
    assertNotNull(english.Notifier1);
    assertNotNull(english.Activity_Starter1);
    // The blocks reach components by name only because the screen binds them in its form
    // environment.
    assertSame(english.WebGT, english.lookupInFormEnvironment(English.WEB_GT));
  }

  @Test
  public void backKeyGoesBackInThePageWhileItHasHistory() {
    // With history, the screen's BackPressed handler is expected to step back once and report the
    // event handled, so the Form does not finish.
    shadowOf(page()).setCanGoBack(true);
    pressBack();
    assertEquals(1, shadowOf(page()).getGoBackInvocations());
    assertFalse(english.isFinishing());
  }

  @Test
  public void backKeyClosesTheScreenWithoutHistory() {
    // Without history no step back happens and the screen ends.
    pressBack();
    assertEquals(0, shadowOf(page()).getGoBackInvocations());
    assertTrue(english.isFinishing());
  }

  @Test
  public void pageErrorClosesTheScreenWithNoInternet() {
    // The error is expected to close the screen with a text result, which Form stores as RESULT_OK
    // with the text under RESULT_NAME.
    pageError();
    assertTrue(english.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(english).getResultCode());
    assertEquals("No internet", shadowOf(english).getResultIntent().getStringExtra(Form.RESULT_NAME));
  }

  @Test
  public void genericHandlerGetsTheComponentTheFlagAndTheArguments() {
    // Bound under the any$ name, this handler receives the generic event for every WebViewer,
    // after any specific handler.
    Handler generic = new Handler(null);
    english.addToFormEnvironment(Symbol.valueOf("any$WebViewer$ErrorOccurred"), generic);
    pageError();
    // The flag is the negation of handled: the screen's own WebGT handler took the event first, so
    // true becomes FALSE, and the event's three arguments follow it.
    assertArrayEquals(new Object[] {english.WebGT, Boolean.FALSE, -2, "net::ERR_NAME_NOT_RESOLVED",
        "https://medicine-guide.example/treatment/"}, generic.args);
  }

  @Test
  public void failingHandlerShowsTheRuntimeErrorAlertWhoseButtonEndsTheScreen() {
    // Any other exception from a handler is expected to show the runtime error alert with its
    // message and leave the screen open until the button is pressed.
    AlertDialog alert = alertFor(new IllegalStateException("boom"));
    assertEquals("Runtime Error", shadowOf(alert).getTitle().toString());
    assertEquals("boom", shadowOf(alert).getMessage().toString());
    assertFalse(english.isFinishing());
    assertEquals("End Application", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The dialog delivers its button click through a message on the main looper, so the listener
    // that calls finish runs only after the looper idles.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(english.isFinishing());
    // For a YailRuntimeError the alert's title is expected to be its error type rather than
    // Runtime Error.
    assertEquals("Type Error", shadowOf(alertFor(new YailRuntimeError("bad", "Type Error"))).getTitle().toString());
  }

  @Test
  public void stopBlocksExecutionEndsTheHandlerQuietly() {
    // Such a failure leaves no alert and no error, so the latest alert is null.
    assertNull(alertFor(new StopBlocksExecution()));
  }

  @Test
  public void permissionFailureRaisesPermissionDenied() {
    Handler denied = new Handler(null);
    // Records what the screen's PermissionDenied handler would receive.
    english.addToFormEnvironment(Symbol.valueOf("English$PermissionDenied"), denied);
    // EventDispatcher calls only forms registered for an event name, so without this the Form's
    // PermissionDenied would reach no one.
    EventDispatcher.registerEventForDelegation(english, "English", "PermissionDenied");
    // A PermissionException is expected to become PermissionDenied instead of an alert, naming
    // WebGT, the event that failed and the permission.
    assertNull(alertFor(new PermissionException("android.permission.CAMERA")));
    assertArrayEquals(new Object[] {english.WebGT, "ErrorOccurred", "android.permission.CAMERA"}, denied.args);
  }

  @Test
  public void eventForAnUnboundNameIsUnregisteredAndStopsArriving() {
    // With an empty environment the handler for WebGT's error cannot be found, and the screen is
    // expected to unregister that event then; because the binding is restored before the second
    // error, that error reaching nothing and the screen staying open shows the unregistration.
    Environment bound = english.formEnvironment;
    english.formEnvironment = Environment.make("English");
    pageError();
    english.formEnvironment = bound;
    pageError();
    assertFalse(english.isFinishing());
  }

  @Test
  public void sendErrorReachesRetValManager() throws Throwable {
    // RetValManager writes the text to the Android log at error level under its own tag, so the
    // first entry for that tag carries it.
    english.sendErrorProc.apply1("lost the companion");
    assertEquals("lost the companion", ShadowLog.getLogsForTag("RetValManager").get(0).msg);
  }

  @Test
  public void companionModeAppliesTheScreenToTheCurrentForm() {
    // Changed first so that the title check below proves the companion run applied the screen's
    // properties again.
    english.setTitle("Companion");
    WebViewer launched = english.WebGT;
    // Dropping the launched screen's registrations means the back press and error below are
    // handled only through what the companion run registers.
    EventDispatcher.unregisterEventForDelegation(english, "WebGT", "ErrorOccurred");
    EventDispatcher.unregisterEventForDelegation(english, "English", "BackPressed");
    English companion = new English();
    // The REPL flag is a static field shared by every test, so it is reset in finally even if run
    // throws.
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    try {
      // The assertions below expect run to apply everything to the launched activity, which is the
      // active form, since the new instance never went through onCreate.
      companion.run();
    } finally {
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }
    assertEquals("English", english.getTitle().toString());
    assertSame(companion.backPressedProc, english.lookupInFormEnvironment(English.ENGLISH_BACK_PRESSED));
    // The run creates a fresh WebGT and rebinds the name, so the launched one is replaced; its
    // WebView stays at index 0 and the new one sits at index 1.
    assertNotSame(launched, english.WebGT);
    assertSame(english.WebGT, english.lookupInFormEnvironment(English.WEB_GT));
    assertSame(english.Notifier1, english.lookupInFormEnvironment(English.NOTIFIER1));
    assertSame(english.Activity_Starter1, english.lookupInFormEnvironment(English.ACTIVITY_STARTER1));
    assertEquals("https://medicine-guide.example/treatment/", shadowOf(page(1)).getLastLoadedUrl());
    shadowOf(page(1)).setCanGoBack(true);
    pressBack();
    assertEquals(1, shadowOf(page(1)).getGoBackInvocations());
    // Raising the error on the new WebGT directly checks that the companion run registered its
    // ErrorOccurred.
    english.WebGT.ErrorOccurred(-2, "offline", "https://medicine-guide.example/treatment/");
    assertEquals("No internet", shadowOf(english).getResultIntent().getStringExtra(Form.RESULT_NAME));
  }

  @Test
  public void formProceduresCheckTheirArgumentsAndRun() throws Throwable {
    // With one argument the lookup needs a bound name; with a second argument it returns that as
    // the default for an unbound one.
    assertSame(english.WebGT, english.lookupInFormEnvironmentProc.apply1(English.WEB_GT));
    assertEquals("none", english.lookupInFormEnvironmentProc.apply2(Symbol.valueOf("Nothing"), "none"));
    assertSame(Boolean.TRUE, english.isBoundInFormEnvironmentProc.apply1(English.WEB_GT));
    english.addToFormEnvironmentProc.apply2(Symbol.valueOf("Answer"), 42);
    assertEquals(42, english.lookupInFormEnvironment(Symbol.valueOf("Answer")));
    // A String in place of a Symbol fails the procedure's type match, which ModuleMethod reports
    // as WrongType for that argument; an extra argument gives IllegalArgumentException instead.
    assertThrows(WrongType.class, () -> english.lookupInFormEnvironmentProc.apply1("WebGT"));
    assertThrows(IllegalArgumentException.class, () -> english.isBoundInFormEnvironmentProc.apply2(English.WEB_GT, "extra"));
    Handler generic = new Handler(null);
    english.addToFormEnvironment(Symbol.valueOf("any$WebViewer$Shown"), generic);
    // With no event arguments the generic handler gets only the component and the flag, here
    // passed as TRUE.
    english.dispatchGenericEventProc.apply4(english.WebGT, "Shown", Boolean.TRUE, new Object[] {});
    assertArrayEquals(new Object[] {english.WebGT, Boolean.TRUE}, generic.args);
    // Treated as if a block had thrown it, so it shows the runtime error alert with its message.
    english.processExceptionProc.apply1(new IllegalStateException("shown"));
    assertEquals("shown", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    Object[] error = {-2, "offline", "https://medicine-guide.example/treatment/"};
    // Calling the dispatch procedure directly runs the screen's handler, returns TRUE for a
    // handled event and closes the screen with the No internet result.
    assertSame(Boolean.TRUE, english.dispatchEventProc.apply4(english.WebGT, "WebGT", "ErrorOccurred", error));
    assertEquals("No internet", shadowOf(english).getResultIntent().getStringExtra(Form.RESULT_NAME));
  }

  @Test
  public void appendSymbolsJoinsSymbolNamesAndRefusesOtherElements() throws Throwable {
    // assertSame passes because Symbol.valueOf returns one interned symbol per name, here "a" +
    // "b" = "ab".
    assertSame(Symbol.valueOf("ab"), English.appendSymbols(new Object[] {Symbol.valueOf("a"), Symbol.valueOf("b")}));
    // Any element that is not a Symbol, here the String "b", is refused with WrongType.
    assertThrows(WrongType.class, () -> English.appendSymbols(new Object[] {Symbol.valueOf("a"), "b"}));
  }
}
