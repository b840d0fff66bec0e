/*
 * Stand-in for ColorDialog (cn.refactor.lib.colordialog, published on JitPack only), written from
 * MainActivity's calls: an AlertDialog with the title, text and image set on it and two buttons.
 */
package cn.refactor.lib.colordialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class ColorDialog extends AlertDialog {

    public interface OnPositiveListener {
        void onClick(ColorDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(ColorDialog dialog);
    }

    public ColorDialog(Context context) {
        super(context);
    }

    public void setContentText(CharSequence text) {
        setMessage(text);
    }

    public void setContentImage(Drawable drawable) {
        setIcon(drawable);
    }

    public ColorDialog setPositiveListener(CharSequence text, final OnPositiveListener listener) {
        setButton(BUTTON_POSITIVE, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(ColorDialog.this);
            }
        });
        return this;
    }

    public ColorDialog setNegativeListener(CharSequence text, final OnNegativeListener listener) {
        setButton(BUTTON_NEGATIVE, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(ColorDialog.this);
            }
        });
        return this;
    }
}
