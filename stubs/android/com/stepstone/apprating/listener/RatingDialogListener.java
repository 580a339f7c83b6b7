/*
 * Stand-in for the rating dialog library com.stepstone.apprating, which no registry here serves.
 * Only what the app calls.
 */
package com.stepstone.apprating.listener;

/**
 * Receives the rating dialog's three answers.
 */
public interface RatingDialogListener {
    void onPositiveButtonClicked(int rating, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
