// Stand-in for the app builder's runtime: the Notifier component, which this app only creates.
package com.google.appinventor.components.runtime;

public class Notifier implements Component {
  public Notifier(Form container) {}
}
