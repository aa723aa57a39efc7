package nl.nowmedia;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

public class ReaderConstants {

    /**
     * Screens log a screen view to analytics when they resume, unless this is false.
     */
    public static boolean enableRecordScreens = true;

    /**
     * The loader shown while a request runs. The caller shows and dismisses it.
     */
    public static Dialog showDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
