/*
 * A checkbox view that draws its box as a CheckBoxDrawable to the right of the text instead of the
 * usual left-hand button. Every constructor, and applyStyle(int), goes through the private
 * applyStyle, which builds the drawable from the given attributes and style. setCheckedImmediately
 * uses the drawable stored there to skip the check animation, and validate reports a box's checked
 * state.
 */
package com.solrivan.jsonwizard.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.rey.material.drawable.CheckBoxDrawable;

/**
 * Quick and ugly implementation of Material CheckBox.
 */
public class CheckBox extends CompoundButton {

    public CheckBox(Context context) {
        super(context);

        init(context, null, 0, 0);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0, 0);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * This form passes only defStyleAttr to the superclass; defStyleRes reaches only the drawable
     * builder.
     */
    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        applyStyle(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void applyStyle(int resId) {
        applyStyle(getContext(), null, 0, resId);
    }

    private void applyStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        CheckBoxDrawable.Builder builder = new CheckBoxDrawable.Builder(context, attrs, defStyleAttr, defStyleRes);

        CheckBoxDrawable dr = builder.build();
        dr.setInEditMode(isInEditMode());
        // Animation stays off while the drawable is installed so its starting state is not
        // animated, and it is switched back on at the end.
        dr.setAnimEnable(false);

        // The default button is removed; the box is drawn as the right-hand compound drawable
        // instead, and kept as mButtonDrawable for setCheckedImmediately.
        setButtonDrawable(null);
        setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
        mButtonDrawable = dr;

        dr.setAnimEnable(true);
    }

    /**
     * Set checked immediately with no animation.
     *
     * @param checked The checked state.
     */
    public void setCheckedImmediately(boolean checked) {
        // If no CheckBoxDrawable is stored, the else branch calls plain setChecked and the change
        // is not held back from animating.
        if (mButtonDrawable instanceof CheckBoxDrawable) {
            CheckBoxDrawable dr = (CheckBoxDrawable) mButtonDrawable;
            dr.setAnimEnable(false);
            setChecked(checked);
            dr.setAnimEnable(true);
        } else
            setChecked(checked);
    }

    /**
     * Reads the checked state of the box passed in, not of this view, and logs it under the tag
     * "alex".
     */
    public boolean validate(CheckBox checkBox) {
        boolean isChecked = checkBox.isChecked();
        Log.d("alex", "validate: "+isChecked);
        return isChecked;
    }


}
