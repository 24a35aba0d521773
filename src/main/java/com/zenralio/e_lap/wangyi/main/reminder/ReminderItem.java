package com.zenralio.e_lap.wangyi.main.reminder;

/**
 * An unread counter shown as a badge: its id (ReminderManager.CONTACT) and the number unread.
 */
public class ReminderItem {
    private final int id;
    private int unread;

    public ReminderItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getUnread() {
        return unread;
    }

    void setUnread(int unread) {
        this.unread = unread;
    }
}
