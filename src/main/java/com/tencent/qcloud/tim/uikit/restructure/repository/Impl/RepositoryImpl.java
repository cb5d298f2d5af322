/*
 * Generic base for in-memory list repositories. It keeps items in mDataSource, finds duplicates
 * through each item's isSameData, and after a change tells weakly held observers what kind of
 * change happened and where. Each add, update and delete of data looks up the item with
 * findDataPositionS, edits the list through the S-suffixed helpers, then calls notifyDataObserver.
 * The state code 3 follows inserts, 2 follows replacements and 4 follows removals, and
 * notifyDataSource sends 1 for the whole list. Subclasses assign the list, set the
 * RepositoryOperation used for loading, and implement LoadMoreData and reLoadData.
 */
package com.tencent.qcloud.tim.uikit.restructure.repository.Impl;

import com.tencent.qcloud.tim.uikit.restructure.repository.DataRefreshEvent;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.CallBack;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.DataObserver;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.Repository;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.RepositoryData;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.RepositoryOperation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class RepositoryImpl<T extends RepositoryData> implements Repository<T> {
    /**
     * Backing list, never created here; a subclass has to assign it before any add, delete or
     * lookup.
     */
    public ArrayList<T> mDataSource;
    public String mKeyStr = "";
    public RepositoryOperation<T> mRepositoryOperation;
    /**
     * Created by the first addDataObserver; until then, notifications are dropped.
     */
    public ArrayList<WeakReference<DataObserver<DataRefreshEvent>>> mDataObserverList;
    /**
     * Bumped once per sent notification, wrapping from MAX_VALUE back to MIN_VALUE, and carried in
     * each event.
     */
    public int mDataVersion = Integer.MIN_VALUE;
    public Boolean isInit;
    /**
     * Start index for duplicate lookups; entries before it are never matched.
     */
    public int ValidDataPosition = 0;

    public String getKeyStr() {
        return mKeyStr;
    }

    public RepositoryImpl(String key) {
        mKeyStr = key;
        isInit = false;
    }

    @Override
    public boolean addData(T data, int position) {
        if (findDataPositionS(data) ==-1){
            addDataS(data,position);
            notifyDataObserver(3,position);
            return true;
        }
        return false;
    }

    @Override
    public boolean addData(T data){
        int position = findDataPositionS(data);
        if (position==-1){
            addDataS(data);
            notifyDataObserver(3,mDataSource.size()-1);
            return true;
        }
        return false;
    }

    /**
     * An existing item is replaced at its current index, not moved to position. Example: found at
     * 5 with position 2, or found at 2 with position 5, sends change(2, 5); equal indices send a
     * single change at that index.
     */
    @Override
    public void addOrUpdate(T data, int position) {
        int dataInsideRepositoryPosition = findDataPositionS(data);
        if (dataInsideRepositoryPosition==-1){
            addDataS(data,position);
            notifyDataObserver(3,position);
        }else {
            //数据中存在该数据 进行数据的更新，删除原数据，插入新数据
            deleteDataS(dataInsideRepositoryPosition);
            addDataS(data,dataInsideRepositoryPosition);
            int updateIndex = dataInsideRepositoryPosition;
            if (updateIndex == position){
                notifyDataObserver(2,updateIndex);
            }else if (updateIndex<position){
                notifyDataObserver(2,updateIndex,position);
            }else {
                notifyDataObserver(2,position,updateIndex);
            }

        }
    }

    public void addOrUpdate(T data) {
        int dataPosition = findDataPositionS(data);
        //如果仓库中无该数据，直接添加，并进行数据刷新通知
        if (dataPosition==-1){
            addDataS(data);
            notifyDataObserver(3,mDataSource.size()-1);
        }else {
            //存在，进行数据刷新,移除原数据，添加新数据
            deleteDataS(dataPosition);
            addDataS(data,dataPosition);
            notifyDataObserver(2,dataPosition);
        }
    }

    @Override
    public void addDataList(List<T> dataList) {
        int addCount = 0;
        for (T data:dataList){
            int dataInsideRepositoryPosition = findDataPositionS(data);
            if (dataInsideRepositoryPosition ==-1){
                addDataS(data);
                addCount++;
            }
        }
        notifyDataObserver(3,mDataSource.size()-addCount,addCount);
    }

    @Override
    public void addDataList(List<T> dataList, int position) {
        // A position past the end is ignored without notice; a position equal to size appends.
        if (mDataSource.size()<position ){
            return;
        }
        int currentPosition = position;
        for (T data:dataList){
            int dataInsideRepositoryPosition = findDataPositionS(data);
            if (dataInsideRepositoryPosition ==-1){
                // The post-increment places each new item after the previous one, keeping the
                // list's order.
                addDataS(data,currentPosition++);
            }
        }
        int addCount = currentPosition-position;
        notifyDataObserver(3,position,addCount);
    }

    @Override
    public void addOrUpdateList(List<T> dataList) {
        int addCount = 0;
        for (T data:dataList){
            int dataInsideRepositoryPosition = findDataPositionS(data);
            if (dataInsideRepositoryPosition !=-1){
                addOrUpdate(data);
            }else {
                addDataS(data);
                addCount++;
            }
        }
        notifyDataObserver(3,mDataSource.size()-addCount,addCount);
    }


    @Override
    public void setRepositoryOperation(RepositoryOperation<T> repositoryOperation) {
        this.mRepositoryOperation = repositoryOperation;
    }


    @Override
    public boolean deleteData(T data) {
        int dataInsideRepositoryPosition = findDataPositionS(data);
        if (dataInsideRepositoryPosition !=-1){
            deleteDataS(dataInsideRepositoryPosition);
            notifyDataObserver(4,dataInsideRepositoryPosition);
            return true;
        }
        return false;
    }

    public void addDataS(T data,int position){
        mDataSource.add(position,data);
    }

    public void deleteDataS(int position){
        mDataSource.remove(position);
    }

    public boolean addDataS(T data){
        return mDataSource.add(data);
    }

    /**
     * Linear scan that returns the first match, or -1.
     */
    public int findDataPositionS(T data){
        int position = -1;
        for (int i=ValidDataPosition;i<mDataSource.size();i++){
            if (data.isSameData(mDataSource.get(i))){
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public void deleteDataList(List<T> dataList) {
        for (T data:dataList){
            deleteData(data);
        }
    }

    @Override
    public Boolean addDataObserver(CallBack<DataRefreshEvent> dataCallBack) {
        if (dataCallBack==null){
            return false;
        }
        boolean canAdd = true;
        if (mDataObserverList==null){
            mDataObserverList = new ArrayList<>();
        }else {
            for (WeakReference observerWeakReference:mDataObserverList){
                if (observerWeakReference!=null && observerWeakReference.get()==dataCallBack){
                    canAdd = false;
                    break;
                }
            }
        }
        if (canAdd){
            mDataObserverList.add(new WeakReference(dataCallBack));
            return true;
        }
        return false;
    }

    public void notifyDataObserver(int state,int firstIndex){
        notifyDataObserver(state,firstIndex,0);
    }

    public void notifyDataSource(){
        notifyDataObserver(1,0,0);
    }

    /**
     * Returns before touching the version when no observer was ever added. Observers whose
     * reference was cleared are skipped, and the same event object goes to every live one.
     */
    public void notifyDataObserver(int state,int firstIndex,int count){
        if (mDataObserverList == null){
            return;
        }

        if (mDataVersion<Integer.MAX_VALUE){
            mDataVersion = mDataVersion+1;
        }else {
            mDataVersion = Integer.MIN_VALUE;
        }

        DataRefreshEvent dataRefreshEvent = new DataRefreshEvent(mDataVersion,state,firstIndex,count);
        for (WeakReference<DataObserver<DataRefreshEvent>> observerWeakReference:mDataObserverList){
            if (observerWeakReference!=null && observerWeakReference.get()!=null){
                observerWeakReference.get().onObservedNotify(dataRefreshEvent);
            }
        }
    }

    @Override
    public abstract void LoadMoreData();

    @Override
    public abstract void reLoadData();
}
