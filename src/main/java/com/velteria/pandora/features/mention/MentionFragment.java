/*
 * Shows one mention in full and forwards the user's actions to a presenter. onCreate reads the
 * team, inbox and mention from the arguments, then builds a Dagger component from MainActivity's
 * component, and that component injects the presenter and the permission checker. onCreateView
 * binds the views, wires the listeners, attaches itself to the presenter and asks it to refresh.
 * The presenter answers through the View methods, above all showMention, which redraws the screen
 * and clears the label chips it built before, so it can run again. Toggling read, toggling saved
 * and adding a label are gated on one permission key for the team, and their buttons are dimmed
 * when access is lacking.
 */
package com.velteria.pandora.features.mention;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ImageViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.branch.referral.util.LinkProperties;

import com.squareup.picasso.Picasso;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.flexbox.FlexboxLayout;
import com.newsbox.app.R;
import com.velteria.pandora.components.EventBus;
import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.pojo.Image;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Label;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.util.DateUtils;
import com.velteria.pandora.util.HtmlUtils;
import com.velteria.pandora.util.ViewUtils;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.util.Collections;

public class MentionFragment extends Fragment implements MentionContract.View {

  /**
   * Filled from the arguments in onCreate and handed to MentionModule; team.id is the scope of
   * every permission check in this fragment.
   */
  Team team;
  Inbox inbox;
  Mention mention;

  /**
   * Both are assigned by the Dagger injection in onCreate and stay null until then, so listeners
   * and callbacks rely on onCreate having finished.
   */
  TeamAccessStore permissionChecker;
  MentionContract.Presenter presenter;

  /**
   * Bound by ButterKnife in onCreateView; these fields are null before that.
   */
  @BindView(R.id.back_btn) ImageView mBackBtn;
  @BindView(R.id.mention_read_btn) ImageView mRead;
  @BindView(R.id.mention_share_btn) ImageView mShare;
  @BindView(R.id.mention_link_btn) ImageView mLink;
  @BindView(R.id.mention_share_text_btn) View mShareTextBtn;
  @BindView(R.id.mention_link_text_btn) View mLinkTextBtn;
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefresh;
  @BindView(R.id.mention_image) ImageView mImage;
  @BindView(R.id.source_image) ImageView mSourceImage;
  @BindView(R.id.source_media) ImageView mSourceMedia;
  @BindView(R.id.mention_headline) TextView mHeadline;
  @BindView(R.id.mention_date) TextView mDate;
  @BindView(R.id.mention_quick_action) ImageView mQuickAction;
  @BindView(R.id.mention_summary) TextView mSummary;
  @BindView(R.id.mention_labels) FlexboxLayout mLabels;

  /**
   * Packs the three parcelables under the string keys that onCreate reads back; the EXTRA_TEAM_ID
   * key holds the whole Team parcel, not just an id.
   */
  public static MentionFragment newInstance(Team team, Inbox selectedInbox, Mention selectedMention) {
    Bundle arguments = new Bundle();
    arguments.putParcelable("EXTRA_TEAM_ID", team);
    arguments.putParcelable("EXTRA_INBOX", selectedInbox);
    arguments.putParcelable("EXTRA_MENTION", selectedMention);
    MentionFragment fragment = new MentionFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without arguments, team, inbox and mention all stay null.
    Bundle args = getArguments();
    if (args != null) {
      team = args.getParcelable("EXTRA_TEAM_ID");
      inbox = args.getParcelable("EXTRA_INBOX");
      mention = args.getParcelable("EXTRA_MENTION");
    }

    // Logs a content view to Answers; when no mention is present, the id sent is an empty string
    // instead of failing here.
    com.crashlytics.android.answers.Answers.getInstance().logContentView(new ContentViewEvent().putContentType("Mention").putContentId(mention != null ? String.valueOf(mention.id) : ""));

    // The component below is built from MainActivity's component, so any other host activity is
    // rejected before the cast.
    if (!(getActivity() instanceof MainActivity)) {
      throw new IllegalArgumentException("Activity must provide a navigation controller");
    }

    // Injects presenter and permissionChecker using a module that carries this screen's team,
    // inbox and mention; this must happen before onCreateView, which uses both.
    DaggerMentionComponent.builder()
      .mainActivityComponent(((MainActivity) getActivity()).getComponent())
      .mentionModule(new MentionModule(team, inbox, mention))
      .build()
      .inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_mention, container, false);
    // Binding has to come before setupListeners, which touches the bound views.
    ButterKnife.bind(this, view);

