/*
 * Shows the first page of the login pager: a layout whose next button moves the hosting
 * LoginActivity's pager forward one page.
 */
package com.velteria.pandora.features.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newsbox.app.R;

public class EntryFragment extends Fragment {

    @BindView(R.id.next_btn)
    View mNextBtn;

    public EntryFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_entry, container, false);
        // Binding must come before setupNextButton, which reads the bound mNextBtn.
        ButterKnife.bind(this, root);

        setupNextButton();
        return root;
    }

    public void setupNextButton() {
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instanceof check fails when getActivity is null or is some other activity,
                // so the click then does nothing.
                if (getActivity() instanceof LoginActivity)
                    ((LoginActivity) getActivity()).showNextPage();
            }
        });
    }

}
