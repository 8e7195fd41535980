package melon.studio.triviaapp.navigation;

import android.support.v4.a.k;
import android.support.v4.a.p;
import android.support.v4.a.u;

import melon.studio.triviaapp.R;

public class FragmentNavigator {
    private final p fragmentManager;
    private boolean addToBackStack;

    public FragmentNavigator(p fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void showFragment(k fragment) {
        u fragmentTransaction =
                fragmentManager.a().a(R.id.fragment_container, fragment);

        if (addToBackStack == true) fragmentTransaction.a((String)null);

        fragmentTransaction.a();
    }
}
