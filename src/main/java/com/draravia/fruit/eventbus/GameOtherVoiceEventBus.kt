package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * The game page switched the other players' audio: flag 1 on, anything else muted.
 */
class GameOtherVoiceEventBus(var flag: Int) : JsonInterface
