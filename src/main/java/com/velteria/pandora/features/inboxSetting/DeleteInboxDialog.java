/*
 * Confirmation dialog for deleting an inbox: the user must type a fixed confirmation string before
 * the delete button acts. onCreate reads the confirmation text and the inbox from the arguments,
 * and onCreateView binds and wires the views. A delete click with matching text calls the listener
 * from setConfirmListener and then dismisses. The listener lives only in a field, not in the
 * arguments.
 */
package com.velteria.pandora.features.inboxSetting;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newsbox.app.R;
import com.velteria.pandora.pojo.Inbox;

public class DeleteInboxDialog extends DialogFragment {

    Inbox inbox;
    String confirmationText;
    View.OnClickListener confirmListener;
    @BindView(R.id.inbox_deletion_instruction)
    TextView mInstruction;
    @BindView(R.id.inbox_deletion_confirmation)
    TextInputLayout mConfirmation;
    @BindView(R.id.inbox_deletion_delete_btn)
    Button mDeleteBtn;
    @BindView(R.id.inbox_deletion_return_btn)
    Button mReturnBtn;

    /**
     * The inbox travels in the arguments bundle under "EXTRA_INBOX" so it is restored with the
     * fragment. onCreate reads it back under the same key.
     */
    public static DeleteInboxDialog newInstance(Inbox inbox) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_INBOX", inbox);

        DeleteInboxDialog fragment = new DeleteInboxDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read once here because setupViews compares every keystroke and the final click against
        // this string.
        confirmationText = getString(R.string.dialog_inbox_deletion_confirmation);
        if (getArguments() != null) {
            inbox = getArguments().getParcelable("EXTRA_INBOX");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_inbox_deletion, container, false);
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Widens the dialog window to the full width and lets its height follow the content. This
        // is done in onStart, after the dialog has been created.
        getDialog().getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setupViews() {
        // Relies on the arguments having carried an inbox, since inbox.name is read without a null
        // check.
        mInstruction.setText(getString(R.string.dialog_inbox_deletion_instruction, inbox.name));
        mConfirmation.getEditText().addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // The error appears as soon as the typed text stops being a prefix of the
                // confirmation, so correct partial input stays clean. With a confirmation of
                // DELETE, "DEL" shows no error, "DEX" shows one, and empty text shows none.
                if (!confirmationText.startsWith(s.toString())) {
                    showError(true);
                } else {
                    showError(false);
                }
                // The button is only dimmed to half alpha, never disabled, so the click handler
                // must repeat the exact-match check.
                mDeleteBtn.setAlpha(confirmationText.equals(s.toString()) ? 1.0f : 0.5f);
            }
        });

        mReturnBtn.setOnClickListener(view -> dismiss());

        mDeleteBtn.setOnClickListener(view -> {
            // On a mismatch the dialog stays open and shows the error instead of dismissing.
            if (confirmationText.equals(mConfirmation.getEditText().getText().toString())) {
                if (confirmListener != null)
                    confirmListener.onClick(mDeleteBtn);
                dismiss();
            } else {
                showError(true);
            }
        });
    }

    public void showError(boolean show) {
        mConfirmation.setError(show ? getString(R.string.dialog_inbox_deletion_alert) : null);
    }

    /**
     * Must be set before the delete click. Without a listener a matching click only dismisses the
     * dialog.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
