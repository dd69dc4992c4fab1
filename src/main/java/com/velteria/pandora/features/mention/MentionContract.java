package com.velteria.pandora.features.mention;

import com.velteria.pandora.components.BaseView;
import com.velteria.pandora.components.BasePresenter;
import com.velteria.pandora.pojo.Image;
import com.velteria.pandora.pojo.Label;
import com.velteria.pandora.pojo.Mention;

/**
 * Pairs the mention screen with its presenter; the view reports selection and the presenter drives
 * it.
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

        void markRead();

        void toggleSaved();

        void share();

        void openLink();

        /**
         * A false confirmed flag means the user has confirmed only through the fragment's dialog.
         */
        void removeLabel(Label label, boolean confirmed);

        void addLabel();

        void openImage();
    }
}
