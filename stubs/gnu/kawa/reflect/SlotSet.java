// Stand-in for Kawa's gnu.kawa.reflect.SlotSet: (set-field! object name value) on a public field.
package gnu.kawa.reflect;

import gnu.mapping.ProcedureN;

public class SlotSet {
  public static final ProcedureN set$Mnfield$Ex = new ProcedureN() {
    @Override
    public Object applyN(Object[] args) throws Throwable {
      // Only public fields are set here, while Kawa also tries setter methods.
      args[0].getClass().getField(args[1].toString()).set(args[0], args[2]);
      return null;
    }
  };
}
