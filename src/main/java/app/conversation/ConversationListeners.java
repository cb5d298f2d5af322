/*
 * Groups two empty marker interfaces that declare no methods.
 */
package app.conversation;

public class ConversationListeners {
    public interface ConversationListener {
    }

    public interface ConversationRefreshListener {
    }
}
