package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * An order between the user and uid changed; an empty orderId means: look the order up by user.
 */
class OrderUpdateNoticeEventBus(var orderId: String?, var uid: String?) : JsonInterface
