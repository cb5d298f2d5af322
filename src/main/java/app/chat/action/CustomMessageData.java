package app.chat.action;

/**
 * The payload the test input panel's two buttons send as a custom message (its Gson JSON).
 */
public class CustomMessageData {
}
