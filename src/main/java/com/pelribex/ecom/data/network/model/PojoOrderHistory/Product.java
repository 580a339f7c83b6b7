/*
 * Gson model of one ordered product. It carries a DiffUtil callback so a list adapter can tell
 * moved rows from changed rows. Only the fields the callback compares decide whether a row is
 * rebound; description is not among them.
 */
package com.pelribex.ecom.data.network.model.PojoOrderHistory;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One ordered product.
 */
public class Product {

    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("price")
    @Expose
    private String price;

    /**
     * Items match by order and name; contents match when quantity and price match too.
     */
    public static DiffUtil.ItemCallback<Product> DIFF_CALLBACK = new DiffUtil.ItemCallback<Product>() {
        @Override
        public boolean areItemsTheSame(Product oldItem, Product newItem) {
            // Objects.equals treats two nulls as equal. Two entries with a null order id and the
            // same name therefore count as the same item.
            return Objects.equals(oldItem.orderId, newItem.orderId) && Objects.equals(oldItem.name, newItem.name);
        }

        @Override
        public boolean areContentsTheSame(Product oldItem, Product newItem) {
            // For example, order "9001" with the same name and quantity "2" against quantity "3"
            // is the same item with different contents, so DiffUtil rebinds that row instead of
            // removing and inserting it.
            return areItemsTheSame(oldItem, newItem) && Objects.equals(oldItem.quantity, newItem.quantity)
                    && Objects.equals(oldItem.price, newItem.price);
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }
}
