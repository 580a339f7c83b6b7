package com.solrivan.jsonwizard.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Compound button that keeps its button drawable for subclasses and can be restyled from a style
 * resource.
 */
public abstract class CompoundButton extends android.widget.CompoundButton {

    protected Drawable mButtonDrawable;

    public CompoundButton(Context context) {
        super(context);
    }

    public CompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void applyStyle(int resId);

    @Override
    public void setButtonDrawable(Drawable drawable) {
        super.setButtonDrawable(drawable);
        mButtonDrawable = drawable;
    }
}
