package com.draravia.ydd.evenbus;

import com.draravia.commlib.tool.JsonInterface;

/**
 * Something changed the user's account (balance, profile); MainActivity reloads the user info.
 */
public class UpUserEvenBus implements JsonInterface {
}
