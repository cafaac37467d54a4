// Stand-in for the app builder's runtime: ends the running blocks without an error.
package com.google.appinventor.components.runtime.errors;

public class StopBlocksExecution extends RuntimeException {}
