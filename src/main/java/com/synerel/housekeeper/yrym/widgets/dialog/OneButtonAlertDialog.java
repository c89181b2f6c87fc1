package com.synerel.housekeeper.yrym.widgets.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * An alert with a title, a text and one button.
 */
public class OneButtonAlertDialog {

    private final Context context;
    private AlertDialog.Builder builder;
    private String buttonText;

    public OneButtonAlertDialog(Context context) {
        this.context = context;
    }

    public OneButtonAlertDialog builder() {
        builder = new AlertDialog.Builder(context);
        return this;
    }

    public void setContent(String title, String content, String buttonText) {
        builder.setTitle(title).setMessage(content);
        this.buttonText = buttonText;
    }

    public void setPositiveButton(final View.OnClickListener listener) {
        builder.setPositiveButton(buttonText, (dialog, which) -> listener.onClick(null));
    }

    public void show() {
        builder.show();
    }
}
