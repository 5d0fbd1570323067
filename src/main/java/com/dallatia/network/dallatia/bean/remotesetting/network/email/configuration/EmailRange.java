/*
 * Holds the e-mail settings' ranges as a loose map from field key to a value whose shape depends
 * on the field; ItemData is a typed view of one entry with min, max and raw items.
 */
package com.dallatia.network.dallatia.bean.remotesetting.network.email.configuration;

import com.google.gson.JsonElement;
import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

/** The e-mail settings' ranges: one entry per field, in the order shown. */
public class EmailRange implements Serializable {
    /**
     * Declared Map<String, Object>, so Gson by default fills values with generic maps, lists,
     * strings and Double numbers rather than ItemData; an entry must be converted to ItemData
     * separately.
     */
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EmailRange that = (EmailRange) o;
        return Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(data);
    }

    public static class ItemData implements Serializable {
        private int max;
        private int min;
        /**
         * Kept as a JsonElement so it can hold an array, object or primitive unchanged; max and
         * min are primitives and read as 0 when absent.
         */
        private JsonElement items;

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public JsonElement getItems() {
            return items;
        }

        public void setItems(JsonElement items) {
            this.items = items;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ItemData that = (ItemData) o;
            return Objects.equals(max, that.max)
                    && Objects.equals(min, that.min)
                    && Objects.equals(items, that.items);
        }

        @Override
        public int hashCode() {
            return Objects.hash(max, min, items);
        }
    }
}
