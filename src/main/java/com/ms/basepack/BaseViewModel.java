package com.ms.basepack;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * View model that keeps every disposable from addDisposable in one holder and hands it to dispose() once
 * cleared. onRefresh does nothing unless overridden.
 */
public class BaseViewModel extends AndroidViewModel implements SwipeRefreshLayout.OnRefreshListener {

    private CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(Application application) {
        super(application);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * This method will be called when this ViewModel is no longer used and will be destroyed.
     * <p>
     * It is useful when ViewModel observes some data and you need to clear this subscription to
     * prevent a leak of this ViewModel.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // Runs after super.onCleared, once the view model is no longer used.
        disposables.dispose();
    }

    public void addDisposable(Disposable disposable){
        disposables.add(disposable);
    }

}
