/*
 * ExecutorService type that adds no members of its own.
 */
package b.e.b.a.g.a;

import java.util.concurrent.ExecutorService;

public interface zd1 extends ExecutorService {
}
