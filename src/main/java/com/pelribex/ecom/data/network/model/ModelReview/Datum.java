/*
 * Carries one product review (its product id, rating and feedback) as Gson reads them from JSON.
 * It lets the review travel in a Parcel or be compared in a RecyclerView list. The parcel
 * constructor reads the three strings in the same order that writeToParcel writes them. The diff
 * callback leans on equals, which looks at the product id alone.
 */
package com.pelribex.ecom.data.network.model.ModelReview;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Datum implements Parcelable {

    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("feedback")
    @Expose
    private String feedback;

    /**
     * Items are the same when equals() holds, which compares product id alone. Contents are the
     * same when rating and feedback match too; either may be null.
     */
    public static DiffUtil.ItemCallback<Datum> DIFF_CALLBACK = new DiffUtil.ItemCallback<Datum>() {
        @Override
        public boolean areItemsTheSame(Datum oldItem, Datum newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(Datum oldItem, Datum newItem) {
            return Objects.equals(oldItem.getRating(), newItem.getRating()) && Objects.equals(oldItem.getFeedback(), newItem.getFeedback());
        }
    };

    /**
     * Reads fields in the order writeToParcel writes them: product id, rating, feedback; changing
     * one side without the other shifts every value into the wrong field.
     */
    protected Datum(Parcel in) {
        productId = in.readString();
        rating = in.readString();
        feedback = in.readString();
    }

    public static final Creator<Datum> CREATOR = new Creator<Datum>() {
        @Override
        public Datum createFromParcel(Parcel in) {
            return new Datum(in);
        }

        @Override
        public Datum[] newArray(int size) {
            return new Datum[size];
        }
    };

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(rating);
        dest.writeString(feedback);

    }

    /**
     * Two reviews with the same product id are equal even when rating or feedback differ, so a
     * list treats an edited review as the same item and then checks its contents.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        return Objects.equals(((Datum) obj).getProductId(), this.getProductId());
    }
}
