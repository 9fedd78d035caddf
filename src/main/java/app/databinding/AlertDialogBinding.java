/*
 * Binds the alert_dialog layout by inflating it, or by taking an already inflated root, then
 * finding its text and cancel-icon children and exposing them as final fields. Both inflate
 * overloads end in bind, so bind is the one place where a layout mismatch shows up: a
 * ClassCastException for a wrong view type, or a NullPointerException naming the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.signalscanner.R;

public final class AlertDialogBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * This is the same object as rootView, because bind casts the root itself instead of searching
     * for a child.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatTextView dialogText;

    @NonNull
    public final AppCompatImageView ivCancel;

    private AlertDialogBinding(@NonNull CardView rootView, @NonNull CardView cardView,
                               @NonNull AppCompatTextView dialogText, @NonNull AppCompatImageView ivCancel) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.dialogText = dialogText;
        this.ivCancel = ivCancel;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attach set to false lets the parent supply layout parameters
        // without the view being added. Attaching happens separately below, so attachToParent set
        // to true needs a non-null parent.
        View root = inflater.inflate(R.layout.alert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertDialogBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a CardView fails with
            // ClassCastException even when both children are present.
            CardView cardView = (CardView) rootView;

            id = R.id.dialogText;
            AppCompatTextView dialogText = ViewBindings.findChildViewById(rootView, id);
            if (dialogText == null) {
                break missingId;
            }

            id = R.id.ivCancel;
            AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            return new AlertDialogBinding((CardView) rootView, cardView, dialogText, ivCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
