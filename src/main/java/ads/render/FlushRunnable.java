/*
 * Runnable that flushes the store reached through the given EventCache's owner.
 */
package ads.render;

public final class FlushRunnable implements Runnable {

  public final EventCache target;

  public FlushRunnable(EventCache cache) {
    this.target = cache;
  }

  @Override public final void run() {
    this.target.owner.store.flush();
  }
}
