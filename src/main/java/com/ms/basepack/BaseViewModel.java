package com.ms.basepack;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * View model that keeps every disposable from addDisposable in one holder and hands it to a() once
 * cleared. onRefresh does nothing unless overridden.
 */
public class BaseViewModel extends AndroidViewModel implements SwipeRefreshLayout.OnRefreshListener {

    private d.d.w.a_2 disposables = new d.d.w.a_2();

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
        disposables.a();
    }

    public void addDisposable(d.d.w.b_2 disposable){
        disposables.b(disposable);
    }

}
