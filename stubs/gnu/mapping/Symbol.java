// Stand-in for Kawa's gnu.mapping.Symbol: one interned instance for each name.
package gnu.mapping;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Symbol {
  private static final Map<String, SimpleSymbol> table = new ConcurrentHashMap<>();
  private final String name;

  Symbol(String name) {
    this.name = name;
  }

  public static SimpleSymbol valueOf(String name) {
    return table.computeIfAbsent(name, SimpleSymbol::new);
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return name;
  }
}
