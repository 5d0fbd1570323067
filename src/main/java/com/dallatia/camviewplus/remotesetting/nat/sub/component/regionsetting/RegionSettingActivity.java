package com.dallatia.camviewplus.remotesetting.nat.sub.component.regionsetting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.ResultEditorActivity;

import java.util.ArrayList;

/**
 * The region (block grid) editor of the motion and deterrence pages: the Bundle extra "data" gives
 * "MbCol" x "MbRow" blocks and "BlockRegion", one bit mask per row (bit c marks the row's block
 * c). Each block is a cell, marked or cleared by a tap; OK returns the region in the same form as
 * "BlockRegion".
 */
public class RegionSettingActivity extends ResultEditorActivity {
    private GridLayout grid;
    private int columns;
    private int rowCount;

    @Override
    protected void showRows(Intent intent) {
        Bundle data = intent.getBundleExtra("data");
        columns = data == null ? 0 : data.getInt("MbCol");
        rowCount = data == null ? 0 : data.getInt("MbRow");
        int[] masks = data == null ? new int[0] : handedRegion(data);
        grid = new GridLayout(this);
        grid.setColumnCount(Math.max(columns, 1));
        int side = SizeUtils.dp2px(14);
        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columns; column++) {
                View cell = new View(this);
                mark(cell, row < masks.length && (masks[row] >> column & 1) == 1);
                cell.setOnClickListener(v -> mark(v, !v.isSelected()));
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = side;
                params.height = side;
                params.setMargins(1, 1, 1, 1);
                grid.addView(cell, params);
            }
        }
        rows.addView(grid);
    }

    private static void mark(View cell, boolean marked) {
        cell.setSelected(marked);
        cell.setBackgroundColor(marked ? Color.RED : Color.LTGRAY);
    }

    /** The region as handed over, one mask per row. */
    protected int[] handedRegion(Bundle data) {
        ArrayList<Integer> region = data.getIntegerArrayList("BlockRegion");
        int[] masks = new int[region == null ? 0 : region.size()];
        for (int i = 0; i < masks.length; i++) {
            masks[i] = region.get(i) == null ? 0 : region.get(i);
        }
        return masks;
    }

    /** The marked cells, one mask per row. */
    protected int[] region() {
        int[] masks = new int[rowCount];
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).isSelected()) {
                masks[i / columns] |= 1 << (i % columns);
            }
        }
        return masks;
    }

    @Override
    protected Intent result() {
        ArrayList<Integer> region = new ArrayList<>();
        for (int mask : region()) {
            region.add(mask);
        }
        return new Intent().putIntegerArrayListExtra("BlockRegion", region);
    }
}
