/*
 * Shows review entries from a paged list as feed rows, turning each review's rating and product id
 * into styled text. PagedListAdapter supplies the items and row count, and every row is built and
 * bound through ArticleItemViewHolder, whose bindTo fills the title, price and discount-price
 * views. setNetworkState keeps a trailing status row in sync by comparing the row's presence and
 * the state object before and after each update. The constructor needs an activity context, which
 * it also uses to look up the activity-scoped CategoryFragmentVM.
 */
package com.pelribex.ecom.ui.catrgoryScreens.ReviewSystem;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.constraints.NetworkState;

import com.pelribex.ecom.R;
import com.pelribex.ecom.data.network.model.ModelReview.Datum;
import com.pelribex.ecom.databinding.FeedItemBinding;
import com.pelribex.ecom.ui.catrgoryScreens.Fragment.CategoryFragmentVM;

public class ReviewPagedAdapter extends PagedListAdapter<Datum, RecyclerView.ViewHolder> {
    private static final int TYPE_PROGRESS = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    private CategoryFragmentVM categoryFragmentVM;
    private NetworkState networkState;

    public ReviewPagedAdapter(Context context) {
        // Datum.DIFF_CALLBACK is what the paging adapter uses to tell which rows changed when a
        // new paged list is submitted.
        super(Datum.DIFF_CALLBACK);
        this.context = context;
        // The cast needs the context to be a FragmentActivity, or construction throws
        // ClassCastException; the view model comes back scoped to that activity, so it is the same
        // instance other users of that activity get.
        categoryFragmentVM = ViewModelProviders.of((FragmentActivity) context).get(CategoryFragmentVM.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FeedItemBinding feedItemBinding = FeedItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ArticleItemViewHolder(feedItemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ArticleItemViewHolder) holder).bindTo(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_ITEM, so onCreateViewHolder can ignore viewType and the cast
        // in onBindViewHolder always finds an ArticleItemViewHolder.
        return TYPE_ITEM;
    }

    public class NetworkStateItemViewHolder extends RecyclerView.ViewHolder {
        public NetworkStateItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The extra row sits just past the paged items, so insertion or removal is reported at
     * getItemCount() and a refresh at getItemCount() - 1. The state comparison uses reference
     * inequality, so only a different NetworkState object triggers a refresh, and an equal but new
     * object still does.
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

    /**
     * Reports the extra trailing row in every state, so both checks in setNetworkState agree and
     * only its refresh branch can run.
     */
    private boolean hasExtraRow() {
        return true;
    }

    public class ArticleItemViewHolder extends RecyclerView.ViewHolder {
        String maid = "https://www.google.com/url?sa=i&url=http%3A%2F%2Flocalyours.com%2F2015%2F09%2F23%2Ftypes-of-kaamwali-bai-maid-in-india-we-all-face-in-our-life-what-type-is-yours%2F&psig=AOvVaw247YBps7OhkwtTfxsJES6-&ust=1584619200852000&source=images&cd=vfe&ved=0CAIQjRxqFwoTCKjN49f8o-gCFQAAAAAdAAAAABAI";
        private FeedItemBinding binding;

        public ArticleItemViewHolder(@NonNull FeedItemBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.binding = viewDataBinding;
        }

        public void bindTo(Datum article) {
            // Holders are reused across rows, so both views are made visible again on every bind.
            binding.imageViewProductThumb.setVisibility(View.VISIBLE);
            binding.textViewDiscProductPrice.setVisibility(View.VISIBLE);

            if (article.getFeedback() != null && !article.getFeedback().isEmpty()) {
                context.getString(R.string.price_not);
            } else {
                context.getString(R.string.regular_price);
            }
            // The text is the regular_price label, one space, then the rating; String.concat
            // throws NullPointerException if getRating returns null, and the same holds for
            // getProductId below.
            @SuppressLint("StringFormatMatches") String ratingText = context.getString(R.string.regular_price).concat(" ").concat(article.getRating());
            @SuppressLint("StringFormatMatches") String productText = context.getString(R.string.spacil_price).concat("  ").concat(article.getProductId());
            Log.d("EcomDebug", "bindTo:rtrt " + ratingText);
            SpannableString rating = new SpannableString(ratingText);
            // With a label of length L, the label gets [0, L) and the strikethrough gets [L + 1,
            // end), skipping the space: for a 5-character label and rating "4", the text has
            // length 7, colour covers 0 to 5 and strikethrough covers only index 6.
            rating.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context.getApplicationContext(), R.color.secondary_text)), 0, context.getString(R.string.regular_price).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rating.setSpan(new StrikethroughSpan(), context.getString(R.string.regular_price).length() + 1, ratingText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString product = new SpannableString(productText);

            // The offset of two matches the two spaces added above, so only the product id is
            // drawn at twice the normal size.
            product.setSpan(new RelativeSizeSpan(2f), context.getString(R.string.spacil_price).length() + 2, productText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.textViewProductName.setText(article.getFeedback());

            binding.textViewProductPrice.setText(rating);

            binding.textViewDiscProductPrice.setText(product);
        }

    }
}
