package _COROUTINE;

import gnu.mapping.Symbol;

/** The compiled app's outlined symbol helper. */
public class a_2 {
  /** Returns the interned symbol of that name. */
  public static Symbol d(String name) {
    return Symbol.valueOf(name);
  }
}
