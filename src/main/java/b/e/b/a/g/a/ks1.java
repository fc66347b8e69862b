/*
 * Each get() builds a fresh insertion-ordered map from the contributing map a by calling get() on
 * every provider value, then returns it wrapped as unmodifiable.
 */
package b.e.b.a.g.a;

import b.e.b.a.d.o.e_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A factory for creating unmodifiable maps from providers. */
public final class ks1<K, V> extends gs1 {
  static {
    ls1.a(Collections.emptyMap());
  }

  public ks1(Map contributingMap, ns1 tag) {
    super(contributingMap);
  }

  public static <K, V> ms1<K, V> a(int size) {
    return new ms1(size, null);
  }

  @Override
  public final Object get() {
    Map result = new LinkedHashMap<>(e_2.i(a.size()));
    for (Object item : a.entrySet()) {
      Map.Entry entry = (Map.Entry) item;
      // Keys are copied unchanged and values are taken from each provider at call time.
      result.put(entry.getKey(), ((ss1) entry.getValue()).get());
    }
    return Collections.unmodifiableMap(result);
  }
}
