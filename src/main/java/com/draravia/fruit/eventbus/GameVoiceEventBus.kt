package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * The game page switched the own microphone: flag 1 on, anything else off.
 */
class GameVoiceEventBus(var flag: Int) : JsonInterface
