package android.support.v4.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment (shrunk name k). It hands on to the platform's
 * android.app.Fragment: each lifecycle call of the platform reaches the shrunk method that the
 * app overrides.
 */
public class k extends Fragment {
    /** Creates the fragment's view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Create. */
    public void a(Bundle savedInstanceState) {
    }

    /** Activity result. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** View destroyed. */
    public void e() {
    }

    /** Resume. */
    public void o() {
    }

    /** Pause. */
    public void p() {
    }

    /** Destroy. */
    public void q() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        e();
    }

    @Override
    public final void onResume() {
        super.onResume();
        o();
    }

    @Override
    public final void onPause() {
        super.onPause();
        p();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        q();
    }

    public final Context g() {
        return getContext();
    }

    public final Activity h() {
        return getActivity();
    }

    public final Resources i() {
        return getResources();
    }

    public final p j() {
        return new p(getFragmentManager());
    }

    public final boolean m() {
        return isAdded();
    }

    public final View n() {
        return getView();
    }

    public final String a(int resId) {
        return getString(resId);
    }

    public final String a(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public final void g(Bundle args) {
        setArguments(args);
    }
}
