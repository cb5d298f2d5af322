package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * Tells MainActivity to log out (the account was signed in elsewhere); carries no data.
 */
class ExitLoginEventBus : JsonInterface
