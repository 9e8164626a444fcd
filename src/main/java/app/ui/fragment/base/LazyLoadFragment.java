package app.ui.fragment.base;

import android.os.Bundle;

import lib.fragment.base.BaseFragment;

/**
 * 懒加载Fragment
 */
public abstract class LazyLoadFragment extends BaseFragment {
    public boolean isCreated;
    public boolean isVisibleToUser;
    public boolean needsLoad = true; // 是否需要加载数据

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreated = true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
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
        } else if (isVisibleToUser && isAdded()) {
            loadData();
        }
    }
}
