/*
 * Robolectric tests of the data layer against the stub server. One covers apiCall's three outcomes
 * for a single endpoint; the other covers what loading the user's state puts into the
 * repositories.
 */
package com.networkr

import at.intros.api.NetworkResponse
import at.intros.api.apiCall
import at.intros.api.data
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class DataCoreTest {
    @get:Rule val stub = StubServerRule()

    @Test fun callsGiveDataOrTheServersErrorOrANetworkFailure() = runBlocking {
        val api = module.apiService
        val found = apiCall { api.getSessionDetails("s1", null) }.data()
        // If the call gave no Success, this cast fails.
        assertEquals("Opening keynote", (found as NetworkResponse.Success).data?.name)

        val missing = apiCall { api.getSessionDetails("nope", null) }
        // An unknown id takes the route's notFound branch, which is expected back as a 404
        // carrying the server's message.
        assertEquals(NetworkResponse.Error.Api(404, "No session nope"), missing)

        // Once the server is down, the same call cannot connect, and it must come back as
        // Error.Network instead of throwing.
        stub.server.stop()
        assertTrue(apiCall { api.getSessionDetails("s1", null) } is NetworkResponse.Error.Network)
    }

    @Test fun loadingTheStateGivesTheSessionTextsAndColours() = runBlocking {
        module.applicationUseCase.loadState()
        // Runs the main looper's queued tasks, so values posted by the load can be read.
        idle()
        assertEquals(UserSession(1L, 10L), module.userRepository.getUserSession())
        assertEquals("Ada Lovelace", module.userRepository.getCurrentUser().value?.name)
        assertEquals("Type a message", module.translationsRepository.getTranslations().value?.typeMessageHint)
        assertEquals("#1E3A8A", module.containerRepository.getContainer().value?.theme?.primaryColor)
        // A value of true marks the load as finished; startLoadedApp waits for the same value.
        assertEquals(true, module.applicationCallback.callbackLiveData().value)
    }
}
