// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the refresh container as its listener sees it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void setEnableLoadmore(boolean enabled);

    boolean autoRefresh();

    void finishRefresh();
}
