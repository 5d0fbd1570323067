package com.obrora.uikit.databinding;

import android.view.View;

/** The lookup the generated bindings share: a required view, or the error a binding reports. */
final class Bindings {
    private Bindings() {
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
