package com.dorralia.library.database

import com.yandex.metrica.YandexMetrica

import org.json.JSONObject

object EventsManager {

    fun logEvent(event: String, jsonObject: JSONObject? = null) {
        // A null jsonObject is sent as the text "null". Until AppMetrica is activated (TbApp) the
        // report throws, and the event is dropped.
        runCatching { YandexMetrica.reportEvent(event, jsonObject.toString()) }
    }

    fun getPushJson(title: String?): JSONObject {
        // org.json drops the key when the value is null, so a null title yields an empty object.
        return JSONObject().put("title", title)
    }
}
