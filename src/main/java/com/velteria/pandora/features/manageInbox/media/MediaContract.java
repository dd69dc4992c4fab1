package com.velteria.pandora.features.manageInbox.media;

import com.velteria.pandora.components.BaseView;
import com.velteria.pandora.components.BasePresenter;
import com.velteria.pandora.pojo.Platform;

import java.util.List;

/**
 * View and presenter roles for the media screen, tied together through the BaseView and
 * BasePresenter interfaces they extend.
 */
public interface MediaContract {

    interface MediaPresenter extends BasePresenter<MediaView> {
        void loadMedia();
        void selectMedium(Platform.Medium medium);
        void deselectMedium(Platform.Medium medium);
        void saveInbox(String name);
    }

    interface MediaView extends BaseView<MediaPresenter>{
        void showError(String errorMessage);
        void showMedia(List<Platform.Medium> mediumList, List<Platform.Medium> selectedMediumList);
        void showName(String savedName);
    }
}
