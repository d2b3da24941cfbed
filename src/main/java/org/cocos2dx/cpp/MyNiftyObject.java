/*
 * Turns NCMB data-store objects into JSON strings, one static createJson_ method per stored class,
 * with string constants naming the classes, the columns read and the JSON keys written. Each
 * method builds a fresh JSONObject, copies columns through IF_SET_JSON, which skips any column the
 * object lacks, then often adds the object id under that method's own key ("objectId", "object_id"
 * or "udsk_doid") and serializes. No state is shared between calls, so the methods can be called
 * in any order. On a JSONException a method prints the stack trace and returns an empty string
 * rather than a partial result. Two methods also render the object's update date as GMT text.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;

import com.nifty.cloud.mb.core.NCMBObject;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static constants and stateless static helpers. The kVT_ strings pick which typed
 * getter IF_SET_JSON uses, and the kNCCN_ and kCN_ strings name stored classes and columns. A
 * column constant is usually passed both as the key read from the object and as the JSON key
 * written, so changing one renames the output field too.
 */
public class MyNiftyObject {
	
	// valueType
	public static final String kVT_String = "String";
	public static final String kVT_Int = "Int";
	public static final String kVT_Long = "Long";
	public static final String kVT_Date = "Date";
	public static final String kVT_Boolean = "Boolean";
	
	/**
	 * Class names for the data store, grouped apart from the column names. The comment above each
	 * following group names the class its columns belong to.
	 */
	public static final String kNCCN_GMOUser = "Users";
	public static final String kNCCN_User = "user";
	public static final String kNCCN_noticeData = "noticeData";
	public static final String kNCCN_UserData = "UserData";
	public static final String kNCCN_AppStateDatas = "AppStateDatas";
	public static final String kNCCN_serialDatas = "serialDatas";
	public static final String kNCCN_CampaignDatas = "CampaignDatas";
	public static final String kNCCN_PresentDatas = "PresentDatas";
	public static final String kNCCN_UserRoomObjs = "UserRoomObjs";
	public static final String kNCCN_GatshaLog = "GatshaLog";
	public static final String kNCCN_PurchaseLog = "PurchaseLog";
	public static final String kNCCN_serverTimeTable = "serverTimeTable";
	public static final String kNCCN_UnauthorizedPersonDatas = "UnauthorizedPersonDatas";
	public static final String kNCCN_userEventRewardData = "UserEventRewardDatas";
	
	// NCCN_userEventRewardData
	public static final String kCN_UERD_event_id = "event_id";
	public static final String kCN_UERD_reward_list = "reward_list";
	
	// kNCCN_UnauthorizedPersonDatas
	public static final String kCN_UPD_userId = "user_id";
	
	// kNCCN_serverTimeTable
	public static final String kCN_STT_serverDate = "present_time";
	public static final String kCN_STT_all = "all";
	
	// noticeData
	public static final String kCN_ND_imgPath = "imgPath";
	public static final String kCN_ND_send_type = "send_type";
	public static final String kCN_ND_open_date = "openDate";
	public static final String kCN_ND_close_date = "closeDate";
	public static final String kCN_ND_openNo = "openNo";
	
	// OBJECT BASE
	public static final String kCN_BASE_record_id = "id";
	/**
	 * Base columns shared by many classes. kCN_BASE_gmoObjectId has the same text as
	 * kCN_U_gmo_object_id, so the two constants are interchangeable as keys.
	 */
	public static final String kCN_BASE_niftyObjectId = "objectId";
	public static final String kCN_BASE_gmoObjectId = "gmo_objectId";
	public static final String kCN_BASE_ownerId = "ownerId";
	public static final String kCN_BASE_updated = "updated";
	public static final String kCN_BASE_created = "created";
	
	// kNCCN_GatshaLog
	public static final String kCN_GL_consume_coin = "consume_coin";
	public static final String kCN_GL_drop_cnt = "drop_cnt";
	public static final String kCN_GL_gatsha_name = "gatsha_name";
	public static final String kCN_GL_isConsumePaidCoin = "isConsumePaidCoin";
	/**
	 * This holds the same text as kCN_GL_gatsha_name, so using either constant reads and writes
	 * the same column.
	 */
	public static final String kCN_GL_purchase_value = "gatsha_name";
	
