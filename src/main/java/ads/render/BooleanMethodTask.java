/*
 * Calls a static boolean method by reflection, passing the source's target, and stores the result
 * in its record as one of three enum values.
 */
package ads.render;

import java.lang.reflect.InvocationTargetException;

public final class BooleanMethodTask extends ReflectiveTask {

  public BooleanMethodTask(
      SignalSource analyticsProvider,
      String methodName,
      String className,
      Signals.Record requirement,
      int resId) {
    super(analyticsProvider, methodName, className, requirement, resId, 48);
  }

  @Override
  public final void runCheck() throws IllegalAccessException, InvocationTargetException {
    // The record is set to ENUM_FAILURE first, so if invoke or the boolean cast throws, that value
    // remains.
    record.setValue(SignalValue.ENUM_FAILURE);
    Object object = method.invoke(null, source.target);
    boolean bool = (boolean) object;
    synchronized (record) {
      if (bool) {
        record.setValue(SignalValue.ENUM_TRUE);
      } else {
        record.setValue(SignalValue.ENUM_FALSE);
      }
    }
  }
}
