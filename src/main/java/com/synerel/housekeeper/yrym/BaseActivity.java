/*
 * Base screen that turns setContentView into a fixed start-up sequence. onCreate keeps the saved
 * state. When a subclass sets its layout, the head bar is looked up, then initVariables and then
 * initViews run with that saved state. A subclass must call super.onCreate before setContentView,
 * or initViews receives null.
 */
package com.synerel.housekeeper.yrym;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the screens. Each content layout includes layout_head; once a subclass sets its content,
 * initVariables and then initViews run.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected LinearLayout ll_head;
    private Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Null when the layout has no view with this id.
        ll_head = findViewById(R.id.ll_head);
        initVariables();
        initViews(savedState);
    }

    public void setTitleShow(String title) {
        ((TextView) findViewById(R.id.title_tv)).setText(title);
    }

    protected void initVariables() {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
    }
}
