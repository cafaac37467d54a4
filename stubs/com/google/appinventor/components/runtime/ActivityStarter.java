// Stand-in for the app builder's runtime: the ActivityStarter component, which this app only
// creates.
package com.google.appinventor.components.runtime;

public class ActivityStarter implements Component {
  public ActivityStarter(Form container) {}
}
