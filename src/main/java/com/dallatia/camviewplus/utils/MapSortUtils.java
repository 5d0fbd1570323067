/*
 * Copies an integer-keyed channel map into a TreeMap so that iteration follows ascending key
 * order. Null or empty input returns an immutable empty map instead.
 */
package com.dallatia.camviewplus.utils;

import com.dallatia.camviewplus.model.data.RSChannel;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class MapSortUtils {
    //对Map集合key排序
    public static Map<Integer, RSChannel> sortMapByKey(Map<Integer, RSChannel> map) {
        if (map == null || map.isEmpty()) {
            return Collections.emptyMap();
        }
        // Keys are ordered by Integer.compareTo, so keys 3, 1, 2 iterate as 1, 2, 3.
        Map<Integer, RSChannel> sortMap = new TreeMap<>(new IntegerKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * integer 类型比较器
     */
    public static class IntegerKeyComparator implements Comparator<Integer> {
        @Override
        public int compare(Integer o1, Integer o2) {
            return o1.compareTo(o2);
        }
    }
}
