/*
 * Event payload holding a recipient uid that may later be set to null.
 */
package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

class SendGiftEventBus(toUid:String):JsonInterface {
    var toUid:String? = toUid
}
