/*
 * Robolectric tests of the catalogue screen against the Shop test server. launch waits for the two
 * category tabs, and firstTab waits for the first tab's product list to reach a given size. The
 * tests cover tab titles, exiting on a second back press, paging to the end and product cards.
 * They also cover parcelling and diffing of products, adding to the cart, the rating dialog, and
 * filters that restart the screen through an Intent extra. A fresh account is signed in before
 * each test and its token is kept, so cart contents can be checked on the server.
 */
package com.pelribex.ecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.pelribex.ecom.data.network.model.PojoCategoryProduct;
import com.pelribex.ecom.ui.catrgoryScreens.CatScreen;
import com.pelribex.ecom.ui.catrgoryScreens.Fragment.CatagotyFragement;
import com.pelribex.ecom.ui.catrgoryScreens.Fragment.CategoryPagedAdpater;
import com.pelribex.ecom.ui.catrgoryScreens.filters.FiltersFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatScreenTest {
    /**
     * Token of this test's account, which is the key of its cart in the server's carts map.
     */
    private String token;

    @Before
    public void signIn() {
        // Runs before every test, so each test has its own account and an empty cart.
        token = Shop.signIn("cat" + System.nanoTime() + "@t.example", "pw");
    }

    private static CatScreen launch(Intent intent) {
        CatScreen activity = Robolectric.buildActivity(CatScreen.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The tabs arrive asynchronously, so the test waits until the pager has an adapter with
        // exactly two pages.
        Shop.await("tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        return activity;
    }

    /** The product list of the first tab, once it holds this many products. */
    private static RecyclerView firstTab(CatScreen activity, int products) {
        // The first tab's fragment and its view are created asynchronously, so both are awaited
        // before listFeed is looked up.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Shop.await("first tab's fragment", () -> ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0) != null
                && ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView() != null);
        RecyclerView list = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView().findViewById(R.id.listFeed);
        // Waits until exactly this many products are bound, for example 5 for the unfiltered
        // Phones tab.
        Shop.await(products + " products", () -> list.getAdapter().getItemCount() == products);
        return list;
    }

    @Test
    public void tabsAreTheRootsChildrenAndBackTwiceExits() {
        CatScreen activity = launch(new Intent());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The tab titles come from the server's categories, in order: Phones, then Shoes.
        assertEquals("Phones", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("Shoes", pager.getAdapter().getPageTitle(1).toString());

        // The first back press only shows a toast and keeps the screen open.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // A second press finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gridPagesAllProductsOfTheTabThenStops() {
        RecyclerView list = firstTab(launch(new Intent()), 5);
        // Laying out the list reaches its end, which makes the paging source ask for the next
        // page.
        Shop.laidOut(list);
        // Waits until a loadAfter log line shows a request for page 2, then checks that the count
        // stays at 5, so that page added nothing.
        Shop.await("page past the end answered", () -> ShadowLog.getLogsForTag("ecomlog").stream()
                .anyMatch(l -> l.msg.startsWith("loadAfter:param") && l.msg.contains("\"pg\":2")));
        assertEquals(5, list.getAdapter().getItemCount());

        RecyclerView.ViewHolder card = list.getChildViewHolder(Shop.row(list, "Acme Phone"));
        // The card shows the regular price after "MRP " and the offer price after "Offer ", with
        // two spaces.
        assertEquals("MRP 500", ((TextView) card.itemView.findViewById(R.id.textViewProductPrice)).getText().toString());
        assertEquals("Offer  450", ((TextView) card.itemView.findViewById(R.id.textViewDiscProductPrice)).getText().toString());
        ImageView thumb = card.itemView.findViewById(R.id.imageViewProductThumb);
        // The thumbnail loads asynchronously, so the test waits for a drawable.
        Shop.await("thumbnail", () -> thumb.getDrawable() != null);
    }

    @Test
    public void tabFragmentMadeByNewInstanceListsItsCategory() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so its listFeed can be found on the next line.
        // Category id "3" is expected to list two shoes.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CatagotyFragement.newInstance("3")).commitNow();
        RecyclerView list = host.findViewById(R.id.listFeed);
        Shop.await("both shoes", () -> list.getAdapter().getItemCount() == 2);
        Shop.row(list, "Zeta Boot");
    }

    @Test
    public void cardWithoutRegularPriceOrMediaShowsNoPriceAndNoThumbnail() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The adapter is built without a second argument, and a card is created and bound by hand,
        // without paging.
        CategoryPagedAdpater adapter = new CategoryPagedAdpater(host, null);
        CategoryPagedAdpater.ArticleItemViewHolder card = (CategoryPagedAdpater.ArticleItemViewHolder) adapter.onCreateViewHolder(new FrameLayout(host), 1);
        // A null regular price and an empty media object are the case under test.
        card.bindTo(new PojoCategoryProduct("209", "PH-209", "Plain Phone", "Plain", "1", null, "99", "1", new JsonObject()));

        // With no regular price, the card shows "MRP " followed by the price_not string.
        assertEquals("MRP " + host.getString(R.string.price_not), ((TextView) card.itemView.findViewById(R.id.textViewProductPrice)).getText().toString());
        // With no media, no thumbnail drawable is set.
        assertNull(((ImageView) card.itemView.findViewById(R.id.imageViewProductThumb)).getDrawable());
    }

    private static PojoCategoryProduct reparcelled(PojoCategoryProduct product) {
        Parcel parcel = Parcel.obtain();
        product.writeToParcel(parcel, 0);
        // The write leaves the position at the end, so it is reset to 0 before reading the product
        // back.
        parcel.setDataPosition(0);
        return PojoCategoryProduct.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void productParcelsTwiceAndDiffsOnWhatTheCardShows() {
        JsonObject media = JsonParser.parseString("{\"201-0\":{\"id\":\"201-0\",\"url\":\"u\",\"thumbnail\":\"t\"}}").getAsJsonObject();
        PojoCategoryProduct product = new PojoCategoryProduct("201", "PH-201", "Acme Phone", "A small phone", "1", "500", "450", "8", media);
        // Two round trips must keep the media JSON text unchanged, so a parcelled copy can itself
        // be parcelled again.
        assertEquals(media.toString(), reparcelled(reparcelled(product)).getMediaStr());

        PojoCategoryProduct cheaper = new PojoCategoryProduct("201", "PH-201", "Acme Phone", "A small phone", "1", "500", "400", "8", media);
        // Same id and code, so DiffUtil treats both as one item.
        assertTrue(PojoCategoryProduct.DIFF_CALLBACK.areItemsTheSame(product, cheaper));
        // The offer price moved from 450 to 400, so the card's contents differ and the row is
        // rebound.
        assertFalse(PojoCategoryProduct.DIFF_CALLBACK.areContentsTheSame(product, cheaper));
    }

    @Test
    public void buyAddsToTheServersCart() {
        CatScreen activity = launch(new Intent());
        RecyclerView list = firstTab(activity, 5);
        Shop.row(list, "Zeta Phone").findViewById(R.id.buy).performClick();

        String added = activity.getString(R.string.cart_added);
        // The Zeta Phone card's Buy button must put product 202 into this user's cart on the
        // server.
        Shop.await("cart holds the product", () -> Shop.server().carts.containsKey(token)
                && Shop.server().carts.get(token).containsKey("202"));
        // After the server answers, a snackbar with the cart_added text appears.
        Shop.await("cart snackbar", () -> Shop.shows(activity.getWindow().getDecorView(), added));
    }

    @Test
    public void ratingDialogAnswersReachTheFragment() {
        RecyclerView list = firstTab(launch(new Intent()), 5);
        // Pairs of a dialog button id, stored as text and parsed back later, and the log line the
        // fragment writes for that button.
        String[][] answers = {{"" + DialogInterface.BUTTON_POSITIVE, "onPosButtonClicked: "},
                {"" + DialogInterface.BUTTON_NEGATIVE, "onNegativeButtonClicked: "},
                {"" + DialogInterface.BUTTON_NEUTRAL, "onNetButtonClicked: "}};
        for (String[] answer : answers) {
            // Each round opens the dialog again from Acme Phone's review button, because the
            // previous click closed it.
            Shop.row(list, "Acme Phone").findViewById(R.id.review).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertTrue(Shop.shows(dialog.getWindow().getDecorView(), "Rate this Service"));
            dialog.getButton(Integer.parseInt(answer[0])).performClick();
            // The answer has reached the fragment once its log line appears under the tag
            // "ecomlog".
            Shop.await(answer[1], () -> ShadowLog.getLogsForTag("ecomlog").stream().anyMatch(l -> l.msg.equals(answer[1])));
        }
    }

    @Test
    public void checkedFilterRestartsCatalogueWithOnlyMatchingProducts() {
        CatScreen activity = launch(new Intent());
        // The floating button opens the filters, whose groups load asynchronously.
        activity.findViewById(R.id.fabCat).performClick();
        RecyclerView[] lists = new RecyclerView[2];
        // The array lets the lambda store the list it found, since a lambda cannot assign a local
        // variable.
        Shop.await("filter groups", () -> {
            lists[0] = activity.findViewById(R.id.filterTag);
            return lists[0] != null && lists[0].getAdapter() != null && lists[0].getAdapter().getItemCount() == 1;
        });
        // Tapping the Brand group fills filterData with its two values, Acme and Zeta.
        Shop.row(lists[0], "Brand").findViewById(R.id.tagFilter).performClick();
        lists[1] = activity.findViewById(R.id.filterData);
        assertEquals(2, lists[1].getAdapter().getItemCount());
        Shop.row(lists[1], "Acme").findViewById(R.id.ckeckRecycler).performClick();
        View zeta = Shop.row(lists[1], "Zeta").findViewById(R.id.ckeckRecycler);
        // Zeta is clicked twice, checked and then unchecked, so only Acme stays checked.
        zeta.performClick();
        zeta.performClick();
        // Rebinds the first value row and lays the list out again before the filter is applied.
        lists[1].getAdapter().notifyItemChanged(0);
        Shop.laidOut(lists[1]);
        // Applying the filter starts CatScreen again rather than reloading in place.
        activity.findViewById(R.id.filterFab).performClick();

        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(CatScreen.class.getName(), restart.getComponent().getClassName());
        HashMap<?, ?> checked = (HashMap<?, ?>) restart.getSerializableExtra(FiltersFragment.getKEY_FILTER_DATA_MAP());
        // The checked map sends group "10" to a list holding only Acme's value id "101". Zeta's id
        // is absent because it was toggled off.
        assertEquals(List.of("101"), new ArrayList<>((List<?>) checked.get("10")));

        // Launching with the restart Intent narrows the Phones tab from 5 products to the 3 Acme
        // ones.
        RecyclerView list = Shop.laidOut(firstTab(launch(restart), 3));
        for (String name : new String[]{"Acme Phone", "Acme Phone Pro", "Acme Phone Lite"}) {
            assertNotNull(Shop.row(list, name));
        }
    }
}
