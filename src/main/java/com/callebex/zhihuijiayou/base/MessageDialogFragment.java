/*
 * Shows a titled message with confirm and cancel buttons as a dialog fragment. Callers set it up
 * through chained setters and then call showDialog. onCreateView reads every setting when it
 * builds the view, so setters called after that change nothing on screen until the dialog is shown
 * again. Each button calls its listener if one is set and otherwise only dismisses, so a listener
 * that wants the dialog closed has to dismiss it itself.
 */
package com.callebex.zhihuijiayou.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.callebex.zhihuijiayou.R;

/**
 * A message with confirm and cancel buttons. The setters return the dialog so that callers
 * chain them before show; one instance may be set up and shown again.
 */
public class MessageDialogFragment extends DialogFragment {

    /**
     * By default the title is shown, the cancel button is shown (cancelHidden is false) and a tap
     * outside the dialog cancels it.
     */
    private boolean titleVisible = true;
    private String titleText;
    private String messageText;
    private boolean cancelHidden;
    private boolean outsideCancelable = true;
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    public static MessageDialogFragment newInstance() {
        return new MessageDialogFragment();
    }

    public MessageDialogFragment setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        return this;
    }

    public MessageDialogFragment setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public MessageDialogFragment setMessageText(String messageText) {
        this.messageText = messageText;
        return this;
    }

    public MessageDialogFragment setCancelHidden(boolean cancelHidden) {
        this.cancelHidden = cancelHidden;
        return this;
    }

    public MessageDialogFragment setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
        return this;
    }

    public MessageDialogFragment setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public MessageDialogFragment setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Adds the dialog through the given manager under tag; the view, and with it every setting, is
     * built afterwards in onCreateView.
     */
    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public void dismissDialog() {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, so the window title
        // is dropped before inflating; the layout's own title TextView takes its place.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This governs only taps outside the dialog; the back key still cancels it, since the
        // fragment stays cancelable.
        getDialog().setCanceledOnTouchOutside(outsideCancelable);
        View view = inflater.inflate(R.layout.fragment_dialog_message, container, false);
        TextView title = view.findViewById(R.id.message_dialog_title);
        title.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        // A null titleText leaves the title empty, but it still takes up space while titleVisible
        // is true.
        title.setText(titleText);
        ((TextView) view.findViewById(R.id.message_dialog_message)).setText(messageText);
        View cancel = view.findViewById(R.id.message_dialog_cancel);
        cancel.setVisibility(cancelHidden ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open; the listener gets this dialog so it
                // can call dismissDialog.
                if (cancelListener != null) {
                    cancelListener.onCancel(MessageDialogFragment.this, v);
                } else {
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.message_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as cancel: the listener decides whether to dismiss, and only without
                // one does the click close the dialog.
                if (confirmListener != null) {
                    confirmListener.onConfirm(MessageDialogFragment.this, v);
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }

    /**
     * Both callbacks receive the dialog and the clicked button view.
     */
    public interface ConfirmListener {
        void onConfirm(MessageDialogFragment dialog, View v);
    }

    public interface CancelListener {
        void onCancel(MessageDialogFragment dialog, View v);
    }
}
