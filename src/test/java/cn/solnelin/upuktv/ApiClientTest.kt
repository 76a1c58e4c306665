/*
 * Checks UpukApiClient's list paging, error reporting and play answer, and AdConfigLoader's
 * reading of the config, against BackendStub on loopback. setUp starts the stub through Backend,
 * which sets upuktv.base, so every client call in every test goes to the same port. It then binds
 * SessionStore to the Robolectric application before any client call.
 */
package cn.solnelin.upuktv

import app.res.PlayUrlResolver
import cn.solnelin.upuktv.ad.AdConfigLoader
import cn.solnelin.upuktv.api.SessionStore
import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** UpukApiClient against the backend stand-in, through the one base setting. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private lateinit var base: String

    @Before fun setUp() {
        base = Backend.start()
        SessionStore.init(RuntimeEnvironment.getApplication())
        // currentSrc is a shared field that other tests set to a provider, so it is cleared here
        // before each test.
        UpukApiClient.currentSrc = ""
    }

    @Test fun listPagesCarryPagingFieldsForTypeAndArea() = runBlocking {
        val films = UpukApiClient.getVodListPaged("1", "", 2, false)
        assertEquals(2, films.page)
        assertTrue(films.pages >= 2)
        assertTrue(films.total > films.list.size)
        // A page one past the last still answers: its list is empty and it carries the same total
        // as a real page.
        val past = UpukApiClient.getVodListPaged("1", "", films.pages + 1, false)
        assertTrue(past.list.isEmpty())
        assertEquals(films.total, past.total)
        val area = UpukApiClient.getVodListPaged("", "", 1, false, "all")
        assertTrue(area.list.isNotEmpty())
    }

    @Test fun nonSuccessAnswerThrows() = runBlocking {
        try {
            UpukApiClient.getVodDetail("999999")
            fail("a 404 must throw")
        } catch (e: RuntimeException) {
            // A non-success status must surface as a RuntimeException whose message begins with
            // the status code.
            assertTrue(e.message!!, e.message!!.startsWith("HTTP 404"))
        }
    }

    @Test fun playAnswerFallsBackToAltUrl() = runBlocking {
        val r = UpukApiClient.getPlay("105", 0)
        assertTrue(r.altUrl.startsWith(base))
        // Blanking url makes pick use altUrl, and the result must equal what playUrl makes of that
        // altUrl.
        val picked = PlayUrlResolver.pick(r.copy(url = ""))
        assertEquals(PlayUrlResolver.playUrl(r.altUrl), picked)
        assertTrue(picked.isNotEmpty())
    }

    @Test fun configIsParsedIntoAdConfig() = runBlocking {
        AdConfigLoader.load()
        val c = AdConfigLoader.config
        assertNotNull(c)
        assertTrue(c!!.splashEnabled && c.splashVideo.startsWith(base))
        assertEquals(5, c.splashSeconds)
        assertTrue(c.watermark.show && c.watermark.text == "Upuk TV" && c.watermark.alpha == 0.6)
        assertEquals(72, c.installFreeHours)
        assertEquals(2, c.slides.size)
    }
}
