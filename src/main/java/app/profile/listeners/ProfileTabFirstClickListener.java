/*
 * Click listener that asks a profile tab fragment to open a route with a tag, both fixed at
 * construction, so each instance serves one destination. The clicked view is ignored, so any view
 * it is set on leads to the same place.
 */
package app.profile.listeners;

import android.view.View;

import app.ui6.FragmentType;

import nb.features.profiletab.view.ProfileTabFragment;

public final class ProfileTabFirstClickListener implements View.OnClickListener {
    public final FragmentType route;
    public final String tag;

    public final ProfileTabFragment fragment;

    public ProfileTabFirstClickListener(ProfileTabFragment fragment, FragmentType route, String tag) {
        this.fragment = fragment;
        this.route = route;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        fragment.openFragment(route, tag);
    }
}
