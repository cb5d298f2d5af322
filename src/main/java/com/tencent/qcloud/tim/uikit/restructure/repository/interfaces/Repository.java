/*
 * Declares the contract of a generic store of RepositoryData items. A RepositoryOperation is set
 * to supply the loading, callers reload, page, add, update or delete items, and CallBack observers
 * of DataRefreshEvent can be registered.
 */
package com.tencent.qcloud.tim.uikit.restructure.repository.interfaces;

import com.tencent.qcloud.tim.uikit.restructure.repository.DataRefreshEvent;

import java.util.List;

/**
 * 数据仓库 接口
 */

public interface Repository <T extends RepositoryData>   {

    void setRepositoryOperation(RepositoryOperation<T> repositoryOperation);
    /** 重新加载数据*/
    void reLoadData ();

    /** 加载更多数据*/
    void LoadMoreData();
    /** 删除指定数据*/
    boolean deleteData(T   t);
    /** 删除指定数据*/

    void deleteDataList( List<T> list);
    /** 添加指定数据*/
    boolean addData( T   t);
    boolean addData( T   t,int id);
    void addDataList(List<T> list);
    void addDataList(List<T> list,int type);
    void addOrUpdateList(List<T> list);

    void addOrUpdate(T t, int isLast);
    /** 添加所有数据观察者*/
    Boolean addDataObserver(CallBack<DataRefreshEvent> callBack);

}
