/*
 * Tests sign-in against login.json in the copied service directory. On success the engine gets the
 * auth URL, the domain suffix and the stored username and password, its listener is set and its
 * service started, and the top bar shows. A refusal or a missing file is reported in a toast and
 * leaves AuthManager.authInfo null and the top bar hidden.
 */
package org.welbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import manager.AuthManager;

public class SignInTest extends SparkTestBase {

    @Test
    public void signInSetsTheEngineUpWithWhatTheServiceGave() throws Exception {
        // With enabledVoD false in the reply, the VOD button stays gone while the live button
        // shows.
        edit("login.json", "\"enabledVoD\": true", "\"enabledVoD\": false");
        startHome();
        TVCore core = TVCore.getInstance();
        assertEquals("auth/engine", core.authUrl);
        assertEquals(".stub", core.domainSuffix);
        assertEquals("viewer", core.username);
        assertEquals("secret", core.password);
        assertTrue(core.listener instanceof SparkTvListener);
        // The engine's service must be the next service started on the application.
        assertEquals(TVService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, spark.topBar.getVisibility());
        assertEquals(View.VISIBLE, spark.liveButton.getVisibility());
        assertEquals(View.GONE, spark.vodButton.getVisibility());
    }

    @Test
    public void aRefusalIsToldAndSetsNothingUp() throws Exception {
        // The text to replace must match login.json exactly, newline and spacing included, or edit
        // changes nothing and sign-in succeeds.
        edit("login.json", "\"code\": 0,\n  \"msg\": \"\"", "\"code\": 1,\n  \"msg\": \"Wrong password\"");
        // start rather than startHome, because after a refusal the lists never load and
        // startHome's await would fail.
        start();
        await(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AuthManager.authInfo);
        assertEquals(View.GONE, spark.topBar.getVisibility());
    }

    @Test
    public void anUnreachableServiceIsToldAndSetsNothingUp() throws Exception {
        // With the file gone, reading the service address fails.
        Files.delete(service.resolve("login.json"));
        start();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The service can't be reached"));
        assertNull(AuthManager.authInfo);
        assertEquals(View.GONE, spark.topBar.getVisibility());
    }
}
