package com.belteza.networks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belteza.common.util.CommonApp;
import com.belteza.networks.database.ContentDatabaseHelper;
import com.belteza.networks.download.HttpHelper;
import com.belteza.networks.models.FieldError;
import com.belteza.networks.models.Response;
import com.google.android.gms.tasks.Task;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import stubserver.ContentServer;

/**
 * The server stand-in's forms and files, and the content the app ships: the JSON pages and the
 * encrypted content database that ContentDatabaseHelper unpacks with the remote-config key.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAndContentTest {

    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(0, new File("src/main/assets"), new File("stubs/server/www"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Posts the form as Retrofit's @FormUrlEncoded does, through the networks library's client. */
    private okhttp3.Response post(String endpoint, Map<String, String> fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        fields.forEach(form::add);
        return HttpHelper.createHttpClient().newCall(new Request.Builder()
                .url(server.getUrl() + endpoint).post(form.build()).build()).execute();
    }

    private static Map<String, String> fields(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void theThreeFormsAreAcceptedAndKept() throws Exception {
        Map<String, Map<String, String>> forms = new LinkedHashMap<>();
        forms.put("feedback", fields("formid", "form1", "name", "Asif", "email", "asif@example.org", "phone", "1",
                "fax", "", "city", "Pune", "pincode", "411001", "country", "India", "Alert", "No", "description", "Helpful app"));
        forms.put("registration", fields("formid", "form1", "name", "Sara", "email", "sara@example.org", "address", "1 Road",
                "city", "Delhi", "state", "Delhi", "pincode", "110001", "country", "India", "phone", "98765",
                "description", "Research programme", "Gender", "-", "Alert", "Yes"));
        forms.put("ask_us", fields("formid", "form1", "name", "Bilal", "email", "b@example.org", "address", "", "city", "",
                "state", "", "pincode", "", "country", "India", "phone", "", "Gender", "-", "Alert", "No",
                "Subject of question", "Fasting", "Islamic Question", "When does the fast begin?"));
        for (Map.Entry<String, Map<String, String>> form : forms.entrySet()) {
            try (okhttp3.Response http = post(form.getKey() + ".php", form.getValue())) {
                assertTrue(form.getKey(), http.isSuccessful());
                Response response = CommonApp.getGson().fromJson(http.body().string(), Response.class);
                assertTrue(response.isSuccessful());
                assertEquals(200, response.getResponseCode());
                assertTrue(response.getErrors().isEmpty());
                assertEquals(form.getKey(), response.getResult().get("form").getAsString());
            }
        }
        List<Map<String, String>> kept = server.getSubmissions();
        assertEquals(3, kept.size());
        assertEquals("ask_us", kept.get(2).get("form"));
        assertEquals("When does the fast begin?", kept.get(2).get("Islamic Question"));
    }

    @Test
    public void aMissingRequiredFieldIsRefusedWithAnErrorPerField() throws Exception {
        try (okhttp3.Response http = post("ask_us.php", fields("name", "Bilal", "email", " ",
                "Subject of question", "Fasting"))) {
            assertEquals(400, http.code());
            Response response = CommonApp.getGson().fromJson(http.body().string(), Response.class);
            assertFalse(response.isSuccessful());
            assertEquals(400, response.getResponseCode());
            List<String> missing = new ArrayList<>();
            for (FieldError error : response.getErrors()) {
                missing.add(error.getField());
                assertFalse(error.getErrorMessage().isEmpty());
            }
            assertEquals(List.of("email", "Islamic Question"), missing);
        }
        assertTrue(server.getSubmissions().isEmpty());
    }

    @Test
    public void theDataRefreshDownloadsTheShippedJsonPagesAndTheLinksAreServed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // server_url + each endpoint, as DataUpdateService builds them, with the test's port
        String serverUrl = context.getString(R.string.server_url).replace(":8089/", ":" + server.getPort() + "/");
        for (String endpoint : context.getResources().getStringArray(R.array.json_endpoints)) {
            File file = HttpHelper.downloadFile(serverUrl + endpoint + "?random=1", CommonApp.getFilesDirectory());
            byte[] asset;
            try (InputStream in = context.getAssets().open(endpoint)) {
                asset = in.readAllBytes();
            }
            assertArrayEquals(endpoint, asset, Files.readAllBytes(file.toPath()));
            assertNotNull(CommonApp.readJsonFile(file));
        }
        File pdf = HttpHelper.downloadFile(server.getUrl() + "books/B101.pdf", new File(CommonApp.getFilesDirectory(), "books"));
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-"));
    }

    @Test
    public void theShippedAssetUnpacksIntoTheSeededContentDatabase() throws Exception {
        // Robolectric does not start the manifest's providers: start FirebaseInitProvider as Android would
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.hl.nadwicenter.firebaseinitprovider");
        // the remote-config defaults as RemoteConfigManager sets them, waited for (it keeps no handle on the task)
        Task<Void> defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(com.belteza.common.R.xml.config);
        for (int i = 0; i < 500 && !defaults.isComplete(); i++) {
            Thread.sleep(10);
        }
        assertTrue(defaults.isSuccessful());
        File contentDb = ContentDatabaseHelper.prepareContentFile(false);
        assertEquals(ContentDatabaseHelper.getFilesContentFile(), contentDb);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(contentDb.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            assertEquals(3, db.getVersion());
            try (Cursor c = db.rawQuery("SELECT identity_hash FROM room_master_table WHERE id = ?", new String[]{"42"})) {
                assertTrue(c.moveToFirst());
                assertEquals("125aa42359edc7f410a2d1d0ee7d3a4f", c.getString(0));
            }
            try (Cursor c = db.rawQuery("SELECT B.ENGLISH_DISPLAY_NAME, A.AUTHOR, L.LANGUAGE_CODE, B.LINK FROM CONTENT_BOOKS B"
                    + " JOIN AUTHORS A ON B.AUTHOR_ID = A.AUTHOR_ID JOIN LANGUAGES L ON B.LANGUAGE_ID = L.LANGUAGE_ID"
                    + " WHERE B.FILE_CODE = ?", new String[]{"B1101"})) {
                assertTrue(c.moveToFirst());
                assertEquals("Lessons in Patience", c.getString(0));
                assertEquals("Ahmad Kareem", c.getString(1));
                assertEquals("EN", c.getString(2));
                assertEquals("http://127.0.0.1:8089/books/B101.pdf", c.getString(3));
            }
            String[] tables = {"AUTHORS", "LANGUAGES", "CONTENT_BOOKS", "CONTENT_AUDIOS", "CONTENT_RAMZAN", "CONTENT_MAGAZINE",
                    "CONTENT_THOUGHT", "CONTENT_LIFE_WORK", "CONTENT_VIDEOS", "CONTENT_NEW_ARRIVAL", "SearchResult"};
            int[] rows = {5, 4, 9, 5, 5, 6, 5, 7, 4, 3, 2};
            for (int i = 0; i < tables.length; i++) {
                try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + tables[i], null)) {
                    c.moveToFirst();
                    assertEquals(tables[i], rows[i], c.getInt(0));
                }
            }
        } finally {
            db.close();
        }
    }
}
