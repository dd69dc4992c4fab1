package com.velteria.pandora.features.filterDetail;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.pojo.Filter;
import com.velteria.pandora.repository.WorkspaceRepository;

/**
 * Carries the account, workspace and optional starting filter into the presenter.
 */
public class FilterDetailModule {
    private long accountId;
    private long workspaceId;
    private Filter initialFilter;

    public FilterDetailModule(long accountId, long workspaceId, Filter initialFilter) {
        this.accountId = accountId;
        this.workspaceId = workspaceId;
        this.initialFilter = initialFilter;
    }

    /**
     * A null initialFilter is allowed; the presenter then starts from an empty filter.
     */
    FilterDetailContract.FilterDetailPresenter createPresenter(WorkspaceRepository workspaceRepository,
                                                                   NavigationController activity) {
        return new FilterDetailPresenterImpl(accountId, workspaceId, initialFilter, workspaceRepository, activity);
    }
}
