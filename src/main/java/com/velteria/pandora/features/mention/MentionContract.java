package com.velteria.pandora.features.mention;

import com.velteria.pandora.components.BaseView;
import com.velteria.pandora.components.BasePresenter;
import com.velteria.pandora.pojo.Image;
import com.velteria.pandora.pojo.Label;
import com.velteria.pandora.pojo.Mention;

/**
 * Pairs the mention screen with its presenter; the view reports the user's actions and the presenter
 * drives it.
 */
public interface MentionContract {

    interface View extends BaseView<Presenter> {

        void showMessage(String message);

        void setLoading(boolean status);

        void showMention(Mention mention);

        void openUrl(Mention mention);

        void shareMention(Mention mention);

        void showImage(Image image);
    }

    interface Presenter extends BasePresenter<View>{

        void refresh();

        void toggleRead();

        void toggleSaved();

        void share();

        void openLink();

        /**
         * Adds the label to the mention when add is true, removes it when false.
         */
        void setLabel(Label label, boolean add);

        void addLabel();

        void openImage();
    }
}
