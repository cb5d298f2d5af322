/*
 * Keeps the invite key, clip temp and encryption key as plain in-memory strings behind
 * FlavorConfigService, while clipboard reads are passed straight to YddUtils and init does
 * nothing. Nothing is persisted, so each getter returns an empty string until its setter runs, and
 * each instance keeps its own values.
 */
package com.draravia.fruit.config

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.draravia.commlib.service.FlavorConfigService
import com.draravia.ydd.utils.YddUtils

@Route(path = "/utils/FlavorConfig")
class FlavorConfig : FlavorConfigService {

    private var inviteKey:String = ""

    override fun setInviteKey(inviteKey: String) {
        this.inviteKey = inviteKey
    }

    override fun getInviteKey(): String {
        return this.inviteKey
    }

    private var clipTemp:String = ""

    override fun setClipTemp(clipTemp: String) {
        this.clipTemp = clipTemp
    }

    override fun getClipTemp(): String {
        return this.clipTemp
    }

    private var encryptKey:String = ""

    override fun getEkey(): String {
        return encryptKey
    }

    override fun setEkey(ekey: String) {
        this.encryptKey = ekey
    }

    override fun getClipContent(type: Int): String {
        return YddUtils.getClipContent(type)
    }

    override fun init(context: Context?) {
    }

    companion object{
        /**
         * current() returns this var, so assigning a new instance discards every value set on the
         * old one.
         */
        var instance:FlavorConfig = FlavorConfig()

        fun current(): FlavorConfig = instance
    }
}
