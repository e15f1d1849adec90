/*
 * Shows a transparent, non-focusable popup with a text message centered horizontally just above an
 * anchor view. It appears as soon as it is constructed, with no separate show call.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;

public class ToastPopupWindow extends PopupWindow{

    /**
     * resource is the layout to inflate, and it must contain tv_toast_text. img is the string
     * resource id placed in that text view.
     */
    public ToastPopupWindow(Context context ,View anchor ,int resource ,int img) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(resource, null, false);
        setContentView(view);
        TextView textView = (TextView) view.findViewById(ResourceHelper.getIdentifier(context, "id", "tv_toast_text"));
        textView.setText(img);
        // The content is measured before showing because the popup's size is needed for the
        // offsets. xoff centers it: an anchor 100 wide and a popup 60 wide give 20. The y offset
        // of minus anchor height minus popup height lifts it from below the anchor to directly
        // above it.
        view.measure(getMeasureSpec(getWidth()), getMeasureSpec(getHeight()));
        int xoff = (anchor.getWidth() - getContentView().getMeasuredWidth()) / 2;
        int height = getContentView().getMeasuredHeight();
        showAsDropDown(anchor, xoff, -(anchor.getHeight() + height), Gravity.CENTER);
    }

    /**
     * WRAP_CONTENT becomes an UNSPECIFIED spec, so the view picks its own size. Any other value
     * becomes EXACTLY with that size.
     */
    public static int getMeasureSpec(int size) {
        final int spec;
        if (size == WindowManager.LayoutParams.WRAP_CONTENT) {
            spec = View.MeasureSpec.UNSPECIFIED;
        } else {
            spec = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), spec);
    }


}
