/*
 * Event payload whose url starts non-null but may later be set to null.
 */
package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

class SaveImgEventBus(url:String):JsonInterface {
    var url:String? = url
}
