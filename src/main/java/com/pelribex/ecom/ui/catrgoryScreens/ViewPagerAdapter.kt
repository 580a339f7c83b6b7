/*
 * Pager adapter that adds nothing to FragmentPagerItemAdapter; its pages come from the given
 * FragmentPagerItems through the FragmentManager.
 */
package com.pelribex.ecom.ui.catrgoryScreens

import androidx.fragment.app.FragmentManager
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

class ViewPagerAdapter(fm: FragmentManager, pages: FragmentPagerItems) : FragmentPagerItemAdapter(fm,pages){

}
