/*
 * getMainUpdate posts to the data LiveData only when the config server replies with code 200 and
 * data present. Errors and other replies post nothing, so observers keep the last value.
 */
package com.kfij.qajsk

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bmvns.pwoaks.ConfigReply
import com.bmvns.pwoaks.ApiClient
import com.utjajs.qpaosk.ConfigRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The home screen's view model: asks the config server for a value. */
class HomeViewModel : ViewModel() {
    /**
     * Main dispatcher is enough because Retrofit suspend calls do their network work off the main
     * thread; SupervisorJob keeps one failed request from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val data = MutableLiveData<ConfigReply.Data>()

    fun getMainUpdate(bean: ConfigRequest) {
        scope.launch {
            try {
                // ApiClient(2) picks the app config server; each call builds a new Retrofit
                // instance.
                val reply = ApiClient(2).service.getUpdate(bean)
                val replyData = reply.data
                if (reply.code == 200 && replyData != null) {
                    data.postValue(replyData)
                }
            } catch (e: Exception) {
                // no reply: nothing to show
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any request still running, so nothing is posted after the view model is cleared.
        scope.cancel()
    }
}
