package com.dallatia.camviewplus;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;

/**
 * The app's data binding mapper (what the data binding compiler generates): a layout's binding is
 * the class named after it in the databinding package (activity_online_device gives
 * ActivityOnlineDeviceBindingImpl, else ActivityOnlineDeviceBinding), built from
 * (DataBindingComponent, View).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String PACKAGE = "com.dallatia.camviewplus.databinding.";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = className(view.getResources().getResourceEntryName(layoutId));
        for (String candidate : new String[]{name + "Impl", name}) {
            try {
                Class<?> type = Class.forName(PACKAGE + candidate);
                if (!ViewDataBinding.class.isAssignableFrom(type)) {
                    continue;
                }
                Constructor<?> constructor = type.getDeclaredConstructor(DataBindingComponent.class, View.class);
                constructor.setAccessible(true);
                return (ViewDataBinding) constructor.newInstance(component, view);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                // try the next name
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot bind layout " + name, e);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    private static String className(String layout) {
        StringBuilder out = new StringBuilder();
        for (String part : layout.split("_")) {
            if (!part.isEmpty()) {
                out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return out.append("Binding").toString();
    }
}
