/*
 * Tests, under Robolectric, the shared library jobs: saved-language wrapping and digit
 * localisation, layout direction per language, Gson's java.time handling, HttpHelper downloads,
 * and the language header on requests. The locale tests save a language through LocaleManager and
 * then read its effect from a wrapped context or a freshly set-up RtlAwareActivity. The download
 * tests start a local HttpServer on a free port and always stop it in a finally block.
 */
package com.belteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;

import com.belteza.common.util.CommonApp;
import com.belteza.localemanager.activities.RtlAwareActivity;
import com.belteza.localemanager.locale.Language;
import com.belteza.localemanager.locale.LocaleManager;
import com.belteza.networks.download.HttpHelper;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

/**
 * The library jobs of com.belteza.common, localemanager and networks, each through its own entry.
 */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {

    @Test
    public void savedLanguageIsRestoredIntoAWrappedContextWithItsDigits() {
        Context app = RuntimeEnvironment.getApplication();
        // Expects English as the saved language before this test saves anything.
        assertEquals("EN", LocaleManager.getSavedLanguage());
        LocaleManager.saveLanguage("AR");
        // Wrapping applies the saved code to a new context, so the locale is read from the wrapped
        // context, not from app.
        Context wrapped = LocaleManager.wrapWithSavedLanguage(app);
        assertEquals("ar", wrapped.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Each Western digit is mapped to the wrapped locale's digits, and the colon is left as it
        // is.
        assertEquals("١٢:٣٠", LocaleManager.localizeDigits(wrapped, "12:30"));
        LocaleManager.saveLanguage("UR");
        assertEquals("۲۰۲۶", LocaleManager.localizeDigits(LocaleManager.wrapWithSavedLanguage(app), "2026"));
        // transliteration is English as written in India
        LocaleManager.saveLanguage("TR");
        assertEquals("en_IN", LocaleManager.wrapWithSavedLanguage(app).getResources().getConfiguration().getLocales().get(0).toString());
        // Turkish has a code of its own, so the saved code reads back as Turkish
        LocaleManager.saveLanguage(Language.LANGUAGE_TURKISH.getValue());
        // Round-trips through the saved code: saving Turkish's value and parsing it back must give
        // the same enum constant.
        assertEquals(Language.LANGUAGE_TURKISH, Language.fromCode(LocaleManager.getSavedLanguage()));
    }

    @Test
    public void layoutDirectionFollowsTheSavedLanguage() {
        // Each pair is a saved code and the direction its activity must lay out; the Arabic and
        // Urdu codes expect right to left.
        String[][] cases = {{"AR", "rtl"}, {"UR", "rtl"}, {"EN", "ltr"}, {"HI", "ltr"}};
        for (String[] c : cases) {
            LocaleManager.saveLanguage(c[0]);
            // A new activity per language, with setup running it through create, start and resume,
            // so the direction comes from the just-saved code; closing the controller ends it
            // before the next case.
            try (ActivityController<RtlAwareActivity> controller = Robolectric.buildActivity(RtlAwareActivity.class).setup()) {
                int direction = controller.get().getWindow().getDecorView().getLayoutDirection();
                // The language code is the assertion message, so a failure names the case.
                assertEquals(c[0], c[1].equals("rtl") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR, direction);
            }
        }
    }

    @Test
    public void gsonReadsAndWritesJavaTimeValues() {
        Gson gson = CommonApp.getGson();
        // Plain ISO dates are read as LocalDate.
        assertEquals(LocalDate.of(2026, 12, 16), gson.fromJson("\"2026-12-16\"", LocalDate.class));
        assertEquals("\"2026-12-16T08:30:00\"", gson.toJson(LocalDateTime.of(2026, 12, 16, 8, 30)));
        // The offset is kept as given rather than normalised to UTC, and the next assertion checks
        // it is written back unchanged.
        ZonedDateTime zoned = gson.fromJson("\"2026-12-16T08:30:00+05:30\"", ZonedDateTime.class);
        assertEquals(ZoneOffset.ofHoursMinutes(5, 30), zoned.getOffset());
        assertEquals("\"2026-12-16T08:30:00+05:30\"", gson.toJson(zoned));
    }

    @Test
    public void downloadFileFetchesIntoTheFolder() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // building each URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Fifteen bytes, which the handler announces exactly as the response length.
        byte[] body = "%PDF-1.4 sample".getBytes(StandardCharsets.UTF_8);
        server.createContext("/files/B1234.pdf", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            File folder = new File(CommonApp.getFilesDirectory(), "downloads");
            File file = HttpHelper.downloadFile("http://127.0.0.1:" + server.getAddress().getPort() + "/files/B1234.pdf", folder);
            // The file is named after the last URL segment and placed in the given folder.
            assertEquals(new File(folder, "B1234.pdf"), file);
            assertEquals("%PDF-1.4 sample", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            // a refused request leaves no file behind
            File missing = HttpHelper.downloadFile("http://127.0.0.1:" + server.getAddress().getPort() + "/files/none.pdf", folder);
            assertNull(missing);
            assertFalse(new File(folder, "none.pdf").exists());
            // nor does a download that breaks off part way
            server.createContext("/files/B5678.pdf", exchange -> {
                // Announces 1000 bytes but sends only the 15-byte body before closing, so the
                // transfer ends short.
                exchange.sendResponseHeaders(200, 1000);
                exchange.getResponseBody().write(body);
                exchange.getResponseBody().flush();
                exchange.close();
            });
            // A truncated body must also give null and leave no partial file.
            assertNull(HttpHelper.downloadFile("http://127.0.0.1:" + server.getAddress().getPort() + "/files/B5678.pdf", folder));
            assertFalse(new File(folder, "B5678.pdf").exists());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void requestsTellTheServerTheSavedLanguage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array lets the handler lambda store the header, since it cannot assign a
        // local variable.
        String[] language = new String[1];
        server.createContext("/files/B1234.pdf", exchange -> {
            language[0] = exchange.getRequestHeaders().getFirst("Accept-Language");
            // Length 0 makes the server send a chunked body, which the close below ends empty.
            exchange.sendResponseHeaders(200, 0);
            exchange.close();
        });
        server.start();
        try {
            LocaleManager.saveLanguage("AR");
            // An activity is set up after Arabic is saved, before the request is made.
            Robolectric.buildActivity(RtlAwareActivity.class).setup();
            HttpHelper.downloadFile("http://127.0.0.1:" + server.getAddress().getPort() + "/files/B1234.pdf", CommonApp.getFilesDirectory());
            // The header carries the lower-case language code, not the saved upper-case one.
            assertEquals("ar", language[0]);
        } finally {
            server.stop(0);
        }
    }
}
