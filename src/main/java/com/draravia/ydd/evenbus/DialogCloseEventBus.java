package com.draravia.ydd.evenbus;

import com.draravia.commlib.tool.JsonInterface;

/**
 * A farm reward dialog closed. onShow true runs the page's onShowPage(), else onShowPage(1); refresh
 * true (the reward was taken) also reloads the farm.
 */
public class DialogCloseEventBus implements JsonInterface {

    public boolean onShow;
    public boolean refresh;

    public DialogCloseEventBus(boolean onShow, boolean refresh) {
        this.onShow = onShow;
        this.refresh = refresh;
    }
}
