// Stand-in for the app builder's runtime (not served by any registry here): marks a component.
package com.google.appinventor.components.runtime;

public interface Component {}
