package com.dallatia.camviewplus.local.config;

import com.dallatia.camviewplus.model.LocalConfigItemModel;

import java.util.List;

/** Opens a page of child rows. */
public interface ChangeFragmentListener {
    void changeFragment(List<LocalConfigItemModel> list, boolean isChild);
}