	// kNCCN_PurchaseLog
	public static final String kCN_PL_consume_coin = "consume_coin";
	public static final String kCN_PL_purchase_value = "purchase_value";
	public static final String kCN_PL_purchase_name = "purchase_name";
	public static final String kCN_PL_isConsumePaidCoin = "isConsumePaidCoin";
	
	// kNCCN_UserRoomObjs
	public static final String kCN_URO_user_room_info = "user_room_info";
	public static final String kCN_URO_user_room_objs = "user_room_objs";
	
	// kNCCN_PresentDatas
	public static final String kCN_PD_user_data_id = "user_data_id";
	public static final String kCN_PD_item_id = "item_id";
	public static final String kCN_PD_item_type = "item_type";
	public static final String kCN_PD_number = "number";
	public static final String kCN_PD_isReceived = "isReceived";
	public static final String kCN_PD_message = "message";
	public static final String kCN_PD_present_type = "present_type";
	public static final String kCN_PD_receipt_deadline = "receipt_deadline";
	
	// kNCCN_CampaignDatas
	public static final String kCN_CD_campaign_id = "campaign_id";
	public static final String kCN_CD_campaign_cnt = "campaign_cnt";
	public static final String kCN_CD_user_data_id = "user_data_id";
	
	// kNCCN_serialDatas
	public static final String kCN_SD_available = "available";
	public static final String kCN_SD_reward_item_id = "reward_item_id";
	public static final String kCN_SD_reward_number = "reward_number";
	public static final String kCN_SD_reward_type = "reward_type";
	public static final String kCN_SD_serial_key = "serial_key";
	public static final String kCN_SD_serial_type = "serial_type";
	
	// kNC_AppStateDatas
	public static final String kCN_ASD_app_version = "app_version";
	/**
	 * The text of this constant is the exact key read from the object and written to JSON, so it
	 * has to match the stored column spelling character for character.
	 */
	public static final String kCN_ASD_is_open_campaign = "is_open_cmpaign";
	public static final String kCN_ASD_message = "message";
	public static final String kCN_ASD_status_code = "status_code";
	public static final String kCN_ASD_petit_inheritance_due_date = "petit_inheritance_due_date";
	/**
	 * Same text as kCN_STT_serverDate, so JSON built from either class uses the key
	 * "present_time".
	 */
	public static final String kCN_ASD_present_time = "present_time";
	
	// kNCCN_friend_certification
	public static final String kNCCN_my_friend_id = "userFriendIds";
	public static final String kNCCN_friend_certification = "userFriendCertification";
	
	// kNCCN_User
	public static final String kCN_U_userId = "userName";
	public static final String kCN_U_pass_word = "set_pass";
	public static final String kCN_U_gmo_object_id = "gmo_objectId";
	public static final String kCN_U_campaign_object_id = "campaign_object_id";
	public static final String kCN_U_data_object_id = "data_object_id";
	public static final String kCN_U_gmo_data_object_id = "gmo_data_object_id";
	public static final String kCN_U_pass_expiration_date = "pass_expiration_date";

	//kNC_USER_friend_certification
	public static final String kCN_ufc_friend_id = "friend_id";
	
	//kNC_USER_my_friend_id
	public static final String kCN_umf_friend_id = "friend_id";
	
	//kNC_user_mission
	public static final String kNC_um_receipt_status = "receipt_status";
	public static final String kNC_um_mission_status = "mission_status";
	
	//kNCCN_user_present
	public static final String kNC_up_present_id = "present_id";
	
	// kNCCN_user_item
	public static final String kNC_ui_item_id = "item_id";
	public static final String kNC_ui_number = "number";
	public static final String kNC_ui_reset_index = "reset_index";
	
