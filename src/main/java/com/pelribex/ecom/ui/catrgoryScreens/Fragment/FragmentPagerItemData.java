/*
 * Tab page item for SmartTabLayout pagers whose constructor and both overrides only pass through
 * to FragmentPagerItem, so it instantiates and titles pages exactly as the base class does.
 */
package com.pelribex.ecom.ui.catrgoryScreens.Fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

public class FragmentPagerItemData extends FragmentPagerItem {


    /**
     * Protected, so only this package and subclasses can create items.
     */
    protected FragmentPagerItemData(CharSequence title, float width, String clazz, Bundle args) {
        super(title, width, clazz, args);
    }

    @NonNull
    @Override
    public Fragment instantiate(Context context, int position) {
        return super.instantiate(context, position);
    }

    @Override
    public CharSequence getTitle() {
        return super.getTitle();
    }


}
