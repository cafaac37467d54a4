// Stand-in for the app builder's runtime module (not served by any registry here): the current
// form, companion (REPL) mode, and the procedures that the compiled blocks call. Components are
// found by name in the current form's environment and called by reflection.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Procedure;
import gnu.mapping.ProcedureN;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import java.util.ArrayList;
import java.util.List;
import kawa.standard.Scheme;

public class runtime {
  public static final runtime $instance = new runtime();
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
  public static Object $Stthis$Mnform$St;

  public static final ProcedureN close$Mnscreen = new ProcedureN() {
    @Override
    public Object applyN(Object[] args) {
      ((Form) $Stthis$Mnform$St).finishActivity();
      return Values.empty;
    }
  };

  public static final ProcedureN close$Mnscreen$Mnwith$Mnplain$Mntext = new ProcedureN() {
    @Override
    public Object applyN(Object[] args) {
      ((Form) $Stthis$Mnform$St).finishActivityWithTextResult((String) args[0]);
      return Values.empty;
    }
  };

  /** The module's body: its definitions are the static fields above, so nothing is left to run. */
  public void run() {}

  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  public static void initRuntime() {
    setThisForm();
  }

  public static Object setAndCoerceProperty$Ex(Symbol component, Symbol property, Object value, Symbol type) throws Throwable {
    Object target = lookupInCurrentFormEnvironment(component);
    try {
      return invoke(target, property, coerce(value, type));
    } catch (NoSuchMethodException e) {
      throw new YailRuntimeError(component + " has no property " + property, "Setting Property");
    }
  }

  public static Object callComponentMethod(Symbol component, Symbol method, LList args, LList argTypes) throws Throwable {
    return invoke(lookupInCurrentFormEnvironment(component), method, coerceAll(args, argTypes));
  }

  public static Object callYailPrimitive(Object primitive, LList args, LList argTypes, String name) throws Throwable {
    return ((Procedure) primitive).applyN(coerceAll(args, argTypes));
  }

  /** Event arguments here are plain text and numbers, which the blocks take as they are. */
  public static Object sanitizeComponentData(Object data) {
    // App Inventor's runtime turns collections and arrays into lists here; this stub hands every
    // value back unchanged.
    return data;
  }

  public static void addToCurrentFormEnvironment(Symbol name, Object value) throws Throwable {
    invoke($Stthis$Mnform$St, "addToFormEnvironment", name, value);
  }

  /** Creates the component inside its container on the current form, then applies its properties. */
  public static Object addComponentWithinRepl(Symbol containerName, Object type, Symbol componentName, Object initProperties) throws Throwable {
    Object component = Invoke.make.apply2(type, lookupInCurrentFormEnvironment(containerName));
    SlotSet.set$Mnfield$Ex.apply3($Stthis$Mnform$St, componentName, component);
    addToCurrentFormEnvironment(componentName, component);
    if (initProperties != Boolean.FALSE) {
      Scheme.applyToArgs.apply1(initProperties);
    }
    ((Form) $Stthis$Mnform$St).callInitialize(component);
    return component;
  }

  private static Object lookupInCurrentFormEnvironment(Symbol name) throws Throwable {
    return invoke($Stthis$Mnform$St, "lookupInFormEnvironment", name);
  }

  private static Object invoke(Object target, Object name, Object... args) throws Throwable {
    return ((Procedure) GetNamedPart.getNamedPart.apply2(target, name)).applyN(args);
  }

  private static Object[] coerceAll(LList args, LList types) {
    List<Object> coerced = new ArrayList<>();
    for (Object a = args, t = types; a instanceof Pair; a = ((Pair) a).getCdr(), t = ((Pair) t).getCdr()) {
      coerced.add(coerce(((Pair) a).getCar(), (Symbol) ((Pair) t).getCar()));
    }
    return coerced.toArray();
  }

  /** number becomes an int, text a String, boolean a Boolean. */
  private static Object coerce(Object value, Symbol type) {
    switch (type.getName()) {
      // This stub truncates to int, so 2.5 arrives as 2, while App Inventor's runtime keeps
      // fractional numbers.
      case "number": return ((Number) value).intValue();
      case "text": return value.toString();
      default: return (Boolean) value;
    }
  }
}
