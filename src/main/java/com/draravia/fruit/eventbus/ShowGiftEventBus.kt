package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * Opens the gift panel of the current chat.
 */
class ShowGiftEventBus : JsonInterface
