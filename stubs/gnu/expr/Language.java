// Stand-in for Kawa's gnu.expr.Language (the compiled app needs Kawa 1.x, which no registry serves):
// only the members that the app calls.
package gnu.expr;

public class Language {
  static Language defaults;

  public static void setDefaults(Language language) {
    defaults = language;
  }
}
