/*
 * Event payload with the same shape as EnterRoomEventBus: one mutable orderId string.
 */
package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

class EvaluateEventBus(var orderId: String):JsonInterface
