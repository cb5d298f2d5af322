package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * A comment was published; the order detail reloads.
 */
class OrderDetailEventBus : JsonInterface
