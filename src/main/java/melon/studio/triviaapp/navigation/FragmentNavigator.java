/*
 * Swaps the fragment shown in fragment_container for a given one. The swap is recorded on the back
 * stack only when addToBackStack is true, so Back can undo it.
 */
package melon.studio.triviaapp.navigation;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import melon.studio.triviaapp.R;

public class FragmentNavigator {
    private final FragmentManager fragmentManager;
    private boolean addToBackStack;

    public FragmentNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment);

        if (addToBackStack) fragmentTransaction.addToBackStack(null);

        // commit schedules the transaction rather than running it at once.
        fragmentTransaction.commit();
    }
}
