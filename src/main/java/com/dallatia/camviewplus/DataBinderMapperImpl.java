/*
 * Binding classes are resolved by reflection from layout names, so a new binding layout needs no
 * entry here, but its class must keep a (DataBindingComponent, View) constructor. getDataBinder
 * goes from a layout's resource name to a class, getLayoutId goes from a root tag back to an
 * R.layout id, and convertBrIdToString reads BR's fields. Each returns null or 0 when nothing
 * matches; the exception is a class that is found but cannot be constructed, which throws.
 */
package com.dallatia.camviewplus;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's data-binding mapper, in place of the one the data-binding compiler generates. A
 * binding layout's root carries the tag "layout/NAME_0" ("layout-ldrtl/NAME_0" for its
 * right-to-left variant); its binding is the class
 * com.dallatia.camviewplus.databinding.NAME_IN_CAMEL_CASE + "BindingImpl" ("BindingLdrtlImpl" for
 * the variant, or "Binding" when that class is itself concrete), made with
 * (DataBindingComponent, View).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String BINDING_PACKAGE = "com.dallatia.camviewplus.databinding.";
    /** Remote-setting row layouts without a binding class of their own share RemoteItemBinding. */
    private static final String REMOTE_ROW_PREFIX = "layout_remote_item_";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // Only roots inflated from a binding layout carry a "layout..." tag; any other view gets
        // no binding.
        if (!(tag instanceof String) || !((String) tag).startsWith("layout")) {
            return null;
        }
        // The class name follows the layout's resource name, not the tag, so activity_main gives
        // ActivityMain.
        String name = view.getResources().getResourceEntryName(layoutId);
        // A "layout-ldrtl/" tag asks for the right-to-left implementation first.
        Class<?> bindingClass = bindingClass(name, ((String) tag).startsWith("layout-ldrtl/") ? "BindingLdrtlImpl" : "BindingImpl");
        if (bindingClass == null && name.startsWith(REMOTE_ROW_PREFIX)) {
            // The shared row binding is always looked up with the left-to-right suffix, even for
            // an ldrtl tag.
            bindingClass = bindingClass("remote_item", "BindingImpl");
        }
        if (bindingClass == null) {
            return null;
        }
        try {
            Constructor<?> constructor = bindingClass.getDeclaredConstructor(DataBindingComponent.class, View.class);
            // The constructor is not required to be public, so it is opened up before use.
            constructor.setAccessible(true);
            return (ViewDataBinding) constructor.newInstance(component, view);
        } catch (ReflectiveOperationException e) {
            // A class that exists but lacks this constructor is treated as an error, not as a
            // missing binding.
            throw new IllegalStateException("cannot make the binding of layout " + name, e);
        }
    }

    private static Class<?> bindingClass(String layoutName, String implSuffix) {
        StringBuilder camel = new StringBuilder();
        // Empty parts from doubled underscores are skipped, and the letters after the first are
        // kept as they are, so live_ptz_tool gives LivePtzTool.
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) {
                camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        // The requested suffix is tried first, then plain "Binding"; an abstract class cannot be
        // instantiated, so it is passed over.
        for (String suffix : new String[]{implSuffix, "Binding"}) {
            try {
                Class<?> z = Class.forName(BINDING_PACKAGE + camel + suffix);
                if (!java.lang.reflect.Modifier.isAbstract(z.getModifiers())) {
                    return z;
                }
            } catch (ClassNotFoundException ignored) {
                // try the next name
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several roots never get a binding here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout") || tag.indexOf('/') < 0) {
            return 0;
        }
        // For example, "layout/activity_main_0" gives "activity_main_0", which is cut at the last
        // underscore to "activity_main" and read from R.layout; an unknown name gives 0.
        String name = tag.substring(tag.indexOf('/') + 1);
        int end = name.lastIndexOf('_');
        if (end > 0) {
            name = name.substring(0, end);
        }
        try {
            Field field = R.layout.class.getField(name);
            return field.getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // For example, 30 gives "viewModel"; an id that no field holds gives null.
        for (Field field : BR.class.getFields()) {
            try {
                if (field.getInt(null) == localId) {
                    return field.getName();
                }
            } catch (IllegalAccessException ignored) {
                // public static fields only
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        // The library's own mapper is added so that its ids and layouts resolve alongside the
        // app's.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
