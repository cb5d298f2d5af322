package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * The game page left its voice room; the game screens leave the TRTC room.
 */
class ExitVoiceEventBus : JsonInterface
