/*
 * Binds order-history products from a paged list into RecyclerView rows, where each row's view
 * holder fills a data-bound item layout with one product's fields. The paging library feeds the
 * list through submitList and uses Product.DIFF_CALLBACK to work out which rows changed. A
 * network-state setter signals a trailing row at the list's end. The row holder carries
 * rating-dialog callbacks that answer with snackbars, and these need the FragmentActivity passed
 * to the two-argument constructor.
 */
package com.pelribex.ecom.ui.cartCheckOut.cartHistory;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.constraints.NetworkState;

import com.pelribex.ecom.R;
import com.pelribex.ecom.data.network.model.PojoOrderHistory.Product;
import com.pelribex.ecom.databinding.LayoutCartlistHistoryItemBinding;
import com.google.android.material.snackbar.Snackbar;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.Arrays;

public class CartHistoryPagedAdapter extends PagedListAdapter<Product, RecyclerView.ViewHolder> {


    /**
     * Last state given to setNetworkState. It starts as null and is compared by reference to
     * decide whether the trailing row must be redrawn.
     */
    private NetworkState networkState;
    private final static int TYPE_PROGRESS = 0;
    private final static int TYPE_ITEM = 1;
    /**
     * Host for snackbars and the rating dialog. It stays null when the one-argument constructor is
     * used.
     */
    private FragmentActivity activity;
    private Context context;


    public CartHistoryPagedAdapter(Context context) {
        super(Product.DIFF_CALLBACK);
        this.context = context;
    }


    public CartHistoryPagedAdapter(Context context, FragmentActivity activity) {
        super(Product.DIFF_CALLBACK);
        this.context = context;
        this.activity = activity;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // The viewType is ignored and the same item layout is inflated against the parent with
        // attachToRoot false, as RecyclerView requires, so every holder is an
        // ArticleItemViewHolder.
        LayoutCartlistHistoryItemBinding binding=LayoutCartlistHistoryItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()),viewGroup,false);
        return new ArticleItemViewHolder(binding);

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItemViewType reports TYPE_ITEM for every position, so only the item branch runs. Its
        // cast holds because onCreateViewHolder only builds ArticleItemViewHolder.
        switch (holder.getItemViewType()) {
            case TYPE_PROGRESS:

                break;

            case TYPE_ITEM:
                ((ArticleItemViewHolder) holder).bindTo(getItem(position));
                break;
        }
    }

    @Override
    public long getItemId(int position) {

        // The adapter position serves as the id, so an id belongs to a slot rather than to a
        // product and moves when rows are inserted above it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        return TYPE_ITEM;
    }

    @Override
    protected Product getItem(int position) {
        // Reads from the current PagedList through PagedListAdapter, which also asks the list to
        // load around this position.
        return super.getItem(position);
    }


    public class ArticleItemViewHolder extends RecyclerView.ViewHolder implements RatingDialogListener {
        String maid = "https://www.google.com/url?sa=i&url=http%3A%2F%2Flocalyours.com%2F2015%2F09%2F23%2Ftypes-of-kaamwali-bai-maid-in-india-we-all-face-in-our-life-what-type-is-yours%2F&psig=AOvVaw247YBps7OhkwtTfxsJES6-&ust=1584619200852000&source=images&cd=vfe&ved=0CAIQjRxqFwoTCKjN49f8o-gCFQAAAAAdAAAAABAI";
        private LayoutCartlistHistoryItemBinding binding;

        public ArticleItemViewHolder(View itemView) {
            super(itemView);
        }

        public ArticleItemViewHolder(LayoutCartlistHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }

        /**
         * Writes one product into the row: the view bound as price shows the order id, and
         * textAction2 shows the price.
         */
        public void bindTo(Product product) {


            binding.desc.setText(product.getDescription());
            binding.qty.setText("Quantity " + product.getQuantity());
            binding.name.setText("Name " + product.getName());
            binding.price.setText("Order Id " + product.getOrderId());
            binding.textAction2.setText(product.getPrice());
        }

        /**
         * Shows a star-rating dialog on the adapter's activity, starting at 2 stars with five
         * labels for the ratings and a comment field. Back presses and outside touches do not
         * close it.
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
                    .create(activity)
                    .show();
        }


        /**
         * Cancel and Later both answer with the same reassurance message, and Submit shows a
         * thanks message. The rating and comment go no further than these callbacks.
         */
        @Override
        public void onNegativeButtonClicked() {
            Log.d("ecom_debug", "onNegativeButtonClicked: ");
            showSnack(context.getResources().getString(R.string.no_worry), "Close");
        }

        @Override
        public void onNeutralButtonClicked() {
            showSnack(context.getResources().getString(R.string.no_worry), "Close");
        }

        @Override
        public void onPositiveButtonClicked(int rating, @NonNull String comment) {
            showSnack(context.getResources().getString(R.string.thanks), "Close");
        }


    }


    /**
     * hasExtraRow returns true for every state, so the previous and new checks always match and
     * only the last branch applies: it redraws the trailing slot when the new state object differs
     * from the stored one. getItemCount counts products only, so with 10 products the changed slot
     * is 9.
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


    public void showSnack(String msg, String action) {

        // Anchors on the activity's window decor root, so the message shows over the whole screen.
        // The empty action listener means tapping the action just closes the snackbar.
        Snackbar.make(activity.getWindow().getDecorView().getRootView(), msg, Snackbar.LENGTH_SHORT)
                .setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();
    }


    public class NetworkStateItemViewHolder extends RecyclerView.ViewHolder {
        public NetworkStateItemViewHolder(View view) {
            super(view);


        }

    }
}
