/*
 * Checks that PdfPageLayoutManager lays out full-size pages, snaps to one page at a time and
 * reports page changes to its PdfPageListener. The adapter supplies three pages that match the 600
 * by 800 list, so a scroll of 800 pixels moves exactly one page. Each listener call is recorded as
 * text. After the first layout only init is expected. Two forward scrolls followed by the idle
 * state must release pages 0 and 1 and select the last page, and one backward scroll must release
 * page 2 and select page 1.
 */
package com.module.pdfloader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.testing.Launcher;
import com.module.pdfloader.layoutmanager.PdfPageLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import callback.PdfPageListener;

@RunWith(RobolectricTestRunner.class)
public class PdfPageLayoutManagerTest {

    /** Pages that each fill the list. */
    static class Pages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView page = new TextView(parent.getContext());
            // MATCH_PARENT in both directions makes each page as large as the list, so one page is
            // 800 pixels high.
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("page " + position);
        }

        @Override
        public int getItemCount() {
            // With three pages, page 2 is the last one, so its selection reports true.
            return 3;
        }
    }

    @Test
    public void snapsPagesAndReportsSelection() {
        Activity activity = Launcher.start();
        List<String> events = new ArrayList<>();
        RecyclerView list = new RecyclerView(activity);
        PdfPageLayoutManager manager = new PdfPageLayoutManager(activity, RecyclerView.VERTICAL);
        manager.setPageListener(new PdfPageListener() {
            @Override public void onInitComplete() { events.add("init"); }
            @Override public void onPageRelease(boolean isNext, int position) { events.add("release " + isNext + " " + position); }
            @Override public void onPageSelected(int position, boolean isLastPage) { events.add("selected " + position + " " + isLastPage); }
        });
        list.setLayoutManager(manager);
        list.setAdapter(new Pages());
        // A fixed 600 by 800 size, so that scroll distances map onto whole pages.
        activity.setContentView(list, new ViewGroup.LayoutParams(600, 800));
        // Runs pending main-looper work so that the first layout, and with it the init callback,
        // happen before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("init"), events);
        assertEquals(0, manager.findSnapPosition());

        events.clear();
        list.scrollBy(0, 800);
        list.scrollBy(0, 800);
        // Signals the idle state directly; the selection of the snapped page is expected here,
        // while the two releases come from the scrolls.
        manager.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, manager.findSnapPosition());
        assertEquals(List.of("release true 0", "release true 1", "selected 2 true"), events);

        events.clear();
        list.scrollBy(0, -800);
        manager.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The scroll back reports isNext as false for the released page 2, and page 1 is not the
        // last page.
        assertEquals(List.of("release false 2", "selected 1 false"), events);
    }
}
