/*
 * Shows the second login page: a sample list of mentions read from a bundled JSON asset, plus a
 * button that advances the LoginActivity pager. onCreate parses the asset into the mentions list
 * once. onCreateView binds the views, sets up the RecyclerView and submits that list to a
 * mini-mode MentionAdapter. A posted runnable then sizes the RecyclerView from the content
 * holder's measured size. The pager progress callback is accepted but does nothing.
 */
package com.velteria.pandora.features.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newsbox.app.R;
import com.velteria.pandora.components.ProgressListener;
import com.velteria.pandora.features.inbox.MentionAdapter;
import com.velteria.pandora.pojo.Collection;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.ApiResponse;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class FirstIntroFragment extends Fragment implements ProgressListener {

    @BindView(R.id.login_btn)
    View mLoginBtn;
    @BindView(R.id.content_holder)
    View mContentHolder;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    View rootView;
    MentionAdapter adapter;
    /**
     * Filled once in onCreate and handed to the adapter on every onCreateView.
     */
    ArrayList<Mention> mentions = new ArrayList<>();

    public FirstIntroFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new MentionAdapter();
        adapter.enableMiniMode();

        // A failed read yields null, which TextUtils.isEmpty treats as empty, so parsing is
        // skipped and mentions stays empty.
        String json = readAsset("mentions.json");

        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass keeps the nested generic type that Gson needs to
            // build ApiResponse<Collection<Mention>>.
            Type mentionResponseType = new TypeToken<ApiResponse<Collection<Mention>>>() {
            }.getType();
            ApiResponse<Collection<Mention>> response = new Gson().fromJson(json, mentionResponseType);

            // A null response from Gson adds nothing; otherwise response.data must be present for
            // the emptiness check.
            if (response != null && !response.data.isEmpty())
                mentions.addAll(response.data.list);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_intro_first, container, false);
        ButterKnife.bind(this, rootView);

        setupViews();
        // The list is submitted after setupViews has attached the adapter to the RecyclerView.
        adapter.submitList(mentions);
        return rootView;
    }


    @Override
    public void onProgress(float progress, int offsetPixels) {
    }

    public void setupViews() {
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof LoginActivity)
                    ((LoginActivity) getActivity()).showNextPage();
            }
        });

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Posting delays the sizing until the holder has been laid out and getWidth and getHeight
        // return real sizes. For example, a 1000 by 1600 px holder gives an 880 by 1200 px list
        // with 10 px right padding.
        mContentHolder.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getLayoutParams().width = (int) (mContentHolder.getWidth() * 0.88);
                mRecyclerView.getLayoutParams().height = (int) (mContentHolder.getHeight() * 0.75);
                mRecyclerView.setPadding(0, 0, (int) (mContentHolder.getWidth() * 0.01), 0);
            }
        });
    }

    /**
     * Reads a whole asset as UTF-8 text and returns null on any IOException.
     */
    public String readAsset(String name) {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open(name);

            // available() is taken as the full asset size, and read is called once into a buffer
            // of that size.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;
    }
}
