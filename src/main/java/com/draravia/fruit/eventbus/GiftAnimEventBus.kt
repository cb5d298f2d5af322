/*
 * Event payload carrying a gift id, an animation string and a sender uid.
 */
package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

class GiftAnimEventBus(var giftId: Long, var giftAnim: String,var fromUid:String): JsonInterface
