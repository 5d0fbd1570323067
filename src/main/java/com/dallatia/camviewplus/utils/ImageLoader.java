package com.dallatia.camviewplus.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/** Shows a picture file in an ImageView; a missing file or view leaves the view as it is. */
public class ImageLoader {

    public static void load(Context context, String path, ImageView view) {
        if (view == null || path == null || !new File(path).isFile()) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
