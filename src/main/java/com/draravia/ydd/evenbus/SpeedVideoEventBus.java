package com.draravia.ydd.evenbus;

import com.draravia.commlib.tool.JsonInterface;

/**
 * The farm page asked for a reward video; type is the business type handed back with the ad result.
 */
public class SpeedVideoEventBus implements JsonInterface {

    public String type;

    public SpeedVideoEventBus(String type) {
        this.type = type;
    }
}
