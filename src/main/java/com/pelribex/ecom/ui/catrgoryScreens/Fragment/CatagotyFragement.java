/*
 * Shows one category's products as a paged two-column grid. newInstance puts the category into the
 * arguments. onViewCreated reads it back, turns any filter map from the arguments into a Gson
 * tree, and then calls setPageAdapter, which must run after both fields are set. setPageAdapter
 * builds a QueryParam from the category id, 0, the filter tree and sort, and observes the view
 * model's paged list. It submits each list to the adapter while hiding the loading bar and dialog.
 * The rating-dialog callbacks here only log.
 */
package com.pelribex.ecom.ui.catrgoryScreens.Fragment;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pelribex.ecom.R;
import com.pelribex.ecom.data.network.model.PojoCategoryProduct;
import com.pelribex.ecom.data.network.model.PojoOrderHistory.Product;
import com.pelribex.ecom.data.network.model.QueryParam;
import com.pelribex.ecom.databinding.FragmentCatagotyFragementBinding;
import com.pelribex.ecom.ui.catrgoryScreens.ModelCategoryData;
import com.pelribex.ecom.ui.catrgoryScreens.ReviewSystem.ReviewPagedAdapter;
import com.pelribex.ecom.ui.catrgoryScreens.filters.FiltersFragment;
import com.pelribex.ecom.utils.ProgressDialogSpin;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.stepstone.apprating.listener.RatingDialogListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements RatingDialogListener because the adapter passes this fragment as the target of the
 * review dialog it opens.
 */
public class CatagotyFragement extends Fragment implements RatingDialogListener {
    /**
     * Argument key shared by newInstance and onViewCreated for the category object.
     */
    public static final String KEY_STRING = "";
    private FragmentCatagotyFragementBinding mBinding;
    private CategoryPagedAdpater catAdapter;
    private ModelCategoryData keyProduct;
    /**
     * Gson tree of the filter map from the arguments, or null when none was passed; handed
     * unchanged to QueryParam.
     */
    private JsonElement filterData;
    /**
     * Sort value for the query; onCreate sets it to 0 and nothing in this class changes it.
     */
    private Integer sort;


    @Override
    public void onNegativeButtonClicked() {
        Log.d("ecomlog", "onNegativeButtonClicked: ");

    }

    @Override
    public void onNeutralButtonClicked() {
        Log.d("ecomlog", "onNetButtonClicked: ");

    }

    @Override
    public void onPositiveButtonClicked(int rating, String comment) {
        Log.d("ecomlog", "onPosButtonClicked: ");

    }

    /**
     * Puts the category with this id in the arguments bundle, which the framework keeps across
     * fragment recreation.
     */
    public static CatagotyFragement newInstance(String key) {
        CatagotyFragement fragment = new CatagotyFragement();
        Bundle args = new Bundle();
        // Only the id is given; the second constructor argument stays null.
        args.putSerializable(KEY_STRING, new ModelCategoryData(key, null));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onViewCreated, so the query built there gets 0 rather than a null
        // Integer.
        sort = 0;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root; the binding
        // is kept for setPageAdapter.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_catagoty_fragement, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // filterData is only set when the arguments carry a filter map. setPageAdapter calls
        // keyProduct.getId() without a check, so callers must pass the category under KEY_STRING.
        if (getArguments() != null) {
            keyProduct = (ModelCategoryData) getArguments().getSerializable(KEY_STRING);
            if (getArguments().getSerializable(FiltersFragment.getKEY_FILTER_DATA_MAP()) != null) {
                // The cast is unchecked, so whoever fills the arguments must store a HashMap of
                // String to JSONObject under the filter key.
                HashMap<String, JSONObject> filterMap = (HashMap<String, JSONObject>) getArguments().getSerializable(FiltersFragment.getKEY_FILTER_DATA_MAP());
                Gson gson = new Gson();
                filterData = gson.toJsonTree(filterMap);
                Log.d("ecomlog", "onCreate:graf " + filterData);
            }
        }
        setPageAdapter();
    }

    /**
     * Builds the same query but observes the order-history list from testOrder; each delivery only
     * logs and replaces catAdapter with a new adapter that is not set on the list.
     */
    private void test() {
        mBinding.listFeed.setLayoutManager(new GridLayoutManager(getContext(), 2));
        new ReviewPagedAdapter(getContext());
        final CategoryFragmentVM viewModel =
                ViewModelProviders.of(this)
                        .get(CategoryFragmentVM.class);
        ArrayList<String> catList = new ArrayList<>(1);
        catList.add(keyProduct.getId());
        QueryParam query = new QueryParam(catList, 0, filterData, sort);
        Log.d("ecomlog", "test:query " + query);
        viewModel.testOrder(query).observe(getViewLifecycleOwner(), new Observer<PagedList<Product>>() {
            @Override
            public void onChanged(PagedList<Product> list) {

                Log.d("ecomlog", "test:orderdata " + list.snapshot());
                Log.d("ecomlog", "test:order " + list.size());
                catAdapter = new CategoryPagedAdpater(getContext(),CatagotyFragement.this);

            }
        });
    }

    private void setPageAdapter() {
        // Both the dialog and contentBar stay up until the first paged list arrives in the
        // observer below.
        ProgressDialog progressDialog = ProgressDialogSpin.DialogsUtils.showProgressDialog(getContext(), "Trying to Get Offers for You.. Please wait!");
        mBinding.contentBar.setVisibility(View.VISIBLE);
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down_amin);
        mBinding.listFeed.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Passing this fragment lets the adapter reach the activity for snackbars and the rating
        // dialog.
        catAdapter = new CategoryPagedAdpater(getContext(),this);
        int spanCount = 2;
        int spacing = 10;
        boolean includeEdge = true;
        // 10 dp is turned into pixels first; with includeEdge the outer edges get the full spacing
        // as well as the gaps between columns.
        mBinding.listFeed.addItemDecoration(new GridSpacingItemDecoration(spanCount, dpToPx(spacing), includeEdge));
        mBinding.listFeed.setItemAnimator(new DefaultItemAnimator());
        // Scoped to this fragment, whereas the adapter asks the activity's scope, so they get
        // different view model instances.
        final CategoryFragmentVM viewModel =
                ViewModelProviders.of(this)
                        .get(CategoryFragmentVM.class);
        ArrayList<String> catList = new ArrayList<>(1);
        catList.add(keyProduct.getId());
        QueryParam query = new QueryParam(catList, 0, filterData, sort);
        Log.d("ecomlog", "test:query " + query);
        // getArticleLiveData builds a new factory and list on each call. Observing with the view
        // lifecycle owner stops delivery once this view is destroyed, and submitList diffs each
        // new list against the previous one.
        viewModel.getArticleLiveData(query).observe(getViewLifecycleOwner(), new Observer<PagedList<PojoCategoryProduct>>() {
            @Override
            public void onChanged(PagedList<PojoCategoryProduct> products) {
                catAdapter.submitList(products);
                mBinding.contentBar.setVisibility(View.GONE);
                // The check covers a helper that returns null; later deliveries call dismiss again
                // on the same dialog.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.d("ecomlog", "setPageAdapter: " + products.snapshot());

            }
        });
        // The adapter is attached after the observer is registered; LiveData delivers only once
        // the view lifecycle is started, which comes after this method returns.
        mBinding.listFeed.setAdapter(catAdapter);
        mBinding.listFeed.setLayoutAnimation(controller);


    }


    /**
     * applyDimension multiplies by screen density and the result is rounded: 10 dp at density 2.75
     * gives 27.5, rounded to 28 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
