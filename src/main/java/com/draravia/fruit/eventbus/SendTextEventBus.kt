/*
 * Event payload holding a recipient uid and a text, both nullable after construction.
 */
package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

class SendTextEventBus(toUid:String, text:String):JsonInterface {
    var toUid:String? = toUid
    var text:String? = text
}
