package com.tencent.qcloud.tim.uikit.restructure.repository.interfaces;

import java.util.ArrayList;

/**
 * 数据仓库中数据加载 接口 清洗仓库中数据  可以 组合 或者 继承
 */
public interface RepositoryOperation<T extends RepositoryData> {
    public void LoadData(CallBack<ArrayList<T>> callBack);
    /**
     * arg0 is untyped. Both loads deliver their result as an ArrayList through the callback.
     */
    public void LoadMoreData(Object arg0,CallBack<ArrayList<T>> callBack);
}
