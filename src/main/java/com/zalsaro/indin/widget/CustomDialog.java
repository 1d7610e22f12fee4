/*
 * A DialogFragment configured through chained setters before show. onCreateView reads the stored
 * fields into the layout, so every setter must run before the view is created. Each button goes
 * through bind: it is hidden when it has no text, and otherwise a click runs its listener or,
 * lacking one, dismisses the dialog. A listener receives the dialog and the clicked view, and must
 * dismiss the dialog itself if it should close.
 */
package com.zalsaro.indin.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalsaro.indin.R;

/**
 * A message with up to two buttons. A button without its own listener closes the dialog.
 */
public class CustomDialog extends DialogFragment {

    public interface OnClickListener {
        void onClick(DialogFragment dialog, View which);
    }

    private String content;
    private String positiveText;
    private String negativeText;
    /**
     * 0 means no color was set, and the layout's own text color stays.
     */
    private int positiveColor;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;

    public CustomDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CustomDialog setPositiveButtonColor(int color) {
        this.positiveColor = color;
        return this;
    }

    public CustomDialog setPositiveButton(String text, OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public CustomDialog setNegativeButton(String text, OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_custom, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(content);
        bind(view.findViewById(R.id.tv_dialog_positive), positiveText, positiveListener);
        bind(view.findViewById(R.id.tv_dialog_negative), negativeText, negativeListener);
        // Applied after bind, on the same positive view. A button hidden for lacking text still
        // gets the color but is not shown.
        if (positiveColor != 0) {
            ((TextView) view.findViewById(R.id.tv_dialog_positive)).setTextColor(positiveColor);
        }
        return view;
    }

    private void bind(TextView button, String text, OnClickListener listener) {
        // A button with no text is set to GONE. A dialog given only setContent therefore shows no
        // buttons at all.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(v -> {
            // The listener replaces the default dismiss rather than adding to it, which is why
            // DialogUtils dismisses inside its own wrapper.
            if (listener != null) {
                listener.onClick(this, v);
            } else {
                dismiss();
            }
        });
    }
}