	// kNCCN_user_login
	public static final String kNC_ul_status = "status";
	
	// kNCCN_user_expedition_stage
	public static final String kCN_ues_stage_id = "stage_id";
	public static final String kCN_ues_play_cnt = "play_cnt";
	public static final String kCN_ues_best_rank = "best_rank";
	public static final String kCN_ues_top_clear_cnt = "top_clear_cnt";
	public static final String kCN_ues_entry_time = "entry_time";
	public static final String kCN_ues_entry_team_id = "entry_team_id";
	
	// kNCCN_user_reaction
	public static final String kNC_ur_character_id = "character_id";
	public static final String kNC_ur_status = "status";
	
	// kNCCN_user_stage
	public static final String kCN_us_stage_id = "stage_id";
	public static final String kCN_us_play_cnt = "play_cnt";
	public static final String kCN_us_best_score = "best_score";
	public static final String kCN_us_best_rank = "best_rank";
	public static final String kCN_us_top_clear_cnt = "top_clear_cnt";
	
	// kNCCN_user_basic
	public static final String kCN_ub_parties = "parties";
	public static final String kCN_ub_status = "status";
	
	// kNCCN_petit_entry ...
	public static final String kNCCN_petit_inheritance_entry = "petit_inheritance_entry";
	/**
	 * More class names, declared in one run under the petit entry comment even though most are
	 * user classes.
	 */
	public static final String kNCCN_user_basic = "userBasic";
	public static final String kNCCN_user_item = "userItem";
	public static final String kNCCN_user_present = "userPresent";
	public static final String kNCCN_user_stage = "userStage";
	public static final String kNCCN_user_inheritance = "userInheritance";
	public static final String kNCCN_user_mission = "userMission";
	public static final String kNCCN_user_reaction = "userReaction";
	public static final String kNCCN_user_expedition_stage = "userExpeditionStage";
	public static final String kNCCN_user_my_friends = "userMyFriends";
	public static final String kNCCN_user_character = "userCharacter";
	public static final String kNCCN_user_login = "userLogin";
	
	// kNCCN_user_inheritance
	public static final String kCN_uic_code = "code";
	public static final String kCN_uic_unique_code = "unique_code";
	public static final String kCN_uic_userpass = "userpass";

	// nifty cloud user table
	public static final String kCN_UD_status = "status";
	public static final String kCN_UD_parties = "parties";
	public static final String kCN_UD_stages = "stages";
	public static final String kCN_UD_items = "items";
	public static final String kCN_UD_album = "albums";
	public static final String kCN_UD_character_commons = "character_commons";
	public static final String kCN_UD_characters = "characters";
	public static final String kCN_UD_characters2 = "characters2";
	public static final String kCN_UD_character_commons2 = "character_commons2";
	public static final String kCN_UD_missions = "missions";
	public static final String kCN_UD_user_missions = "user_missions";
	public static final String kCN_UD_login_bonus = "login_bonus";
	
	// nifty cloud user_character 
	public static final String kCN_uc_character_id = "character_id";
	public static final String kCN_uc_ch_level = "ch_level";
	public static final String kCN_uc_skil_level = "skil_level";
	public static final String kCN_uc_ch_level_limit = "ch_level_limit";
	public static final String kCN_uc_ch_exp = "ch_exp";
	public static final String kCN_uc_skil_exp = "skil_exp";
	public static final String kCN_uc_special_frame_type = "special_frame_type";
	public static final String kCN_uc_ch_level_limit_exp = "ch_level_limit_exp";
	
