package com.draravia.ydd.evenbus;

import com.draravia.commlib.tool.JsonInterface;

/**
 * jsUrl is the javascript: URL the farm page runs to switch its audio.
 */
public class AudioSwitchEventBus implements JsonInterface {

    public String jsUrl;

    public AudioSwitchEventBus(String jsUrl) {
        this.jsUrl = jsUrl;
    }
}
