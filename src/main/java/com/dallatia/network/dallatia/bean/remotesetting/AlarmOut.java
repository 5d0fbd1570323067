package com.dallatia.network.dallatia.bean.remotesetting;

import java.io.Serializable;
import java.util.Objects;

/** The alarm outputs an alarm may trigger. Shared by the settings pages' range documents. */
public class AlarmOut implements Serializable {
    private ListRange items;

    public ListRange getItems() {
        return items;
    }

    public void setItems(ListRange items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AlarmOut that = (AlarmOut) o;
        return Objects.equals(items, that.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(items);
    }
}
