/*
 * Runs one App Inventor screen whose content is a WebViewer named WebGT, plus a Notifier and an
 * ActivityStarter, on the Kawa/YAIL runtime. Setup has two phases. run(CallContext) resets the
 * form state and, outside the REPL, queues screen properties, event registrations and component
 * specs in cons lists. $define then drains those queues in a fixed order, creating components and
 * binding them in formEnvironment. Each Scheme-callable procedure is a ModuleMethod whose selector
 * routes through EnglishFrame back into this form, and events reach handlers found by symbol in
 * formEnvironment.
 */
package com.cynetro.curehomeohelp.Homeopath_medicinesrev;

import android.os.Bundle;

import com.google.appinventor.components.runtime.ActivityStarter;
import com.google.appinventor.components.runtime.AppInventorCompatActivity;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.Notifier;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.StopBlocksExecution;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

/**
 * Implements Runnable so that $define can call run(), which wraps run(CallContext) with Kawa's
 * consumer swap and cleanup.
 */
public class English extends Form implements Runnable {
  /**
   * These symbols name the form's own procedures, and the constructor gives them to the matching
   * ModuleMethods.
   */
  public static final SimpleSymbol LOOKUP_HANDLER = Symbol.valueOf("lookup-handler");
  public static final SimpleSymbol DISPATCH_GENERIC_EVENT = Symbol.valueOf("dispatchGenericEvent");
  public static final SimpleSymbol DISPATCH_EVENT = Symbol.valueOf("dispatchEvent");
  public static final SimpleSymbol SEND_ERROR = Symbol.valueOf("send-error");
  public static final SimpleSymbol ADD_TO_FORM_DO_AFTER_CREATION = Symbol.valueOf("add-to-form-do-after-creation");
  public static final SimpleSymbol ADD_TO_GLOBAL_VARS = Symbol.valueOf("add-to-global-vars");
  public static final SimpleSymbol ADD_TO_COMPONENTS = Symbol.valueOf("add-to-components");
  public static final SimpleSymbol ADD_TO_EVENTS = Symbol.valueOf("add-to-events");
  public static final SimpleSymbol ADD_TO_GLOBAL_VAR_ENVIRONMENT = Symbol.valueOf("add-to-global-var-environment");
  public static final SimpleSymbol IS_BOUND_IN_FORM_ENVIRONMENT = Symbol.valueOf("is-bound-in-form-environment");
  public static final SimpleSymbol LOOKUP_IN_FORM_ENVIRONMENT = Symbol.valueOf("lookup-in-form-environment");
  public static final SimpleSymbol ADD_TO_FORM_ENVIRONMENT = Symbol.valueOf("add-to-form-environment");
  public static final SimpleSymbol ANDROID_LOG_FORM = Symbol.valueOf("android-log-form");
  public static final SimpleSymbol GET_SIMPLE_NAME = Symbol.valueOf("get-simple-name");
  /**
   * Fully qualified class names that $define passes to Invoke.make to build each component; each
   * _REPL twin holds the same name for runtime.addComponentWithinRepl.
   */
  public static final FString ACTIVITY_STARTER_TYPE = new FString("com.google.appinventor.components.runtime.ActivityStarter");
  public static final SimpleSymbol ACTIVITY_STARTER1 = Symbol.valueOf("Activity_Starter1");
  public static final FString ACTIVITY_STARTER_TYPE_REPL = new FString("com.google.appinventor.components.runtime.ActivityStarter");
  public static final FString NOTIFIER_TYPE = new FString("com.google.appinventor.components.runtime.Notifier");
  public static final SimpleSymbol NOTIFIER1 = Symbol.valueOf("Notifier1");
  public static final FString NOTIFIER_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Notifier");
  public static final SimpleSymbol ERROR_OCCURRED = Symbol.valueOf("ErrorOccurred");
  /**
   * Handler name bound to webGtErrorOccurredProc; lookupHandler finds it only if
   * EventDispatcher.makeFullEventName("WebGT", "ErrorOccurred") yields this same text.
   */
  public static final SimpleSymbol WEB_GT_ERROR_OCCURRED = Symbol.valueOf("WebGT$ErrorOccurred");
  public static final SimpleSymbol TEXT = Symbol.valueOf("text");
  /**
   * One-element type list (text) that matches the single string argument passed to
   * close-screen-with-plain-text in webGtErrorOccurred.
   */
  public static final PairWithPosition TEXT_ARG_TYPES = PairWithPosition.make(TEXT, LList.Empty, "/tmp/1748336909336_0.5449862605956497-0/youngandroidproject/../src/com/cynetro/curehomeohelp/Homeopath_medicinesrev/English.yail", 184411);
  public static final FString WEB_VIEWER_TYPE = new FString("com.google.appinventor.components.runtime.WebViewer");
  public static final SimpleSymbol PROMPT_FOR_PERMISSION = Symbol.valueOf("PromptforPermission");
  public static final SimpleSymbol HOME_URL = Symbol.valueOf("HomeUrl");
  public static final SimpleSymbol HEIGHT_PADDING = Symbol.valueOf("HeihPadding");
  public static final SimpleSymbol HEIGHT_MARGIN = Symbol.valueOf("HeihMargin");
  public static final FString WEB_VIEWER_TYPE_REPL = new FString("com.google.appinventor.components.runtime.WebViewer");
  public static final SimpleSymbol BACK_PRESSED = Symbol.valueOf("BackPressed");
  public static final SimpleSymbol ENGLISH_BACK_PRESSED = Symbol.valueOf("English$BackPressed");
  public static final SimpleSymbol GO_BACK = Symbol.valueOf("GoBack");
  public static final SimpleSymbol NUMBER = Symbol.valueOf("number");
  /**
   * One-element type list (number) that matches the single step count passed to
   * CanGoBackAndForward in handleBackPressed.
   */
  public static final PairWithPosition NUMBER_ARG_TYPES = PairWithPosition.make(NUMBER, LList.Empty, "/tmp/1748336909336_0.5449862605956497-0/youngandroidproject/../src/com/cynetro/curehomeohelp/Homeopath_medicinesrev/English.yail", 122965);
  /**
   * Step count for CanGoBackAndForward: minus one asks whether WebGT can move one page back in its
   * history.
   */
  public static final IntNum INT_MINUS_ONE = IntNum.make(-1);
  public static final SimpleSymbol CAN_GO_BACK_AND_FORWARD = Symbol.valueOf("CanGoBackAndForward");
  public static final SimpleSymbol WEB_GT = Symbol.valueOf("WebGT");
  public static final SimpleSymbol TITLE_VISIBLE = Symbol.valueOf("TitleVisible");
  public static final SimpleSymbol TITLE = Symbol.valueOf("Title");
  public static final SimpleSymbol THEME = Symbol.valueOf("Theme");
  public static final SimpleSymbol SPLASH_ENABLED = Symbol.valueOf("SplashEnabled");
  public static final SimpleSymbol SIZING = Symbol.valueOf("Sizing");
  public static final SimpleSymbol SHOW_LISTS_AS_JSON = Symbol.valueOf("ShowListsAsJson");
  public static final SimpleSymbol SHOW_ABOUT_IN_MENU = Symbol.valueOf("ShowAboutInMenu");
  public static final SimpleSymbol BOOLEAN_TYPE = Symbol.valueOf("boolean");
  public static final SimpleSymbol SCROLLABLE = Symbol.valueOf("Scrollable");
  public static final SimpleSymbol SCREEN_ORIENTATION = Symbol.valueOf("ScreenOrientation");
  // Two-word IntNum: low word holds the ARGB bits, high word is zero.
  public static final IntNum INT_PrimaryColorDarkDefaultValue = IntNum.make(new int[] {-16761087, 0});
  public static final SimpleSymbol PRIMARY_COLOR_DARK = Symbol.valueOf("PrimaryColorDark");
  public static final IntNum INT_PrimaryColorDefaultValue = IntNum.make(new int[] {-16757178, 0});
  public static final SimpleSymbol PRIMARY_COLOR = Symbol.valueOf("PrimaryColor");
  public static final SimpleSymbol OPEN_SCREEN_ANIMATION = Symbol.valueOf("OpenScreenAnimation");
  public static final SimpleSymbol ICON = Symbol.valueOf("Icon");
  public static final SimpleSymbol CLOSE_SCREEN_ANIMATION = Symbol.valueOf("CloseScreenAnimation");
  public static final SimpleSymbol CLEAR_TEXT_ENABLED = Symbol.valueOf("ClearTextEnabled");
  public static final SimpleSymbol APP_NAME = Symbol.valueOf("AppName");
  public static final IntNum INT_AccentColorDefaultValue = IntNum.make(new int[] {-7062490, 0});
  public static final SimpleSymbol ACCENT_COLOR = Symbol.valueOf("AccentColor");
  /**
   * Global bound in $define to the result of nullValueThunk, which returns null.
   */
  public static final SimpleSymbol THE_NULL_VALUE = Symbol.valueOf("*the-null-value*");
  /**
   * Member name that processException invokes on whatever exception object it receives.
   */
  public static final SimpleSymbol GET_MESSAGE = Symbol.valueOf("getMessage");
  /**
   * The form's own name: it names both environments, it is the key the form is bound under, and
   * run makes it the container of every component.
   */
  public static final SimpleSymbol ENGLISH = Symbol.valueOf("English");
  /**
   * Static thunks shared by the form: form properties (queued in a Promise), WebGT settings for
   * the REPL and compiled paths, and the null-value global.
   */
  public static ModuleMethod initFormProperties;
  public static ModuleMethod initWebViewerSettings;
  public static ModuleMethod initWebViewerSettingsAgain;
  public static ModuleMethod nullValueThunk;
  /**
   * Null while run executes; $define sets it to this form once run has returned.
   */
  public static English englishInstance;
  public Boolean debugForm = null;
  /**
   * Maps symbols to the form itself, to each created component and to each event handler
   * procedure; dispatchEvent, dispatchGenericEvent and lookupHandler read it.
   */
  public Environment formEnvironment = null;
  /**
   * Holds global variable values, each bound in $define by calling its queued thunk.
   */
  public Environment globalVarEnvironment = null;
  /**
   * Cons list of (component . event) pairs, newest first, which $define registers for delegation.
   */
  public LList eventsToRegister = null;
  /**
   * Cons list of four-element component specs, newest first, which $define reverses into
   * declaration order.
   */
  public LList componentsToCreate = null;
  public LList globalVarsToCreate = null;
  /**
   * Container name written into every component spec; run sets it to ENGLISH.
   */
  public Symbol formNameSymbol = null;
  /**
   * Thunks that $define forces in the order they were added, before any component is created.
   */
  public LList formDoAfterCreation = null;
  /**
   * $define sets these three fields reflectively through SlotSet, using the component symbol as
   * the field name, so each field name must stay equal to its symbol.
   */
  public ActivityStarter Activity_Starter1 = null;
  public Notifier Notifier1 = null;
  public WebViewer WebGT = null;
  /**
   * Procedure objects for the form's Scheme-visible operations; each call routes through
   * EnglishFrame by selector.
   */
  public final ModuleMethod getSimpleNameProc;
  public final ModuleMethod onCreateProc;
  public final ModuleMethod androidLogFormProc;
  public final ModuleMethod addToFormEnvironmentProc;
  public final ModuleMethod lookupInFormEnvironmentProc;
  public final ModuleMethod isBoundInFormEnvironmentProc;
  public final ModuleMethod addToGlobalVarEnvironmentProc;
  public final ModuleMethod addToEventsProc;
  public final ModuleMethod addToComponentsProc;
  public final ModuleMethod addToGlobalVarsProc;
  public final ModuleMethod addToFormDoAfterCreationProc;
  public final ModuleMethod sendErrorProc;
  public final ModuleMethod processExceptionProc;
  public final ModuleMethod dispatchEventProc;
  public final ModuleMethod dispatchGenericEventProc;
  public final ModuleMethod lookupHandlerProc;
  public final ModuleMethod defineProc;
  /**
   * Bound in formEnvironment as English$BackPressed so that dispatchEvent finds it for the
   * screen's BackPressed event.
   */
  public final ModuleMethod backPressedProc;
  public final ModuleMethod webGtErrorOccurredProc;

