// Stand-in for Kawa's gnu.expr.ModuleMethod: a procedure whose body is its module's case for its
// selector. numArgs is (max << 12) | min, with max -1 for any number of arguments.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;
import java.util.HashMap;
import java.util.Map;

public class ModuleMethod extends Procedure {
  public final ModuleBody module;
  public final int selector;
  final Object name;
  final int numArgs;
  final Map<Object, Object> properties = new HashMap<>();

  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
    this.module = module;
    this.selector = selector;
    this.name = name;
    this.numArgs = numArgs;
  }

  public void setProperty(Object key, Object value) {
    properties.put(key, value);
  }

  @Override
  public Object applyN(Object[] args) throws Throwable {
    int min = numArgs & 0xfff;
    int max = numArgs >> 12;
    if (args.length < min || (max >= 0 && args.length > max)) {
      // Kawa throws its WrongArguments, a subclass of IllegalArgumentException, where this stub
      // throws the plain class.
      throw new IllegalArgumentException("call to '" + this + "' has " + args.length + " arguments");
    }
    if (max < 0) {
      return module.applyN(this, args);
    }
    CallContext ctx = CallContext.getInstance();
    int code;
    switch (args.length) {
      case 0: code = module.match0(this, ctx); break;
      case 1: code = module.match1(this, args[0], ctx); break;
      case 2: code = module.match2(this, args[0], args[1], ctx); break;
      case 3: code = module.match3(this, args[0], args[1], args[2], ctx); break;
      // Arguments past the fourth are dropped here, unlike Kawa, which passes all of them on to
      // the module.
      default: code = module.match4(this, args[0], args[1], args[2], args[3], ctx);
    }
    if (code != 0) {
      int index = code + 786432;
      if (index >= 1 && index <= args.length) {
        throw new WrongType(null, toString(), index, args[index - 1]);
      }
      throw new IllegalArgumentException("no case of '" + this + "' takes " + args.length + " arguments");
    }
    switch (args.length) {
      case 0: return module.apply0(this);
      case 1: return module.apply1(this, ctx.value1);
      case 2: return module.apply2(this, ctx.value1, ctx.value2);
      case 3: return module.apply3(this, ctx.value1, ctx.value2, ctx.value3);
      default: return module.apply4(this, ctx.value1, ctx.value2, ctx.value3, ctx.value4);
    }
  }

  @Override
  public String toString() {
    return String.valueOf(name);
  }
}
