/*
 * Lists an inbox's labels so each row can be renamed or deleted and new labels can be created.
 * Permission flags fixed at construction dim and guard the edit, delete and create controls, while
 * selection mode hides the edit and delete buttons and turns row taps into picks. Clicking edit or
 * create moves editPosition and sends exit and enter payloads, so only the two affected rows
 * animate. User actions reach a LabelActionListener, and list changes arrive through setLabels,
 * which also closes any open input.
 */
package com.velteria.pandora.features.labels;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newsbox.app.R;
import com.velteria.pandora.pojo.Label;
import com.velteria.pandora.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows labels plus one trailing row for creating a label. At most one row is in edit mode,
 * tracked by editPosition, where -1 means none.
 */
public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type 1 marks label rows and type 2 marks the create row, as chosen by getItemViewType.
     */
    private static final int VIEW_TYPE_EXISTING = 1;
    private static final int VIEW_TYPE_NEW = 2;

    private boolean selectionMode;
    /**
     * Each flag is set once from the caller's access checks; false dims the matching button to
     * half opacity and makes its click do nothing.
     */
    private boolean editable, deletable, creatable;
    /**
     * Holds an adapter position, and the create row counts, so the value may equal labels.size().
     */
    private int editPosition = -1;

    private LabelActionListener listener;
    private LabelsBottomSheet.OnLabelSelectedListener labelSelectedListener;

    /**
     * Owned by the adapter: the constructor and setLabels copy entries in rather than keeping the
     * caller's list, and label rows index into it by adapter position.
     */
    private List<Label> labels = new ArrayList<>();

    /**
     * Replacing the list resets editPosition and redraws every row, so any open rename or create
     * input closes; null leaves an empty list showing only the create row.
     */
    public void setLabels(List<Label> labels) {
        this.labels.clear();
        if (labels != null)
            this.labels.addAll(labels);
        editPosition = -1;
        notifyDataSetChanged();
    }

    public void setListener(LabelActionListener listener) {
        this.listener = listener;
    }

    public void setLabelSelectedListener(LabelsBottomSheet.OnLabelSelectedListener listener) {
        this.labelSelectedListener = listener;
    }

    /**
     * A null list starts empty, leaving just the create row, and editPosition starts at -1.
     */
    public LabelAdapter(List<Label> labels, boolean selectionMode, boolean editable, boolean deletable, boolean creatable) {
        this.selectionMode = selectionMode;
        this.editable = editable;
        this.deletable = deletable;
        this.creatable = creatable;
        if (labels != null)
            this.labels.addAll(labels);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // cell_label_new serves the create row and cell_label serves every other row.
        if (viewType == VIEW_TYPE_NEW) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_label_new, parent, false);
            return new CreateLabelHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_label, parent, false);
            return new LabelHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // In a full bind, label rows show their name with an empty rename field and the create row
        // clears its input. Each row then shows its container without animation, visible only when
        // it is the row at editPosition.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_EXISTING:
                LabelHolder labelHolder = (LabelHolder) holder;
                labelHolder.bind(labels.get(position));
                labelHolder.setEditMode(position == editPosition, false);
                break;
            case VIEW_TYPE_NEW:
                CreateLabelHolder createLabelHolder = (CreateLabelHolder) holder;
                createLabelHolder.clearInput();
                createLabelHolder.setEditMode(position == editPosition, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads compare by reference with "PAYLOAD_ENTER_EDIT_MODE", so only the same interned
        // string enters edit mode. Any other payload, including "PAYLOAD_EXIT_EDIT_MODE", leaves
        // it. Only a bind without payloads is a full bind.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                switch (getItemViewType(position)) {
                    case VIEW_TYPE_EXISTING:
                        LabelHolder labelHolder = (LabelHolder) holder;
                        labelHolder.setEditMode(payload.toString() == "PAYLOAD_ENTER_EDIT_MODE", true);
                        break;
                    case VIEW_TYPE_NEW:
                        CreateLabelHolder createLabelHolder = (CreateLabelHolder) holder;
                        createLabelHolder.setEditMode(payload.toString() == "PAYLOAD_ENTER_EDIT_MODE", true);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // The base method forwards to the two-argument onBindViewHolder, giving a full rebind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    // The last row is always the "create label" cell
    @Override
    public int getItemViewType(int position) {
        // With three labels getItemCount is 4, so position 3 is the create row and positions 0 to
        // 2 are labels.
        if (position == getItemCount() - 1)
            return VIEW_TYPE_NEW;
        else
            return VIEW_TYPE_EXISTING;
    }

    @Override
    public int getItemCount() {
        // One more than the label count; the list is assigned once and never null, so an empty
        // list still yields 1.
        return labels != null ? labels.size() + 1 : 1;
    }

    /**
     * Update and delete also receive the row position, while create receives a new Label built
     * from the typed name.
     */
    public interface LabelActionListener {
        void onLabelUpdated(View view, Label label, int position);

        void onLabelDeleted(View view, Label label, int position);

        void onLabelCreated(View view, Label label);
    }

    public class LabelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label_name)
        TextView mName;
        @BindView(R.id.label_edit)
        View mEditBtn;
        @BindView(R.id.label_delete)
        View mRemoveBtn;
        @BindView(R.id.label_new_container)
        View mContainer;
        @BindView(R.id.label_new_add_btn)
        View mSaveBtn;
        @BindView(R.id.label_new_name)
        EditText mNewName;

        Context context;

        public LabelHolder(View itemView) {
            super(itemView);

            // Kept for building the delete dialog's message.
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);

            // These settings run once per holder; because the flags never change after
            // construction, recycled holders stay correct.
            mRemoveBtn.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
            mRemoveBtn.setAlpha(deletable ? 1f : 0.5f);
            // A denied delete still shows the dimmed button but ignores clicks, and an allowed one
            // asks for confirmation first.
            mRemoveBtn.setOnClickListener(removeView -> {
                if (deletable) {
                    new AlertDialog.Builder(itemView.getContext())
                            .setMessage(
                                    context.getString(R.string.dialog_message_delete, context.getString(R.string.labels_title))
                            ).setPositiveButton(R.string.dialog_action_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is read when the user confirms, not when the dialog
                            // opens, so it follows any moves in between; a row gone by then is
                            // left alone.
                            int adapterPosition = getAdapterPosition();
                            if (adapterPosition == RecyclerView.NO_POSITION) return;
                            Label label = labels.get(adapterPosition);
                            if (listener != null) listener.onLabelDeleted(removeView, label, adapterPosition);
                        }
                    }).setNegativeButton(R.string.dialog_action_return, null).create().show();
                }
            });

            mEditBtn.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
            mEditBtn.setAlpha(editable ? 1f : 0.5f);
            mEditBtn.setOnClickListener(editView -> {
                if (editable) {
                    // With nothing open yet, previousEditPosition is -1, and that is passed to the
                    // notify call as it stands.
                    int previousEditPosition = editPosition;

                    // Example: clicking edit on row 2 while row 0 is open sets editPosition to 2,
                    // then row 0 gets the exit payload and hides its container while row 2 gets
                    // the enter payload and reveals it.
                    editPosition = getAdapterPosition();
                    LabelAdapter.this.notifyItemChanged(previousEditPosition, "PAYLOAD_EXIT_EDIT_MODE");
                    LabelAdapter.this.notifyItemChanged(editPosition, "PAYLOAD_ENTER_EDIT_MODE");
                }
            });

            mSaveBtn.setOnClickListener(saveView -> {
                // The keyboard closes before the save is reported.
                ViewUtils.hideKeyboard(mNewName);

                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Label label = labels.get(position);

                // The label from the list is changed in place before the listener is told; a refused
                // update shows the server's labels again.
                label.name = mNewName.getText().toString();

                // Nothing here closes the rename input or resets editPosition.
                if (listener != null) listener.onLabelUpdated(saveView, label, position);
            });

            // Outside selection mode, or with no selection listener, a row tap does nothing.
            itemView.setOnClickListener(rowView -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Label label = labels.get(getAdapterPosition());

                if (selectionMode && labelSelectedListener != null)
                    labelSelectedListener.onLabelSelected(label);
            });
        }

        /**
         * Clears any leftover rename text, since holders are reused across rows.
         */
        public void bind(Label label) {
            mName.setText(label.name);
            mNewName.setText("");
        }

        /**
         * Payload binds pass true, which animates the container and, on reveal, focuses the field
         * and raises the keyboard once the animation ends; full binds pass false and set
         * visibility at once.
         */
        public void setEditMode(boolean editMode, boolean animate) {
            if (animate) {
                if (editMode) {
                    ViewUtils.reveal(mContainer, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mNewName.requestFocus();
                            ViewUtils.showKeyboard(mNewName);
                        }
                    });
                } else {
                    ViewUtils.hide(mContainer, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                }
            } else {
                // INVISIBLE rather than GONE keeps the container's space in the layout, so the row
                // height does not change.
                mContainer.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
            }
        }

    }

    public class CreateLabelHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.label_new_button)
        View mButton;
        @BindView(R.id.label_new_container)
        View mContainer;
        @BindView(R.id.label_new_name)
        EditText mName;
        @BindView(R.id.label_new_add_btn)
        ImageView mAddBtn;

        /**
         * Unlike the label edit and delete buttons, the create button stays visible in selection
         * mode; only the creatable flag dims and guards it.
         */
        public CreateLabelHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            mButton.setAlpha(creatable ? 1f : 0.5f);
            mButton.setOnClickListener(buttonView -> {
                if (creatable) {
                    // Same hand-over as the label edit button: the row at the old editPosition
                    // gets the exit payload and this row gets the enter payload.
                    int previousEditPosition = editPosition;

                    editPosition = getAdapterPosition();
                    LabelAdapter.this.notifyItemChanged(previousEditPosition, "PAYLOAD_EXIT_EDIT_MODE");
                    LabelAdapter.this.notifyItemChanged(editPosition, "PAYLOAD_ENTER_EDIT_MODE");
                }
            });

            // Only key-down events, or IME actions with no key event, pass this check, so one
            // Enter press creates one label rather than one on down and another on up.
            mName.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Done or Enter builds a Label from the typed text and returns true to consume the
                // action; the input is neither cleared nor closed here, and an empty name is
                // passed on as it stands.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    Label label = new Label(mName.getText().toString());
                    if (listener != null) {
                        listener.onLabelCreated(textView, label);
                    }
                    return true;
                }
                return false;
            });

            // Same create path as the keyboard action, but the keyboard is hidden first.
            mAddBtn.setOnClickListener(addView -> {
                ViewUtils.hideKeyboard(mName);

                Label label = new Label(mName.getText().toString());
                if (listener != null) listener.onLabelCreated(addView, label);
            });
        }

        /**
         * Called on every full bind, so a recycled create row never shows old text.
         */
        public void clearInput() {
            mName.setText("");
        }

        /**
         * Mirrors LabelHolder.setEditMode for the create container and its name field.
         */
        public void setEditMode(boolean editMode, boolean animate) {
            if (animate) {
                if (editMode) {
                    ViewUtils.reveal(mContainer, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mName.requestFocus();
                            ViewUtils.showKeyboard(mName);
                        }
                    });
                } else {
                    ViewUtils.hide(mContainer, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });
                }
            } else {
                mContainer.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
            }
        }

    }

}
