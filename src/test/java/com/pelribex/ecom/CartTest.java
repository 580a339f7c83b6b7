/*
 * Robolectric tests of the cart, payment and order-history screens against the Shop test server.
 * Each test signs in, or deliberately does not, and may seed the server's cart under the returned
 * token. It then launches an activity and uses Shop.await to poll until the asynchronous replies
 * have reached the views. Assertions check both the views and the server's cart map, so a removal
 * is verified on the server side as well as in the list.
 */
package com.pelribex.ecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.recyclerview.widget.RecyclerView;

import com.pelribex.ecom.ui.cartCheckOut.CartActivity;
import com.pelribex.ecom.ui.cartCheckOut.cartHistory.CartHistroyActivity;
import com.pelribex.ecom.ui.catrgoryScreens.CatScreen;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Runs before every test, so the server object exists before any activity issues a request.
     */
    @Before
    public void startShop() {
        Shop.server();
    }

    /**
     * Casts without checking, so the id must belong to a TextView in that row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void catalogueMenuOpensCartAndOrders() {
        // The nanoTime suffix gives each run a fresh address, so the account does not collide with
        // one made by another test.
        Shop.signIn("menu" + System.nanoTime() + "@t.example", "pw");
        CatScreen activity = Robolectric.buildActivity(CatScreen.class).setup().get();
        MenuBuilder menu = new MenuBuilder(activity);
        // onCreateOptionsMenu must return true for the menu to be shown.
        assertTrue(activity.onCreateOptionsMenu(menu));

        assertEquals(activity.getString(R.string.cart), menu.getItem(0).getTitle().toString());
        ((MenuItemImpl) menu.getItem(0)).invoke();
        // Invoking the first item, titled cart, must start CartActivity.
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.order), menu.getItem(1).getTitle().toString());
        ((MenuItemImpl) menu.getItem(1)).invoke();
        // Invoking the second item, titled order, must start the order history screen.
        assertEquals(CartHistroyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartListsLinesRemovesOneAndPlacesOrder() {
        String token = Shop.signIn("cart" + System.nanoTime() + "@t.example", "pw");
        // A LinkedHashMap keeps insertion order: product 201 with quantity 1, then 302 with
        // quantity 2, stored as this user's cart on the server.
        Map<String, Integer> cart = new LinkedHashMap<>();
        cart.put("201", 1);
        cart.put("302", 2);
        Shop.server().carts.put(token, cart);

        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.totalPrice);
        // 750 is 450 for the Acme Phone line plus 300 for the Zeta Boot line. Zeta Boot's shown
        // price of 300 already covers its quantity of 2.
        Shop.await("cart total", () -> total.getText().toString().equals("INR 750"));
        RecyclerView list = activity.findViewById(R.id.cartRecycler);
        assertEquals(2, list.getAdapter().getItemCount());
        View zeta = Shop.row(list, "Zeta Boot");
        assertEquals("2", text(zeta, R.id.qty));
        assertEquals("300", text(zeta, R.id.price));

        // Clicks the remove button of the Acme Phone line, so 450 drops out and the total becomes
        // 300.
        Shop.row(list, "Acme Phone").findViewById(R.id.actionRemove).performClick();
        Shop.await("total after removal", () -> total.getText().toString().equals("INR 300"));
        // The removal must reach the server's cart, not just the list.
        assertFalse(Shop.server().carts.get(token).containsKey("201"));
        // Looks the list up again and expects only the Zeta Boot line to be left.
        RecyclerView redrawn = activity.findViewById(R.id.cartRecycler);
        assertEquals(1, redrawn.getAdapter().getItemCount());
        Shop.row(redrawn, "Zeta Boot");

        activity.findViewById(R.id.paymentButton).performClick();
        // The snackbar text is matched anywhere in the window's view tree.
        Shop.await("order snackbar", () -> Shop.shows(activity.getWindow().getDecorView(), "Order Placed thank you."));
    }

    @Test
    public void cartRefusedForLackOfSignInIsReadWithoutCrash() {
        // No sign-in here, so the request carries no valid token and the reply has no body.
        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The activity logs "cart bdy null" under the tag "robin" when the body is missing, and
        // the test waits for that line.
        Shop.await("refused cart read", () -> ShadowLog.getLogsForTag("robin").stream().anyMatch(l -> l.msg.equals("cart bdy null")));
        // With no cart read, the total stays an empty string and the activity has not crashed.
        assertEquals("", ((TextView) activity.findViewById(R.id.totalPrice)).getText().toString());
    }

    @Test
    public void paymentCallbacksShowToasts() {
        Shop.signIn("pay" + System.nanoTime() + "@t.example", "pw");
        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The payment callbacks are called directly. The success toast is "Payment Successful "
        // followed by the payment id, so "pay_42" gives "Payment Successful pay_42".
        activity.onPaymentSuccess("pay_42");
        assertEquals("Payment Successful pay_42", ShadowToast.getTextOfLatestToast());
        activity.onPaymentError(2, "cancelled");
        // The failure toast joins code and message as "Payment failed " + 2 + " \n " +
        // "cancelled".
        assertEquals("Payment failed 2 \n cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderHistoryListsTheProductsOfEveryOrder() {
        // A preset account whose server-side history holds seven ordered products spread over two
        // pages.
        Shop.signIn("asha@shop.example", "asha-pass");
        CartHistroyActivity activity = Robolectric.buildActivity(CartHistroyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.cartRecycler);
        // Seven rows only appear once the second page has loaded as well as the first.
        Shop.await("seven ordered products of two pages", () -> Shop.laidOut(list).getAdapter().getItemCount() == 7);

        View runner = Shop.row(list, "Name Acme Runner");
        assertEquals("Running shoe", text(runner, R.id.desc));
        assertEquals("Quantity 2", text(runner, R.id.qty));
        // The row's price view shows the order id, while the price itself, 198, appears in
        // textAction2.
        assertEquals("Order Id 9001", text(runner, R.id.price));
        assertEquals("198", text(runner, R.id.textAction2));
        // Every other ordered product must also have a row; Shop.row is expected to fail when a
        // name has none.
        for (String name : new String[]{"Name Acme Phone", "Name Zeta Phone", "Name Zeta Boot", "Name Acme Phone Pro", "Name Zeta Phone Mini", "Name Acme Phone Lite"}) {
            Shop.row(list, name);
        }
    }
}
