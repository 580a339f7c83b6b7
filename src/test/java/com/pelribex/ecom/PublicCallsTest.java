package com.pelribex.ecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.pelribex.ecom.data.network.Repository.HttpPostForm;
import com.pelribex.ecom.data.network.Repository.ReviewRepo;
import com.pelribex.ecom.data.network.model.ModelReview.Datum;
import com.pelribex.ecom.data.network.model.PojoCategoryProduct;
import com.pelribex.ecom.data.network.model.QueryParam;
import com.pelribex.ecom.ui.Survey.SurveyForm;
import com.pelribex.ecom.ui.catrgoryScreens.Fragment.CategoryFragmentVM;
import com.pelribex.ecom.ui.catrgoryScreens.ReviewSystem.ReviewPagedAdapter;
import com.pelribex.ecom.ui.catrgoryScreens.filters.FiltersVM;
import com.pelribex.ecom.utils.BaseAlertDialog;
import com.pelribex.ecom.utils.ProgressDialogSpin;
import com.pelribex.ecom.utils.SharedPref;
import com.rey.material.drawable.CheckBoxDrawable;
import com.solrivan.jsonwizard.customviews.CheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    private AppCompatActivity activity;

    @Before
    public void start() {
        Shop.server();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static <T> T latest(LiveData<T> data) {
        List<T> values = new ArrayList<>();
        data.observeForever(values::add);
        Shop.await("a value", () -> !values.isEmpty());
        return values.get(values.size() - 1);
    }

    @Test
    public void formPostIsStoredAndSetsTheFlagOnlyOnStatus200() {
        new HttpPostForm(RuntimeEnvironment.getApplication(), new HashMap<>()).syncData();
        Shop.await("refusal", () -> ShadowLog.getLogsForTag("robin datra").stream().anyMatch(l -> "400".equals(l.msg)));
        assertFalse(SharedPref.getDataSharedBool("json_form"));

        HashMap<String, String> form = new HashMap<>();
        form.put(SurveyForm.KEY_FORM_IDs, "7");
        form.put("q1", "yes");
        new HttpPostForm(RuntimeEnvironment.getApplication(), form).syncData();
        Shop.await("json_form", () -> SharedPref.getDataSharedBool("json_form"));
        assertTrue(Shop.server().forms.contains(form));
    }

    @Test
    public void reviewPagesBindIntoReviewRows() {
        CategoryFragmentVM viewModel = new CategoryFragmentVM();
        List<String> categories = new ArrayList<>();
        categories.add("2");
        ReviewPagedAdapter adapter = new ReviewPagedAdapter(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        viewModel.testData(new QueryParam(categories, 0, null, 0)).observeForever(adapter::submitList);
        Shop.await("both review pages", () -> Shop.laidOut(list).getAdapter().getItemCount() == 4);

        View row = Shop.row(list, "Great screen");
        assertEquals("MRP 5", ((TextView) row.findViewById(R.id.textViewProductPrice)).getText().toString());
        assertEquals("Offer  202", ((TextView) row.findViewById(R.id.textViewDiscProductPrice)).getText().toString());
    }

    @Test
    public void writeReviewYieldsTheRepliesMessage() {
        assertEquals("review added", latest(ReviewRepo.INSTANCE.writeReview("{\"product_id\":\"302\",\"rating\":4}")));
    }

    @Test
    public void reviewsDiffByProductThenByRatingAndFeedback() {
        Datum review = new Gson().fromJson("{\"product_id\":\"201\",\"rating\":\"4\"}", Datum.class);
        Datum edited = new Gson().fromJson("{\"product_id\":\"201\",\"rating\":\"5\"}", Datum.class);
        assertTrue(Datum.DIFF_CALLBACK.areItemsTheSame(review, edited));
        assertFalse(Datum.DIFF_CALLBACK.areContentsTheSame(review, edited));
    }

    @Test
    public void filtersViewModelPagesFilteredProductsAndAddsToCart() {
        String token = Shop.signIn("filters" + System.nanoTime() + "@t.example", "pw");
        FiltersVM viewModel = new FiltersVM();
        List<String> categories = new ArrayList<>();
        categories.add("2");
        LiveData<PagedList<PojoCategoryProduct>> live = viewModel.getArticleLiveData(
                new QueryParam(categories, 0, JsonParser.parseString("{\"10\":[\"101\"]}"), 0));
        PagedList<PojoCategoryProduct> products = latest(live);
        Shop.await("first page", () -> products.size() == 3);
        products.loadAround(2);
        Shop.await("page past the end answered", () -> ShadowLog.getLogsForTag("ecomlog").stream()
                .anyMatch(l -> l.msg.startsWith("loadAfter:param") && l.msg.contains("\"pg\":1")));
        assertEquals(3, products.size());
        for (PojoCategoryProduct product : products) {
            assertTrue(product.getName().startsWith("Acme"));
        }
        products.getDataSource().invalidate();
        Shop.await("the first page again", () -> live.getValue() != products && live.getValue().size() == 3);
        List<Object> loading = new ArrayList<>();
        ((LiveData) viewModel.getNetworkState()).observeForever(loading::add);
        Shop.await("loading over", () -> loading.contains(false));

        viewModel.sendData("{\"product_id\":\"205\",\"qty\":1}");
        Shop.await("cart holds 205", () -> Shop.server().carts.containsKey(token)
                && Shop.server().carts.get(token).containsKey("205"));
    }

    @Test
    public void checkBoxShowsMaterialDrawableAndValidatesItsState() {
        CheckBox box = new CheckBox(activity);
        assertTrue(box.getCompoundDrawables()[2] instanceof CheckBoxDrawable);
        assertFalse(box.validate(box));
        box.setCheckedImmediately(true);
        assertTrue(box.validate(box));
    }

    @Test
    public void dialogsAndSnackbarsShow() {
        ProgressDialogSpin spin = ProgressDialogSpin.getProgressDialog();
        spin.show(activity.getSupportFragmentManager(), "spin");
        Shop.await("spinner", () -> spin.getDialog() != null && spin.getDialog().isShowing());
        assertFalse(spin.isCancelable());
        assertTrue(((ViewGroup) spin.getView()).getChildAt(0) instanceof ProgressBar);

        ProgressDialog progress = ProgressDialogSpin.DialogsUtils.showProgressDialog(activity, "Loading cart");
        assertTrue(progress.isShowing());
        assertTrue(Shop.shows(progress.getWindow().getDecorView(), "Loading cart"));

        View root = activity.findViewById(android.R.id.content);
        AlertDialog shown = new BaseAlertDialog(root).imageDialogBox(R.layout.dia_only_progress);
        assertTrue(shown.isShowing());
        View custom = shadowOf(shown).getView();
        assertTrue(custom instanceof FrameLayout && ((ViewGroup) custom).getChildAt(0) instanceof ProgressBar);

        new BaseAlertDialog(root).showSnack("Saved", "OK", root);
        Shop.await("snackbar", () -> Shop.shows(activity.getWindow().getDecorView(), "Saved"));
    }
}
