package app.ui.fragment.base;

import android.os.Bundle;

import e.c.a.h_2;

/**
 * 懒加载Fragment
 */
public abstract class LazyLoadFragment extends h_2 {
    public boolean isCreated;
    public boolean isVisibleToUser;
    public boolean needsLoad = true; // 是否需要加载数据

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        isCreated = true;
        loadIfReady();
    }

    @Override
    public void h(boolean isVisibleToUser) {
        super.h(isVisibleToUser);
        if (K) {
            this.isVisibleToUser = true;
            loadIfReady();
        } else {
            this.isVisibleToUser = false;
            onInvisibleToUser();
        }
    }

    public void onInvisibleToUser() {

    }

    public abstract void loadData();

    public void loadIfReady() {
        if (isCreated && isVisibleToUser && needsLoad) {
            loadData();
            needsLoad = false;
        } else if (isVisibleToUser && X()) {
            ((BaseSearchFragment) this).loadData();
        }
    }
}
