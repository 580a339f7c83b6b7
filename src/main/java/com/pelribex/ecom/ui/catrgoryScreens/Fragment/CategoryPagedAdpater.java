/*
 * Binds paged product items into feed cards: the name, a struck-through regular price, an enlarged
 * discount price and the first media thumbnail via Glide. The buy button posts a JSON cart entry
 * through an activity-scoped CategoryFragmentVM and shows a snackbar. The review button opens a
 * rating dialog whose target is the fragment given to the constructor. Rows are diffed by
 * PojoCategoryProduct.DIFF_CALLBACK, and every position is an item row even though a network state
 * can be set.
 */
package com.pelribex.ecom.ui.catrgoryScreens.Fragment;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.constraints.NetworkState;

import com.pelribex.ecom.R;
import com.pelribex.ecom.data.network.model.FormResponce.Media;
import com.pelribex.ecom.data.network.model.PojoCategoryProduct;
import com.pelribex.ecom.databinding.FeedItemBinding;
import com.pelribex.ecom.utils.GlideApp;
import com.google.android.material.snackbar.Snackbar;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryPagedAdpater extends PagedListAdapter<PojoCategoryProduct, RecyclerView.ViewHolder> implements RatingDialogListener {

    private Context context;
    /**
     * getItemViewType returns only TYPE_ITEM, so onCreateViewHolder always builds an
     * ArticleItemViewHolder.
     */
    private static final int TYPE_PROGRESS = 0;
    private static final int TYPE_ITEM = 1;
    private NetworkState networkState;
    /**
     * Obtained from the activity's scope, so it is not the instance the fragment builds its list
     * from; sendData reaches this one's factory.
     */
    private CategoryFragmentVM categoryFragmentVM;
    /**
     * Null when the one-argument constructor is used.
     */
    private Fragment fragment;


    /**
     * The context must be a FragmentActivity, otherwise the cast throws. This constructor leaves
     * fragment null, so showSnack and showReviewPad need the two-argument form.
     */
    public CategoryPagedAdpater(Context context) {
        // DIFF_CALLBACK lets submitList work out which rows changed.
        super(PojoCategoryProduct.DIFF_CALLBACK);
        this.context = context;
        categoryFragmentVM = ViewModelProviders.of((FragmentActivity) context).get(CategoryFragmentVM.class);

    }

    public CategoryPagedAdpater(Context context,Fragment fragment) {
        super(PojoCategoryProduct.DIFF_CALLBACK);
        this.context = context;
        this.fragment=fragment;
        categoryFragmentVM = ViewModelProviders.of((FragmentActivity) context).get(CategoryFragmentVM.class);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FeedItemBinding view = FeedItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ArticleItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ArticleItemViewHolder) holder).bindTo(getItem(position));
    }

    /**
     * hasExtraRow always returns true, so the two flags are always equal and only the else-if
     * branch can run. A different state object notifies the last row, e.g. notifyItemChanged(19)
     * with 20 loaded items.
     */
    public void setNetworkState(NetworkState newNetworkState) {
        NetworkState previousState = this.networkState;
        boolean previousExtraRow = hasExtraRow();
        this.networkState = newNetworkState;
        boolean newExtraRow = hasExtraRow();
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                notifyItemRemoved(getItemCount());
            } else {
                notifyItemInserted(getItemCount());
            }
        } else if (newExtraRow && previousState != newNetworkState) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private boolean hasExtraRow() {
        return true;
    }


    /**
     * Needs fragment to be non-null and attached to an activity; the empty action listener still
     * lets the action click dismiss the snackbar.
     */
    public void showSnack(String title, String desc) {
        Snackbar.make(fragment.getActivity().getWindow().getDecorView().getRootView(), title, Snackbar.LENGTH_SHORT)
                .setAction(desc, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();

    }

    @NonNull
    @Override
    protected PojoCategoryProduct getItem(int position) {
        // Overridden only to mark the result @NonNull.
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts whenever rows are inserted or removed before it.
        return position;
    }


    /**
     * Negative and neutral both show the no_worry message, positive shows thanks; the rating and
     * comment are only received.
     */
    @Override
    public void onNegativeButtonClicked() {
        Log.d("ecomlog", "onNegativeButtonClicked: 1");
        showSnack(context.getResources().getString(R.string.no_worry), "Close");

    }

    @Override
    public void onNeutralButtonClicked() {
        Log.d("ecomlog", "onNetButtonClicked: 1");
        showSnack(context.getResources().getString(R.string.no_worry), "Close");

    }

    @Override
    public void onPositiveButtonClicked(int rating, String comment) {
        Log.d("ecomlog", "onPosButtonClicked: 1");
        showSnack(context.getResources().getString(R.string.thanks), "Close");

    }

    public class NetworkStateItemViewHolder extends RecyclerView.ViewHolder {
        public NetworkStateItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds one card's binding; bindTo sets every field again because holders are reused across
     * products.
     */
    public class ArticleItemViewHolder extends RecyclerView.ViewHolder {
        private FeedItemBinding binding;
        String maid = "https://www.google.com/url?sa=i&url=http%3A%2F%2Flocalyours.com%2F2015%2F09%2F23%2Ftypes-of-kaamwali-bai-maid-in-india-we-all-face-in-our-life-what-type-is-yours%2F&psig=AOvVaw247YBps7OhkwtTfxsJES6-&ust=1584619200852000&source=images&cd=vfe&ved=0CAIQjRxqFwoTCKjN49f8o-gCFQAAAAAdAAAAABAI";

        public ArticleItemViewHolder(FeedItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public void bindTo(PojoCategoryProduct article) {
            binding.imageViewProductThumb.setVisibility(View.VISIBLE);
            binding.textViewDiscProductPrice.setVisibility(View.VISIBLE);
            String regular;
            // A null or empty regular price shows the price_not text instead.
            if (article.getRegularPrice() != null && !article.getRegularPrice().isEmpty()) {
                regular = article.getRegularPrice();
            } else {
                regular = context.getString(R.string.price_not);
            }
            String price = context.getString(R.string.regular_price);
            String priceString = price.concat(" ").concat(regular);
            // Label and discount are joined by two spaces, which the size span below skips.
            String specialPriceString = context.getString(R.string.spacil_price).concat("  ").concat(article.getDiscountPrice());
            Log.d("ecomlog", "bindTo:rtrt "+article.getName()+"\t"+ article.getId());

            SpannableString regularPrice = new SpannableString(priceString);
            // The color span covers the label and the strikethrough starts one past it to skip the
            // space. With a 5-character label and price 499, the text is 9 characters, colored
            // over [0,5) and struck over [6,9).
            regularPrice.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(context.getApplicationContext(), R.color.secondary_text)),
                    0, context.getString(R.string.regular_price).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            regularPrice.setSpan(new StrikethroughSpan(), context.getString(R.string.regular_price).length() + 1, priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString specialPrice = new SpannableString(specialPriceString);
            // RelativeSizeSpan(2) doubles the text size from just after the label and its two
            // spaces to the end, so only the discount value grows.
            specialPrice.setSpan(new RelativeSizeSpan(2), context.getString(R.string.spacil_price).length() + 2, specialPriceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.textViewProductName.setText(article.getName());

            binding.textViewProductPrice.setText(regularPrice);
            binding.textViewDiscProductPrice.setText(specialPrice);
            // With no media entry Glide gets no model and clears the thumbnail.
            ArrayList<Media> images = article.setProducts();

                // Only the first media entry's thumbnail is loaded.
                GlideApp.with(context).load(images.isEmpty() ? null : images.get(0).getThumbnail()).into(binding.imageViewProductThumb);

            // The listener is set again on each bind and captures this article, so a reused holder
            // always sends the product it currently shows.
            binding.buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = "";
                    String pid = article.getId();

                    // The cart entry holds product_id and a qty of 1, so each successful tap adds
                    // a quantity of one.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("product_id", pid);
                        jsonObject.put("qty", 1);
                        data = jsonObject.toString();
                        Log.d("ecomlog", "onClick: " + data);
                        categoryFragmentVM.sendData(data);
                        // cart_added is used as both message and action label; a JSONException
                        // skips the post and the snackbar and only prints the trace.
                        showSnack(context.getString(R.string.cart_added), context.getString(R.string.cart_added));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
            binding.review.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReviewPad(v);

                }
            });
        }

        /**
         * Five note descriptions, one per star, and a default of two stars. With cancelable and
         * cancel-on-outside-touch both off, back or outside taps do not close it. Needs fragment
         * to be non-null and attached, and sets it as the dialog's target.
         */
        private void showReviewPad(View view) {
            new AppRatingDialog.Builder()
                    .setPositiveButtonText("Submit")
                    .setNegativeButtonText("Cancel")
                    .setNeutralButtonText("Later")
                    .setNoteDescriptions(Arrays.asList("Very Bad", "Not good", "Quite ok", "Very Good", "Excellent !!!"))
                    .setDefaultRating(2)
                    .setTitle("Rate this Service")
                    .setDescription("Please select some stars and give your feedback")
                    .setCommentInputEnabled(true)
                    .setStarColor(R.color.colorPrimary)
                    .setNoteDescriptionTextColor(R.color.colorPrimaryLight)
                    .setTitleTextColor(R.color.green_200)
                    .setDescriptionTextColor(R.color.white)
                    .setHint("Please write your comment here ...")
                    .setHintTextColor(R.color.gray)
                    .setCommentTextColor(R.color.black)
                    .setCommentBackgroundColor(R.color.colorPrimaryDark)
                    .setWindowAnimation(R.style.MyDialogFadeAnimation)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create(fragment.getActivity())
                    .setTargetFragment(fragment,0)
                    .show();
        }
    }

}
