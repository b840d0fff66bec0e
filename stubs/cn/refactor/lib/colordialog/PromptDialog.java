/*
 * Stand-in for PromptDialog (cn.refactor.lib.colordialog, published on JitPack only), written from
 * MainActivity's calls: an AlertDialog with the title, text and button set on it; one look for
 * every dialog type, and no animation.
 */
package cn.refactor.lib.colordialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PromptDialog extends AlertDialog {

    public static final int DIALOG_TYPE_INFO = 0;

    public interface OnPositiveListener {
        void onClick(PromptDialog dialog);
    }

    public PromptDialog(Context context) {
        super(context);
    }

    public PromptDialog setDialogType(int type) {
        return this;
    }

    public PromptDialog setAnimationEnable(boolean enable) {
        return this;
    }

    public PromptDialog setTitleText(int resId) {
        setTitle(resId);
        return this;
    }

    public PromptDialog setContentText(CharSequence text) {
        setMessage(text);
        return this;
    }

    public PromptDialog setPositiveListener(int resId, final OnPositiveListener listener) {
        setButton(BUTTON_POSITIVE, getContext().getString(resId), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(PromptDialog.this);
            }
        });
        return this;
    }
}
