/*
 * Hosts the login flow. If auth info is already available, it starts MainActivity and finishes.
 * Otherwise it shows a three-page pager of entry, intro and login fragments. A page-change
 * listener forwards scroll progress to the current page and the next one when they implement
 * ProgressListener, and showNextPage lets pages advance the pager. The base context is wrapped by
 * CalligraphyContextWrapper.
 */
package com.velteria.pandora.features.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newsbox.app.R;
import com.velteria.pandora.components.ProgressListener;
import com.velteria.pandora.components.application.ApplicationController;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.repository.AuthRepository;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.pager)
    ViewPager mPager;
    AuthRepository authRepository;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authRepository = ApplicationController.getAppComponent().getAuthRepository();
        // finish does not return from onCreate, so the layout and pager are still set up when the
        // activity is leaving.
        if (authRepository.getAuthInfo().isAvailable()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();

        }
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        setupPager();
    }

    public void setupPager() {
        mPager.setAdapter(new LoginPagerAdapter(getSupportFragmentManager()));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // pages added by the pager adapter are tagged with the pager id and their position
                Fragment current = getSupportFragmentManager().findFragmentByTag(
                        "android:switcher:" + R.id.pager + ":" + position);
                Fragment next = getSupportFragmentManager().findFragmentByTag(
                        "android:switcher:" + R.id.pager + ":" + (position + 1));

                if (current != null && current instanceof ProgressListener) {
                    ((ProgressListener) current).onProgress(positionOffset, positionOffsetPixels);
                }

                // The next page gets the offset shifted by -1, so its value runs from -1 toward 0
                // while the current page's runs from 0 toward 1. For example, 0.25 becomes -0.75;
                // the pixel offset is passed unchanged.
                if (next != null && next instanceof ProgressListener) {
                    ((ProgressListener) next).onProgress(positionOffset - 1, positionOffsetPixels);
                }


            }
        });
    }

    public void showNextPage() {
        // Does nothing on the last page, index 2 of the three.
        if (mPager.getCurrentItem() < mPager.getAdapter().getCount() - 1) {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        }
    }

    public class LoginPagerAdapter extends FragmentPagerAdapter {
        public LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Position 0, and any value other than 1 or 2, falls to the default EntryFragment.
            switch (position) {
                case 1:
                    fragment = new FirstIntroFragment();
                    break;

                case 2:
                    fragment = new LoginFragment();
                    break;

                default:
                    fragment = new EntryFragment();
                    break;

            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem, which cover indices 0 to 2.
            return 3;
        }
    }
}
