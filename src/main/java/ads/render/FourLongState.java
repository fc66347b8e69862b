/*
 * Keeps four Long values that turn into a map keyed 0 to 3 and are read back from a string through
 * MapState.toHashMap.
 */
package ads.render;

import java.util.HashMap;

public final class FourLongState extends MapState<Integer, Long> {

  public Long firstValue;

  public Long secondValue;

  public Long thirdValue;

  public Long fourthValue;

  public FourLongState(String string) {
    parse(string);
  }

  @Override
  public final HashMap<Integer, Long> toMap() {
    HashMap<Integer, Long> map = new HashMap<>();
    map.put(0, firstValue);
    map.put(1, secondValue);
    map.put(2, thirdValue);
    map.put(3, fourthValue);
    return map;
  }

  public final void parse(String input) {
    HashMap map = MapState.toHashMap(input);
    // If toHashMap returns null, all four fields keep their earlier values; a missing key sets its
    // field to null, because HashMap.get returns null for it.
    if (map != null) {
      firstValue = (Long) map.get(0);
      secondValue = (Long) map.get(1);
      thirdValue = (Long) map.get(2);
      fourthValue = (Long) map.get(3);
    }
  }
}
