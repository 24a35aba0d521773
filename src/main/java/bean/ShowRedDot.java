package bean;

/**
 * App-wide flags for the unread-message red dot on the home screen: whether it should show, and
 * whether the teacher is in a chat (then new messages don't raise it).
 */
public class ShowRedDot {

    private static final ShowRedDot instance = new ShowRedDot();

    private boolean isShow;
    private boolean inChat;

    private ShowRedDot() {
    }

    public static ShowRedDot getInstancei() {
        return instance;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isInChat() {
        return inChat;
    }

    /** For the chat screen to set while it is open. */
    public void setInChat(boolean inChat) {
        this.inChat = inChat;
    }
}
