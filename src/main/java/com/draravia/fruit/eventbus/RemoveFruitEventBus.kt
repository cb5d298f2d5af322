/*
 * Event payload carrying one read-only url string.
 */
package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

class RemoveFruitEventBus(val url: String):JsonInterface
