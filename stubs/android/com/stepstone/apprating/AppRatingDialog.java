/*
 * Stand-in for the rating dialog library com.stepstone.apprating, which no registry here serves.
 * Only what the app calls: the builder's setters, create, setTargetFragment and show.
 */
package com.stepstone.apprating;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.List;

/**
 * A dialog with a title, a description, stars, a note for the chosen rating, a comment box and
 * three buttons. The answers go to the target fragment when it is a RatingDialogListener, else to
 * the activity when it is one.
 */
public class AppRatingDialog {
    private final FragmentActivity activity;
    private final Builder builder;
    private Fragment target;

    private AppRatingDialog(FragmentActivity activity, Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    public AppRatingDialog setTargetFragment(Fragment fragment, int requestCode) {
        target = fragment;
        return this;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(text(builder.title, builder.titleTextColor));
        layout.addView(text(builder.description, builder.descriptionTextColor));
        RatingBar stars = new RatingBar(activity);
        stars.setNumStars(builder.noteDescriptions == null ? 5 : builder.noteDescriptions.size());
        stars.setStepSize(1);
        stars.setRating(builder.defaultRating);
        if (builder.starColor != 0) {
            stars.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, builder.starColor)));
        }
        TextView note = text(note(builder.defaultRating), builder.noteDescriptionTextColor);
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> note.setText(note((int) rating)));
        layout.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(note);
        EditText comment = new EditText(activity);
        comment.setHint(builder.hint);
        if (builder.hintTextColor != 0) comment.setHintTextColor(ContextCompat.getColor(activity, builder.hintTextColor));
        if (builder.commentTextColor != 0) comment.setTextColor(ContextCompat.getColor(activity, builder.commentTextColor));
        if (builder.commentBackgroundColor != 0) comment.setBackgroundColor(ContextCompat.getColor(activity, builder.commentBackgroundColor));
        if (builder.commentInputEnabled) layout.addView(comment);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setCancelable(builder.cancelable)
                .setPositiveButton(builder.positiveButtonText, (d, w) -> listener().onPositiveButtonClicked((int) stars.getRating(), comment.getText().toString()))
                .setNegativeButton(builder.negativeButtonText, (d, w) -> listener().onNegativeButtonClicked())
                .setNeutralButton(builder.neutralButtonText, (d, w) -> listener().onNeutralButtonClicked())
                .create();
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        if (builder.windowAnimation != 0) dialog.getWindow().setWindowAnimations(builder.windowAnimation);
        dialog.show();
    }

    private RatingDialogListener listener() {
        return target instanceof RatingDialogListener ? (RatingDialogListener) target : (RatingDialogListener) activity;
    }

    private String note(int rating) {
        List<String> notes = builder.noteDescriptions;
        return notes == null || rating < 1 || rating > notes.size() ? "" : notes.get(rating - 1);
    }

    private TextView text(String value, int color) {
        TextView view = new TextView(activity);
        view.setText(value);
        if (color != 0) view.setTextColor(ContextCompat.getColor(activity, color));
        return view;
    }

    public static class Builder {
        private String positiveButtonText, negativeButtonText, neutralButtonText, title, description, hint;
        private List<String> noteDescriptions;
        private int defaultRating, starColor, noteDescriptionTextColor, titleTextColor, descriptionTextColor,
                hintTextColor, commentTextColor, commentBackgroundColor, windowAnimation;
        private boolean commentInputEnabled, cancelable = true, canceledOnTouchOutside = true;

        public Builder setPositiveButtonText(String text) { positiveButtonText = text; return this; }

        public Builder setNegativeButtonText(String text) { negativeButtonText = text; return this; }

        public Builder setNeutralButtonText(String text) { neutralButtonText = text; return this; }

        public Builder setNoteDescriptions(List<String> notes) { noteDescriptions = notes; return this; }

        public Builder setDefaultRating(int rating) { defaultRating = rating; return this; }

        public Builder setTitle(String text) { title = text; return this; }

        public Builder setDescription(String text) { description = text; return this; }

        public Builder setCommentInputEnabled(boolean enabled) { commentInputEnabled = enabled; return this; }

        public Builder setStarColor(int colorRes) { starColor = colorRes; return this; }

        public Builder setNoteDescriptionTextColor(int colorRes) { noteDescriptionTextColor = colorRes; return this; }

        public Builder setTitleTextColor(int colorRes) { titleTextColor = colorRes; return this; }

        public Builder setDescriptionTextColor(int colorRes) { descriptionTextColor = colorRes; return this; }

        public Builder setHint(String text) { hint = text; return this; }

        public Builder setHintTextColor(int colorRes) { hintTextColor = colorRes; return this; }

        public Builder setCommentTextColor(int colorRes) { commentTextColor = colorRes; return this; }

        public Builder setCommentBackgroundColor(int colorRes) { commentBackgroundColor = colorRes; return this; }

        public Builder setWindowAnimation(int styleRes) { windowAnimation = styleRes; return this; }

        public Builder setCancelable(boolean value) { cancelable = value; return this; }

        public Builder setCanceledOnTouchOutside(boolean value) { canceledOnTouchOutside = value; return this; }

        public AppRatingDialog create(FragmentActivity activity) {
            return new AppRatingDialog(activity, this);
        }
    }
}
