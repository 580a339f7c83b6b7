/*
 * Shows the order history as an animated list. It wires a RecyclerView to a
 * CartHistoryPagedAdapter and pushes each paged list from the view model's testOrder LiveData into
 * the adapter.
 */
package com.pelribex.ecom.ui.cartCheckOut.cartHistory;

import android.os.Bundle;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelribex.ecom.MainApp;
import com.pelribex.ecom.R;
import com.pelribex.ecom.data.network.model.QueryParam;
import com.pelribex.ecom.databinding.ActivityCartListHistoryBinding;
import com.pelribex.ecom.ui.catrgoryScreens.Fragment.CategoryFragmentVM;
import com.pelribex.ecom.ui.catrgoryScreens.ModelCategoryData;

import java.util.ArrayList;

public class CartHistroyActivity extends AppCompatActivity {
    public static final String KEY_STRING = "";
    private ActivityCartListHistoryBinding mBinding;
    private CartHistoryPagedAdapter catAdapter;
    private ModelCategoryData keyProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before its toolbar can be set as the action bar.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_cart_list_history);
        setSupportActionBar(mBinding.toolbar);
        setTitle(R.string.order);

        setPageAdapter();
    }

    private void setPageAdapter() {
        LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(MainApp.getContext(), R.anim.layout_fall_down_amin);
        mBinding.cartRecycler.setLayoutManager(new LinearLayoutManager(MainApp.getContext()));
        // The activity goes in as the adapter's FragmentActivity so the row callbacks can show
        // snackbars over this screen.
        catAdapter = new CartHistoryPagedAdapter(MainApp.getContext(), this);
        mBinding.cartRecycler.setItemAnimator(new DefaultItemAnimator());
        CategoryFragmentVM viewModel = ViewModelProviders.of(this).get(CategoryFragmentVM.class);
        ArrayList<String> arrayList = new ArrayList<>(1);
        // The query is built once, from an empty string list, 0 and two nulls, and is passed
        // unchanged to testOrder.
        QueryParam query = new QueryParam(arrayList, 0, null, null);
        Log.d("ecom_debug", "test:query " + query);

        // Observation is tied to this activity's lifecycle. Each new PagedList replaces the
        // previous one, and the adapter diffs the two before updating rows.
        viewModel.testOrder(query).observe(this, articles -> {
            catAdapter.submitList(articles);
        });
        mBinding.cartRecycler.setAdapter(catAdapter);
        mBinding.cartRecycler.setLayoutAnimation(layoutAnimationController);

    }
}
