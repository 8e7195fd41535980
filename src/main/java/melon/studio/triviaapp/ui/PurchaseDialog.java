/*
 * Builds an in-layout purchase overlay for one Powerup: a title and one button per item id of that
 * kind. show adds the overlay to the container. Tapping the backdrop calls onCancelled then
 * onDismissed. Tapping a button calls onItemSelected with its id, then onDismissed. Both paths
 * remove the overlay.
 */
package melon.studio.triviaapp.ui;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import melon.studio.triviaapp.Powerup;
import melon.studio.triviaapp.R;
import melon.studio.triviaapp.application.ItemIds;
import melon.studio.triviaapp.util.NumberParser;

public class PurchaseDialog {
    public interface Callback {
        void onItemSelected(String itemId);
        void onCancelled();
        void onDismissed();
    }

    private final ViewGroup container;
    private final ViewGroup itemList;
    private final View dialogView;
    private final Callback callback;

    public PurchaseDialog(ViewGroup container, Powerup powerup, final Callback callback) {
        this.container = container;
        this.callback = callback;

        // Inflated without attaching, so nothing shows until show adds it.
        dialogView = LayoutInflater.from(container.getContext()).inflate(R.layout.purchase_dialog, container, false);
        // Clicks on the backdrop close the dialog. Item buttons handle their own clicks, so
        // tapping one does not also cancel.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        itemList = dialogView.findViewById(R.id.purchase_dialog_list);

        populateItems(powerup, callback);
    }

    private void populateItems(Powerup powerup, final Callback callback) {
        int titleResourceId;
        int pluralResourceId;
        String[] items;

        switch (powerup) {
            case REVEAL_LETTER:
                items = ItemIds.revealLetterIds;
                titleResourceId = R.string.reveal_letter_dialog_title;
                pluralResourceId = R.string.get_n_reveal_letters;
                break;
            case REMOVE_LETTER:
                items = ItemIds.removeLetterIds;
                titleResourceId = R.string.remove_letter_dialog_title;
                pluralResourceId = R.string.get_n_remove_letters;
                break;
            case SKIP_LEVEL:
                items = ItemIds.skipLevelIds;
                titleResourceId = R.string.skip_level_dialog_title;
                pluralResourceId = R.string.get_n_skip_levels;
                break;
            default:
                // Any other powerup throws here, and a null powerup throws NullPointerException at
                // the switch.
                throw new IllegalArgumentException("Unknown purchase type");
        }

        Resources resources = container.getResources();
        TextView title = dialogView.findViewById(R.id.purchase_dialog_title);
        title.setText(resources.getString(titleResourceId));

        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        for (final String itemId : items) {
            // The amount is the id's numeric suffix, e.g. "reveal_letter_20" gives 20, passed as
            // the format argument of the plural string.
            int amount = NumberParser.parseTrailingInt(itemId);
            String text = resources.getString(pluralResourceId, amount);

            // Inflated with itemList as parent but not attached, so the button gets the list's
            // layout parameters before addView.
            Button button = (Button)inflater.inflate(R.layout.purchase_dialog_item, itemList, false);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemSelected(itemId);
                    // onItemSelected runs before the overlay is removed, and onCancelled is not
                    // called on this path.
                    dismiss();
                }
            });

            itemList.addView(button);
        }
    }

    private void dismiss() {
        container.removeView(dialogView);
        callback.onDismissed();
    }

    public void close() {
        // Order matters to callers: onCancelled always comes before onDismissed.
        callback.onCancelled();
        dismiss();
    }

    public PurchaseDialog show() {
        // The overlay can only be shown once at a time; adding a view that already has a parent
        // throws IllegalStateException.
        container.addView(dialogView);

        return this;
    }
}
