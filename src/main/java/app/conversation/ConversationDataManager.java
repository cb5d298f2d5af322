/*
 * Single shared conversation list source. It holds the conversation list, a version number, and
 * weakly referenced listeners that notifyListeners calls with the current version and a position.
 * The add, delete and update operations return false and change nothing, so the list and version
 * change only through direct access to the public fields.
 */
package app.conversation;

import app.conversation.api.ConversationDataSource;
import app.conversation.callback.BiResultCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ConversationDataManager implements ConversationDataSource {

    /**
     * Double-checked creation: the class lock is taken only while instance is still null.
     */
    public static ConversationDataManager instance;

    public ArrayList<ConversationInfo> conversations = new ArrayList<>();
    public ArrayList<WeakReference<BiResultCallback>> listeners = new ArrayList<>();

    /**
     * Starts at Integer.MIN_VALUE, which is distinct from the interface's NO_VERSION of -1.
     */
    public int version = Integer.MIN_VALUE;

    public static ConversationDataManager getInstance() {
        if (instance == null) {
            synchronized (ConversationDataManager.class) {
                if (instance == null) {
                    instance = new ConversationDataManager();
                }
            }
        }
        return instance;
    }

    @Override
    public List<ConversationInfo> getDataSource() {
        // Returns the live list itself, so callers' edits change this manager's data.
        return conversations;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public void attachAdapter(IConversationAdapter adapter) {

    }

    @Override
    public void addListener(BiResultCallback<Integer, Integer> listener) {
        if (listener == null) {
            return;
        }
        // Recreates the list if the public field was set to null.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Listeners are stored weakly, so one with no other strong reference can be collected and
        // is then skipped. Cleared entries are not removed from the list.
        listeners.add(new WeakReference<>(listener));
    }

    public void notifyListeners(int position) {
        if (listeners == null) {
            return;
        }
        for (WeakReference<BiResultCallback> listener : listeners) {
            if (listener == null || listener.get() == null) {
                continue;
            }
            // For example, with version Integer.MIN_VALUE and position 3, each live listener
            // receives (Integer.MIN_VALUE, 3).
            listener.get().accept(version, position);
        }
    }

    @Override
    public boolean addConversations(List<ConversationInfo> conversationInfoList) {
        return false;
    }

    @Override
    public boolean deleteConversations(List<ConversationInfo> conversationInfoList) {
        return false;
    }

    @Override
    public boolean updateConversations(List<ConversationInfo> conversationInfoList) {
        return false;
    }
}
