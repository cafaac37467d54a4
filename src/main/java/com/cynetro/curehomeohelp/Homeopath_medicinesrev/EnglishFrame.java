/*
 * Routes Kawa procedure calls on the form's ModuleMethods to the Java methods of English. For a
 * procedure called with N arguments, matchN checks argument types, stores the arguments, the
 * procedure and the count in the CallContext, and returns 0 or a negative rejection code; applyN
 * casts the arguments again, wrapping a failed cast in WrongType, and calls back through the form
 * link. Cases are keyed by the selector numbers that English's constructor assigns, and a selector
 * not handled at a given arity falls through to ModuleBody's default. The zero-argument cases also
 * hold the property thunks for the screen and WebGT.
 */
package com.cynetro.curehomeohelp.Homeopath_medicinesrev;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;
import com.google.youngandroid.runtime;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

public class EnglishFrame extends ModuleBody {
  /**
   * Set by English's constructor before any ModuleMethod exists; every case that calls back into
   * the form depends on it.
   */
  public English form;

  @Override
  public int match0(ModuleMethod method, CallContext context) {
    // Selectors 18 through 23 take no arguments, and pc records an argument count of 0.
    switch (method.selector) {
      case 18:
      case 19:
      case 20:
      case 21:
      case 22:
      case 23:
        context.proc = method;
        context.pc = 0;
        return 0;
      default:
        return super.match0(method, context);
    }
  }

  @Override
  public Object apply0(ModuleMethod method) throws Throwable {
    switch (method.selector) {
      case 18:
        // The *the-null-value* global is always null.
        return null;
      case 19:
        // Selector 19 runs the whole $define and returns Values.empty, so the call yields no
        // value.
        form.$define();
        return Values.empty;
      case 20:
        {
          Symbol component = English.ENGLISH;
          Symbol property = English.ACCENT_COLOR;
          IntNum defaultValue = English.INT_AccentColorDefaultValue;
          Symbol type = English.NUMBER;
          runtime.setAndCoerceProperty$Ex(component, property, defaultValue, type);
          Symbol symbol = English.APP_NAME;
          Object defaultValue2 = "HomeoEnglish";
          Symbol type2 = English.TEXT;
          runtime.setAndCoerceProperty$Ex(component, symbol, defaultValue2, type2);
          runtime.setAndCoerceProperty$Ex(component, English.CLEAR_TEXT_ENABLED, "False", type2);
          runtime.setAndCoerceProperty$Ex(component, English.CLOSE_SCREEN_ANIMATION, "fade", type2);
          runtime.setAndCoerceProperty$Ex(component, English.ICON, "logo.png", type2);
          runtime.setAndCoerceProperty$Ex(component, English.OPEN_SCREEN_ANIMATION, "fade", type2);
          runtime.setAndCoerceProperty$Ex(component, English.PRIMARY_COLOR, English.INT_PrimaryColorDefaultValue, type);
          runtime.setAndCoerceProperty$Ex(component, English.PRIMARY_COLOR_DARK, English.INT_PrimaryColorDarkDefaultValue, type);
          runtime.setAndCoerceProperty$Ex(component, English.SCREEN_ORIENTATION, "sensor", type2);
          Object value = Boolean.TRUE;
          Symbol prop2 = English.SCROLLABLE;
          Symbol boolType = English.BOOLEAN_TYPE;
          runtime.setAndCoerceProperty$Ex(component, prop2, value, boolType);
          runtime.setAndCoerceProperty$Ex(component, English.SHOW_ABOUT_IN_MENU, Boolean.FALSE, boolType);
          runtime.setAndCoerceProperty$Ex(component, English.SHOW_LISTS_AS_JSON, value, boolType);
          runtime.setAndCoerceProperty$Ex(component, English.SIZING, "Responsive", type2);
          runtime.setAndCoerceProperty$Ex(component, English.SPLASH_ENABLED, "False", type2);
          runtime.setAndCoerceProperty$Ex(component, English.THEME, "Classic", type2);
          runtime.setAndCoerceProperty$Ex(component, English.TITLE, "English", type2);
          return runtime.setAndCoerceProperty$Ex(component, English.TITLE_VISIBLE, Boolean.FALSE, boolType);
        }
      case 21:
        // Selector 21 is the BackPressed handler bound as English$BackPressed.
        return form.handleBackPressed();
      case 22:
        {
          Symbol component = English.WEB_GT;
          Symbol type = English.TEXT;
          runtime.setAndCoerceProperty$Ex(component, English.HEIGHT_MARGIN, "0,0,0,0", type);
          runtime.setAndCoerceProperty$Ex(component, English.HEIGHT_PADDING, "0,0,0,0", type);
          runtime.setAndCoerceProperty$Ex(component, English.HOME_URL, "https://medicine-guide.example/treatment/", type);
          // Turns off PromptforPermission on WebGT.
          return runtime.setAndCoerceProperty$Ex(component, English.PROMPT_FOR_PERMISSION, Boolean.FALSE, English.BOOLEAN_TYPE);
        }
      case 23:
        {
          Symbol component = English.WEB_GT;
          Symbol type = English.TEXT;
          runtime.setAndCoerceProperty$Ex(component, English.HEIGHT_MARGIN, "0,0,0,0", type);
          runtime.setAndCoerceProperty$Ex(component, English.HEIGHT_PADDING, "0,0,0,0", type);
          runtime.setAndCoerceProperty$Ex(component, English.HOME_URL, "https://medicine-guide.example/treatment/", type);
          return runtime.setAndCoerceProperty$Ex(component, English.PROMPT_FOR_PERMISSION, Boolean.FALSE, English.BOOLEAN_TYPE);
        }
      default:
        return super.apply0(method);
    }
  }

