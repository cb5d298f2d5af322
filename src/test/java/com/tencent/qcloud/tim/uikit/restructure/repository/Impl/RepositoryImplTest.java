/*
 * Tests RepositoryImpl's inserts, updates, deletes and observer events on a minimal Item whose
 * identity is its id. Loading is not exercised, and both load methods throw if called.
 */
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

    /**
     * isSameData compares ids only, which is how the repository spots a duplicate.
     */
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
            // The tests work on the empty list assigned here.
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
        // Adding the same observer again returns false, so it stays registered once.
        assertFalse(repository.addDataObserver(observer));

        assertTrue(repository.addData(new Item("a")));
        assertFalse(repository.addData(new Item("a")));
        // At index 1 the duplicate a is skipped and b and c go in after a, giving a, b, c with a
        // single event of count 2.
        repository.addDataList(Arrays.asList(new Item("b"), new Item("a"), new Item("c")), 1);

        assertEquals(2, events.size());
        assertEquals(3, events.get(0).getState());
        assertEquals(3, events.get(1).getState());
        assertEquals(2, events.get(1).getCount());
        // Each event's version is one above the version of the previous event.
        assertEquals(events.get(0).getVersion() + 1, events.get(1).getVersion());
        assertEquals("a", repository.mDataSource.get(0).id);
        assertEquals("b", repository.mDataSource.get(1).id);
        assertEquals("c", repository.mDataSource.get(2).id);
    }

    @Test
    public void eachChangeIsNotifiedAtTheRowsItTouches() {
        ItemRepository repository = new ItemRepository();
        List<String> events = new ArrayList<>();
        // Each event is recorded as state:firstIndex:count.
        CallBack<DataRefreshEvent> observer = e -> events.add(e.getState() + ":" + e.getFirstIndex() + ":" + e.getCount());
        repository.addDataObserver(observer);

        repository.addData(new Item("a"));
        repository.addData(new Item("c"));
        repository.addData(new Item("b"), 1);
        repository.addOrUpdate(new Item("d"), 0);
        repository.addOrUpdate(new Item("b"));
        repository.addDataList(Arrays.asList(new Item("e"), new Item("a"), new Item("f")));
        repository.addDataList(Arrays.asList(new Item("g"), new Item("h")), 1);
        repository.addOrUpdateList(Arrays.asList(new Item("a"), new Item("i")));
        repository.deleteData(new Item("b"));
        repository.deleteData(new Item("z"));

        // Here 3 marks an insert, 2 an update of an existing item and 4 a delete, and count is 0
        // for single-item events and the number of items for list events. Trace: inserting d at 0
        // gives d,a,b,c, so the update of b reports index 2. Then e and f are appended at 4, and g
        // and h go in at 1. Next, a is updated at index 3 and i is appended at 8. Finally, b is
        // deleted from index 4, and deleting the absent z sends no event.
        assertEquals(Arrays.asList("3:0:0", "3:1:0", "3:1:0", "3:0:0", "2:2:0", "3:4:2", "3:1:2", "2:3:0", "3:8:1", "4:4:0"), events);
        StringBuilder ids = new StringBuilder();
        repository.mDataSource.forEach(item -> ids.append(item.id));
        assertEquals("dghacefi", ids.toString());
    }
}
