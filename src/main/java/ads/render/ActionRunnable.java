/*
 * Wraps an ActionHost so that running it calls onEvent(1) on its controller's current target.
 */
package ads.render;

public final class ActionRunnable implements Runnable {
  public final ActionHost target;

  public ActionRunnable(ActionHost target) {
    this.target = target;
  }

  @Override public final void run() {
    this.target.controller.getTarget().onEvent(1);
  }
}
