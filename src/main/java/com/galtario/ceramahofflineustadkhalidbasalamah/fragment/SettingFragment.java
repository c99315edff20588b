/*
 * Holds the switch for the "noImages" preference. The switch shows the stored value when the view
 * is created and writes each change straight back to PreferenceStore.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.galtario.ceramahofflineustadkhalidbasalamah.R;

import data.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

/** The "noImages" switch; ItemListAdapter shows only placeholders while it is on. */
public final class SettingFragment extends Fragment {
    private final PreferenceStore variables = new PreferenceStore();

    public SettingFragment() {
        super(R.layout.fragment_setting);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        SwitchCompat switchNoImages = view.findViewById(R.id.switchNoImages);
        // A key that was never saved reads as false, so the switch starts off.
        switchNoImages.setChecked(variables.getBoolean("noImages", requireContext()));
        switchNoImages.setOnCheckedChangeListener((button, checked) ->
                variables.saveBoolean("noImages", checked, button.getContext()));
    }
}
