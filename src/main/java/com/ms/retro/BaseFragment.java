package com.ms.retro;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.ms.basepack.BaseViewModel;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.c_2;
import me.yokeyword.fragmentation.e_2;
import me.yokeyword.fragmentation.f_2;

/**
 * Base fragment that passes lifecycle, visibility, result, state and animation callbacks on to
 * supportDelegate.
 */
public abstract class BaseFragment<DB extends ViewDataBinding, VM extends BaseViewModel>
        extends com.ms.basepack.BaseFragment<DB, VM> implements c_2 {
    final e_2 supportDelegate = new e_2(this);

    protected FragmentActivity getSupportActivity() {
        return supportDelegate.a();
    }

    public c_2 topFragment() {
        return f_2.c(L());
    }

    public void popOrFinish() {
        // Identity check against the topmost fragment found in L(). When this is that fragment,
        // the hosting activity finishes and the delegate's o() does not run.
        if (this == topFragment()) {
            getSupportActivity().finish();
        } else {
            supportDelegate.o();
        }
    }

    @Override
    public void a(int requestCode, int resultCode, Bundle data) {
        supportDelegate.a(requestCode, resultCode, data);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        supportDelegate.c(savedInstanceState);
    }

    @Override
    public void c(Bundle newState) {
        supportDelegate.d(newState);
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        supportDelegate.a(savedInstanceState);
    }

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
        supportDelegate.b(savedInstanceState);
    }

    @Override
    public void h(Bundle outState) {
        super.h(outState);
        supportDelegate.f(outState);
    }

    @Override
    public boolean i() {
        return supportDelegate.g();
    }

    @Override
    public FragmentAnimator j() {
        return supportDelegate.h();
    }

    @Override
    public e_2 m() {
        return supportDelegate;
    }

    public void loadRootFragment(int containerId, c_2 toFragment,
                                 boolean addToBack, boolean allowAnimation) {
        supportDelegate.a(containerId, toFragment, addToBack, allowAnimation);
    }

    @Override
    public void w() {
        supportDelegate.n();
    }

    @Override
    public void t() {
        supportDelegate.m();
    }

    /**
     * Final, so subclasses cannot change what r() reports; the value always comes from the
     * delegate.
     */
    @Override
    public final boolean r() {
        return supportDelegate.f();
    }

    @Override
    public void s0() {
        // Here the delegate runs before super, while in w0, x0, e, f and h it runs after. Keep
        // each order when changing one of them.
        supportDelegate.i();
        super.s0();
    }

    @Override
    public void u0() {
        supportDelegate.j();
        super.u0();
    }

    @Override
    public void w0() {
        super.w0();
        supportDelegate.k();
    }

    @Override
    public void x0() {
        super.x0();
        supportDelegate.l();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        supportDelegate.e(savedInstanceState);
    }

    @Override
    public void j(boolean visible) {
        super.j(visible);
        supportDelegate.b(visible);
    }

    @Override
    public void a(boolean hidden) {
        super.a(hidden);
        supportDelegate.a(hidden);
    }

    /**
     * Uses launch mode 0.
     */
    public void startFragment(c_2 supportFragment) {
        startFragment(supportFragment, 0);
    }

    public void startFragment(c_2 targetFragment, int launchMode) {
        supportDelegate.a(targetFragment, launchMode);
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        supportDelegate.a(activity);
    }

    @Override
    public Animation a(int transit, boolean enter, int nextAnim) {
        return supportDelegate.a(transit, enter, nextAnim);
    }


    public <T extends c_2> T findFragment(Class<T> fragmentClass) {
        return f_2.a(L(), fragmentClass);
    }

}
