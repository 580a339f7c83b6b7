/*
 * Models one product of a category listing as Gson reads it, with its media left as a raw JSON
 * object, and carries it across a Parcel and through a RecyclerView diff. Media lives in two
 * forms: the media JsonObject from the network, and mediaStr, its JSON text, which is all an
 * unparcelled copy has. setProducts turns media into a list of Media entries and keeps the parsed
 * map in products, which is then written to and read from the Parcel. Equality and item identity
 * rest on the id alone.
 */
package com.pelribex.ecom.data.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.DiffUtil;

import com.pelribex.ecom.data.network.model.FormResponce.Media;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class PojoCategoryProduct implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("sku")
    @Expose
    private String sku;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("short_description")
    @Expose
    private String shortDescription;
    @SerializedName("product_status_id")
    @Expose
    private String productStatusId;
    @SerializedName("regular_price")
    @Expose
    private String regularPrice;
    @SerializedName("discount_price")
    @Expose
    private String discountPrice;
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("media")
    @Expose
    private JsonObject media;

    /**
     * Media entries keyed by their JSON keys; null until setProducts runs or a Parcel is read.
     */
    private HashMap products;
    /**
     * JSON text of media; set by the Parcel constructor or setMediaStr, while media itself stays
     * null on that path.
     */
    String mediaStr;

    /**
     * Items match by id. Contents match when the name, prices, stock and media match too.
     */
    public static DiffUtil.ItemCallback<PojoCategoryProduct> DIFF_CALLBACK = new DiffUtil.ItemCallback<PojoCategoryProduct>() {
        @Override
        public boolean areItemsTheSame(PojoCategoryProduct oldItem, PojoCategoryProduct newItem) {
            return Objects.equals(oldItem.id, newItem.id);
        }

        // Also calls equals, so an id change alone makes contents differ. Media is compared by
        // JsonObject equality, so two unparcelled copies both have media null and match on it
        // whatever their mediaStr holds.
        @Override
        public boolean areContentsTheSame(PojoCategoryProduct oldItem, PojoCategoryProduct newItem) {
            return oldItem.equals(newItem) && Objects.equals(oldItem.name, newItem.name)
                    && Objects.equals(oldItem.regularPrice, newItem.regularPrice)
                    && Objects.equals(oldItem.discountPrice, newItem.discountPrice)
                    && Objects.equals(oldItem.quantity, newItem.quantity) && Objects.equals(oldItem.media, newItem.media);
        }
    };

    /**
     * Builds a product with a live media object; mediaStr stays null until setMediaStr is called
     * and products stays null until setProducts runs.
     */
    public PojoCategoryProduct(String id, String sku, String name, String shortDescription, String productStatusId, String regularPrice, String discountPrice, String quantity, JsonObject media) {
        this.id = id;
        this.sku = sku;
        this.name = name;
        this.shortDescription = shortDescription;
        this.productStatusId = productStatusId;
        this.regularPrice = regularPrice;
        this.discountPrice = discountPrice;
        this.quantity = quantity;
        this.media = media;

    }

    /**
     * Reads in the exact order writeToParcel writes: eight strings, the media text, then the
     * products map. media is not rebuilt, so getMedia returns null on this copy.
     */
    protected PojoCategoryProduct(Parcel in) {
        id = in.readString();
        sku = in.readString();
        name = in.readString();
        shortDescription = in.readString();
        productStatusId = in.readString();
        regularPrice = in.readString();
        discountPrice = in.readString();
        quantity = in.readString();
        mediaStr = in.readString();
        products = in.readHashMap(HashMap.class.getClassLoader());
    }

    public static final Creator<PojoCategoryProduct> CREATOR = new Creator<PojoCategoryProduct>() {
        @Override
        public PojoCategoryProduct createFromParcel(Parcel in) {
            return new PojoCategoryProduct(in);
        }

        @Override
        public PojoCategoryProduct[] newArray(int size) {
            return new PojoCategoryProduct[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getProductStatusId() {
        return productStatusId;
    }

    public void setProductStatusId(String productStatusId) {
        this.productStatusId = productStatusId;
    }

    public String getRegularPrice() {
        return regularPrice;
    }

    public void setRegularPrice(String regularPrice) {
        this.regularPrice = regularPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getMediaStr() {
        return mediaStr;
    }

    public void setMediaStr(String mediaStr) {
        this.mediaStr = mediaStr;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(sku);
        dest.writeString(name);
        dest.writeString(shortDescription);
        dest.writeString(productStatusId);
        dest.writeString(regularPrice);
        dest.writeString(discountPrice);
        dest.writeString(quantity);
        // An unparcelled copy has no media object, only its JSON text in mediaStr.
        dest.writeString(media != null ? media.toString() : mediaStr);
        dest.writeMap(products);
    }


    /**
     * Returns the JsonObject set by Gson or a constructor, or null on an unparcelled copy.
     */
    public JsonElement getMedia() {
        return media;
    }

    public void setMedia(JsonObject media) {
        this.media = media;
    }

    public HashMap getProducts() {
        return products;
    }

    /**
     * Needs media to be non-null; on an unparcelled copy media is null and the toString call
     * fails. Each map value becomes a new Media with its id, url and thumbnail, and the list
     * follows HashMap iteration order, not the order of keys in the JSON. For example, a media
     * object with keys a and b gives a two-entry list and a products map holding a and b.
     */
    public ArrayList<Media> setProducts() {
        Gson gson = new Gson();
        ArrayList<Media> mediaList = new ArrayList<>();
        Type type = new TypeToken<HashMap<String, Media>>() {

        }.getType();
        HashMap<String, Media> mediaMap = gson.fromJson(media.toString(), type);
        Iterator<Map.Entry<String, Media>> it = mediaMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Media> pair = it.next();
            mediaList.add(new Media(pair.getValue().getId(), pair.getValue().getUrl(), pair.getValue().getThumbnail()));

        }
        // Kept so writeToParcel can carry the parsed map; a second call replaces it.
        products = mediaMap;
        return mediaList;
    }

    /**
     * Only the id counts; a differing name or price still compares equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        return Objects.equals(((PojoCategoryProduct) obj).id, this.id);
    }
}
