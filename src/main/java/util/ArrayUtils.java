/*
 * Static helpers for joining arrays and for null-tolerant membership tests on int and object
 * arrays.
 */
package util;

import java.lang.reflect.Array;
import java.util.Arrays;

import java.util.Objects;

public final class ArrayUtils {
    public static <T> T[] concatArrays(T[]... arrays) {
        int i = arrays.length;
        if (i == 0) {
            // With no arguments, the element type comes from the varargs array's class (T[][] down
            // to T), giving an empty array of that type.
            return (T[])Array.newInstance(arrays.getClass().getComponentType().getComponentType(), 0);
        }
        int j = 0;
        int k = 0;
        while (j < i) {
            k += arrays[j].length;
            j++;
        }
        // copyOf sizes the result to the total length and keeps the first array's runtime type;
        // later arrays are appended at offset j. Example: {a,b} then {c} gives total 3, and c is
        // copied to index 2.
        Object[] arr = Arrays.copyOf(arrays[0], k);
        j = arrays[0].length;
        for (k = 1; k < i; k++) {
            Object[] part = arrays[k];
            int m = part.length;
            System.arraycopy(part, 0, arr, j, m);
            j += m;
        }
        return (T[])arr;
    }
  
    public static boolean containsInt(int[] values, int value) {
        // A null array yields false.
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] == value)
                    return true;
            }
        }
        return false;
    }
    
    /**
     * Objects.equals lets a null value match a null element; a null array counts as empty and
     * yields false.
     */
    public static <T> boolean containsObject(T[] values, T value) {
        int i;
        if (values != null) {
            i = (values.length);
        } else {
            i = 0;
        }
        for (int j = 0;; j++) {
            if (j < i) {
                if (Objects.equals(values[j], value) && j >= 0)
                    return true; 
            } else {
                return false;
            } 
        } 
    }
}
