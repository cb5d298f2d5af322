package com.draravia.ydd.evenbus;

import com.draravia.commlib.tool.JsonInterface;

/**
 * A login finished; type 0 closes the login screen.
 */
public class FinishLoginEventBus implements JsonInterface {

    public int type;

    public FinishLoginEventBus(int type) {
        this.type = type;
    }
}
