/*
 * Minimal concrete subclasses of the app's abstract screen and fragment bases, for tests that need
 * real instances. Each activity sets the app theme before calling super.onCreate and gives the
 * main layout as its content. LandScreen only turns on landscape use, and DialogScreen counts
 * dialog timeouts. BackFragment registers itself with its host activity so that back presses reach
 * it.
 */
package com.dallatia.camviewplus.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallatia.camviewplus.R;

import listener.FragmentBackListener;

/**
 * Small concrete screens over the abstract bases, as a screen of the app would be: the main
 * layout as content, the app theme.
 */
final class TestScreens {
    private TestScreens() {
    }

    static class Screen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it is already in place while the base
            // class's onCreate runs.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.activity_main;
        }
    }

    static class LandScreen extends Screen {
        @Override
        public boolean canUseLand() {
            return true;
        }
    }

    static class DialogScreen extends DialogBaseActivity {
        /**
         * Raised by dialogShowTimeOut, so a test can assert how many times the base reported a
         * dialog timeout.
         */
        int timeouts;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.activity_main;
        }

        @Override
        protected void dialogShowTimeOut() {
            timeouts++;
        }
    }

    /** A fragment that takes the back press while it is attached, as the settings pages do. */
    public static class BackFragment extends BaseFragment implements FragmentBackListener {
        /**
         * The value onInterceptBack returns; a test can change it, and presses are counted either
         * way.
         */
        boolean intercept = true;
        int backs;

        @Override
        public void onAttach(Context context) {
            // The host is cast to BaseActivity, so attaching this fragment to any other activity
            // throws ClassCastException.
            super.onAttach(context);
            ((BaseActivity) context).setFragmentBackListener(this);
        }

        @Override
        public boolean onInterceptBack() {
            backs++;
            return intercept;
        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.activity_main, container, false);
        }
    }
}
