package com.lq.battery.qssdws

import org.junit.After
import org.junit.runner.RunWith
import com.sun.net.httpserver.HttpServer
import org.koin.core.context.stopKoin
import server.StubServers
import java.net.BindException

/**
 * Base of the tests: each test gets a new Application (TRSGDHKF starts Koin in it), so Koin
 * stops after each one. [servers] starts the stub servers once for the tests that need them; [config]
 * is the config server it started.
 */
@RunWith(AppTestRunner::class)
abstract class AppTest {
    @After
    fun stopApp() {
        stopKoin()
    }

    companion object {
        private var started = false
        var config: HttpServer? = null

        fun servers() {
            if (started) return
            try {
                config = StubServers.ConfigServer.start()
                StubServers.PetServer.start()
            } catch (e: BindException) {
                // Already running in this JVM (another sandbox) or by the README's start.
            }
            started = true
        }
    }
}
