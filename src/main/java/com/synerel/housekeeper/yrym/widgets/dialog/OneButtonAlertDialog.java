/*
 * Wraps an AlertDialog builder for a dialog with a single button.
 */
package com.synerel.housekeeper.yrym.widgets.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

public class OneButtonAlertDialog {

    private AlertDialog.Builder builder;
    private String buttonText;

    public OneButtonAlertDialog(Context context) { builder = new AlertDialog.Builder(context); }

    public OneButtonAlertDialog builder() { return this; }

    /**
     * Must come before setPositiveButton, which reads buttonText when it is called.
     */
    public void setContent(String title, String content, String buttonText) {
        builder.setTitle(title).setMessage(content);
        this.buttonText = buttonText;
    }

    public void setPositiveButton(View.OnClickListener listener) {
        // The listener always receives null as its view.
        builder.setPositiveButton(buttonText, (dialog, which) -> listener.onClick(null));
    }

    public void show() { builder.show(); }
}
