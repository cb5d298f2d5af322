package com.draravia.ydd.evenbus;

import com.draravia.commlib.tool.JsonInterface;

/**
 * The result of a shop order's payment; the order screen opens the pay result.
 */
public class BuySuccessEventBus implements JsonInterface {

    public boolean isSuccess;

    public BuySuccessEventBus(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
