package com.dallatia.camviewplus.model.data;

import java.util.List;

/** An in-memory list of models, mirrored to the database. */
public interface DataSource<T> {
    List<T> getList();

    void setList(List<T> list);
}