  @Override
  public int match1(ModuleMethod method, Object arg1, CallContext context) {
    // Selectors 1 and 3 accept any single argument.
    switch (method.selector) {
      case 1:
      case 3:
        context.value1 = arg1;
        context.proc = method;
        context.pc = 1;
        return 0;
      case 2:
        // onCreate takes only a Bundle; any other argument is rejected before apply1 runs.
        if (!(arg1 instanceof Bundle)) {
          return -786431;
        }
        context.value1 = arg1;
        context.proc = method;
        context.pc = 1;
        return 0;
      case 4:
        // Selector 4 takes two arguments, so a one-argument call is left to ModuleBody.
        return super.match1(method, arg1, context);
      case 5:
      case 7:
        // The one-argument lookup and the binding test both require a Symbol.
        if (!(arg1 instanceof Symbol)) {
          return -786431;
        }
        context.value1 = arg1;
        context.proc = method;
        context.pc = 1;
        return 0;
      case 6:
      default:
        return super.match1(method, arg1, context);
      // Selectors 12 to 14 accept any single argument.
      case 12:
      case 13:
      case 14:
        context.value1 = arg1;
        context.proc = method;
        context.pc = 1;
        return 0;
    }
  }

  @Override
  public Object apply1(ModuleMethod method, Object obj) throws Throwable {
    // The casts are repeated here, so a direct apply1 call that skips match1 still fails with a
    // WrongType naming the procedure and argument 1.
    switch (method.selector) {
      case 1:
        return this.form.getSimpleName(obj);
      case 2:
        Bundle bundle;
        try {
          bundle = (Bundle) obj;
        } catch (ClassCastException e) {
          throw new WrongType(e, "onCreate", 1, obj);
        }
        this.form.onCreate(bundle);
        return Values.empty;
      case 3:
        this.form.androidLogForm(obj);
        return Values.empty;
      case 5:
        Symbol symbol;
        try {
          symbol = (Symbol) obj;
        } catch (ClassCastException e) {
          throw new WrongType(e, "lookup-in-form-environment", 1, obj);
        }
        return this.form.lookupInFormEnvironment(symbol);
      case 6:
      default:
        return super.apply1(method, obj);
      case 7:
        Symbol symbol2;
        try {
          symbol2 = (Symbol) obj;
        } catch (ClassCastException e) {
          throw new WrongType(e, "is-bound-in-form-environment", 1, obj);
        }
        // The Java boolean is turned into Boolean.TRUE or Boolean.FALSE for Scheme callers.
        if (this.form.isBoundInFormEnvironment(symbol2)) {
          return Boolean.TRUE;
        }
        return Boolean.FALSE;
      case 12:
        this.form.addToFormDoAfterCreation(obj);
        return Values.empty;
      case 13:
        this.form.sendError(obj);
        return Values.empty;
      case 14:
        this.form.processException(obj);
        return Values.empty;
    }
  }