  public English() {
    ModuleInfo.register(this);
    // All procedures dispatch through the frame by selector number.
    EnglishFrame staticLink = new EnglishFrame();
    // The frame calls back into the form through this link, so the link must be set before any
    // ModuleMethod is applied.
    staticLink.form = this;
    // Each selector number here picks a case in EnglishFrame's match and apply switches, so a
    // change to a number needs the same change there.
    getSimpleNameProc = new ModuleMethod(staticLink, 1, GET_SIMPLE_NAME, 4097);
    onCreateProc = new ModuleMethod(staticLink, 2, "onCreate", 4097);
    androidLogFormProc = new ModuleMethod(staticLink, 3, ANDROID_LOG_FORM, 4097);
    addToFormEnvironmentProc = new ModuleMethod(staticLink, 4, ADD_TO_FORM_ENVIRONMENT, 8194);
    lookupInFormEnvironmentProc = new ModuleMethod(staticLink, 5, LOOKUP_IN_FORM_ENVIRONMENT, 8193);
    isBoundInFormEnvironmentProc = new ModuleMethod(staticLink, 7, IS_BOUND_IN_FORM_ENVIRONMENT, 4097);
    addToGlobalVarEnvironmentProc = new ModuleMethod(staticLink, 8, ADD_TO_GLOBAL_VAR_ENVIRONMENT, 8194);
    addToEventsProc = new ModuleMethod(staticLink, 9, ADD_TO_EVENTS, 8194);
    addToComponentsProc = new ModuleMethod(staticLink, 10, ADD_TO_COMPONENTS, 16388);
    addToGlobalVarsProc = new ModuleMethod(staticLink, 11, ADD_TO_GLOBAL_VARS, 8194);
    addToFormDoAfterCreationProc = new ModuleMethod(staticLink, 12, ADD_TO_FORM_DO_AFTER_CREATION, 4097);
    sendErrorProc = new ModuleMethod(staticLink, 13, SEND_ERROR, 4097);
    processExceptionProc = new ModuleMethod(staticLink, 14, "process-exception", 4097);
    dispatchEventProc = new ModuleMethod(staticLink, 15, DISPATCH_EVENT, 16388);
    dispatchGenericEventProc = new ModuleMethod(staticLink, 16, DISPATCH_GENERIC_EVENT, 16388);
    lookupHandlerProc = new ModuleMethod(staticLink, 17, LOOKUP_HANDLER, 8194);
    // Selector 18 returns null when called, which gives the *the-null-value* global its value.
    nullValueThunk = new ModuleMethod(staticLink, 18, null, 0);
    nullValueThunk.setProperty("source-location", "/tmp/runtime11206065163908729500.scm:634");
    defineProc = new ModuleMethod(staticLink, 19, "$define", 0);
    initFormProperties = new ModuleMethod(staticLink, 20, null, 0);
    backPressedProc = new ModuleMethod(staticLink, 21, ENGLISH_BACK_PRESSED, 0);
    initWebViewerSettings = new ModuleMethod(staticLink, 22, null, 0);
    initWebViewerSettingsAgain = new ModuleMethod(staticLink, 23, null, 0);
    webGtErrorOccurredProc = new ModuleMethod(staticLink, 24, WEB_GT_ERROR_OCCURRED, 12291);
  }

