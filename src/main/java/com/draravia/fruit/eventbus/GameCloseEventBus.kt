package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * The game page asked to close; the game screens finish.
 */
class GameCloseEventBus : JsonInterface
