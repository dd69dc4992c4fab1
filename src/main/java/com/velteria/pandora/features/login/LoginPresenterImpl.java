package com.velteria.pandora.features.login;

import com.velteria.pandora.repository.AuthRepository;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.Resource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

/**
 * Checks that both fields are filled, then signs in through the auth repository off the main
 * thread; results reach the view only while it is attached.
 */
public class LoginPresenterImpl implements LoginContract.Presenter {

    private final AuthRepository repository;
    private LoginContract.View view;

    public LoginPresenterImpl(AuthRepository repository) {
        this.repository = repository;
    }

    @Override
    public void login(String username, String password) {
        // The view must be attached here, because validation errors reach it without the
        // isViewReady check. The username is checked first, so only one error shows at a time.
        if (username.isEmpty()) {
            view.showUsernameError();
            return;
        }
        if (password.isEmpty()) {
            view.showPasswordError();
            return;
        }
        // The subscription is not kept, so detaching does not stop the call; it only keeps the
        // result from the view.
        repository.login(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (isViewReady()) view.navigateToMain();
                }, e -> {
                    // An HTTP error carries the server's message in its body.
                    String message = e instanceof HttpException
                            ? Resource.error(((HttpException) e).response()).message : e.getMessage();
                    // For errors other than HTTP ones, the message is getMessage(), which may be
                    // null.
                    if (isViewReady()) view.showError(message);
                });
    }

    private boolean isViewReady() {
        return view != null && view.isActive();
    }

    @Override
    public void attachView(LoginContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView(LoginContract.View view) {
        this.view = null;
    }
}
