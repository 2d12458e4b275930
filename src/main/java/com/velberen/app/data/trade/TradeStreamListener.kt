package com.velberen.app.data.trade

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

class TradeStreamListener internal constructor(
    private val onJson: (JSONObject) -> Unit,
    private val repository: TradeRepository,
    private val name: String
) : WebSocketListener() {
    /**
     * Malformed frames and exceptions thrown by onJson are both swallowed, so one bad message
     * never closes the socket.
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        runCatching { onJson(JSONObject(text)) }
    }

    /**
     * Only a failure of a current socket restarts, once for its set; sockets already closed or
     * replaced fail without one. The error text is set before the reconnect coroutine launches, so
     * the UI shows the reconnecting state first.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        if (!repository.dropFailed(webSocket)) return
        repository._state.update { it.copy(error = "$name stream reconnecting") }
        repository.scope.launch(block = TradeStreamRestart(repository))
    }
}
