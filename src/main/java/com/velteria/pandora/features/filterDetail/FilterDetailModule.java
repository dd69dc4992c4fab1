/*
 * Carries the team id, inbox id and optional starting filter for one filter detail screen. On each
 * providePresenter call it combines them with the repository and navigation controller into a new
 * FilterDetailPresenterImpl.
 */
package com.velteria.pandora.features.filterDetail;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.pojo.Filter;
import com.velteria.pandora.repository.WorkspaceRepository;

public class FilterDetailModule {
    private long teamId;
    private long inboxId;
    private Filter initialFilter;

    public FilterDetailModule(long teamId, long inboxId, Filter initialFilter) {
        this.teamId = teamId;
        this.inboxId = inboxId;
        this.initialFilter = initialFilter;
    }

    /**
     * A null initialFilter is passed on unchanged; the presenter replaces it with an empty filter.
     */
    FilterDetailContract.FilterDetailPresenter providePresenter(WorkspaceRepository workspaceRepository,
                                                                    NavigationController navigator) {
        return new FilterDetailPresenterImpl(teamId, inboxId, initialFilter, workspaceRepository, navigator);
    }
}
