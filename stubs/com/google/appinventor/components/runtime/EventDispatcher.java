// Stand-in for the app builder's runtime: hands a component's events to the forms that registered
// for them under a component name, then to the active form's generic handlers.
package com.google.appinventor.components.runtime;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class EventDispatcher {
  private static final Map<String, Set<SimpleEntry<HandlesEventDispatching, String>>> registry = new HashMap<>();

  public static void registerEventForDelegation(HandlesEventDispatching delegate, String componentName, String eventName) {
    registry.computeIfAbsent(eventName, e -> new LinkedHashSet<>()).add(new SimpleEntry<>(delegate, componentName));
  }

  public static void unregisterEventForDelegation(HandlesEventDispatching delegate, String componentName, String eventName) {
    registry.getOrDefault(eventName, new LinkedHashSet<>()).remove(new SimpleEntry<>(delegate, componentName));
  }

  public static String makeFullEventName(String componentName, String eventName) {
    return componentName + "$" + eventName;
  }

  /** Returns whether a specific handler took the event. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    boolean handled = false;
    for (SimpleEntry<HandlesEventDispatching, String> entry : new ArrayList<>(registry.getOrDefault(eventName, new LinkedHashSet<>()))) {
      if (entry.getKey().dispatchEvent(component, entry.getValue(), eventName, args)) {
        handled = true;
        break;
      }
    }
    Form form = Form.getActiveForm();
    if (form != null) {
      form.dispatchGenericEvent(component, eventName, !handled, args);
    }
    return handled;
  }
}