	// Copies obj's valueKey, read as valueType, into json under key; absent keys are skipped
	public static void IF_SET_JSON(NCMBObject obj,JSONObject json,String valueKey,String valueType,String key) throws JSONException {
		
		// Absent columns leave the JSON untouched, so callers get a key only when the source
		// object carries it. A present column with an unexpected type is still read through the
		// getter chosen below.
		if (obj.containsKey(valueKey)) {
			// The constant is the receiver of equals, so a null valueType just fails every test
			// instead of throwing. A null or unknown type string falls through every branch and
			// writes nothing, for example "Float" adds no key.
			if (kVT_String.equals(valueType))
				json.put(key, obj.getString(valueKey));
			else if (kVT_Int.equals(valueType))
				json.put(key, obj.getInt(valueKey));
			else if (kVT_Long.equals(valueType))
				json.put(key, obj.getLong(valueKey));
			else if (kVT_Date.equals(valueType))
				json.put(key, obj.getDate(valueKey));
			else if (kVT_Boolean.equals(valueType))
				json.put(key, obj.getBoolean(valueKey));
		}
	}
	
	/**
	 * Convenience overload. Passing null as the password means the "password" value comes only
	 * from the stored set_pass column, if there is one.
	 */
	public static String createJson_User(NCMBObject obj) {
		return createJson_User(obj,null);
	}
	
