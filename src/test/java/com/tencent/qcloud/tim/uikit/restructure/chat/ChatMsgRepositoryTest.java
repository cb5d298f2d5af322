/*
 * Builds the ChatMsgRepository for the conversation alice-bob over a stub whose LoadData hands
 * back the list the test filled and whose LoadMoreData hands back nothing. The singleton and
 * LocalImServer are reset before each test, so each repository starts from that test's own
 * messages. Entries are matched by the msgKey formed from the locator the IM server returns on
 * delivery, and messages without such a key are matched by their id.
 */
package com.tencent.qcloud.tim.uikit.restructure.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tencent.imsdk.LocalImServer;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.CallBack;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.RepositoryOperation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** The chat's message store keeps one entry per message, however often the message reaches it. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgRepositoryTest {
    /**
     * Messages that the stub's LoadData returns; the test fills it before repository() reloads.
     */
    private ArrayList<MessageInfo> loaded;

    @Before
    public void setUp() {
        LocalImServer.get().reset();
        // getInstance reuses Instance when it is set; clearing it makes the next call build a
        // fresh repository.
        ChatMsgRepository.Instance = null;
        loaded = new ArrayList<>();
    }

    private ChatMsgRepository repository() {
        ChatMsgRepository repository = ChatMsgRepository.getInstance("alice-bob");
        repository.setRepositoryOperation(new RepositoryOperation<MessageInfo>() {
            @Override
            public void LoadData(CallBack<ArrayList<MessageInfo>> callBack) {
                callBack.onCallBack(loaded);
            }

            @Override
            public void LoadMoreData(Object anchor, CallBack<ArrayList<MessageInfo>> callBack) {
                callBack.onCallBack(new ArrayList<>());
            }
        });
        // Runs the stub's LoadData, so mDataSource holds the loaded messages before the test adds
        // any.
        repository.reLoadData();
        return repository;
    }

    private static TIMMessage text(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }

    @Test
    public void theSentCopyAndTheServersCopyOfAMessageAreOneEntry() {
        // The copy this device listed, keyed by the msgkey of the send's answer.
        TIMMessage stored = text("在吗");
        TIMMessageLocator locator = LocalImServer.get().deliver("alice", "bob", stored, false);
        MessageInfo sent = MessageInfoUtil.buildTextMessage("在吗");
        // The key is seq_rand_timestamp taken from the delivery's locator, which the server copy
        // is expected to carry after conversion.
        sent.setMsgKey(locator.getSeq() + "_" + locator.getRand() + "_" + locator.getTimestamp());
        loaded.add(sent);
        ChatMsgRepository repository = repository();
        // The size after the reload is the baseline for the counts below.
        int listed = repository.mDataSource.size();

        // The same message as the IM server hands it back (history, sync) is not listed again.
        repository.addMessageList(Collections.singletonList(MessageInfoUtil.TIMMessage2MessageInfo(stored)), true);
        repository.addMessageInfo(MessageInfoUtil.TIMMessage2MessageInfo(stored));
        // Neither the list add nor the single add of the server copy created a new entry.
        assertEquals(listed, repository.mDataSource.size());
        // The entry at FrontInsertPosition is still the sent object itself, not replaced by the
        // server copy.
        assertSame(sent, repository.mDataSource.get(repository.FrontInsertPosition));

        // Another message with the same text is.
        TIMMessage other = text("在吗");
        // A second delivery gets its own locator, so its key differs even though the text is the
        // same.
        LocalImServer.get().deliver("alice", "bob", other, false);
        repository.addMessageInfo(MessageInfoUtil.TIMMessage2MessageInfo(other));
        assertEquals(listed + 1, repository.mDataSource.size());
    }

    @Test
    public void messagesWithoutAServerKeyAreToldApartByTheirId() {
        MessageInfo first = MessageInfoUtil.buildTextMessage("一");
        loaded.add(first);
        ChatMsgRepository repository = repository();
        int listed = repository.mDataSource.size();

        // Adding the very same object again changes nothing; a new message with the same text has
        // a different id and is listed.
        repository.addMessageInfo(first);
        repository.addMessageInfo(MessageInfoUtil.buildTextMessage("一"));
        assertEquals(listed + 1, repository.mDataSource.size());
    }
}
