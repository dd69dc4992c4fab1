/*
 * Shows a list of teams in a RecyclerView and tracks one highlighted row by its position. The
 * highlight moves when a row is clicked or when selectTeam is called, and goes back to the first
 * row when setTeams replaces the list. Each move refreshes both the old and the new row, so only
 * the selected row keeps the indicator background. Clicks are passed to an optional listener with
 * the team at the clicked position.
 */
package com.velteria.pandora.features.navigationView;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newsbox.app.R;
import com.velteria.pandora.pojo.Plan;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.util.AvatarFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.TeamHolder> {

    private List<Team> teams;

    /**
     * Index into teams of the highlighted row; it starts at 0 and can become -1 after selectTeam
     * is called with an unknown team.
     */
    private int selectedPosition = 0;

    private OnTeamClickListener listener;

    public interface OnTeamClickListener {
        void onTeamClick(Team team);
    }

    public TeamAdapter(List<Team> teams) {
        this.teams = teams;
    }

    public void setTeams(List<Team> teams) {
        // Reset before the lists are swapped, so the highlight points at the first row of the new
        // list instead of a stale index.
        selectedPosition = 0;
        this.teams = teams;
        notifyDataSetChanged();
    }

    /**
     * The highlight is found with indexOf, so it depends on Team equality. A team not in the list
     * gives -1, which highlights no row. The row highlighted before is refreshed too.
     */
    public void selectTeam(Team team) {
        int previous = selectedPosition;
        selectedPosition = teams.indexOf(team);
        notifyItemChanged(previous);
        notifyItemChanged(selectedPosition);
    }

    public void setOnTeamClickListener(OnTeamClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_drawer_team, parent, false);
        return new TeamHolder(v);
    }

    @Override
    public void onBindViewHolder(TeamHolder holder, int position) {
        holder.bind(teams.get(position));
        holder.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        // A null list, as HomeFragment passes at construction, counts as empty.
        return teams != null ? teams.size() : 0;
    }


    public class TeamHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cell_title)
        TextView mName;
        @BindView(R.id.cell_text_background)
        CircleImageView mIconBg;
        @BindView(R.id.cell_text_icon)
        TextView mIconTxt;

        public TeamHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the old row and the new row are refreshed, so only one row stays
                    // highlighted; a row without a position yet is left alone.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    int previous = selectedPosition;
                    selectedPosition = getAdapterPosition();

                    TeamAdapter.this.notifyItemChanged(previous);
                    TeamAdapter.this.notifyItemChanged(selectedPosition);
                    // teams.get uses the position just stored, so the listener receives the
                    // clicked row's team.
                    if (listener != null) listener.onTeamClick(teams.get(selectedPosition));
                }
            });
        }

        public void bind(Team team) {
            mIconTxt.setText(team.name.substring(0, Math.min(1, team.name.length())));
            mName.setText(team.name);
            // The name turns the error color once the plan state is at least ImmediateExpiring.
            mName.setTextColor(team.plan.getState().isAtLeast(Plan.State.ImmediateExpiring)? itemView.getResources().getColor(R.color.n2_text_color_error): itemView.getResources().getColor(R.color.n2_text_color_main));
            // the avatar is picked from the last character of the name
            char lastChar = 0;
            // Walks the whole name just to end on its last character: for "Team" lastChar ends as
            // 'm', and an empty name leaves it at 0.
            for (int i = 0; i < team.name.length(); i++) {
                lastChar = team.name.charAt(i);
            }
            mIconBg.setImageDrawable(AvatarFactory.createAvatar(lastChar));
        }

        public void setSelected(boolean isSelected) {
            // Rows that are not selected get a transparent background, which clears a highlight
            // left on a recycled view.
            itemView.setBackgroundResource(isSelected ? R.color.n2_indicator_color : android.R.color.transparent);

        }
    }
}