  // Joins the names of the given symbols into one symbol.
  public static SimpleSymbol appendSymbols(Object[] symbols) throws Throwable {
    // Names are consed onto a list in reverse order, reversed back, and string-appended; for
    // example, symbols a and bc give the symbol abc. Any element that is not a symbol raises
    // WrongType.
    Object rest = LList.makeList(symbols, 0);
    LList names = LList.Empty;
    while (rest != LList.Empty) {
      Pair pair;
      try {
        pair = (Pair) rest;
      } catch (ClassCastException e2) {
        throw new WrongType(e2, "arg0", -2, rest);
      }
      rest = pair.getCdr();
      Object car = pair.getCar();
      Symbol symbol;
      try {
        symbol = (Symbol) car;
      } catch (ClassCastException e) {
        throw new WrongType(e, "symbol->string", 1, car);
      }
      names = Pair.make(misc.symbol$To$String(symbol), names);
    }
    // reverseInPlace restores the argument order before string-append joins the names.
    Object joined = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
    CharSequence charSequence;
    try {
      charSequence = (CharSequence) joined;
    } catch (ClassCastException e3) {
      throw new WrongType(e3, "string->symbol", 1, joined);
    }
    return misc.string$To$Symbol(charSequence);
  }

  /**
   * Resets all form state, then for each piece of the screen either acts at once (in the REPL) or
   * queues the work for $define, and ends by calling runtime.initRuntime.
   */
  public final void run(CallContext callContext) throws Throwable {
    Consumer consumer = callContext.consumer;
    runtime.$instance.run();
    debugForm = Boolean.FALSE;
    Symbol symbol = ENGLISH;
    // The environments are named English and English-global-vars, taken from the form symbol.
    formEnvironment = Environment.make(misc.symbol$To$String(symbol));
    FString stringAppend = strings.stringAppend(misc.symbol$To$String(symbol), "-global-vars");
    globalVarEnvironment = Environment.make(stringAppend == null ? null : stringAppend.toString());
    englishInstance = null;
    formNameSymbol = symbol;
    // All four queues start as the same empty list; this is harmless because cons always makes new
    // cells and never changes the shared empty list.
    LList lList = LList.Empty;
    eventsToRegister = lList;
    componentsToCreate = lList;
    globalVarsToCreate = lList;
    formDoAfterCreation = lList;
    runtime.$instance.run();
    // In the REPL, properties and components are applied at once; otherwise they are queued for $define.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Symbol accentColor = ACCENT_COLOR;
      IntNum intNum = INT_AccentColorDefaultValue;
      Symbol numberType = NUMBER;
      Object value = "HomeoEnglish";
      Symbol textType = TEXT;
      runtime.setAndCoerceProperty$Ex(symbol, accentColor, intNum, numberType);
      runtime.setAndCoerceProperty$Ex(symbol, APP_NAME, value, textType);
      runtime.setAndCoerceProperty$Ex(symbol, CLEAR_TEXT_ENABLED, "False", textType);
      runtime.setAndCoerceProperty$Ex(symbol, CLOSE_SCREEN_ANIMATION, "fade", textType);
      runtime.setAndCoerceProperty$Ex(symbol, ICON, "logo.png", textType);
      runtime.setAndCoerceProperty$Ex(symbol, OPEN_SCREEN_ANIMATION, "fade", textType);
      runtime.setAndCoerceProperty$Ex(symbol, PRIMARY_COLOR, INT_PrimaryColorDefaultValue, numberType);
      runtime.setAndCoerceProperty$Ex(symbol, PRIMARY_COLOR_DARK, INT_PrimaryColorDarkDefaultValue, numberType);
      runtime.setAndCoerceProperty$Ex(symbol, SCREEN_ORIENTATION, "sensor", textType);
      value = Boolean.TRUE;
      Symbol booleanType = BOOLEAN_TYPE;
      runtime.setAndCoerceProperty$Ex(symbol, SCROLLABLE, value, booleanType);
      runtime.setAndCoerceProperty$Ex(symbol, SHOW_ABOUT_IN_MENU, Boolean.FALSE, booleanType);
      runtime.setAndCoerceProperty$Ex(symbol, SHOW_LISTS_AS_JSON, value, booleanType);
      runtime.setAndCoerceProperty$Ex(symbol, SIZING, "Responsive", textType);
      runtime.setAndCoerceProperty$Ex(symbol, SPLASH_ENABLED, "False", textType);
      runtime.setAndCoerceProperty$Ex(symbol, THEME, "Classic", textType);
      runtime.setAndCoerceProperty$Ex(symbol, TITLE, "English", textType);
      // Only this last property call's result is written to the consumer; the earlier results are
      // dropped.
      Values.writeValues(runtime.setAndCoerceProperty$Ex(symbol, TITLE_VISIBLE, Boolean.FALSE, booleanType), consumer);
    } else {
      // The Promise lets $define run initFormProperties through misc.force after run has finished.
      addToFormDoAfterCreation(new Promise(initFormProperties));
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(ENGLISH_BACK_PRESSED, backPressedProc);
    } else {
      addToFormEnvironment(ENGLISH_BACK_PRESSED, backPressedProc);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // In the REPL the event is registered for delegation at once; otherwise the (component .
      // event) pair waits for $define.
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "English", "BackPressed");
    } else {
      addToEvents(symbol, BACK_PRESSED);
    }
    // The field is cleared before re-creation; $define fills it again through SlotSet.
    WebGT = null;
    symbol = WEB_GT;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // Outside the REPL, the queued spec carries initWebViewerSettingsAgain as its initializer,
      // which $define runs after all components exist.
      Values.writeValues(runtime.addComponentWithinRepl(formNameSymbol, WEB_VIEWER_TYPE_REPL, symbol, initWebViewerSettings), consumer);
    } else {
      addToComponents(formNameSymbol, WEB_VIEWER_TYPE, symbol, initWebViewerSettingsAgain);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(WEB_GT_ERROR_OCCURRED, webGtErrorOccurredProc);
    } else {
      addToFormEnvironment(WEB_GT_ERROR_OCCURRED, webGtErrorOccurredProc);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "WebGT", "ErrorOccurred");
    } else {
      addToEvents(symbol, ERROR_OCCURRED);
    }
    Notifier1 = null;
    symbol = NOTIFIER1;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // Boolean.FALSE as the initializer tells $define to skip property setup for this component.
      Values.writeValues(runtime.addComponentWithinRepl(formNameSymbol, NOTIFIER_TYPE_REPL, symbol, Boolean.FALSE), consumer);
    } else {
      addToComponents(formNameSymbol, NOTIFIER_TYPE, symbol, Boolean.FALSE);
    }
    Activity_Starter1 = null;
    symbol = ACTIVITY_STARTER1;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(formNameSymbol, ACTIVITY_STARTER_TYPE_REPL, symbol, Boolean.FALSE), consumer);
    } else {
      addToComponents(formNameSymbol, ACTIVITY_STARTER_TYPE, symbol, Boolean.FALSE);
    }
    runtime.initRuntime();
  }

  /**
   * setThisForm runs first so the component calls below resolve against this screen.
   */
  public Object handleBackPressed() throws Throwable {
    runtime.setThisForm();
    Symbol symbol = WEB_GT;
    // If WebGT has a page behind it, the back button steps back one page; otherwise the screen is
    // closed.
    if (runtime.callComponentMethod(symbol, CAN_GO_BACK_AND_FORWARD, LList.list1(INT_MINUS_ONE), NUMBER_ARG_TYPES) != Boolean.FALSE) {
      return runtime.callComponentMethod(symbol, GO_BACK, LList.Empty, LList.Empty);
    }
    return runtime.callYailPrimitive(runtime.close$Mnscreen, LList.Empty, LList.Empty, "close screen");
  }

  /**
   * Each argument is passed through sanitizeComponentData, but the error code, description and URL
   * do not affect the outcome: every WebGT error closes the screen with the plain text No
   * internet.
   */
  public Object webGtErrorOccurred(Object errorCode, Object description, Object failingUrl) throws Throwable {
    runtime.sanitizeComponentData(errorCode);
    runtime.sanitizeComponentData(description);
    runtime.sanitizeComponentData(failingUrl);
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.close$Mnscreen$Mnwith$Mnplain$Mntext, LList.list1("No internet"), TEXT_ARG_TYPES, "close screen with plain text");
  }

  /**
   * dispatchGenericEvent uses this to build its handler key, so a WebViewer component yields
   * WebViewer. The component argument must not be null.
   */
  public String getSimpleName(Object component) {
    return component.getClass().getSimpleName();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Classic mode is set before super.onCreate so that the flag is already in place when Form's
    // own creation runs.
    AppInventorCompatActivity.setClassicModeFromYail(true);
    super.onCreate(savedInstanceState);
  }

  /**
   * The log call is built and then dropped, because androidLogForm does nothing.
   */
  public void addToFormEnvironment(Symbol symbol, Object component) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, formEnvironment, component));
    formEnvironment.put(symbol, component);
  }

  /**
   * Returns default_ both before run has made formEnvironment and when the name is unbound; for
   * example, looking up WebGT before $define creates it returns the default.
   */
  public Object lookupInFormEnvironment(Symbol name, Object default_) {
    if (formEnvironment != null && formEnvironment.isBound(name)) {
      return formEnvironment.get(name);
    }
    return default_;
  }

  /**
   * Requires run to have already made formEnvironment.
   */
  public boolean isBoundInFormEnvironment(Symbol name) {
    return formEnvironment.isBound(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, globalVarEnvironment, value));
    globalVarEnvironment.put(name, value);
  }

  public void addToEvents(Object componentName, Object eventName) {
    // After run the list holds (WebGT . ErrorOccurred) then (English . BackPressed), the newest
    // pair first.
    eventsToRegister = lists.cons(lists.cons(componentName, eventName), eventsToRegister);
  }

  /**
   * Entry layout as $define reads it: car is the container's name, cadr is the class name, caddr
   * is the component's field name, and cadddr is the property thunk or Boolean.FALSE.
   */
  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initializer) {
    // After run the list holds the Activity_Starter1, Notifier1 and WebGT specs in that order, and
    // $define's reverse puts WebGT first.
    componentsToCreate = lists.cons(LList.list4(containerName, componentType, componentName, initializer), componentsToCreate);
  }

  public void addToGlobalVars(Object var, Object value) {
    // The value here is a thunk; $define calls it and binds the result, not this object.
    globalVarsToCreate = lists.cons(LList.list2(var, value), globalVarsToCreate);
  }

  public void addToFormDoAfterCreation(Object thunk) {
    formDoAfterCreation = lists.cons(thunk, formDoAfterCreation);
  }

  /**
   * Sends the error's string form, or null when error is null, through RetValManager.
   */
  public void sendError(Object error) {
    RetValManager.sendError(error == null ? null : error.toString());
  }

  public void processException(Object e) {
    try {
      // The message is fetched by invoking getMessage by name, so any object with that member
      // works here.
      Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(e, GET_MESSAGE));
      String messageString = message == null ? null : message.toString();
      // A YailRuntimeError supplies its own error type as the title; every other exception gets
      // Runtime Error.
      String title = e instanceof YailRuntimeError ? ((YailRuntimeError) e).getErrorType() : "Runtime Error";
      RuntimeErrorAlert.alert(this, messageString, title, "End Application");
    } catch (Throwable th) {
      // Any failure while building or showing the alert is rethrown unchecked.
      throw sneakyThrow(th);
    }
  }

  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
    SimpleSymbol componentSymbol = misc.string$To$Symbol(componentName);
    // If no handler name is bound for the component, delegation for this component and event is
    // removed, so later events of that pair stop arriving here.
    if (isBoundInFormEnvironment(componentSymbol)) {
      // An event from an object that is not the one bound under this name is ignored and returns
      // false.
      if (lookupInFormEnvironment(componentSymbol) == component) {
        Object handler = lookupHandler(componentName, eventName);
        try {
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          return true;
        } catch (StopBlocksExecution e) {
          return false;
        } catch (PermissionException e2) {
          e2.printStackTrace();
          // A permission failure inside the screen's own PermissionNeeded handler is shown as an
          // error; any other permission failure raises PermissionDenied with the permission that
          // was needed.
          if (this == component && IsEqual.apply(eventName, "PermissionNeeded")) {
            processException(e2);
            return false;
          }
          PermissionDenied(component, eventName, e2.getPermissionNeeded());
          return false;
        } catch (Throwable e3) {
          androidLogForm(e3.getMessage());
          e3.printStackTrace();
          processException(e3);
          return false;
        }
      }
      return false;
    } else {
      EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
      return false;
    }
  }

  @Override
  public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
    String componentType = getSimpleName(component);
    // For example, an ErrorOccurred event from a WebViewer looks up the symbol
    // any$WebViewer$ErrorOccurred.
    FString handlerKey = strings.stringAppend("any$", componentType, "$", eventName);
    SimpleSymbol handlerSymbol = misc.string$To$Symbol(handlerKey);
    Object handler = lookupInFormEnvironment(handlerSymbol);
    // The one-argument lookup returns Boolean.FALSE when no such handler is bound, and then the
    // event is dropped.
    if (handler != Boolean.FALSE) {
      try {
        // The handler receives the component, then the notAlreadyHandled flag as a Scheme boolean,
        // then the event's own arguments.
        Scheme.apply.apply2(handler, lists.cons(component, lists.cons(notAlreadyHandled ? Boolean.TRUE : Boolean.FALSE, LList.makeList(args, 0))));
      } catch (StopBlocksExecution e) {
      } catch (PermissionException e2) {
        e2.printStackTrace();
        if (this == component && IsEqual.apply(eventName, "PermissionNeeded")) {
          processException(e2);
        } else {
          PermissionDenied(component, eventName, e2.getPermissionNeeded());
        }
      } catch (Throwable e) {
        androidLogForm(e.getMessage());
        e.printStackTrace();
        processException(e);
      }
    }
  }

  public Object lookupHandler(Object componentName, Object eventName) {
    // A null name is passed on as a null string rather than the text null.
    String componentStr = componentName == null ? null : componentName.toString();
    String eventStr = eventName != null ? eventName.toString() : null;
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentStr, eventStr)));
  }

  @Override
  public void $define() {
    try {
      Language.setDefaults(Scheme.getInstance());
      try {
        // A failure in run is logged and shown, but the definition steps below still run.
        run();
      } catch (Exception e) {
        androidLogForm(e.getMessage());
        processException(e);
      }
      englishInstance = this;
      // The form must be bound under ENGLISH before the components are created, because each
      // component finds its container by that name.
      addToFormEnvironment(ENGLISH, this);
      Object eventIter = eventsToRegister;
      while (eventIter != LList.Empty) {
        Pair eventCell;
        try {
          eventCell = (Pair) eventIter;
        } catch (ClassCastException e) {
          throw new WrongType(e, "arg0", -2, eventIter);
        }
        Object eventPair = eventCell.getCar();
        Object componentName = lists.car.apply1(eventPair);
        String componentNameString = componentName == null ? null : componentName.toString();
        Object eventName = lists.cdr.apply1(eventPair);
        String eventNameString = eventName == null ? null : eventName.toString();
        EventDispatcher.registerEventForDelegation(this, componentNameString, eventNameString);
        eventIter = eventCell.getCdr();
      }
      try {
        // The list is reversed once, and the same declaration-order list is reused by the three
        // loops below.
        Object components = lists.reverse(componentsToCreate);
        // The null-value global is queued here so that it is bound together with the other globals
        // in the loop below.
        addToGlobalVars(THE_NULL_VALUE, nullValueThunk);
        Object thunkIter = lists.reverse(formDoAfterCreation);
        while (thunkIter != LList.Empty) {
          Pair thunkCell;
          try {
            thunkCell = (Pair) thunkIter;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, thunkIter);
          }
          // Forcing these thunks applies the screen properties before any component exists.
          misc.force(thunkCell.getCar());
          thunkIter = thunkCell.getCdr();
        }
        // Create each component inside its container and store it in its field.
        Object createIter = components;
        while (createIter != LList.Empty) {
          Pair createCell;
          try {
            createCell = (Pair) createIter;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, createIter);
          }
          Object component = createCell.getCar();
          Object componentName = lists.caddr.apply1(component);
          Object componentType = lists.cadr.apply1(component);
          Object containerName = lists.car.apply1(component);
          Symbol containerSymbol;
          try {
            containerSymbol = (Symbol) containerName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
          }
          Object container = lookupInFormEnvironment(containerSymbol);
          // Invoke.make builds the named class, passing the container as the constructor argument.
          Object newComponent = Invoke.make.apply2(componentType, container);
          // The new object is stored in the field that has the component's name, for example
          // WebGT.
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, newComponent);
          Symbol componentSymbol;
          try {
            componentSymbol = (Symbol) componentName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-form-environment", 0, componentName);
          }
          addToFormEnvironment(componentSymbol, newComponent);
          createIter = createCell.getCdr();
        }
        // Globals are bound after all components exist, so a value thunk can refer to components;
        // *the-null-value* becomes null here.
        Object globalIter = lists.reverse(globalVarsToCreate);
        while (globalIter != LList.Empty) {
          Pair globalCell;
          try {
            globalCell = (Pair) globalIter;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, globalIter);
          }
          Object pair = globalCell.getCar();
          Object var = lists.car.apply1(pair);
          Object valueThunk = lists.cadr.apply1(pair);
          Symbol varSymbol;
          try {
            varSymbol = (Symbol) var;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-global-var-environment", 0, var);
          }
          addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(valueThunk));
          globalIter = globalCell.getCdr();
        }
        // Run each component's property initializer, if it has one.
        Object initIter = components;
        while (initIter != LList.Empty) {
          Pair initCell;
          try {
            initCell = (Pair) initIter;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, initIter);
          }
          Object component = initCell.getCar();
          Object componentInit = lists.cadddr.apply1(component);
          // Specs queued with Boolean.FALSE, here Notifier1 and Activity_Starter1, have no
          // initializer and are skipped.
          if (componentInit != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(componentInit);
          }
          initIter = initCell.getCdr();
        }
        // callInitialize runs last, only after every component's properties have been set.
        Object callIter = components;
        while (callIter != LList.Empty) {
          Pair callCell;
          try {
            callCell = (Pair) callIter;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, callIter);
          }
          Object component = callCell.getCar();
          Object componentName = lists.caddr.apply1(component);
          // The component is read back from its field by name, which is the same field SlotSet
          // filled above.
          callInitialize(SlotGet.field.apply2(this, componentName));
          callIter = callCell.getCdr();
        }
      } catch (YailRuntimeError e) {
        processException(e);
      }
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  /**
   * Intentionally empty: every log message passed here is discarded.
   */
  public void androidLogForm(Object message) {}

  /**
   * Uses Boolean.FALSE as the default, which is the value dispatchGenericEvent tests for to mean
   * that no handler is bound.
   */
  public Object lookupInFormEnvironment(Symbol name) {
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  @Override
  public void run() {
    CallContext context = CallContext.getInstance();
    Consumer consumer = context.consumer;
    // Values that run(context) writes go to VoidConsumer and are discarded; the caller's consumer
    // is saved for cleanup.
    context.consumer = VoidConsumer.instance;
    Throwable th = null;
    try {
      run(context);
      th = null;
    } catch (Throwable e) {
      th = e;
    }
    // runCleanup receives the saved consumer together with any throwable caught from run(context).
    ModuleBody.runCleanup(context, th, consumer);
  }

  /**
   * Generic erasure lets a checked throwable pass as unchecked, and the RuntimeException return
   * type lets callers write throw sneakyThrow(th).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
