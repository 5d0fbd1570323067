/*
 * Keeps an activity's content view above the soft keyboard by resizing it. A global layout
 * listener on the first child of android.R.id.content records that view's height on the first
 * layout. On each later layout it compares the visible window height with the root view height,
 * then either shrinks the view's layout height to the visible area or restores the recorded
 * height.
 */
package com.dallatia.camviewplus.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils;

public class FitsKeyboardUtils {
    private final int statusBarHeight;

    /**
     * Starts at 0, so the first layout pass always goes through the resize branch.
     */
    private int usableHeightPrevious;
    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int contentHeightOpen;
    private boolean firstLayout = true;

    //一个Activity调用一次即可
    public static void assistActivity(Activity activity) {
        // The instance is not returned; the registered layout listener keeps it reachable.
        new FitsKeyboardUtils(activity);
    }

    private FitsKeyboardUtils(Activity activity) {
        statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);

        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    // This first measured height is what the view is restored to whenever the
                    // keyboard is judged closed.
                    contentHeightOpen = contentView.getHeight();
                    firstLayout = false;
                }

                possiblyResizeChildOfContent();
            }
        });
        //根据键盘高度来改变的参数
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }


    //获得Activity布局的最实的高度
    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }


    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            //获得Activity的布局高度
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            //获得Activity的布局的高度与被显示布局的高度的差值
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap larger than a quarter of the root height counts as an open keyboard. Example:
            // root 2000 and visible 1200 give a gap of 800, which exceeds 500, so the height
            // becomes 1200 plus the status bar height. Visible 1940 gives a gap of 60, so the
            // first height is restored.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出了
                contentLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;
            } else {
                //键盘掉了
                contentLayoutParams.height = contentHeightOpen;
            }

            //重新布局
            contentView.requestLayout();
            // Because the stored value changes only here, later layout passes with an unchanged
            // visible height skip all of this work.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
