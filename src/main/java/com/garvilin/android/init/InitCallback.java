/*
 * Result callback that InitTask passes to the forced config fetch. It ignores both outcomes, so
 * that fetch never changes the init result.
 */
package com.garvilin.android.init;

import com.garvilin.android.base.util.ResultCallback;

/**
 * 初始化回调类
 * */
 final class InitCallback implements ResultCallback {
    final MediationManager manager;

    @Override
    public final void onSucceed(Object result) {
    }

    @Override
    public final void onFailed(Exception e) {
        //获取信息失败
    }

    InitCallback(MediationManager manager) {
        this.manager = manager;
    }
}