	/**
	 * Builds the JSON for a user object. Several source columns are renamed here: userName and id
	 * both land under "id", and set_pass lands under "password". The explicit pass_word, when
	 * given, wins over the stored one.
	 */
	public static String createJson_User(NCMBObject obj,String pass_word) {
		
		// Stays empty unless serialization finishes. If any put throws, the half-built JSON is
		// dropped and "" is returned.
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			// userName is written to "id" first, so the record id copied next replaces it whenever
			// both exist. For example, userName "abc" with id "42" yields "id":"42", and userName
			// alone yields "id":"abc".
			IF_SET_JSON(obj, json, kCN_U_userId, kVT_String, kCN_BASE_record_id);
			IF_SET_JSON(obj, json, kCN_BASE_record_id, kVT_String, kCN_BASE_record_id);
			// Copies the stored set_pass column under the plain key "password".
			IF_SET_JSON(obj, json, kCN_U_pass_word, kVT_String, "password");
			IF_SET_JSON(obj, json, kCN_U_campaign_object_id, kVT_String, kCN_U_campaign_object_id);
			IF_SET_JSON(obj, json, kCN_U_data_object_id, kVT_String, kCN_U_data_object_id);
			IF_SET_JSON(obj, json, kCN_U_pass_expiration_date, kVT_String, kCN_U_pass_expiration_date);
			IF_SET_JSON(obj, json, kCN_U_gmo_data_object_id, kVT_String, kCN_U_gmo_data_object_id);
			IF_SET_JSON(obj, json, kCN_U_gmo_object_id, kVT_String, kCN_U_gmo_object_id);
			
			// This put runs after the stored password was copied, so a non-null argument
			// overwrites it. An empty string is non-null and still overwrites.
			if (pass_word != null)
				json.put("password", pass_word);
			
			// The object id comes from the NCMB object itself, not from a column, so it is added
			// only when getObjectId returns non-null.
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Copies the app state columns. The campaign flag is read as a Boolean, and the status code
	 * and due date are read as strings, so JSON readers see them with those types.
	 */
	public static String createJson_AppStateDatas(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			IF_SET_JSON(obj, json, kCN_ASD_app_version, kVT_String, kCN_ASD_app_version);
			IF_SET_JSON(obj, json, kCN_ASD_is_open_campaign, kVT_Boolean, kCN_ASD_is_open_campaign);
			IF_SET_JSON(obj, json, kCN_ASD_message, kVT_String, kCN_ASD_message);
			IF_SET_JSON(obj, json, kCN_ASD_status_code, kVT_String, kCN_ASD_status_code);
			IF_SET_JSON(obj, json, kCN_ASD_petit_inheritance_due_date, kVT_String, kCN_ASD_petit_inheritance_due_date);
 
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Only the image path and the integer send type are copied. No object id is added, so
	 * consumers cannot tell one notice apart from another by id.
	 */
	public static String createJson_noticeData(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			IF_SET_JSON(obj, json, kCN_ND_imgPath, kVT_String, kCN_ND_imgPath);
			IF_SET_JSON(obj, json, kCN_ND_send_type, kVT_Int, kCN_ND_send_type);
 
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Each user-data column is renamed to a short JSON key, for example "characters" becomes "uc"
	 * and "login_bonus" becomes "ul". Readers must use the short keys, and a renamed key changes
	 * the contract with whatever parses this string.
	 */
	public static String createJson_UserData(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			IF_SET_JSON(obj, json, kCN_UD_album, kVT_String, "uba");
						
			IF_SET_JSON(obj, json, kCN_UD_characters, kVT_String, "uc");
			IF_SET_JSON(obj, json, kCN_UD_characters2, kVT_String, "uc2");
			IF_SET_JSON(obj, json, kCN_UD_character_commons, kVT_String, "uccp");
			IF_SET_JSON(obj, json, kCN_UD_character_commons2, kVT_String, "uccp2");
			
			IF_SET_JSON(obj, json, kCN_UD_items, kVT_String, "ui");
			
			IF_SET_JSON(obj, json, kCN_UD_missions, kVT_String, "umm");
			IF_SET_JSON(obj, json, kCN_UD_user_missions, kVT_String, "um");
			
			IF_SET_JSON(obj, json, kCN_UD_parties, kVT_String, "up");
			IF_SET_JSON(obj, json, kCN_UD_status, kVT_String, "ud");
			
			IF_SET_JSON(obj, json, kCN_UD_stages, kVT_String, "usi");
			IF_SET_JSON(obj, json, kCN_UD_login_bonus, kVT_String, "ul");
			
			// The object id goes under "udsk_doid" here, not under "objectId" as most other
			// methods use.
			if (obj.getObjectId() != null)
				json.put("udsk_doid", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Serial-code columns are copied with their stored names. The availability flag is read as a
	 * Boolean and the reward fields as Ints.
	 */
	public static String createJson_serialDatas(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			IF_SET_JSON(obj, json, kCN_SD_available, kVT_Boolean, kCN_SD_available);
			IF_SET_JSON(obj, json, kCN_SD_reward_item_id, kVT_Int, kCN_SD_reward_item_id);
			IF_SET_JSON(obj, json, kCN_SD_reward_number, kVT_Int, kCN_SD_reward_number);
			IF_SET_JSON(obj, json, kCN_SD_reward_type, kVT_Int, kCN_SD_reward_type);
			IF_SET_JSON(obj, json, kCN_SD_serial_key, kVT_String, kCN_SD_serial_key);
			IF_SET_JSON(obj, json, kCN_SD_serial_type, kVT_String, kCN_SD_serial_type);
			
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Campaign counters are read as Ints, and the owner id is included. The object id uses the
	 * snake-case key "object_id".
	 */
	public static String createJson_CampaignDatas(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {

			IF_SET_JSON(obj, json, kCN_CD_campaign_id, kVT_Int, kCN_CD_campaign_id);
			IF_SET_JSON(obj, json, kCN_CD_campaign_cnt, kVT_Int, kCN_CD_campaign_cnt);
			IF_SET_JSON(obj, json, kCN_CD_user_data_id, kVT_String, kCN_CD_user_data_id);
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);

			// Uses "object_id", which matches the present and room methods but not the "objectId"
			// key of most others.
			if (obj.getObjectId() != null)
				json.put("object_id", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * The receipt deadline is read as a string, not a Date, so it passes through in whatever text
	 * form it was stored.
	 */
	public static String createJson_PresentDatas(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			IF_SET_JSON(obj, json, kCN_PD_user_data_id, kVT_String, kCN_PD_user_data_id);
			IF_SET_JSON(obj, json, kCN_PD_item_id, kVT_Int, kCN_PD_item_id);
			IF_SET_JSON(obj, json, kCN_PD_item_type, kVT_Int, kCN_PD_item_type);
			IF_SET_JSON(obj, json, kCN_PD_number, kVT_Int, kCN_PD_number);
			IF_SET_JSON(obj, json, kCN_PD_isReceived, kVT_Boolean, kCN_PD_isReceived);
			IF_SET_JSON(obj, json, kCN_PD_message, kVT_String, kCN_PD_message);
			IF_SET_JSON(obj, json, kCN_PD_present_type, kVT_Int, kCN_PD_present_type);
			IF_SET_JSON(obj, json, kCN_PD_receipt_deadline, kVT_String, kCN_PD_receipt_deadline);
			
			if (obj.getObjectId() != null)
				json.put("object_id", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * The room info and room objects columns are copied as strings together with the owner id, and
	 * the object id goes under "object_id".
	 */
	public static String createJson_UserRoomObjs(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			IF_SET_JSON(obj, json, kCN_URO_user_room_info, kVT_String, kCN_URO_user_room_info);
			IF_SET_JSON(obj, json, kCN_URO_user_room_objs, kVT_String, kCN_URO_user_room_objs);
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);

			if (obj.getObjectId() != null)
				json.put("object_id", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Read with the gatsha-name key only, which is the same column kCN_GL_purchase_value names.
	 * Any coin and drop counts are Ints and the paid-coin flag is a Boolean.
	 */
	public static String createJson_GatshaLog(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {

			IF_SET_JSON(obj, json, kCN_GL_consume_coin, kVT_Int, kCN_GL_consume_coin);
			IF_SET_JSON(obj, json, kCN_GL_drop_cnt, kVT_Int, kCN_GL_drop_cnt);
			IF_SET_JSON(obj, json, kCN_GL_gatsha_name, kVT_String, kCN_GL_gatsha_name);
			IF_SET_JSON(obj, json, kCN_GL_isConsumePaidCoin, kVT_Boolean, kCN_GL_isConsumePaidCoin);
			
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Like the gatsha log but with a purchase value and name, plus the owner id. The object id
	 * goes under "objectId".
	 */
	public static String createJson_PurchaseLog(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			
			IF_SET_JSON(obj, json, kCN_PL_consume_coin, kVT_Int, kCN_PL_consume_coin);
			IF_SET_JSON(obj, json, kCN_PL_purchase_value, kVT_Int, kCN_PL_purchase_value);
			IF_SET_JSON(obj, json, kCN_PL_purchase_name, kVT_String, kCN_PL_purchase_name);
			IF_SET_JSON(obj, json, kCN_PL_isConsumePaidCoin, kVT_Boolean, kCN_PL_isConsumePaidCoin);
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);
			
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Suppresses the lint warning about a SimpleDateFormat built without an explicit Locale. The
	 * method's "present_time" value comes from the object's update date, not from a stored column.
	 */
	@SuppressLint("SimpleDateFormat") 
	public static String createJson_serverTimeTable(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {

			String date_str = "";
			
			// When the object has no update date, the key is still written, with an empty string
			// as its value.
			if (obj.getUpdateDate() != null) {
				
				// Only this formatter prints in GMT; the process's default time zone is left as it is.
			    //日付をグレゴリオ歴表示形式に変換
			    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    // For example, an update at 09:30:00 local time in a zone nine hours ahead of GMT
			    // prints as 00:30:00 of the same or previous day. A new formatter is made on each
			    // call, so no SimpleDateFormat instance, which is not thread-safe, is shared
			    // between callers.
			    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			    date_str = sdf.format(obj.getUpdateDate());
			    
			    AppActivity.Log(date_str);
			}
			
			// Written unconditionally, unlike the IF_SET_JSON columns, so "present_time" is always
			// present in this JSON.
			json.put(kCN_STT_serverDate, date_str);
			// The "all" column is read as an Int and is omitted when the object lacks it.
			IF_SET_JSON(obj, json, kCN_STT_all, kVT_Int, kCN_STT_all);
	
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Only the user id column is copied, and no object id is added.
	 */
	public static String createJson_UnauthorizedPersonDatas(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {

			IF_SET_JSON(obj, json, kCN_UPD_userId, kVT_String, kCN_UPD_userId);
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * The reward list is copied as a single string column, so any structure inside it stays
	 * encoded.
	 */
	public static String createJson_UserEventRewardData(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);
			IF_SET_JSON(obj, json, kCN_UERD_event_id, kVT_Int, kCN_UERD_event_id);
			IF_SET_JSON(obj, json, kCN_UERD_reward_list, kVT_String, kCN_UERD_reward_list);
						
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Copies owner, parties and status, then appends "updated" from the object's update date,
	 * formatted in GMT.
	 */
	public static String createJson_UserBasic(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);
			
			IF_SET_JSON(obj, json, kCN_ub_parties, kVT_String, kCN_ub_parties);
			IF_SET_JSON(obj, json, kCN_ub_status, kVT_String, kCN_ub_status);
				
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			String date_str = "";

			if (obj.getUpdateDate() != null) {
				// As in createJson_serverTimeTable, only this formatter prints in GMT. The output
				// shape is four-digit year, two-digit month and day, then 24-hour time with
				// seconds, all in GMT.
				// 日付をグレゴリオ歴表示形式に変換
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
				date_str = sdf.format(obj.getUpdateDate());

				AppActivity.Log(date_str);
			}
			
			// Always written, with an empty string when the update date is null, so readers can
			// rely on the key existing.
			json.put(kCN_BASE_updated, date_str);
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Stage progress values and the record id are all read as Ints here, whereas createJson_User
	 * reads "id" as a string.
	 */
	public static String createJson_UserStage(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);
			IF_SET_JSON(obj, json, kCN_us_stage_id, kVT_Int, kCN_us_stage_id);
			IF_SET_JSON(obj, json, kCN_us_play_cnt, kVT_Int, kCN_us_play_cnt);
			IF_SET_JSON(obj, json, kCN_us_best_score, kVT_Int, kCN_us_best_score);
			IF_SET_JSON(obj, json, kCN_us_best_rank, kVT_Int, kCN_us_best_rank);
			IF_SET_JSON(obj, json, kCN_us_top_clear_cnt, kVT_Int, kCN_us_top_clear_cnt);
			IF_SET_JSON(obj, json, kCN_BASE_record_id, kVT_Int, kCN_BASE_record_id);
						
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Item rows carry a reset index, a count and an item id, all Ints, plus the integer record id
	 * and the owner.
	 */
	public static String createJson_UserItem(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);
			IF_SET_JSON(obj, json, kNC_ui_reset_index, kVT_Int, kNC_ui_reset_index);
			IF_SET_JSON(obj, json, kNC_ui_number, kVT_Int, kNC_ui_number);
			IF_SET_JSON(obj, json, kNC_ui_item_id, kVT_Int, kNC_ui_item_id);
			IF_SET_JSON(obj, json, kCN_BASE_record_id, kVT_Int, kCN_BASE_record_id);
						
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Both mission statuses are read as strings, so they may hold encoded data rather than plain
	 * numbers.
	 */
	public static String createJson_UserMission(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);
			IF_SET_JSON(obj, json, kNC_um_receipt_status, kVT_String, kNC_um_receipt_status);
			IF_SET_JSON(obj, json, kNC_um_mission_status, kVT_String, kNC_um_mission_status);
						
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Copies the owner id and a string status for the login record.
	 */
	public static String createJson_UserLogin(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);
			IF_SET_JSON(obj, json, kNC_ul_status, kVT_String, kNC_ul_status);
						
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Reads the reaction columns: an integer character id with a string status, plus the integer
	 * record id.
	 */
	public static String createJson_UserCC(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);
			IF_SET_JSON(obj, json, kCN_BASE_record_id, kVT_Int, kCN_BASE_record_id);
			IF_SET_JSON(obj, json, kNC_ur_character_id, kVT_Int, kNC_ur_character_id);
			IF_SET_JSON(obj, json, kNC_ur_status, kVT_String, kNC_ur_status);
						
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * The present id is read as a string here, while present item ids elsewhere are Ints.
	 */
	public static String createJson_UserPresent(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);
			IF_SET_JSON(obj, json, kNC_up_present_id, kVT_String, kNC_up_present_id);
						
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Character stats are all read as Ints. A stored value larger than the Int range cannot come
	 * through a Long-typed path here, because kVT_Int is used throughout.
	 */
	public static String createJson_UserCharacter(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);
			IF_SET_JSON(obj, json, kCN_uc_character_id, kVT_Int, kCN_uc_character_id);
			IF_SET_JSON(obj, json, kCN_uc_ch_level, kVT_Int, kCN_uc_ch_level);
			IF_SET_JSON(obj, json, kCN_uc_skil_level, kVT_Int, kCN_uc_skil_level);
			
			IF_SET_JSON(obj, json, kCN_uc_ch_level_limit, kVT_Int, kCN_uc_ch_level_limit);
			IF_SET_JSON(obj, json, kCN_uc_ch_exp, kVT_Int, kCN_uc_ch_exp);
			IF_SET_JSON(obj, json, kCN_uc_skil_exp, kVT_Int, kCN_uc_skil_exp);
			
			IF_SET_JSON(obj, json, kCN_uc_special_frame_type, kVT_Int, kCN_uc_special_frame_type);
			IF_SET_JSON(obj, json, kCN_uc_ch_level_limit_exp, kVT_Int, kCN_uc_ch_level_limit_exp);
			
			IF_SET_JSON(obj, json, kCN_BASE_record_id, kVT_Int, kCN_BASE_record_id);
						
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Only the owner id and object id are emitted, and no friend id column is read.
	 */
	public static String createJson_UserMyFriendId(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);
						
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Emits the owner and friend id, using the same "friend_id" column as the certification method
	 * below.
	 */
	public static String createJson_UserMyFriends(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);
			IF_SET_JSON(obj, json, kCN_umf_friend_id, kVT_String, kCN_umf_friend_id);
			
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Same shape as createJson_UserMyFriends. The two differ only in which constant names
	 * "friend_id", and both constants hold identical text.
	 */
	public static String createJson_UserFriendCertification(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);
			IF_SET_JSON(obj, json, kCN_ufc_friend_id, kVT_String, kCN_ufc_friend_id);
			
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * Expedition stage progress is copied with the entry time as a string and the team id and
	 * record id as Ints.
	 */
	public static String createJson_UserExpeditionStage(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);
			IF_SET_JSON(obj, json, kCN_ues_stage_id, kVT_Int, kCN_ues_stage_id);
			IF_SET_JSON(obj, json, kCN_ues_play_cnt, kVT_Int, kCN_ues_play_cnt);
			IF_SET_JSON(obj, json, kCN_ues_best_rank, kVT_Int, kCN_ues_best_rank);
			IF_SET_JSON(obj, json, kCN_ues_top_clear_cnt, kVT_Int, kCN_ues_top_clear_cnt);
			IF_SET_JSON(obj, json, kCN_ues_entry_time, kVT_String, kCN_ues_entry_time);
			IF_SET_JSON(obj, json, kCN_ues_entry_team_id, kVT_Int, kCN_ues_entry_team_id);
			IF_SET_JSON(obj, json, kCN_BASE_record_id, kVT_Int, kCN_BASE_record_id);
						
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}
	
	/**
	 * The transfer code and user pass are copied as strings, and the unique code as an Int. The
	 * output therefore contains the stored pass in plain form whenever that column is present.
	 */
	public static String createJson_UserInheritanceCode(NCMBObject obj) {
		
		String retStr = "";
		JSONObject json = new JSONObject();
		
		try {
			
			IF_SET_JSON(obj, json, kCN_BASE_ownerId, kVT_String, kCN_BASE_ownerId);
			IF_SET_JSON(obj, json, kCN_uic_code, kVT_String, kCN_uic_code);
			IF_SET_JSON(obj, json, kCN_uic_userpass, kVT_String, kCN_uic_userpass);
			IF_SET_JSON(obj, json, kCN_uic_unique_code, kVT_Int, kCN_uic_unique_code);
			
			if (obj.getObjectId() != null)
				json.put("objectId", obj.getObjectId());
			
			retStr = json.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;
	}

}
