package com.dorralia.library.ui.view.viewmodels;

/** A one-off event for LiveData observers; observers mark it handled once they have applied it. */
public class EventArgs<T> {
    private final T data;
    private boolean handled = false;

    public EventArgs(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean getHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
