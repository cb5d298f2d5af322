package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * An order changed; the chat reloads its order bar.
 */
class UpdateNoticeEventBus : JsonInterface
