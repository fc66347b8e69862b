/*
 * Holds one shared ab1, created with a null argument at class load.
 */
package b.e.b.a.g.a;

public final class za1 {
    /**
     * volatile, so a replacement stored here is seen at once by other threads.
     */
    public static volatile ab1 a = new ab1(null);
}
