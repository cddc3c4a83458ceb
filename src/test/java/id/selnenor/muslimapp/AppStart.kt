package id.selnenor.muslimapp

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's start under Robolectric (README: `mvn -B test -Dtest=AppStart`), not part of the test run.
 * The shell (onboarding, splash, main screen) is still in pending/, so this starts the Application alone.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        println("Started ${app.javaClass.name} (Koin: ${KoinContextHandler.getOrNull() != null}); no launcher activity yet")
    }
}
