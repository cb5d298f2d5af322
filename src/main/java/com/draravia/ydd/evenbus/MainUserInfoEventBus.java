package com.draravia.ydd.evenbus;

import com.draravia.commlib.tool.JsonInterface;

/**
 * The user's own info was reloaded; screens showing it refresh.
 */
public class MainUserInfoEventBus implements JsonInterface {
}
