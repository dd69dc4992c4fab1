/*
 * Hosts the manage-inbox screen. It reads a Team and an Inbox from the launching Intent, builds a
 * ManageInboxComponent around them and itself, and shows fragments in one container. The first
 * fragment is a keyword list. Later fragments pushed through showFragment, as
 * ManageInboxNavigatorImpl does, go on the back stack.
 */
package com.velteria.pandora.features.manageInbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.newsbox.app.R;
import com.velteria.pandora.components.application.ApplicationController;
import com.velteria.pandora.features.manageInbox.keywordList.KeywordListFragment;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Team;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ManageInboxActivity extends AppCompatActivity {
    Team team;

    Inbox inbox;

    ManageInboxComponent component;

    public ManageInboxComponent getComponent() {
        return component;
    }

    /**
     * Use this to launch the screen; onCreate reads the extras back under these same keys.
     */
    public static Intent newIntent(Context context, Team team, Inbox inbox) {
        Intent intent = new Intent(context, ManageInboxActivity.class);
        intent.putExtra("EXTRA_TEAM", team);
        intent.putExtra("EXTRA_INBOX", inbox);
        return intent;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without extras, team, inbox and component all stay null. The component is built before
        // super.onCreate, because the fragment manager restores saved fragments during that call
        // and they may already ask for getComponent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            team = (Team) getIntent().getExtras().get("EXTRA_TEAM");
            inbox = (Inbox) getIntent().getExtras().get("EXTRA_INBOX");

            component = DaggerManageInboxComponent.builder()
                    .applicationComponent(ApplicationController.getAppComponent())
                    .module(new ManageInboxModule(team, inbox, this))
                    .build();
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_inbox);

        showInitialFragment();
    }

    void showFragment(Fragment fragment) {
        // Replaces the current fragment and records the change on the back stack under the
        // fragment's class name, so Back returns to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(fragment.getClass().getCanonicalName()).commit();
    }

    void showInitialFragment() {
        // After a recreation the restored fragment is already in the container and is reused
        // instead of a new keyword list. This transaction skips the back stack, so Back from the
        // first screen leaves the activity.
        Fragment existingFragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);

        if (existingFragment == null)
            existingFragment = KeywordListFragment.newInstance(team, inbox);

        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, existingFragment).commit();
    }
}