    setupListeners();

    // Attaching before refresh lets the presenter's results reach this view; detachView in
    // onDestroyView is the matching step.
    presenter.attachView(this);
    presenter.refresh();

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Shows loading on first load.
    mSwipeRefresh.setRefreshing(true);
  }
  
  @Override
  public void onDestroyView() {
    // Detaches before the superclass tears the view down, pairing the attachView made in
    // onCreateView.
    presenter.detachView(this);
    super.onDestroyView();
  }

  /**
   * Setup Listeners
   */
  private void setupListeners() {

    mBackBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getActivity().onBackPressed();
      }
    });

    // Half alpha marks the button as unavailable when the team lacks access under this permission
    // key; the click handler checks again at click time instead of relying on the alpha set once
    // here.
    mRead.setAlpha(permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/mentions/<string:mention_ids>|PATCH", team.id) ? 1f : 0.5f);
    mRead.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/mentions/<string:mention_ids>|PATCH", team.id)) {
          presenter.toggleRead();
        } else {
          showMessage(getString(R.string.error_access_denied));
        }
      }
    });

    // The icon and text buttons for share, and likewise for link, call the same presenter action
    // with no permission check.
    mShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.share();
      }
    });

    mLink.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.openLink();
      }
    });

    mShareTextBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.share();
      }
    });

    mLinkTextBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.openLink();
      }
    });

    // Same dim-and-recheck gate as the read button, here for toggling the saved state.
    mQuickAction.setAlpha(permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/mentions/<string:mention_ids>|PATCH", team.id) ? 1f : 0.5f);
    mQuickAction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/mentions/<string:mention_ids>|PATCH", team.id)) {
          presenter.toggleSaved();
        } else {
          showMessage(getString(R.string.error_access_denied));
        }
      }
    });

    // Pull-to-refresh reloads the mention through the presenter.
    mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        presenter.refresh();
      }
    });

    // Tapping the cover image goes through the presenter; the full-screen viewer itself is opened
    // by showImage.
    mImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.openImage();
      }
    });

  }

  /**
   * Shows Message
   * @param message String
   */
  @Override
  public void showMessage(String message) {
    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
  }

  /**
   * Shows Loading
   * @param status boolean
   */
  @Override
  public void setLoading(boolean status) {
    // Only touches the spinner when the requested state differs, so repeated calls with the same
    // value change nothing.
    if (mSwipeRefresh.isRefreshing() != status) {
      mSwipeRefresh.setRefreshing(status);
    }
  }

  /**
   * Show Mention Data
   *
   * @param mention Mention
   */
  @Override
  public void showMention(Mention mention) {

    // Broadcast the shown mention
    EventBus.getInstance().post(mention);

    // Set read state icon
    mRead.setImageResource(mention.isRead ? R.drawable.ic_email_white_24dp : R.drawable.ic_email_open_white_24dp);

    // Set media source
    Picasso.with(getContext())
      .load(mention.content.source.platform.image)
      .into(mSourceMedia);

    // Set avatar image
    Picasso.with(getContext())
      .load(mention.content.source.image)
      .placeholder(R.color.n2_placeholder_color)
      .into(mSourceImage);

    // Set image
    if (mention.displayMaterials.coverImage != null && !TextUtils.isEmpty(mention.displayMaterials.coverImage.src)) {
      // The cover view is shown only when a cover exists with a non-empty src; otherwise GONE
      // collapses it so it takes no layout space.
      mImage.setVisibility(View.VISIBLE);
      Picasso.with(getContext())
        .load(mention.displayMaterials.coverImage.src)
        .placeholder(R.color.n2_placeholder_color)
        .into(mImage);
    } else {
      mImage.setVisibility(View.GONE);
    }

    // Set mention date
    mDate.setText(DateUtils.toJalaliDateTime(mention.content.entranceTs));

    // Set headline
    mHeadline.setText(mention.content.source.name.trim());

    // Filled star when saved and outline star otherwise; the tint below colors it yellow or gray
    // to match.
    mQuickAction.setImageResource(mention.isSaved ? R.drawable.ic_star_grey600_24dp: R.drawable.ic_star_outline_grey600_24dp);

    int savedColor = getResources().getColor(mention.isSaved ? R.color.yellow : R.color.gray);
    ImageViewCompat
      .setImageTintList(mQuickAction, ColorStateList.valueOf(savedColor));

    // Set summary
    mSummary.setText(mention.displayMaterials.body != null ? HtmlUtils.highlight(mention.displayMaterials.body)
      : HtmlUtils.highlight(mention.displayMaterials.summary));


    // Rebuild the label chips, keeping the first child of the layout
    mLabels.removeViews(1, mLabels.getChildCount() - 1);
    // Each chip is inserted at index 1, right after the kept first child, so labels A, B, C are
    // displayed as C, B, A. The removeViews call above drops the previous chips and the old add
    // button, which is what lets a refresh rebuild the row.
    for (Label label: mention.displayMaterials.labels) {
      com.robertlevonyan.views.chip.Chip chip = new com.robertlevonyan.views.chip.Chip(getContext());
      chip.setChipText(label.name);
      chip.setGravity(Gravity.CENTER);
      // The close icon and the chip body both open the same delete confirmation.
      chip.setClosable(true);
      chip.changeBackgroundColor(getResources().getColor(R.color.n2_indicator_color));
      // Confirming calls setLabel with add false to remove this label; the return button has no
      // listener and only dismisses the dialog.
      chip.setOnCloseClickListener(new com.robertlevonyan.views.chip.OnCloseClickListener() {
        @Override
        public void onCloseClick(View view) {
          new AlertDialog.Builder(getContext())
            .setMessage(getContext().getString(R.string.dialog_message_delete, getContext().getString(R.string.labels_title)))
            .setPositiveButton(R.string.dialog_action_delete, (dialog, which) -> presenter.setLabel(label, false))
            .setNegativeButton(R.string.dialog_action_return, null)
            .create()
            .show();
        }
      });
      chip.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          new AlertDialog.Builder(getContext())
            .setMessage(getContext().getString(R.string.dialog_message_delete, getContext().getString(R.string.labels_title)))
            .setPositiveButton(R.string.dialog_action_delete, (dialog, which) -> presenter.setLabel(label, false))
            .setNegativeButton(R.string.dialog_action_return, null)
            .create()
            .show();
        }
      });
      mLabels.addView(chip, 1);
    }

    // Add-label button
    ImageView addButton = new ImageView(getContext());
    // The add button is rebuilt on each showMention and appended after all chips; it uses the same
    // dim-and-recheck permission gate as the read and saved buttons.
    addButton.setAlpha(permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/mentions/<string:mention_ids>|PATCH", team.id) ? 1f : 0.5f);
    addButton.setImageResource(R.drawable.ic_plus_grey600_24dp);
    addButton.setBackgroundResource(R.drawable.bg_label);
    // Four dp of padding on every side, converted to pixels.
    addButton.setPadding(ViewUtils.dpToPx(4.0f), ViewUtils.dpToPx(4.0f), ViewUtils.dpToPx(4.0f), ViewUtils.dpToPx(4.0f));
    addButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/mentions/<string:mention_ids>|PATCH", team.id)) {
          presenter.addLabel();
        } else {
          showMessage(getString(R.string.error_access_denied));
        }
      }
    });
    mLabels.addView(addButton);
  }

  @Override
  public void openUrl(Mention mention) {
    // Hands the mention's content URI to whichever activity handles ACTION_VIEW.
    startActivity(new Intent(
      Intent.ACTION_VIEW,
      Uri.parse(mention.content.uri))
    );
  }

  /**
   * Builds a Branch universal object keyed by the mention id, with headline, summary and cover
   * image falling back to fixed text or an empty string, then opens Branch's share sheet for it.
   */
  @Override
  public void shareMention(Mention mention) {

    // Branch Shareable

    io.branch.indexing.BranchUniversalObject builder = new io.branch.indexing.BranchUniversalObject()
      .setCanonicalIdentifier("mention/" + mention.id)
      .setCanonicalUrl("mentions.example/mention/" + mention.id)
      .setTitle(mention.displayMaterials.headline != null ? mention.displayMaterials.headline.text : "No Title")
      .setContentDescription(mention.displayMaterials.summary != null ? mention.displayMaterials.summary.text : "No Description")
      .setContentImageUrl(mention.displayMaterials.coverImage != null ? mention.displayMaterials.coverImage.src : "") // Banner Image
      .setContentMetadata(new io.branch.referral.util.ContentMetadata().setContentSchema(io.branch.referral.util.BranchContentSchema.TEXT_ARTICLE));

    // The tag and control parameters travel with the shared link; both $fallback_url and the share
    // sheet's default URL are the mention's content URI.
    LinkProperties linkProperties = new LinkProperties()
      .addTag("share") // Tag
      .addControlParameter("$fallback_url", mention.content.uri)
      .addControlParameter("$web_only", Boolean.valueOf(true).toString()); // Disable redirection and see it on browser.

    io.branch.referral.util.ShareSheetStyle shareSheet = new io.branch.referral.util.ShareSheetStyle(getContext(), "Check this out!", "")
      .setCopyUrlStyle(getResources().getDrawable(android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
      .setMoreOptionStyle(getResources().getDrawable(android.R.drawable.ic_menu_search), "Show more")
      .setAsFullWidthStyle(true)
      .setSharingTitle("Share With")
      .setDefaultURL(mention.content.uri);

  // The SHARE event is recorded on every link-share response, whatever the link, channel or error
  // passed in.
  builder.showShareSheet(
      getActivity(),
      linkProperties,
      shareSheet,
      new io.branch.referral.Branch.BranchLinkShareListener() {
        @Override
        public void onLinkShareResponse(String sharedLink, String sharedChannel, io.branch.referral.BranchError error) {
          builder.userCompletedAction(io.branch.referral.util.BRANCH_STANDARD_EVENT.SHARE);
        }
        // The other three share callbacks do nothing.
        @Override
        public void onShareLinkDialogLaunched() {}

        @Override
        public void onChannelSelected(String channelName) {}

        @Override
        public void onShareLinkDialogDismissed() {}
      });
  }

  /**
   * Shows Image in fullscreen
   */
  @Override
  public void showImage(Image image) {
    // Opens a full-screen viewer over a one-item list holding the image src, starting at that item
    // and keeping the status bar visible.
    new ImageViewer.Builder<String>(
      getContext(),
      Collections.singletonList(image.src)
    )
      .setStartPosition(0)
      .hideStatusBar(false)
      .setBackgroundColorRes(R.color.n2_transparent_background_color)
      .show();
  }

  /**
   * Active only while the fragment is added to its activity.
   */
  @Override
  public boolean isActive() {
    // isAdded is false both before the fragment is attached and after it is removed.
    return isAdded();
  }
}
