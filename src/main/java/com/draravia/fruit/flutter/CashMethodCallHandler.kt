package com.draravia.fruit.flutter

import io.flutter.plugin.common.MethodChannel

/**
 * A call of the withdrawal page (CashActivity) still waiting for its answer: the WeChat bind
 * outcome goes back through [result] (CashResultLambda).
 */
class CashMethodCallHandler(val result: MethodChannel.Result)
