/*
 * Maps a point inside a zero-channel view to the index of the grid tile under it, for layouts of
 * 1, 4, 6, 8, 9 or 16 tiles.
 */
package com.dallatia.camviewplus.utils;

import android.graphics.Rect;
import android.view.View;

public class ZeroChannelPositionUtils {

        public static int getPositionInZeroChannel(View view, int x, int y, int layout) {
            // A null view gives 0.
            if (view == null) {
                return 0;
            }
            Rect rect = new Rect();
            view.getHitRect(rect);
            int blockCountHeight = 4;
            // Picks how many rows and columns the square grid has: 6 uses 3×3 and 8 uses 4×4. Any
            // other layout returns 32 without looking at the point.
            switch (layout) {
                case 1:
                    blockCountHeight = 1;
                    break;
                case 4:
                    blockCountHeight = 2;
                    break;
                case 6:
                case 9:
                    blockCountHeight = 3;
                    break;
                case 8:
                case 16:
                    blockCountHeight = 4;
                    break;
                default:
                    return 32;
            }
            // Row size comes from the view height and column size from the width, so y picks the
            // row and x picks the column.
            int blockWidth = rect.height() / blockCountHeight;
            int blockHeight = rect.width() / blockCountHeight;
            int blockRow = y / blockWidth;//行
            int blockColumn = x / blockHeight;//列
            int position = blockRow * blockCountHeight + blockColumn;
            // Renumbers the right column and bottom row. For 6 on 3×3, the right column at rows 0
            // and 1 gives 1 and 2, and the bottom row gives 3, 4 and 5. For 8 on 4×4, the right
            // column at rows 0 to 2 gives 1 to 3, and the bottom row gives 4 to 7.
            if (layout == 6) { //6V分屏顺序调整
                if ((blockColumn == blockCountHeight - 1) && (blockRow != blockCountHeight - 1)) {
                    position -= (blockCountHeight - 1) * (blockRow + 1) - 1;
                } else if (blockRow == blockCountHeight - 1) {
                    position -= (blockCountHeight - 1) * (blockCountHeight - 1) - 1;
                }
            } else if (layout == 8) { //8V分屏顺序调整
                if ((blockColumn == blockCountHeight - 1) && (blockRow != blockCountHeight - 1)) {
                    position -= (blockCountHeight - 1) * (blockRow + 1) - 1;
                } else if (blockRow == blockCountHeight - 1) {
                    position -= (blockCountHeight - 1) * (blockCountHeight - 1) - 1;
                }
            }
            return position;
        }
}