  @Override
  public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext context) {
    // Selectors 4, 5 and 8 require a Symbol first argument; their second argument can be any
    // value.
    switch (method.selector) {
      case 4:
      case 5:
      case 8:
        if (!(arg1 instanceof Symbol)) {
          return -786431;
        }
        context.value1 = arg1;
        context.value2 = arg2;
        context.proc = method;
        context.pc = 2;
        return 0;
      case 9:
      case 11:
      // Selectors 9, 11 and 17 accept any two values.
      case 17:
        context.value1 = arg1;
        context.value2 = arg2;
        context.proc = method;
        context.pc = 2;
        return 0;
      case 6:
      case 7:
      case 10:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      default:
        return super.match2(method, arg1, arg2, context);
    }
  }

  @Override
  public Object apply2(ModuleMethod method, Object obj, Object obj2) throws Throwable {
    switch (method.selector) {
      case 4:
        Symbol symbol;
        try {
          symbol = (Symbol) obj;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-to-form-environment", 1, obj);
        }
        this.form.addToFormEnvironment(symbol, obj2);
        return Values.empty;
      case 5:
        Symbol symbol2;
        try {
          symbol2 = (Symbol) obj;
        } catch (ClassCastException e) {
          throw new WrongType(e, "lookup-in-form-environment", 1, obj);
        }
        // Selector 5 with two arguments is the lookup that takes the caller's own default.
        return this.form.lookupInFormEnvironment(symbol2, obj2);
      case 6:
      case 7:
      case 10:
      case 12:
      case 13:
      case 14:
      case 15:
      default:
        return super.apply2(method, obj, obj2);
      case 8:
        Symbol symbol3;
        try {
          symbol3 = (Symbol) obj;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-to-global-var-environment", 1, obj);
        }
        this.form.addToGlobalVarEnvironment(symbol3, obj2);
        return Values.empty;
      case 9:
        this.form.addToEvents(obj, obj2);
        return Values.empty;
      case 11:
        this.form.addToGlobalVars(obj, obj2);
        return Values.empty;
      case 17:
        return this.form.lookupHandler(obj, obj2);
    }
  }

  @Override
  public int match3(ModuleMethod method, Object arg1, Object arg2, Object arg3, CallContext context) {
    // Selector 24, the WebGT error handler, is the only three-argument procedure.
    switch (method.selector) {
      case 24:
        context.value1 = arg1;
        context.value2 = arg2;
        context.value3 = arg3;
        context.proc = method;
        context.pc = 3;
        return 0;
      default:
        return super.match3(method, arg1, arg2, arg3, context);
    }
  }

  @Override
  public Object apply3(ModuleMethod method, Object obj, Object obj2, Object obj3) throws Throwable {
    switch (method.selector) {
      case 24:
        // The error code, description and failing URL are passed on unchanged.
        return this.form.webGtErrorOccurred(obj, obj2, obj3);
      default:
        return super.apply3(method, obj, obj2, obj3);
    }
  }

  @Override
  public int match4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4, CallContext context) {
    switch (method.selector) {
      // Selector 10 accepts any four values as a component spec.
      case 10:
        context.value1 = arg1;
        context.value2 = arg2;
        context.value3 = arg3;
        context.value4 = arg4;
        context.proc = method;
        context.pc = 4;
        return 0;
      // Each argument is checked in order, and the first failed check returns its own negative
      // code.
      case 15:
        if (!(arg1 instanceof Component)) {
          return -786431;
        }
        context.value1 = arg1;
        if (!(arg2 instanceof String)) {
          return -786430;
        }
        context.value2 = arg2;
        if (!(arg3 instanceof String)) {
          return -786429;
        }
        context.value3 = arg3;
        if (!(arg4 instanceof Object[])) {
          return -786428;
        }
        context.value4 = arg4;
        context.proc = method;
        context.pc = 4;
        return 0;
      case 16:
        if (!(arg1 instanceof Component)) {
          return -786431;
        }
        context.value1 = arg1;
        if (!(arg2 instanceof String)) {
          return -786430;
        }
        context.value2 = arg2;
        // The third argument of selector 16 is not checked, because apply4 accepts any value for
        // it and turns it into a boolean.
        context.value3 = arg3;
        if (!(arg4 instanceof Object[])) {
          return -786428;
        }
        context.value4 = arg4;
        context.proc = method;
        context.pc = 4;
        return 0;
      default:
        return super.match4(method, arg1, arg2, arg3, arg4, context);
    }
  }

  @Override
  public Object apply4(ModuleMethod method, Object obj, Object obj2, Object obj3, Object obj4) throws Throwable {
    switch (method.selector) {
      case 10:
        this.form.addToComponents(obj, obj2, obj3, obj4);
        return Values.empty;
      case 15:
        {
          Component component;
          try {
            component = (Component) obj;
          } catch (ClassCastException e4) {
            throw new WrongType(e4, "dispatchEvent", 1, obj);
          }
          String componentName;
          try {
            componentName = (String) obj2;
          } catch (ClassCastException e3) {
            throw new WrongType(e3, "dispatchEvent", 2, obj2);
          }
          String eventName;
          try {
            eventName = (String) obj3;
          } catch (ClassCastException e2) {
            throw new WrongType(e2, "dispatchEvent", 3, obj3);
          }
          Object[] args;
          try {
            args = (Object[]) obj4;
          } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchEvent", 4, obj4);
          }
          // The Java boolean result becomes a Scheme Boolean for the caller.
          if (this.form.dispatchEvent(component, componentName, eventName, args)) {
            return Boolean.TRUE;
          }
          return Boolean.FALSE;
        }
      case 16:
        {
          Component component;
          try {
            component = (Component) obj;
          } catch (ClassCastException e4) {
            throw new WrongType(e4, "dispatchGenericEvent", 1, obj);
          }
          String eventName;
          try {
            eventName = (String) obj2;
          } catch (ClassCastException e3) {
            throw new WrongType(e3, "dispatchGenericEvent", 2, obj2);
          }
          // Only Boolean.FALSE gives false; Boolean.TRUE, null or any other object gives true.
          boolean notAlreadyHandled = obj3 != Boolean.FALSE;
          Object[] args;
          try {
            args = (Object[]) obj4;
          } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchGenericEvent", 4, obj4);
          }
          this.form.dispatchGenericEvent(component, eventName, notAlreadyHandled, args);
          return Values.empty;
        }
      default:
        return super.apply4(method, obj, obj2, obj3, obj4);
    }
  }
}
