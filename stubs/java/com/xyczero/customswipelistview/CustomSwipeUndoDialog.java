/*
 * Stand-in for the xyczero custom swipe list view (not served by any registry), written from the
 * project's own calls: the dialog offered after a right swipe removed a row. Its undo button
 * hands the removal back to the listener (the adapter); closing it otherwise keeps the removal.
 */
package com.xyczero.customswipelistview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CustomSwipeUndoDialog {

    /**
     * Told when the user asks to undo the last removal.
     */
    public interface OnUndoActionListener {
        void onUndoAction();
    }

    private final Context mContext;
    private OnUndoActionListener mListener;
    private String mMessage;
    private AlertDialog mDialog;

    public CustomSwipeUndoDialog(Context context) {
        mContext = context;
    }

    public void setUndoActionListener(OnUndoActionListener listener) {
        mListener = listener;
    }

    public CustomSwipeUndoDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    /**
     * Shows the message with an undo button; a dialog still open from an earlier removal is
     * closed first, as only the last removal can be undone.
     */
    public void showUndoDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new AlertDialog.Builder(mContext)
                .setMessage(mMessage)
                .setPositiveButton("撤销", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (mListener != null) {
                            mListener.onUndoAction();
                        }
                    }
                })
                .show();
    }
}
