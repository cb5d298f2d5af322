package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * A message's local state changed; the chat redraws its message list.
 */
class UpdateMessageListEventBus : JsonInterface
