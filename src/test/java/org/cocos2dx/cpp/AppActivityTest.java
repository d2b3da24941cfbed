/*
 * Robolectric tests on a freshly created AppActivity. They check how onCreate wires the statics,
 * byte-exact saving of pictures with one media-scan broadcast per success, and the JSON built by
 * the record classes. The JSON checks cover key names and time formatting under a changed default
 * zone, which @After restores.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Read when the class loads, before any test changes the default zone.
     */
    private static final TimeZone LOCAL_ZONE = TimeZone.getDefault();

    private AppActivity activity;

    @Before
    public void start() {
        // setup() drives the activity through onCreate, so the statics point at this instance.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void restoreTheZone() {
        TimeZone.setDefault(LOCAL_ZONE);
    }

    @Test
    public void startCreatesTheBackendAndTheStore() throws Exception {
        assertSame(activity, AppActivity.getActivity());
        assertTrue(AppActivity.getInAppBilling().IsHelper());
        // the backend answers once entry_niftyService has initialised it
        AppActivity.getNiftyConnect().create_campaignID("owner");
        assertEquals("owner", new JSONObject(AppActivity.getSuccessData()).getString("ownerId"));
    }

    @Test
    public void savesPicturesByteForByteAndTellsTheMediaScanner() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A short array holding 0 and -1 bytes and a 3000-byte array check that zero and negative
        // bytes, and a longer file, are copied exactly.
        byte[][] contents = { {1, 2, 3, 0, -1}, new byte[3000] };
        for (int i = 0; i < contents.length; i++) {
            File source = File.createTempFile("shot", ".png");
            Files.write(source.toPath(), contents[i]);
            assertTrue(AppActivity.saveImageToGallery(source.getPath(), "shot" + i + ".png"));
            assertArrayEquals(contents[i], Files.readAllBytes(new File(pictures, "shot" + i + ".png").toPath()));
        }
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // There is one broadcast per successful save, and the second one names Pictures/shot1.png.
        assertEquals(2, broadcasts.size());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(1).getAction());
        assertEquals(Uri.fromFile(new File(pictures, "shot1.png")), broadcasts.get(1).getData());

        // A missing source returns false, writes nothing and sends no broadcast.
        assertFalse(AppActivity.saveImageToGallery(new File(pictures, "missing.png").getPath(), "copy.png"));
        assertFalse(new File(pictures, "copy.png").exists());
        assertEquals(2, shadowOf(activity.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void recordsTurnIntoJson() throws Exception {
        AppStateDatas state = new AppStateDatas();
        state.setStatus_Code("0");
        state.setIs_Open_Campaign(true);
        state.setPresent_Time(new Date(0));
        // Time 0 still formats as 1970-01-01 00:00:00 with Tokyo as the default zone, so
        // createJSON formats in UTC and leaves the default zone unchanged.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        JSONObject stateJson = new JSONObject(state.createJSON());
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
        assertEquals("1970-01-01 00:00:00", stateJson.getString("present_time"));
        assertTrue(stateJson.getBoolean("is_open_campaign"));
        state.setPresent_Time(null);
        // A null time becomes an empty string.
        assertEquals("", new JSONObject(state.createJSON()).getString("present_time"));

        GatshaLog gatsha = new GatshaLog();
        gatsha.setOwnerId("o1");
        gatsha.setDrop_cnt(10);
        JSONObject gatshaJson = new JSONObject(gatsha.createJson());
        assertEquals("o1", gatshaJson.getString("owner_id"));
        assertEquals(10, gatshaJson.getInt("drop_cnt"));

        PurchaseLog purchase = new PurchaseLog();
        purchase.setPurchase_value(480);
        purchase.setIsConsumePaidCoin(true);
        JSONObject purchaseJson = new JSONObject(purchase.createJson());
        assertEquals(480, purchaseJson.getInt("purchase_value"));
        assertTrue(purchaseJson.getBoolean("isConsumePaidCoin"));

        UserData data = new UserData();
        data.setAlbums("a1");
        data.setObjectId("d1");
        JSONObject dataJson = new JSONObject(data.createJson());
        // UserData writes albums as uba and objectId as udsk_doid, and it omits app_state until
        // one is set.
        assertEquals("a1", dataJson.getString("uba"));
        assertEquals("d1", dataJson.getString("udsk_doid"));
        assertFalse(dataJson.has("app_state"));
        data.setApp_State(state);
        // app_state is nested as a JSON string, so it has to be parsed twice.
        assertEquals("0", new JSONObject(new JSONObject(data.createJson()).getString("app_state")).getString("status_code"));

        UserRoomObjs room = new UserRoomObjs();
        room.setUser_room_info("info");
        room.setObjectId("r1");
        JSONObject roomJson = new JSONObject(room.createJson());
        assertEquals("info", roomJson.getString("user_room_info"));
        // In this class, objectId is written as object_id.
        assertEquals("r1", roomJson.getString("object_id"));
    }
}
