/*
 * Event payload pairing a goods id string with an integer platform type.
 */
package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

class GoodsEventBus(var goodId: String,var platformType:Int): JsonInterface
