/*
 * Plain options holder: a name plus an enabled flag defaulting to true.
 */
package app.conversation;

public class ConversationOptions {
    public String name;
    public boolean enabled = true;
}
