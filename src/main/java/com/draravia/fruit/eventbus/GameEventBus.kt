package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * An IM custom message not handled natively, as raw JSON for the game page (yddSocketMsg).
 */
class GameEventBus(var data: String?) : JsonInterface
