package com.tencent.qcloud.tim.uikit.restructure.repository.Impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.qcloud.tim.uikit.restructure.repository.DataRefreshEvent;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.CallBack;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.RepositoryData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepositoryImplTest {

    private static final class Item implements RepositoryData {
        final String id;

        Item(String id) {
            this.id = id;
        }

        @Override
        public boolean isSameData(RepositoryData data) {
            return data instanceof Item && ((Item) data).id.equals(id);
        }
    }

    private static final class ItemRepository extends RepositoryImpl<Item> {
        ItemRepository() {
            super("items");
            mDataSource = new ArrayList<>();
        }

        @Override
        public void LoadMoreData() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void reLoadData() {
            throw new UnsupportedOperationException();
        }
    }

    @Test
    public void aCallBackAddedAsObserverHearsEachInsertOnce() {
        ItemRepository repository = new ItemRepository();
        List<DataRefreshEvent> events = new ArrayList<>();
        CallBack<DataRefreshEvent> observer = events::add;
        assertTrue(repository.addDataObserver(observer));
        assertFalse(repository.addDataObserver(observer));

        assertTrue(repository.addData(new Item("a")));
        assertFalse(repository.addData(new Item("a")));
        repository.addDataList(Arrays.asList(new Item("b"), new Item("a"), new Item("c")), 1);

        assertEquals(2, events.size());
        assertEquals(3, events.get(0).getState());
        assertEquals(3, events.get(1).getState());
        assertEquals(2, events.get(1).getCount());
        assertEquals(events.get(0).getVersion() + 1, events.get(1).getVersion());
        assertEquals("a", repository.mDataSource.get(0).id);
        assertEquals("b", repository.mDataSource.get(1).id);
        assertEquals("c", repository.mDataSource.get(2).id);
    }
}
