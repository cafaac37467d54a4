// Stand-in for Kawa's gnu.kawa.functions.GetNamedPart: (object:name) gives a procedure that calls
// the object's public method of that name taking as many arguments as it is given. A boolean result
// comes back as Scheme's #t or #f, the canonical Boolean instances.
package gnu.kawa.functions;

import gnu.mapping.ProcedureN;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GetNamedPart {
  public static final ProcedureN getNamedPart = new ProcedureN() {
    @Override
    public Object applyN(Object[] args) {
      Object target = args[0];
      String name = args[1].toString();
      return new ProcedureN() {
        @Override
        public Object applyN(Object[] methodArgs) throws Throwable {
          for (Method method : target.getClass().getMethods()) {
            // The first public method with this name and count wins, whatever its parameter types,
            // while Kawa chooses among overloads by argument types.
            if (method.getName().equals(name) && method.getParameterCount() == methodArgs.length) {
              try {
                Object result = method.invoke(target, methodArgs);
                return result instanceof Boolean ? Boolean.valueOf((Boolean) result) : result;
              } catch (InvocationTargetException e) {
                throw e.getCause();
              }
            }
          }
          throw new NoSuchMethodException(target.getClass().getName() + "." + name);
        }
      };
    }
  };
}
