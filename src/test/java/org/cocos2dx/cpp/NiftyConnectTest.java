/*
 * Robolectric tests for NiftyConnect calls. Each test uses the NiftyConnect made by a fresh
 * activity's onCreate and reads the outcome from AppActivity's static fields on the next line, so
 * every call must report before it returns. Records the game never writes itself are put in with
 * console, directly through the NCMB SDK. Results are parsed as a JSON object or an array
 * depending on the call. Some calls report an empty success string, and errors are checked by
 * their code. Tests that set the default time zone restore it afterwards.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nifty.cloud.mb.core.NCMBException;
import com.nifty.cloud.mb.core.NCMBInstallation;
import com.nifty.cloud.mb.core.NCMBObject;
import com.nifty.cloud.mb.core.NCMBQuery;
import com.nifty.cloud.mb.core.NCMBUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NiftyConnectTest {

    private static final TimeZone LOCAL_ZONE = TimeZone.getDefault();

    private AppActivity activity;
    private NiftyConnect nifty;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        nifty = AppActivity.getNiftyConnect();
    }

    @After
    public void restoreTheZone() {
        TimeZone.setDefault(LOCAL_ZONE);
    }

    private static JSONObject result() throws JSONException {
        // Checking the error code first makes a failed call show its code, instead of a parse
        // failure on null success data.
        assertNull(AppActivity.getErrorCode());
        return new JSONObject(AppActivity.getSuccessData());
    }

    private static JSONArray results() throws JSONException {
        assertNull(AppActivity.getErrorCode());
        return new JSONArray(AppActivity.getSuccessData());
    }

    /**
     * Some record types answer with object_id instead, such as campaigns and rooms.
     */
    private static String objectId() throws JSONException {
        return result().getString("objectId");
    }

    private static void assertError(String code) {
        // Both checks are needed because setErrorStatus clears any earlier success data.
        assertEquals(code, AppActivity.getErrorCode());
        assertNull(AppActivity.getSuccessData());
    }

    /** Puts a record in, as the backend's console would. */
    private static NCMBObject console(String className, Object... keysAndValues) throws NCMBException {
        NCMBObject record = new NCMBObject(className);
        // Arguments alternate between key and value. save() writes synchronously and throws
        // NCMBException on failure.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        record.save();
        return record;
    }

    private static List<String> values(JSONArray array, String key) throws JSONException {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optString turns numbers into strings and missing keys into empty strings, so numeric
            // fields compare as text, such as 5000.
            values.add(array.getJSONObject(i).optString(key));
        }
        return values;
    }

    private static List<NCMBInstallation> installations() {
        List<NCMBInstallation> found = new ArrayList<>();
        // The list is read right after the call, so the callback is expected to have run by the
        // time findInBackground returns.
        NCMBInstallation.getQuery().findInBackground((results, e) -> found.addAll(results));
        return found;
    }

    // 1
    @Test
    public void signUpKeepsTheGivenIdAndGeneratesShortOnes() throws Exception {
        nifty.userRegistration("player1", "secret1");
        JSONObject user = result();
        // A given id and password are stored as given.
        assertEquals("player1", user.getString("id"));
        assertEquals("secret1", user.getString("password"));
        // With id p and no password, both are generated: an id of 36 hex digits and hyphens plus a
        // fixed suffix ending in seven digits, and a 15-digit password.
        nifty.userRegistration("p", null);
        user = result();
        assertTrue(user.getString("id").matches("[0-9a-f-]{36}-2UDBF\\d{7}"));
        assertTrue(user.getString("password").matches("\\d{15}"));
        // Registering an id that already exists fails with E409001.
        nifty.userRegistration("player1", "another");
        assertError("E409001");
    }

    // 2
    @Test
    public void logInWithTheRightPasswordOnly() throws Exception {
        nifty.userRegistration("player1", "secret1");
        String objectId = objectId();
        nifty.userRegistration("player2", "secret2");
        // Login answers with the objectId from registration and leaves an authenticated current
        // user, even after another user has registered.
        nifty.login("player1", "secret1");
        assertEquals(objectId, objectId());
        assertTrue(NCMBUser.getCurrentUser().isAuthenticated());
        nifty.search_userStatus("player2", "secret2");
        assertEquals("player2", result().getString("id"));
        // search_userStatus needs the matching password; a wrong one gives E401002.
        nifty.search_userStatus("player2", "secret1");
        assertError("E401002");
    }

    // 3
    @Test
    public void logOut() throws Exception {
        nifty.userRegistration("player1", "secret1");
        nifty.login("player1", "secret1");
        nifty.logout();
        // Logout reports an empty success string and leaves no current user.
        assertEquals("", AppActivity.getSuccessData());
        assertNull(NCMBUser.getCurrentUser());
    }

    // 4
    @Test
    public void updateTheAccount() throws Exception {
        nifty.userRegistration("player1", "secret1");
        String objectId = objectId();
        // The fifth argument picks the user to update. The reply keeps that objectId, and a later
        // login shows the new fields.
        nifty.update_userStatus("data1", false, "2027-01-01", "campaign1", objectId, "gmo1");
        assertEquals(objectId, objectId());
        nifty.login("player1", "secret1");
        JSONObject user = result();
        assertEquals("data1", user.getString("data_object_id"));
        assertEquals("campaign1", user.getString("campaign_object_id"));
        assertEquals("gmo1", user.getString("gmo_data_object_id"));
        // An unknown objectId gives E404001.
        nifty.update_userStatus("data1", false, "", "", "unknown", "");
        assertError("E404001");
    }

    // 5
    @Test
    public void legacyAccountsAndTheirData() throws Exception {
        console("Users", "id", "old1", "password", "pw1", "gmo_objectId", "g1");
        // Two legacy records share id old1, and the one saved first, with g1, is expected.
        console("Users", "id", "old1", "password", "pw1", "gmo_objectId", "g2");
        console("Users", "id", "old2", "password", "pw2", "gmo_objectId", "g3");
        nifty.search_GMOUserStatus("old1", "pw1");
        JSONObject user = result();
        assertEquals("old1", user.getString("id"));
        assertEquals("g1", user.getString("gmo_objectId"));
        // A wrong password reports an empty success string, not an error code.
        nifty.search_GMOUserStatus("old1", "pw2");
        assertEquals("", AppActivity.getSuccessData());

        console("UserData", "gmo_objectId", "g1", "albums", "a1");
        console("UserData", "gmo_objectId", "g3", "albums", "a3");
        // Looked up by gmo_objectId, with albums coming back under uba.
        nifty.search_GMOUserData("g3");
        assertEquals("a3", result().getString("uba"));
    }

    // 6
    @Test
    public void saveAndLoadGameData() throws Exception {
        // An empty objectId creates a record whose id comes back as udsk_doid. Passing that id
        // later overwrites the same record.
        nifty.save_userData("", "a1", "c1", "c2", "cc1", "cc2", "i1", "m1", "um1", "p1", "s1", "st1", "lb1", "app1");
        String first = result().getString("udsk_doid");
        nifty.save_userData("", "a2", "c1", "c2", "cc1", "cc2", "i2", "m1", "um1", "p2", "s2", "st1", "lb1", "app1");
        String second = result().getString("udsk_doid");
        nifty.save_userData(first, "a3", "c1", "c2", "cc1", "cc2", "i3", "m1", "um1", "p1", "s1", "st1", "lb1", "app1");
        nifty.load_userData(first);
        JSONObject data = result();
        assertEquals("a3", data.getString("uba"));
        assertEquals("i3", data.getString("ui"));
        // search_petit_user_data finds the second record by its id, and the value saved as p2
        // comes back under up.
        nifty.search_petit_user_data(second);
        assertEquals("p2", result().getString("up"));
        nifty.load_userData("unknown");
        assertError("E404001");
    }

    // 7
    @Test
    public void onlyNoticesOpenNowByOpenNo() throws Exception {
        long now = System.currentTimeMillis();
        Date past = new Date(now - 86400000L);
        Date future = new Date(now + 86400000L);
        // Only notices whose openDate has passed and whose closeDate has not come back. They
        // arrive as an object keyed 0 and 1 in openNo order, each value a JSON string of one
        // notice.
        console("noticeData", "imgPath", "second", "send_type", 1, "openNo", 2, "openDate", past, "closeDate", future);
        console("noticeData", "imgPath", "closed", "send_type", 1, "openNo", 0, "openDate", past, "closeDate", past);
        console("noticeData", "imgPath", "first", "send_type", 2, "openNo", 1, "openDate", past, "closeDate", future);
        console("noticeData", "imgPath", "coming", "send_type", 1, "openNo", 0, "openDate", future, "closeDate", future);
        nifty.load_noticeDatas(0);
        JSONObject notices = result();
        assertEquals(2, notices.length());
        assertEquals("first", new JSONObject(notices.getString("0")).getString("imgPath"));
        // send_type is passed through unchanged.
        assertEquals(2, new JSONObject(notices.getString("0")).getInt("send_type"));
        assertEquals("second", new JSONObject(notices.getString("1")).getString("imgPath"));
    }

    // 8
    @Test
    public void serialCodes() throws Exception {
        nifty.save_serialCode("", "ABC123", 1, 10, 2, 5);
        nifty.save_serialCode("", "XYZ789", 1, 20, 2, 1);
        nifty.search_serialCode("XYZ789");
        // The search answers with an array of matching codes. An unknown code gives an empty
        // array, not an error.
        JSONArray found = results();
        assertEquals(1, found.length());
        assertEquals(20, found.getJSONObject(0).getInt("reward_item_id"));
        nifty.search_serialCode("NOPE");
        assertEquals(0, results().length());
    }

    // 9
    @Test
    public void campaignIds() throws Exception {
        nifty.create_campaignID("owner1");
        String first = result().getString("object_id");
        nifty.create_campaignID("owner2");
        // save_campaignID sets 77 on the first record only, so searching for 77 finds just that
        // record, with its count and user data id.
        nifty.save_campaignID(first, "77", 3, "data1");
        assertEquals(3, result().getInt("campaign_cnt"));
        nifty.search_campaignID("77");
        JSONArray found = results();
        assertEquals(1, found.length());
        assertEquals(first, found.getJSONObject(0).getString("object_id"));
        assertEquals("data1", found.getJSONObject(0).getString("user_data_id"));
        assertEquals(3, found.getJSONObject(0).getInt("campaign_cnt"));
    }

    // 10
    @Test
    public void presentsUnreceivedForEitherIdOrForEveryone() throws Exception {
        nifty.save_presentData("", "data1", 1, 11, 1, false, "for data1");
        nifty.save_presentData("", "gmo1", 1, 12, 1, false, "for gmo1");
        nifty.save_presentData("", "data1", 1, 13, 1, true, "received");
        nifty.save_presentData("", "other", 1, 14, 1, false, "for another");
        console("PresentDatas", "user_data_id", "", "item_id", 15, "isReceived", true, "present_type", 1);
        // Unreceived presents for either id come back in save order, plus the console record with
        // an empty user_data_id even though it is marked received. Received presents for data1 and
        // presents for other ids are left out.
        nifty.load_presentDatas("data1", "gmo1");
        assertEquals(List.of("11", "12", "15"), values(results(), "item_id"));
    }

    // 11
    @Test
    public void appState() throws Exception {
        console("AppStateDatas", "status_code", "0", "message", "hello", "app_version", "1.2", "is_open_cmpaign", true);
        // An empty argument still finds the single state record, and keys such as is_open_cmpaign
        // come back as stored.
        nifty.load_appState("");
        JSONObject state = result();
        assertEquals("1.2", state.getString("app_version"));
        assertTrue(state.getBoolean("is_open_cmpaign"));
    }

    // 12
    @Test
    public void serverTimeFromTheSavedRecordInGmt() throws Exception {
        // Rounded down to whole seconds because present_time carries no milliseconds.
        long before = System.currentTimeMillis() / 1000 * 1000;
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        nifty.load_serverTimeTable("", 1);
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
        JSONObject time = result();
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        // present_time is read as GMT even with Tokyo as the default zone. The default zone is
        // left unchanged, and all is 1, as passed.
        long saved = gmt.parse(time.getString("present_time")).getTime();
        assertTrue(saved >= before && saved <= System.currentTimeMillis());
        assertEquals(1, time.getInt("all"));
    }

    // 13
    @Test
    public void roomsOfOwnersAndARandomRoomOfAnother() throws Exception {
        nifty.save_userRoomData("", "me", "info-me", "objs-me");
        String mine = result().getString("object_id");
        // Passing an existing object_id updates that room instead of adding a new one.
        nifty.save_userRoomData(mine, "me", "info-me2", "objs-me2");
        nifty.save_userRoomData("", "gmo-me", "info-gmo", "objs-gmo");
        // Rooms of the listed owners that exist come back: here the updated room of me and the
        // room of gmo-me.
        nifty.load_userRoomData("me", "nobody", "gmo-me");
        assertEquals(List.of("info-me2", "info-gmo"), values(results(), "user_room_info"));
        // Waiting rooms are found by owner, with their objects under user_room_objs.
        nifty.search_user_waiting_room("gmo-me");
        assertEquals(List.of("objs-gmo"), values(results(), "user_room_objs"));

        // the only other owner's room comes back every time, then one of two
        for (int i = 0; i < 20; i++) {
            // The caller's own room is never picked, so with only one other owner every pick is
            // gmo-me.
            nifty.load_random_user_waiting_room("me");
            assertEquals(List.of("gmo-me"), values(results(), "ownerId"));
        }
        nifty.save_userRoomData("", "someone", "info-someone", "objs-someone");
        for (int i = 0; i < 20; i++) {
            // With two other owners, each pick is a single room and is never me.
            nifty.load_random_user_waiting_room("me");
            JSONArray room = results();
            assertEquals(1, room.length());
            assertNotEquals("me", room.getJSONObject(0).getString("ownerId"));
        }
    }

    // 14, 15
    @Test
    public void gatshaAndPurchaseLogs() throws Exception {
        nifty.save_gatshaLog("owner1", 300, 10, "premium", true);
        JSONObject gatsha = result();
        // Each log echoes its fields and gets an objectId, and the purchase log carries its owner
        // under ownerId.
        assertEquals("premium", gatsha.getString("gatsha_name"));
        assertEquals(10, gatsha.getInt("drop_cnt"));
        assertTrue(gatsha.has("objectId"));
        nifty.save_purchaseLog("owner1", 0, 480, "coin500", false);
        JSONObject purchase = result();
        assertEquals(480, purchase.getInt("purchase_value"));
        assertEquals("owner1", purchase.getString("ownerId"));
    }

    // 16
    @Test
    public void unauthorisedPersons() throws Exception {
        console("UnauthorizedPersonDatas", "user_id", "cheat1");
        console("UnauthorizedPersonDatas", "user_id", "cheat2");
        // Matches user_id exactly; an unknown id gives an empty array.
        nifty.search_UnauthorizedPersonDatas("cheat2");
        assertEquals(List.of("cheat2"), values(results(), "user_id"));
        nifty.search_UnauthorizedPersonDatas("honest");
        assertEquals(0, results().length());
    }

    // 17
    @Test
    public void eventRewards() throws Exception {
        nifty.save_userEventRewardData("", "owner1", 5, "1,0,0");
        // This save answers with an array, so the id is taken from its first element.
        String first = results().getJSONObject(0).getString("objectId");
        nifty.save_userEventRewardData("", "owner1", 6, "0,0,0");
        // Updating the first record by id leaves owner1 with two records, the updated one first.
        nifty.save_userEventRewardData(first, "owner1", 5, "1,1,0");
        nifty.save_userEventRewardData("", "owner2", 5, "0,0,0");
        nifty.load_userEventRewardData("owner1");
        assertEquals(List.of("1,1,0", "0,0,0"), values(results(), "reward_list"));
    }

    // 18
    @Test
    public void basicUserData() throws Exception {
        nifty.save_user_basic("", "status1", "parties1");
        String id = objectId();
        // Passing the id back updates the record, so the search sees status2.
        nifty.save_user_basic(id, "status2", "parties2");
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        nifty.search_user_basic(id);
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
        JSONObject basic = result();
        assertEquals("status2", basic.getString("status"));
        // updated is formatted as year-month-day plus time to the second, and the search leaves
        // the default zone as it was set.
        assertTrue(basic.getString("updated").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        nifty.search_user_basic("unknown");
        assertError("E404001");
    }

    // 19
    @Test
    public void stages() throws Exception {
        nifty.save_user_stage("", "owner1", 1, 101, 5000, 3, 1, 4);
        nifty.save_user_stage("", "owner1", 2, 102, 7000, 2, 0, 1);
        nifty.save_user_stage("", "owner2", 1, 101, 9000, 1, 2, 2);
        // Only owner1's stages come back, in save order, and scores compare as text.
        nifty.search_user_stages("owner1");
        assertEquals(List.of("5000", "7000"), values(results(), "best_score"));
    }

    // 20
    @Test
    public void items() throws Exception {
        nifty.save_user_item("", "owner1", 1, 501, 3, 0);
        nifty.save_user_item("", "owner1", 2, 502, 9, 1);
        nifty.search_user_items("owner1");
        assertEquals(List.of("3", "9"), values(results(), "number"));
    }

    // 21
    @Test
    public void missions() throws Exception {
        nifty.save_user_mission("", "owner1", "1,0", "1,1");
        String id = objectId();
        // The update by id leaves owner1 with one mission record, which shows the new
        // receipt_status.
        nifty.save_user_mission(id, "owner1", "1,1", "1,1");
        nifty.save_user_mission("", "owner2", "0,0", "0,0");
        nifty.search_user_mission("owner1");
        assertEquals(List.of("1,1"), values(results(), "receipt_status"));
    }

    // 22
    @Test
    public void loginBonus() throws Exception {
        nifty.save_user_login("", "owner1", "day1");
        nifty.save_user_login("", "owner2", "day5");
        // Login bonus records are found by owner alone.
        nifty.search_user_login("owner2");
        assertEquals(List.of("day5"), values(results(), "status"));
    }

    // 23
    @Test
    public void reactions() throws Exception {
        nifty.save_user_cc("", "owner1", "smile", 1, 7);
        nifty.save_user_cc("", "owner1", "wave", 2, 8);
        // Reactions of owner1 come back in save order, with their character ids.
        nifty.search_user_ccs("owner1");
        assertEquals(List.of("7", "8"), values(results(), "character_id"));
    }

    // 24
    @Test
    public void receivedPresents() throws Exception {
        nifty.save_user_present("owner1", "p1");
        nifty.save_user_present("owner1", "p2");
        // The search needs both owner and present id to match, so the same present id for another
        // owner finds nothing.
        nifty.search_user_present("owner1", "p2");
        assertEquals(List.of("p2"), values(results(), "present_id"));
        nifty.search_user_present("owner2", "p2");
        assertEquals(0, results().length());
    }

    // 25
    @Test
    public void characters() throws Exception {
        nifty.save_user_character("", "owner1", 1, 31, 100, 5, 20, 1, 0, 0, 0);
        String id = objectId();
        nifty.save_user_character("", "owner1", 2, 32, 200, 9, 30, 2, 10, 0, 0);
        nifty.search_user_characters("owner1");
        assertEquals(List.of("5", "9"), values(results(), "ch_level"));
        // Looked up by the objectId the first save returned; an unknown id gives E404001.
        nifty.search_user_character_object_id(id);
        assertEquals(31, result().getInt("character_id"));
        nifty.search_user_character_object_id("unknown");
        assertError("E404001");
    }

    // 26
    @Test
    public void friendIds() throws Exception {
        nifty.create_my_friend_id("owner1");
        String id = objectId();
        nifty.create_my_friend_id("owner2");
        // search_friend_id looks up by objectId, while search_my_friend_id looks up by owner.
        nifty.search_friend_id(id);
        assertEquals("owner1", result().getString("ownerId"));
        nifty.search_my_friend_id("owner2");
        assertEquals(List.of("owner2"), values(results(), "ownerId"));
        nifty.search_friend_id("unknown");
        assertError("E404001");
    }

    // 27
    @Test
    public void friendListEitherWay() throws Exception {
        nifty.save_friend_list("alice", "bob");
        String id = objectId();
        nifty.save_friend_list("carol", "alice");
        nifty.save_friend_list("bob", "carol");
        // The alice-bob row is found with the names swapped, so a pair matches in either order.
        nifty.search_friend_list("bob", "alice");
        assertEquals(List.of(id), values(results(), "objectId"));
        nifty.load_friend_list("alice");
        // alice's list holds the rows where she is either owner or friend: alice-bob and
        // carol-alice.
        assertEquals(List.of("bob", "alice"), values(results(), "friend_id"));
        nifty.remove_friend_list(id);
        // Removal by objectId reports an empty success string, which leaves only carol's row for
        // alice.
        assertEquals("", AppActivity.getSuccessData());
        nifty.load_friend_list("alice");
        assertEquals(List.of("carol"), values(results(), "ownerId"));
    }

    // 28
    @Test
    public void friendCertification() throws Exception {
        nifty.save_friend_certification("alice", "bob");
        String id = objectId();
        nifty.save_friend_certification("carol", "bob");
        // The first argument is stored as friend_id and loading matches the second one, so bob
        // gets both requests.
        nifty.load_friend_certification("bob");
        assertEquals(2, results().length());
        nifty.remove_friend_certification(id);
        nifty.load_friend_certification("bob");
        assertEquals(List.of("carol"), values(results(), "friend_id"));
        // Removing a record that was already removed gives E404001.
        nifty.remove_friend_certification(id);
        assertError("E404001");
    }

    // 29
    @Test
    public void deviceTransferCodes() throws Exception {
        nifty.save_inheritance_code("", "owner1", "CODE1", "pass1", 1234);
        nifty.save_inheritance_code("", "owner2", "CODE2", "pass2", 5678);
        // A transfer code is found only together with its own owner, and the number comes back as
        // text under unique_code.
        nifty.search_inheritance_code("owner2", "CODE2");
        assertEquals(List.of("5678"), values(results(), "unique_code"));
        nifty.search_inheritance_code("owner2", "CODE1");
        assertEquals(0, results().length());
    }

    // 30
    @Test
    public void expeditionStages() throws Exception {
        nifty.save_user_expedition_stage("", "owner1", 1, 201, 3, 2, 1, "2026-12-01 10:00:00", 4);
        nifty.save_user_expedition_stage("", "owner1", 2, 202, 1, 1, 0, "2026-12-02 10:00:00", 5);
        nifty.search_user_expedition_stages("owner1");
        // entry_time strings come back as given, in save order.
        assertEquals(List.of("2026-12-01 10:00:00", "2026-12-02 10:00:00"), values(results(), "entry_time"));
    }

    // 31
    @Test
    public void pushRegistrationAndCancel() throws Exception {
        nifty.pushNotice_deviceRegistration();
        // Registration makes one installation with push_enable true. Cancelling keeps the record
        // and sets the flag false.
        assertEquals(1, installations().size());
        assertTrue(installations().get(0).getBoolean("push_enable"));
        nifty.pushNotice_calcelDeviceRegistration();
        assertEquals(1, installations().size());
        assertFalse(installations().get(0).getBoolean("push_enable"));
    }

    @Test
    public void pushRegistrationOfAKnownTokenUpdatesAndOfALostRecordCreates() throws Exception {
        nifty.pushNotice_deviceRegistration();
        String objectId = NCMBInstallation.getCurrentInstallation().getObjectId();
        nifty.pushNotice_calcelDeviceRegistration();
        // the app's local installation is lost, the device token stays: a duplicate, updated
        NCMBInstallation.getCurrentInstallation().setObjectId(null);
        nifty.pushNotice_deviceRegistration();
        // There is still one record, with the same objectId, enabled again.
        assertEquals(1, installations().size());
        assertEquals(objectId, installations().get(0).getObjectId());
        assertTrue(installations().get(0).getBoolean("push_enable"));
        // the record is gone from the backend: made again
        NCMBObject record = new NCMBObject("installation");
        record.setObjectId(objectId);
        // The callback checks that the backend record was deleted without error.
        record.deleteObjectInBackground(e -> assertNull(e));
        nifty.pushNotice_calcelDeviceRegistration();
        // Cancelling after the record was deleted leaves one record with a new objectId.
        assertEquals(1, installations().size());
        assertNotEquals(objectId, installations().get(0).getObjectId());
    }

    // 32
    @Test
    public void transferFromTheOtherAppKeepsTheTwoAppsApart() throws Exception {
        nifty.save_petit_inheritance_code("kept", "pw");
        // After switching to the other app's keys, saves and searches hit that app's records. The
        // code saved before the switch is not found, and the success strings are compared exactly.
        nifty.change_api_key_from_petit(activity);
        nifty.save_petit_inheritance_code("name1", "pw1");
        assertEquals("okkkkkkkkkkkkk", AppActivity.getSuccessData());
        nifty.search_petit_inheritance_code("name1", "pw1");
        assertEquals("[okkkkkkkkkkkkkkkkkkkkkkkkkkk]", AppActivity.getSuccessData());
        nifty.search_petit_inheritance_code("kept", "pw");
        assertEquals("[]", AppActivity.getSuccessData());
        nifty.userRegistration("petit1", "pw1");
        // Member data needs the right password; a wrong one gives an empty success string.
        nifty.search_petit_member_data("petit1", "pw1");
        assertEquals("petit1", result().getString("id"));
        nifty.search_petit_member_data("petit1", "wrong");
        assertEquals("", AppActivity.getSuccessData());

        // Switching back hides name1 and finds the code saved first again.
        nifty.chenge_api_key_from_pedacone(activity);
        nifty.search_petit_inheritance_code("name1", "pw1");
        assertEquals("[]", AppActivity.getSuccessData());
        nifty.search_petit_inheritance_code("kept", "pw");
        assertEquals("[okkkkkkkkkkkkkkkkkkkkkkkkkkk]", AppActivity.getSuccessData());
    }
}
