package com.dallatia.network.dallatia.bean.remotesetting;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The values a setting may take, as the device lists them. Shared by the settings pages' range
 * documents.
 */
public class ListRange implements Serializable {
    private List<String> items;

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ListRange that = (ListRange) o;
        return Objects.equals(items, that.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(items);
    }
}
