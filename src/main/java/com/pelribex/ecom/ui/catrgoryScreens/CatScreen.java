/*
 * Shows the product categories as swipeable tabs, one per child of the root category, built once
 * the view model's category metadata arrives. A filter map passed in the start intent is forwarded
 * to every tab fragment, and a floating button swaps the tabs for a filters panel. Options menu
 * items open the cart and the order history. A second back press within two seconds leaves the
 * screen.
 */
package com.pelribex.ecom.ui.catrgoryScreens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.pelribex.ecom.BaseActivityUp;
import com.pelribex.ecom.R;
import com.pelribex.ecom.data.DataManager;
import com.pelribex.ecom.databinding.ActivityCatScreenBinding;
import com.pelribex.ecom.ui.cartCheckOut.CartActivity;
import com.pelribex.ecom.ui.cartCheckOut.cartHistory.CartHistroyActivity;
import com.pelribex.ecom.ui.catrgoryScreens.Fragment.CatagotyFragement;
import com.pelribex.ecom.ui.catrgoryScreens.filters.FiltersFragment;
import com.pelribex.ecom.utils.ProgressDialogSpin;
import com.pelribex.ecom.utils.ToolsUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CatScreen extends BaseActivityUp<ActivityCatScreenBinding, CatScreenVM> {

    private CatScreenVM vmCat;
    private boolean doubleBackToExitPressedOnce;
    private ProgressDialog dialog;
    private HashMap<String, ArrayList<String>> filterData;
    private ActivityCatScreenBinding mBinding;

    /**
     * The factory gives the view model its category service. ViewModelProviders keeps one
     * CatScreenVM per activity, so repeated calls return the same instance, also across rotations.
     */
    protected CatScreenVM createViewModel() {
        VMFactoryCatScreen vmFactoryCatScreen = new VMFactoryCatScreen(DataManager.getInstance().getCategoryService());
        Log.d("ecom_debug", vmFactoryCatScreen.toString());

        return ViewModelProviders.of(this, vmFactoryCatScreen).get(CatScreenVM.class);

    }

    @Override
    public void setNavigationMenuItemId(ViewDataBinding binding) {
        // Stores the binding that onCreate and setTabs use. It must have run before this class's
        // onCreate body reads mBinding.
        mBinding = (ActivityCatScreenBinding) binding;

    }


    @Override
    public CatScreenVM getViewModel() {
        // vmCat is only assigned here, so getViewModel must have been called before the onCreate
        // body below uses vmCat.
        vmCat = createViewModel();
        return vmCat;
    }


    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cat_screen;
    }


    /**
     * The cart and the order history open from the options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.cart).setIntent(new Intent(this, CartActivity.class));
        menu.add(R.string.order).setIntent(new Intent(this, CartHistroyActivity.class));
        return true;
    }

    @Override
    public void onBackPressed() {

        // The first press sets the flag and shows a hint. A second press within 2000 ms reaches
        // super and exits, while a later press finds the flag reset and starts over. For example,
        // presses at 0 ms and 1500 ms exit, but presses at 0 ms and 2500 ms only show the hint
        // twice.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;

        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;

            }
        }, 2000);

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterData = new HashMap<>();
        // The progress dialog stays up until the first category data arrives in setTabs or the
        // screen is destroyed.
        dialog = ProgressDialogSpin.DialogsUtils.showProgressDialog(this, "Trying to Get Offers for You.. Please wait!");
        MutableLiveData<Map<String, Map<String, Object>>> data = vmCat.categoryMetaResponce();
        ToolsUtils.showSnack("Managed by Example Service Desk", "Close", mBinding.getRoot(), Snackbar.LENGTH_LONG);
        // filterData becomes the map from the intent when present; otherwise it stays the empty
        // map made above. Either way setTabs builds the tabs with it.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getSerializable(FiltersFragment.getKEY_FILTER_DATA_MAP()) != null) {
            filterData = (HashMap<String, ArrayList<String>>) getIntent().getExtras().getSerializable(FiltersFragment.getKEY_FILTER_DATA_MAP());

            // An empty map from the intent stays empty; a non-empty one is only logged as JSON.
            if(filterData!=null&&filterData.size()==0){
                filterData.clear();
            }else{
                Log.d("ecom_debug", "onCreate:filterin pot "+new Gson().toJson(filterData));

            }

            setTabs(data);
        } else {
            filterData.clear();
            setTabs(data);
        }

        // Each click adds a new FiltersFragment into the frame and hides the pager and the tab
        // strip. setTabs is what shows them again.
        mBinding.fabCat.setOnClickListener(v -> {
            mBinding.frame.setVisibility(View.VISIBLE);
            mBinding.viewpager.setVisibility(View.GONE);
            mBinding.viewpagertab.setVisibility(View.GONE);
            FiltersFragment filtersFragment = new FiltersFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frame, filtersFragment);
            fragmentTransaction.commit();
        });


    }

    @Override
    protected void onDestroy() {
        // The progress dialog goes with the screen, also when no category data came.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The tabs are built inside the observer, so nothing appears until the LiveData emits. pages
     * is made once per setTabs call, so a later emission appends its tabs to the same list before
     * a new adapter is set.
     */
    void setTabs(MutableLiveData<Map<String, Map<String, Object>>> data) {

        mBinding.frame.setVisibility(View.GONE);
        mBinding.viewpager.setVisibility(View.VISIBLE);
        mBinding.viewpagertab.setVisibility(View.VISIBLE);
        FragmentPagerItems pages = new FragmentPagerItems(this);
        data.observe(this, categories -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            for (Map.Entry<String, Map<String, Object>> entry : categories.entrySet()) {
                Log.d("ecom_debug", "data nk " + entry.getKey() + "::" + entry.getValue());
            }

            // Category "1" is the root; its children become the tabs
            ArrayList<String> childIds = (ArrayList<String>) categories.get("1").get("child_ids");

            Log.d("ecom_debug", "setTabs: " + childIds);


            ArrayList<ModelCategoryData> categoryDataArrayList = new ArrayList<>();
            // Each child id must also be a key of categories with a name entry, and that name
            // becomes the tab title.
            for (String c : childIds) {

                String name = (String) categories.get(c).get("name");
                Log.d("ecom_debug", "setTabs data : " + name);

                ModelCategoryData modelCategoryData = new ModelCategoryData(c, name);
                categoryDataArrayList.add(modelCategoryData);

                Bundle args = new Bundle();
                // Each tab fragment receives its own category and the same shared filter map.
                args.putSerializable("", modelCategoryData);
                args.putSerializable(FiltersFragment.getKEY_FILTER_DATA_MAP(), filterData);

                pages.add(FragmentPagerItem.of(modelCategoryData.getName(), CatagotyFragement.class, args));
            }


            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                    getSupportFragmentManager(), pages);

            mBinding.viewpager.setAdapter(adapter);
            mBinding.viewpagertab.setViewPager(mBinding.viewpager);
        });

    }
}
