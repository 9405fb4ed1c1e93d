/*
 * Builds read-only lists, maps and sets, choosing an empty, singleton or wrapped collection by
 * size. Maps and sets of up to 256 entries are backed by ArrayMap or ArraySet, larger ones by
 * HashMap or HashSet with load factor 1.0.
 */
package util;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

public final class CollectionFactory {
    @Deprecated
    public static <T> List<T> listOf(T item) {
        return Collections.singletonList(item);
    }
    
    @Deprecated
    public static <T> List<T> listOfAll(T... items) {
        // Zero items give emptyList and one gives singletonList; more wrap Arrays.asList, which
        // stays backed by the caller's array, so later writes to that array show through the
        // returned view.
        int i = items.length;
        return (i != 0) ? 
            ((i != 1) ?
             Collections.unmodifiableList(Arrays.asList(items)) : 
            Collections.singletonList(items[0])) : 
        Collections.emptyList();
    }
    
    /**
     * A repeated key keeps the last value, so the map can hold fewer than three entries.
     */
    public static <K, V> Map<K, V> mapOfThree(K key1, V value1, K key2, V value2, K key3, V value3) {
        Map<K, V> map = newSmallMap(3, false);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        return Collections.unmodifiableMap(map);
    }
    
    public static <K, V> Map<K, V> mapOf(K[] keys, V[] values) {
        int i = keys.length;
        int j = values.length;
        // Lengths must match: keys {a,b} with values {1,2,3} throw IllegalArgumentException ending
        // in 2 != 3. Repeated keys keep the later value, so the map can be smaller than the
        // arrays.
        if (i == j) {
            if (i != 0) {
                if (i != 1) {
                    Map<K, V> map = newSmallMap(i, false);
                    for (j = 0; j < keys.length; j++)
                        map.put(keys[j], values[j]); 
                    return Collections.unmodifiableMap(map);
                } 
                return Collections.singletonMap(keys[0], values[0]);
            } 
            return Collections.emptyMap();
        } 
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Key and values array lengths not equal: ");
        stringBuilder.append(i);
        stringBuilder.append(" != ");
        stringBuilder.append(j);
        throw new IllegalArgumentException(stringBuilder.toString());
    }
    
    @Deprecated
    public static <T> Set<T> setOfThree(T item1, T item2, T item3) {
        Set<T> set = newSmallSet(3, false);
        set.add(item1);
        set.add(item2);
        set.add(item3);
        return Collections.unmodifiableSet(set);
    }
    
    @Deprecated
    public static <T> Set<T> setOf(T... items) {
        // Sizes 0 and 1 use the empty and singleton sets; larger inputs go through newSmallSet, so
        // duplicates collapse, e.g. setOf(a, a) holds one element.
        int i = items.length;
        if (i == 0) {
            return Collections.emptySet();
        }
        if (i == 1) {
            return Collections.singleton(items[0]);
        }
        if (i == 2) {
            T item1 = items[0];
            T item2 = items[1];
            Set<T> set = newSmallSet(2, false);
            set.add(item1);
            set.add(item2);
            return Collections.unmodifiableSet(set);
        }
        if (i == 3) {
            return setOfThree(items[0], items[1], items[2]);
        }
        if (i == 4) {
            T item1 = items[0];
            T item2 = items[1];
            T item3 = items[2];
            T item4 = items[3];
            Set<T> set = newSmallSet(4, false);
            set.add(item1);
            set.add(item2);
            set.add(item3);
            set.add(item4);
            return Collections.unmodifiableSet(set);
        }
        Set<T> set = newSmallSet(i, false);
        Collections.addAll(set, items);
        return Collections.unmodifiableSet(set);
    }
    
    private static Map newSmallMap(int size, boolean lowLoadFactor) {
        // Up to 256 entries use an ArrayMap sized to the count; beyond that a HashMap with load
        // factor 1.0 grows only once the entry count exceeds its table capacity.
        return  ((size <= 256) ? new ArrayMap(size) : new HashMap(size, 1.0F));
    }
    
    private static Set newSmallSet(int size, boolean lowLoadFactor) {
        // The cut-off is 256 entries at load factor 1.0, or 128 at 0.75 when lowLoadFactor is set;
        // every caller in this file passes false.
        return  ((size <= (!lowLoadFactor ? 256 : 128)) ? 
                new ArraySet(size) : 
                new HashSet(size, !lowLoadFactor ? 1.0F : 0.75F)
        );
    }
}
