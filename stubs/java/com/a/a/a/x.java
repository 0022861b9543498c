package com.a.a.a;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Stand-in for Volley's NetworkImageView under its obfuscated name: hands on to it.
 */
public class x extends NetworkImageView {

    public x(Context context) {
        super(context);
    }

    public x(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public x(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
