package bindingadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.camviewplus.customwidget.seekbar.IndicatorSeekBar;

/** The app's binding adapters: visibility from a flag, image and text colour, seek bar range. */
public class ViewBindingHelper {

    /** VISIBLE when true, GONE otherwise. */
    public static void bindVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** A resource id of 0 clears the image. */
    public static void setImageViewResource(ImageView view, int resId) {
        if (resId == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(resId);
        }
    }

    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    public static void setMax(IndicatorSeekBar seekBar, int max) {
        seekBar.setMax(max);
    }

    public static void setMin(IndicatorSeekBar seekBar, int min) {
        seekBar.setMin(min);
    }
}
