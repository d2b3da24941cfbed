/*
 * Bridges the game to the NCMB mobile backend SDK. Each public method builds an NCMBUser,
 * NCMBObject, NCMBQuery or NCMBInstallation from its arguments, starts a background login, save,
 * fetch, find or delete, and returns at once. Most callbacks then report through AppActivity: on
 * failure they pass the exception's code and message to setErrorStatus, and on success they pass a
 * string built by MyNiftyObject to setSuccessData. Callers therefore read results from AppActivity
 * only after the callback has run. Query results are either joined into a bracketed,
 * comma-separated list or reduced to the first hit. entry_niftyService must initialize the SDK
 * before any other call, and the two key-switching methods re-initialize it, so later calls go to
 * whichever key pair was set last.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nifty.cloud.mb.core.DoneCallback;
import com.nifty.cloud.mb.core.FetchCallback;
import com.nifty.cloud.mb.core.FindCallback;
import com.nifty.cloud.mb.core.LoginCallback;
import com.nifty.cloud.mb.core.NCMB;
import com.nifty.cloud.mb.core.NCMBException;
import com.nifty.cloud.mb.core.NCMBInstallation;
import com.nifty.cloud.mb.core.NCMBObject;
import com.nifty.cloud.mb.core.NCMBQuery;
import com.nifty.cloud.mb.core.NCMBUser;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ニフティクラウド　クラス
 */
public class NiftyConnect
{

//########################################## DEFINE ##########################################
    private static final String APPLICATION_ID = "YOUR_APPLICATION_KEY";
    /**
     * Half of the key pair that entry_niftyService and chenge_api_key_from_pedacone pass to
     * NCMB.initialize, together with APPLICATION_ID above it.
     */
    private static final String SECRET_KEY = "YOUR_CLIENT_KEY";
    /**
     * Sender id handed to getRegistrationIdInBackground by both push registration methods before
     * they save the installation.
     */
    private static final String GCMSENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Second key pair, used only by change_api_key_from_petit. Once it is applied, every later SDK
     * request targets that application until chenge_api_key_from_pedacone restores the first pair.
     */
    private static final String PETIT_APP_ID = "YOUR_PETIT_APPLICATION_KEY";
    private static final String PETIT_SECRET_KEY = "YOUR_PETIT_CLIENT_KEY";

//########################################## ENTRY #############################################
    public void entry_niftyService(final Context context )
    {
        // Must run before any other method here, since every request below relies on the SDK
        // configuration this call sets up.
        NCMB.initialize(context, APPLICATION_ID, SECRET_KEY);
       
    }
//########################################## PRIVATE ###########################################
    private void DebugLog( String tex )
    {
    }

//########################################## PUBLIC  ###########################################
    public void login( String identity,String password  )
    {
        // DebugLog has an empty body, so this and every other DebugLog call in the class produces
        // no output, although the string concatenation is still evaluated.
        DebugLog("identity:"+identity);
        DebugLog("password:"+password);

        try
        {
            // The login runs in the background and this method returns before the outcome is
            // known; the callback delivers the outcome to AppActivity.
            NCMBUser.loginInBackground(identity, password, new LoginCallback()
            {
                @Override
                public void done(NCMBUser user, NCMBException e)
                {
                    if (e != null)
                    {
                        // Failure path repeated throughout the class: the exception's message is
                        // passed twice, filling both text arguments of setErrorStatus alongside
                        // the code.
                        AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                    }
                    else
                    {
                        // On success, createJson_User turns the logged-in user into the string
                        // stored as the success result.
                        AppActivity.setSuccessData( MyNiftyObject.createJson_User(user) );
                    }
                }
            });
        } 
        catch (NCMBException e)
        {
            // loginInBackground may throw NCMBException synchronously. In that case the stack
            // trace is printed and AppActivity receives neither a success nor an error for this
            // call.
            e.printStackTrace();
        }

    }
    
    public void logout()
    {
        // The current user is read and checked, but the logout below runs whether or not a current
        // user exists.
        NCMBUser currentUser = NCMBUser.getCurrentUser();
        if (currentUser != null)
        {
            // ログイン済みの場合の処理
            boolean valid = currentUser.isAuthenticated();
        } 
        NCMBUser.logoutInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    // A successful logout carries no data; an empty string is stored as the
                    // success result.
                    AppActivity.setSuccessData( "" );
                }
            }
        });
    }
//########################################## USER ##############################################
    @SuppressLint("DefaultLocale")
    public void userRegistration( String user_id , final String password )
    {
        // A random UUID is generated on every call, but it only matters when the fallback user
        // name below is built.
        String str_uuid = UUID.randomUUID().toString();
        String str_user_id     ;
        String str_pass_word   ;

        // A user_id that is null or shorter than two characters is replaced by a generated name.
        // The name is the 36-character UUID, a hyphen, the fixed text 2UDBF, then a 3-digit and a
        // 4-digit random number, both zero-padded. For example, Math.random() values 0.5 and 0.25
        // give 500 and 2500, so the name ends in -2UDBF5002500.
        if ( (user_id!=null)&&(user_id.length()>= 2) )
        { str_user_id = user_id; }
        else
        { str_user_id = String.format( "%s-%s%03d%04d", str_uuid, "2UDBF" , (int)(Math.random() * 1000) , (int)(Math.random() * 10000) ); }

        if ( (password!=null)&&(password.length()>= 2) )
        { str_pass_word = password; }
        else
        {
            SecureRandom random = new SecureRandom();
            // A password that is null or shorter than two characters is replaced by five
            // SecureRandom draws in 0..99, each zero-padded to three digits. The result is a
            // 15-digit string in which every group starts with 0; for example, draws 7, 42, 99, 0
            // and 13 yield 007042099000013.
            str_pass_word = String.format( "%03d%03d%03d%03d%03d",random.nextInt(100),random.nextInt(100),random.nextInt(100),random.nextInt(100),random.nextInt(100) );
        }

        // The NCMBUser is only filled locally here; nothing reaches the server until
        // signUpInBackground runs.
        final NCMBUser user = new NCMBUser();
        user.setUserName(str_user_id);
        user.setPassword(str_pass_word);

        DebugLog("str_user_id:"+str_user_id);
        DebugLog("str_pass_word:"+str_pass_word);

        // A final copy of the password actually used, whether given or generated, is captured by
        // the callback so it can be passed on after sign-up.
        final String pass_word = str_pass_word;
      
        user.signUpInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    // The success string comes from the two-argument createJson_User, which
                    // receives the password used for sign-up as well as the new user.
                    AppActivity.setSuccessData( MyNiftyObject.createJson_User(user, pass_word) );
                }
            }
        });
    }

    /**
     * Same flow as login: a background login whose callback reports the user string or the error
     * to AppActivity. A synchronous NCMBException is only printed.
     */
    public void search_userStatus( String identity, String password )
    {
        try
        {
            DebugLog("identity:"+identity);
            DebugLog("password:"+password);
            
            NCMBUser.loginInBackground( identity, password , new LoginCallback() 
            {
                @Override
                public void done(NCMBUser user, NCMBException e)
                {
                  if ( e != null )
                  {
                      AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                  }
                  else
                  {
                      AppActivity.setSuccessData( MyNiftyObject.createJson_User(user) );
                  }
                }
              });
        
        } catch (NCMBException e)
        {
            e.printStackTrace();
        }
    }
 
    /**
     * Queries the Users data class as plain NCMBObjects, not through NCMBUser, for a record whose
     * id and password fields both equal the arguments exactly.
     */
    public void search_GMOUserStatus( String identity, String password )
    {
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("Users");
        
        query.whereEqualTo("id", identity);
        query.whereEqualTo("password", password );

        DebugLog("id:"+identity);
        DebugLog("password:"+password);
        
        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    //取得失敗
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                
                }
                else
                {
                    //取得成功
                    String str="";
                    // Only the first matching record is converted, because the loop breaks after
                    // one pass. With several matches the rest are ignored, and with none str stays
                    // empty.
                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_User(nd);

                        str = str + value;
                        break;  //先頭の1件のみ
                    }

                    // An empty string here means no record matched; it is still reported through
                    // setSuccessData, not setErrorStatus.
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }
    
    /**
     * Finds UserData records whose gmo_objectId equals the given id and reports the first one, or
     * an empty string when none match, using the same first-hit loop as search_GMOUserStatus.
     */
    public void search_GMOUserData( String data_object_id )
    {
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("UserData");
        
        query.whereEqualTo("gmo_objectId", data_object_id);

        DebugLog("data_object_id:"+data_object_id);

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    //取得失敗
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //取得成功
                    String str="";
                    for ( NCMBObject nd : results )
                    {
                      String value = MyNiftyObject.createJson_UserData(nd);

                      str = str + value;
                      break;  //先頭の1件のみ
                    }
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }
    

    /**
     * ユーザーデータを保存保存 ユーザーステータスの１項目を保存
     *  @param data_object_id データID
     *  @param isPassUpdate パスワードを新しく設定しよう 
     *  @param pass_expiration_date パスワード
     *  @param campaign_object_id キャンペーンID
     *  @param user_object_id ユーザーID
     *  @param gmo_object_id GMOID
     *  
     */
    public void update_userStatus( final String data_object_id , boolean isPassUpdate ,final String pass_expiration_date, final String campaign_object_id , final String user_object_id , final String gmo_object_id 
                                    )
    {
        // The update is built on a fresh NCMBUser rather than the logged-in user object, and
        // carries only the objectId and the four fields put below.
        final NCMBUser user = new NCMBUser();

        // A non-null, non-empty user_object_id targets that existing user; with null or an empty
        // string no id is set on the object.
        if( (user_object_id!=null)&&!("".equals(user_object_id)) )    {   user.setObjectId(user_object_id);   }

        user.put( "campaign_object_id",   campaign_object_id  );
        // pass_expiration_date is stored under the key set_pass, not under its own name.
        user.put( "set_pass",             pass_expiration_date    );

        user.put( "data_object_id",         data_object_id      );
        // gmo_object_id is stored as gmo_data_object_id next to data_object_id, so the user record
        // refers to both data records.
        user.put( "gmo_data_object_id",     gmo_object_id       );

        DebugLog("data_object_id:"+data_object_id);
        DebugLog("isPassUpdate:"+isPassUpdate);
        DebugLog("pass_expiration_date:"+pass_expiration_date);
        DebugLog("campaign_object_id:"+campaign_object_id);
        DebugLog("user_object_id:"+user_object_id);
        DebugLog("gmo_object_id:"+gmo_object_id);


        user.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    // On success the local user object that was just saved is serialized, not a
                    // freshly fetched copy.
                    AppActivity.setSuccessData( MyNiftyObject.createJson_User(user) );
                }
            }
        });

    }
//########################################## MYGAME ############################################

    /**
     * ユーザーデータを保存保存
     *  @param object_id 対象ID
     *  @param albums アルバム 
     *  @param characters 所持キャラクター
     *  @param characters2 未使用
     *  @param character_commons 保有キャラクター枠
     *  @param character_commons2 未使用
     *  @param items 所持アイテム
     *  @param missions 所持ミッション
     *  @param user_missions 未使用
     *  @param parties 作成したパーティー
     *  @param status ユーザー ステータス
     *  @param stages 未使用
     *  @param login_bonus 未使用
     *  @param app_state_id アプリステータスのid
     *  
     */
    public void save_userData(
                                final String object_id,
                                final String albums         ,
                                final String characters     ,
                                final String characters2    ,
                                final String character_commons,
                                final String character_commons2,
                                final String items          ,
                                final String missions       ,
                                final String user_missions  ,
                                final String parties        ,
                                final String status         ,
                                final String stages         ,
                                final String login_bonus    ,
                                final String app_state_id       )
    {
        // Writes one UserData record holding thirteen string fields, each stored under a key equal
        // to its parameter name.
        final NCMBObject obj = new NCMBObject("UserData");

        obj.put( "albums"           , albums     );
        obj.put( "characters"       , characters );
        obj.put( "characters2"      , characters2    );
        obj.put( "character_commons", character_commons);
        obj.put( "character_commons2",character_commons2);
        obj.put( "items"            , items      );
        obj.put( "missions"         , missions   );
        obj.put( "user_missions"    , user_missions  );
        obj.put( "parties"          , parties        );
        obj.put( "status"           , status         );
        obj.put( "stages"           , stages         );
        obj.put( "login_bonus"      , login_bonus    );
        obj.put( "app_state_id"     , app_state_id   );

        // Same rule as every save in this class that takes an object_id: null or an empty string
        // leaves the id unset, and any other value targets the record with that id.
        if( (object_id!=null)&&!("".equals(object_id)) )
        {
          obj.setObjectId(object_id);
        }
        
        DebugLog("object_id:"+object_id);
        DebugLog("albums:"+albums);
        DebugLog("characters:"+characters);
        DebugLog("characters2:"+characters2);
        DebugLog("character_commons:"+character_commons);
        DebugLog("character_commons2:"+character_commons2);
        DebugLog("items:"+items);
        DebugLog("missions:"+missions);
        DebugLog("user_missions:"+user_missions);
        DebugLog("parties:"+parties);
        DebugLog("status:"+status);
        DebugLog("stages:"+stages);
        DebugLog("login_bonus:"+login_bonus);



        // obj is final so the callback can serialize the same instance that was saved and report
        // it through createJson_UserData.
        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserData(obj) );
                }
        
            }
        });
    }
//########################################## LOAD USER_GAME_DATA ##########################################//
    public void load_userData( String objectId )
    {
        // Addresses a UserData record purely by objectId; no query runs, and the fetch pulls that
        // one record.
        final NCMBObject obj = new NCMBObject("UserData");
        obj.setObjectId(objectId);

        DebugLog("objectID:"+objectId);

        obj.fetchInBackground(new FetchCallback<NCMBObject>()
        {
            @Override
            public void done(NCMBObject object, NCMBException e)
            {
                if (e != null)
                {   //取得失敗
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {   //取得成功
                    // The object handed to the callback is serialized here, not the local obj that
                    // only held the id.
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserData(object) );
                }
            }
        });
    }
//########################################## SYSTEM ############################################
 
	//インフォメーションのお知らせ一覧の読み込み
	public void load_noticeDatas( long dateL )
	{
		// Returns the notices whose open window contains the current time, ordered by openNo from
		// smallest to largest.
		final NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("noticeData");

		// The comparison time is the device clock at the moment of the call, so the device's clock
		// decides which notices count as open.
		Date newDate = new Date();

	      // Both bounds are inclusive: a notice is returned when openDate ≤ now and closeDate ≥
	      // now, so one whose closeDate equals now is still included.
	      query.whereLessThanOrEqualTo("openDate", newDate);
	      query.whereGreaterThanOrEqualTo("closeDate", newDate);
	      
	      //オープンナンバーで昇順（小さい順で）
	      query.addOrderByAscending("openNo");
	      
	      query.findInBackground(new FindCallback<NCMBObject>()
	      {
          @Override
          public void done(List<NCMBObject> results, NCMBException e) 
          {
              if (e != null)
              {
                  //取得失敗
                  AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
              }
              else
              {
                  //取得成功
                  JSONObject json = new JSONObject();
                  
                  // Results are packed into a JSONObject keyed by position. The first notice in
                  // openNo order goes under "0", the next under "1", and so on, each value being
                  // the string from createJson_noticeData.
                  int cnt=0;
                  try
                  {
                      for ( NCMBObject nd : results )
                      {
                          String key   = String.format( "%d",cnt );
                          String value = MyNiftyObject.createJson_noticeData(nd);
                          
                          // The value is put as a String, so JSONObject.toString escapes it as a
                          // quoted string value rather than nesting it as an object.
                          json.put(key,value);
                          cnt++;
                      }
                      // With no open notices the result is the empty object {}.
                      AppActivity.setSuccessData( json.toString() );
                  } 
                  catch (JSONException e1)
                  {
                      // On JSONException only the stack trace is printed; neither setSuccessData
                      // nor setErrorStatus is called for this request.
                      e1.printStackTrace();
                  }
              }
          }
        });
	}
//########################################## SERIAL_CODE ##########################################//
	//シリアルコード 検索 
    public void search_serialCode( String serial_id )
    {
        // Lists every serialDatas record whose serial_key equals serial_id.
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("serialDatas");
        query.whereEqualTo( "serial_key", serial_id );

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    // List building used by the multi-result searches in this class: start with
                    // "[", add a comma before each element after the first, then close with "]".
                    // Two matches a and b give [a,b], and no match gives [].
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_serialDatas(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }

    /**
     * シリアルコード 保存
     *  @param object_id 対象ID
     *  @param serial_id シリアルコード
     *  @param serial_type タイプ
     *  @param reward_item_id　アイテムID
     *  @param reward_type　報酬タイプ
     *  @param reward_number　報酬数
     *  
     */

    public void save_serialCode( String object_id , String serial_id , int serial_type , int reward_item_id , int reward_type , int reward_number   )
    {
        // Stores a serial code with its type and reward fields. serial_id goes under the key
        // serial_key, which is the field search_serialCode queries.
        final NCMBObject obj = new NCMBObject("serialDatas");
        obj.put( "serial_key", serial_id  );
        obj.put( "serial_type", serial_type);
        obj.put( "reward_item_id", reward_item_id);
        obj.put( "reward_type", reward_type);
        obj.put( "reward_number", reward_number);
        
        if( (object_id!=null)&&!("".equals(object_id)) )
        {
          obj.setObjectId(object_id);
        }

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    // The success result is the single serialized obj, not a bracketed list as in
                    // search_serialCode.
                    AppActivity.setSuccessData( MyNiftyObject.createJson_serialDatas(obj) );
                }
        
            }
        });
    }

//########################################## CAMPAIGN_ID ##########################################//
    
    /**
     * キャンペーンID作成 保存 1回のみ保存
     *  @param owner_id 作成ユーザーのid
     *  
     */

    public void create_campaignID( String owner_id   )
    {
        // Stores only ownerId and sets no object id, so each call creates a new CampaignDatas
        // record; createJson_CampaignDatas then serializes the saved object.
        final NCMBObject obj = new NCMBObject("CampaignDatas");
        obj.put( "ownerId", owner_id  );

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    AppActivity.setSuccessData( MyNiftyObject.createJson_CampaignDatas(obj) );
                }
        
            }
        });
    }
	
    
	//キャンペーンIDの検索
    public void search_campaignID( String campaign_id)
    {
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("CampaignDatas");
        // Matches on the campaign_id field written by save_campaignID. A record made only by
        // create_campaignID has no campaign_id until save_campaignID adds one for its object id.
        query.whereEqualTo( "campaign_id", campaign_id );

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_CampaignDatas(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                
                }
            }
        });
    }

	
	
    /**
     * キャンペーンID 保存
     *  @param object_id 対象ID
     *  @param campaign_id キャンペーンID
     *  @param campaign_cnt キャンペーン消化数
     *  @param user_data_id 　使用したユーザーデータID
     *  
     */

    public void save_campaignID( String object_id , String campaign_id , int campaign_cnt , String user_data_id   )
    {
        // Writes campaign_id, the count campaign_cnt and user_data_id. With the object_id of an
        // existing CampaignDatas record these fields go onto that record; with null or an empty
        // string a new record is saved.
        final NCMBObject obj = new NCMBObject("CampaignDatas");
        obj.put( "campaign_id", campaign_id  );
        obj.put( "campaign_cnt", campaign_cnt);
        obj.put( "user_data_id", user_data_id);
        
        if( (object_id!=null)&&!("".equals(object_id)) )
        {
          obj.setObjectId(object_id);
        }

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    AppActivity.setSuccessData( MyNiftyObject.createJson_CampaignDatas(obj) );
                }
        
            }
        });
    }
    
  
        
//########################################## PRESENT_DATA ##########################################//
	//プレゼントデータ（お詫びではない）
    public void load_presentDatas( String user_data_object_id  , String gmo_object_id )
    {
        DebugLog("user_data_object_id:"+user_data_object_id);
        DebugLog("gmo_object_id:"+gmo_object_id);

        // Sub-query A selects presents addressed to user_data_object_id that are not yet received.
        NCMBQuery queryA = new NCMBQuery<NCMBObject>("PresentDatas");   // 1番目のクエリを生成する。
        queryA.whereEqualTo( "user_data_id", user_data_object_id );
        queryA.whereEqualTo( "isReceived", false );

        // Sub-query B applies the same not-received condition to presents addressed to
        // gmo_object_id.
        NCMBQuery queryB = new NCMBQuery<NCMBObject>("PresentDatas");   // 2番目のクエリを生成する。
        queryB.whereEqualTo( "user_data_id", gmo_object_id );
        queryB.whereEqualTo( "isReceived", false );

        NCMBQuery queryC = new NCMBQuery<NCMBObject>("PresentDatas");   // 3番目のクエリを生成する。
        // Sub-query C has neither a user condition nor an isReceived condition, so every
        // PresentDatas record with present_type 1 matches for any user, received or not.
        queryC.whereEqualTo( "present_type", 1 );

        NCMBQuery<NCMBObject> orQuery = new NCMBQuery<NCMBObject>("PresentDatas");  //合成前のクエリ
        // The combined query returns records meeting any of the three conditions, serialized in
        // the order the server returns them, since no sort is set.
        orQuery.or(Arrays.asList(queryA, queryB, queryC));                          //①②③の条件でデータ検索（OR検索）
        
        orQuery.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_PresentDatas(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }

   
    /**
     * プレゼントデータ 保存
     *  @param object_id 対象ID
     *  @param user_data_id ユーザーデータID
     *  @param item_type アイテムType
     *  @param item_id アイテムID
     *  @param number　数（経験値等にも使用）
     *  @param isReceived　報酬を受け取ったか 
     *  @param message　メッセージ
     *  
     */

    public void save_presentData( String object_id , String user_data_id , int item_type , int item_id , int number , boolean isReceived , String message )
    {
        // Writes user_data_id and isReceived, the fields that sub-queries A and B of
        // load_presentDatas test; present_type is not set here.
        final NCMBObject obj = new NCMBObject("PresentDatas");
        obj.put( "user_data_id", user_data_id  );
        obj.put( "item_type", item_type);
        obj.put( "item_id", item_id);
        obj.put( "number", number);
        // Saving isReceived as true under a present's object_id is what stops sub-queries A and B
        // of load_presentDatas from matching it.
        obj.put( "isReceived", isReceived);
        obj.put( "message", message);

        if( (object_id!=null)&&!("".equals(object_id)) )
        {
            obj.setObjectId(object_id);
        }

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    AppActivity.setSuccessData( MyNiftyObject.createJson_PresentDatas(obj) );
                }
        
            }
        });
    }
//########################################## ADMIN DATA ##########################################//
	//管理データ
    public void load_appState( String object_id  )
    {
        // The AppStateDatas query has no conditions and no sort order, so the record reported is
        // simply the first one the server returns.
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("AppStateDatas");

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "";
                    for ( NCMBObject nd : results )
                    {
                        // Only the first record is converted, because of the break below. An empty
                        // class leaves str as an empty string, which is still reported as success.
                        str = MyNiftyObject.createJson_AppStateDatas(nd);
                        break;  //1件しか無い前提
                    }
                    
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }
//########################################## ServerTimeTable ##########################################//

    /**
     * サーバー時間　書き込み　これを行う事で、NCMBのobjectの作成時間をオブジェクトに記録する
     *  @param object_id 対象ID
     *  @param allInt 更新用
     *  
     */

    public void load_serverTimeTable( String object_id , int allInt   )
    {
        // Performs a save under this load name. It writes allInt under the key all.
        final NCMBObject obj = new NCMBObject("serverTimeTable");
        obj.put( "all", allInt  );

        // Passing the same object_id on each call updates one serverTimeTable record, while null
        // or an empty string saves a new one.
        if( (object_id!=null)&&!("".equals(object_id)) )
        {
            obj.setObjectId(object_id);
        }

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( MyNiftyObject.createJson_serverTimeTable(obj) );
                }
        
            }
        });
    }
//########################################## ROOM DATA ##########################################//

    /**
     * ルームデータ　保存
     *  @param object_id 対象ID
     *  @param owner_id 持ち主
     *  @param user_room_info 設定レイアウト
     *  @param user_room_objs 設定オブジェ
     *  
     */

    public void save_userRoomData( String object_id , String owner_id , String user_room_info , String user_room_objs   )
    {
        // Stores a room layout (user_room_info) and its placed objects (user_room_objs) under
        // ownerId. load_userRoomData, search_user_waiting_room and load_random_user_waiting_room
        // all select this class through its ownerId field.
        final NCMBObject obj = new NCMBObject("UserRoomObjs");
        obj.put( "ownerId" , owner_id  );
        obj.put( "user_room_info" , user_room_info);
        obj.put( "user_room_objs", user_room_objs  );

        if( (object_id!=null)&&!("".equals(object_id)) )
        {
            obj.setObjectId(object_id);
        }

        DebugLog("object_id:"+object_id);
        DebugLog("owner_id:"+owner_id);
        DebugLog("user_room_info:"+user_room_info);
        DebugLog("user_room_objs:"+user_room_objs);

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserRoomObjs(obj) );
                }       
            }
        });
    }

    /**
     * ルームデータ　読み込み
     *  @param owner_id 持ち主
     *  @param user_object_id
     *  @param user_g_object_id
     *  
     */
    public void load_userRoomData( String owner_id  , String user_object_id, String user_g_object_id )
    {
        // The three sub-queries match rooms owned by owner_id, user_object_id or user_g_object_id,
        // so rooms saved under any of those ids come back in one list.
        NCMBQuery queryA = new NCMBQuery<NCMBObject>("UserRoomObjs");   // 1番目のクエリを生成する。
        queryA.whereEqualTo( "ownerId", owner_id );

        NCMBQuery queryB = new NCMBQuery<NCMBObject>("UserRoomObjs");   // 2番目のクエリを生成する。
        queryB.whereEqualTo( "ownerId", user_object_id );
                    
        NCMBQuery queryC = new NCMBQuery<NCMBObject>("UserRoomObjs");   // 3番目のクエリを生成する。
        queryC.whereEqualTo( "ownerId", user_g_object_id );

        NCMBQuery<NCMBObject> orQuery = new NCMBQuery<NCMBObject>("UserRoomObjs");  //合成前のクエリ
        // The OR result is serialized in the order the server returns it, since no sort is set.
        orQuery.or(Arrays.asList(queryA, queryB, queryC));                          //①②③の条件でデータ検索（OR検索）
        
        orQuery.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UserRoomObjs(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }

 //########################################## GATSHA_LOG ##########################################//

/**
 * ガチャログの保存 （お外の人も参照出来る）
 *  @param owner_id オーナーID
 *  @param consume_coin 消費コイン
 *  @param drop_cnt 通常
 *  @param gatsha_name ガチャ名
 *  @param isConsumePaidCoin 消費コインがプレミアム？
 *  
 */

public void save_gatshaLog( String owner_id , int consume_coin , int drop_cnt , String gatsha_name , boolean isConsumePaidCoin   )
{
  // Saves a GatshaLog record. There is no object_id parameter, so each call creates a new entry.
  final NCMBObject obj = new NCMBObject("GatshaLog");
  obj.put( "consume_coin"     , consume_coin );
  obj.put( "ownerId"          , owner_id  );
  obj.put( "drop_cnt"         , drop_cnt);
  obj.put( "gatsha_name"      , gatsha_name  );
  obj.put( "isConsumePaidCoin", isConsumePaidCoin);
  
    obj.saveInBackground(new DoneCallback()
    {
        @Override
        public void done(NCMBException e)
        {
            if (e != null)
            {
                //失敗時の処理
                AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
            }
            else
            {
                //成功時の処理
                AppActivity.setSuccessData( MyNiftyObject.createJson_GatshaLog(obj) );
            }
        }
    });
}

 //########################################## PURCHASE_LOG ##########################################//

/**
 * 課金ログの保存 （お外の人も参照出来る）
 *  @param owner_id オーナーID
 *  @param consume_coin 消費コイン 
 *  @param purchase_value 消費金額
 *  @param purchase_name 商品名
 *  @param isConsumePaidCoin 消費コインがプレミアム？
 *  
 */

public void save_purchaseLog( String owner_id, int consume_coin, int purchase_value, String purchase_name, boolean isConsumePaidCoin)
{
    // Saves a PurchaseLog record shaped like save_gatshaLog, with purchase_value and purchase_name
    // in place of drop_cnt and gatsha_name; each call creates a new entry.
    final NCMBObject obj = new NCMBObject("PurchaseLog");
    obj.put( "consume_coin"     , consume_coin     );
    obj.put( "ownerId"          , owner_id         );
    obj.put( "purchase_value"   , purchase_value   );
    obj.put( "purchase_name"    , purchase_name    );
    obj.put( "isConsumePaidCoin", isConsumePaidCoin);
  
    obj.saveInBackground(new DoneCallback()
    {
        @Override
        public void done(NCMBException e)
        {
            if (e != null)
            {
                //失敗時の処理
                AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
            }
            else
            {
                //成功時の処理
                AppActivity.setSuccessData( MyNiftyObject.createJson_PurchaseLog(obj) );
            }
        }
    });
}

//########################################## Unautho_data ##########################################//

    //特定のユーザーID から　データ取得　（許可ユーザーリストに使用）
    public void search_UnauthorizedPersonDatas( String user_id )
    {
        // Lists every UnauthorizedPersonDatas record whose user_id equals the argument, using the
        // same bracketed-list building as the other searches.
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("UnauthorizedPersonDatas");
        query.whereEqualTo( "user_id", user_id );

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UnauthorizedPersonDatas(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                
                }
            }
        });
    }


//########################################## USER-EVENT-REWARD-DATA ##########################################//
    //イベント報酬関連

    /**
     * ユーザーEVENT_REWARD_DATA 読み込み
     *  @param owner_id 持ち主
     */

    public void load_userEventRewardData( String owner_id )
    {
        // Lists all UserEventRewardDatas records for this ownerId. One owner can hold several,
        // since save_userEventRewardData creates a new record whenever it gets no object_id.
        final NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("UserEventRewardDatas");
        query.whereEqualTo( "ownerId", owner_id );

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UserEventRewardData(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                
                }
            }
        });
    }

    /**
     * ユーザーEVENT_REWARD_DATA 保存
     *  @param object_id 対象ID
     *  @param owner_id 持ち主
     *  @param event_id イベントID
     *  @param reward_list 報酬受け取り管理リスト
     *  
     */

    public void save_userEventRewardData( String object_id , String owner_id, int event_id, String reward_list )
    {
        // reward_list is stored exactly as the string the caller passes, and event_id is stored as
        // an int.
        final NCMBObject obj = new NCMBObject("UserEventRewardDatas");
        obj.put( "ownerId", owner_id  );
        obj.put( "reward_list", reward_list);
        obj.put( "event_id", event_id );

        if( (object_id!=null)&&!("".equals(object_id)) )
        {
            obj.setObjectId(object_id);
        }

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    String str = "[";
                    // The single saved record is wrapped in brackets, giving the same list shape
                    // as the result of load_userEventRewardData; the other save methods here
                    // return the bare serialized object.
                    str = str + MyNiftyObject.createJson_UserEventRewardData(obj);
                    str = str + "]";

                    AppActivity.setSuccessData( str );
                }
        
            }
        });
    }
//########################################## NEW USER-DATA ##########################################//
    //NEW Use Data

    /**
     * ユーザー basic_user_data 保存
     *  @param object_id 対象ID
     *  @param status ユーザーステータス
     *  @param parties パーティー項目
     *  
     */

    public void save_user_basic( String object_id , String status , String parties )
    {
        // Writes the status and parties strings to userBasic; search_user_basic fetches such a
        // record by its objectId.
        final NCMBObject obj = new NCMBObject("userBasic");

        // The id is set before the fields here, the reverse of save_userData. The order makes no
        // difference because nothing is sent until saveInBackground.
        if( (object_id!=null)&&!("".equals(object_id)) )
        {
            obj.setObjectId(object_id);
        }

        obj.put( "status", status);
        obj.put( "parties", parties );

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserBasic(obj) );
                }
        
            }
        });
    }

    /**
     * ユーザーステージ 用 保存
     *  @param object_id 対象ID
     *  @param owner_id OWNER_ID
     *  @param record_id レコードID
     *  @param stage_index ステージ
     *  @param best_score ベストスコア
     *  @param best_rank ベストランク
     *  @param top_cnt　トップ獲得回数
     *  @param play_cnt　プレイ回数
     *  
     */

    public void save_user_stage( String object_id , String owner_id , int record_id , int stage_index , int best_score , int best_rank , int top_cnt , int play_cnt   )
    {
        // Stores one userStage record per call. Several parameters are stored under keys that
        // differ from their names.
        final NCMBObject obj = new NCMBObject("userStage");

        if( (object_id!=null)&&!("".equals(object_id)) )
        {
            obj.setObjectId(object_id);
        }

        obj.put( "ownerId"      , owner_id      );
        // record_id goes under id and stage_index under stage_id. Further down, top_cnt is stored
        // as top_clear_cnt, the same key save_user_expedition_stage uses.
        obj.put( "id"           , record_id     );
        obj.put( "stage_id"     , stage_index   );
        obj.put( "best_score"   , best_score    );
        obj.put( "best_rank"    , best_rank     );
        obj.put( "top_clear_cnt", top_cnt       );
        obj.put( "play_cnt"     , play_cnt      );

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserStage(obj) );
                }
        
            }
        });
    }

    /**
     * ユーザーアイテム 用 保存
     *  @param object_id 対象ID
     *  @param owner_id OWNER_ID
     *  @param record_id レコードID
     *  @param item_id アイテムID
     *  @param number 所持数
     *  @param reset_index リセット番号
     *  
     */

    public void save_user_item( String object_id , String owner_id , int record_id , int item_id , int number , int reset_index   )
    {
        // Stores an item count: record_id under id, plus item_id, number and reset_index under
        // their own names.
        final NCMBObject obj = new NCMBObject("userItem");

        if( (object_id!=null)&&!("".equals(object_id)) )
        {
            obj.setObjectId(object_id);
        }

        obj.put( "ownerId"      , owner_id      );
        obj.put( "id"           , record_id     );
        obj.put( "item_id"      , item_id       );
        obj.put( "number"       , number        );
        obj.put( "reset_index"  , reset_index   );

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserItem(obj) );
                }
        
            }
        });
    }

    /**
     * ユーザーミッション 用 保存
     *  @param object_id 対象ID
     *  @param owner_id OWNER_ID
     *  @param user_missions ユーザーミッションを受け取っているフラグ
     *  @param missions ミッション達成フラグ
     *  
     */

    public void save_user_mission( String object_id , String owner_id , String user_missions , String missions   )
    {
        final NCMBObject obj = new NCMBObject("userMission");

        if( (object_id!=null)&&!("".equals(object_id)) )
        {
            obj.setObjectId(object_id);
        }

        obj.put( "ownerId"      , owner_id          );
        // user_missions is stored as receipt_status and missions as mission_status, so readers of
        // userMission must use these key names.
        obj.put( "receipt_status", user_missions    );
        obj.put( "mission_status"   , missions      );

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserMission(obj) );
                }
        
            }
        });
    }

    /**
     * ユーザーログイン 用 保存
     *  @param object_id 対象ID
     *  @param owner_id OWNER_ID
     *  @param login_bonus ログインボーナス
     *  
     */

    public void save_user_login( String object_id , String owner_id , String login_bonus   )
    {
        final NCMBObject obj = new NCMBObject("userLogin");

        if( (object_id!=null)&&!("".equals(object_id)) )
        {
            obj.setObjectId(object_id);
        }

        obj.put( "ownerId", owner_id            );
        // login_bonus is stored under the key status, the same key userBasic and userReaction use
        // for their own data.
        obj.put( "status", login_bonus           );

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserLogin(obj) );
                }
        
            }
        });
    }

    /**
     * ユーザーcc 用 保存
     *  @param object_id 対象ID
     *  @param owner_id OWNER_ID
     *  @param reactions アクション
     *  @param record_id レコードID
     *  @param character_id キャラクターID
     *  
     */

    public void save_user_cc( String object_id , String owner_id , String reactions , int record_id , int character_id  )
    {
        final NCMBObject obj = new NCMBObject("userReaction");

        if( (object_id!=null)&&!("".equals(object_id)) )
        {
            obj.setObjectId(object_id);
        }

        obj.put( "ownerId"      , owner_id      );
        // reactions go under status and record_id under id; search_user_ccs reads these
        // userReaction records back by ownerId.
        obj.put( "status"       , reactions     );
        obj.put( "id"           , record_id     );
        obj.put( "character_id" , character_id  );

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserCC(obj) );
                }
        
            }
        });
    }
                        

    /**
     * ユーザープレゼント用 レコード作成 保存
     *  @param owner_id OWNER_ID
     *  @param present_id プレゼントID（メッセージ系CSV ID）
     *  
     */

    public void save_user_present( String owner_id , String present_id  )
    {
        // There is no object_id parameter, so every call adds a new userPresent record.
        // search_user_present finds these records by ownerId and present_id together.
        final NCMBObject obj = new NCMBObject("userPresent");

        obj.put( "ownerId"      , owner_id      );
        obj.put( "present_id"   , present_id    );

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserPresent(obj) );
                }
        
            }
        });
    }

    /**
     * キャラクター 用 保存
     *  @param object_id 対象ID
     *  @param owner_id OWNER_ID
     *  @param record_id レコードID
     *  @param character_id 種類ID
     *  @param character_exp 経験値
     *  @param character_lv レベル
     *  @param character_lv_limit 限界レベル
     *  @param skil_lv スキルレベル
     *  @param skil_exp スキル経験値
     *  @param special_frame_type 特殊フレームタイプ（未使用）
     *  @param character_lv_limit_exp
     *  
     */
    public void save_user_character( String object_id , String owner_id ,

                                    int record_id       , int character_id      ,
                                    int character_exp   , int character_lv      ,
                                    int character_lv_limit, int skil_lv         ,
                                    int skil_exp        , int special_frame_type,
                                    int character_lv_limit_exp)
    {
        // Maps the parameters onto shorter keys: character_lv becomes ch_level, character_lv_limit
        // becomes ch_level_limit and character_exp becomes ch_exp. skil_lv becomes skil_level and
        // character_lv_limit_exp becomes ch_level_limit_exp.
        final NCMBObject obj = new NCMBObject("userCharacter");

        if( (object_id!=null)&&!("".equals(object_id)) )
        {
            obj.setObjectId(object_id);
        }

        obj.put( "ownerId"              , owner_id          );
        obj.put( "character_id"         , character_id      );

        obj.put( "ch_level"             , character_lv      );
        obj.put( "skil_level"           , skil_lv           );
        obj.put( "ch_level_limit"       , character_lv_limit);
        obj.put( "ch_exp"               , character_exp     );
        obj.put( "skil_exp"             , skil_exp          );
        obj.put( "special_frame_type"   , special_frame_type);
        // record_id is stored under id, like the other per-record classes userStage and userItem.
        obj.put( "id"                   , record_id         );
        obj.put( "ch_level_limit_exp"   , character_lv_limit_exp    );


        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserCharacter(obj) );
                }
        
            }
        });
    }

    /**
     * フレンドID　作成
     *  @param owner_id 持ち主
     *
     *
     */
    public void create_my_friend_id( String owner_id )
    {
        // Creates a new userFriendIds record holding only ownerId. The objectId of that record is
        // what search_friend_id later expects as its argument.
        final NCMBObject obj = new NCMBObject("userFriendIds");

        obj.put( "ownerId", owner_id  );

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {   
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserMyFriendId(obj) );  //作成成功
                }
            }
        });  
    }


    /**
     * フレンドID 検索
     *  @param owner_id フレンドIDのオブジェクトID
     *
     *
     */
    public void search_friend_id( String owner_id )
    {
        final NCMBObject obj = new NCMBObject("userFriendIds");
        // The argument is used as the objectId of a userFriendIds record, not as an owner id.
        // Looking up by owner is done by search_my_friend_id, which queries the ownerId field.
        obj.setObjectId(owner_id);

        obj.fetchInBackground(new FetchCallback<NCMBObject>()
        {
            @Override
            public void done(NCMBObject object, NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserMyFriendId(object) );
                }
        
            }
        });
        
    }


    /**
     * UserMyFriends 特定の人の特定のフレンドの検索　フレンドリスト作成とフレンドリクエスト　作成用
     *  @param friend_user_basic_id IDで照合して登録されている確認
     *
     *
     */
    public void search_friend_list( String owner_id , String friend_user_basic_id)
    {
        // Sub-query A finds a link that owner_id stored toward friend_user_basic_id, and sub-query
        // B finds the reverse link, so a friendship is found whichever side stored it.
        NCMBQuery queryA = new NCMBQuery<NCMBObject>("userMyFriends");   // 1番目のクエリを生成する。
        queryA.whereEqualTo( "ownerId"  , owner_id  );
        queryA.whereEqualTo( "friend_id", friend_user_basic_id  );
                                
        NCMBQuery queryB = new NCMBQuery<NCMBObject>("userMyFriends");   // 2番目のクエリを生成する。
        queryB.whereEqualTo( "ownerId"  , friend_user_basic_id  );
        queryB.whereEqualTo( "friend_id", owner_id  );

        NCMBQuery<NCMBObject> orQuery = new NCMBQuery<NCMBObject>("userMyFriends");
        orQuery.or(Arrays.asList(queryA, queryB));

        orQuery.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    // An empty list [] means no link exists in either direction; otherwise each
                    // matching record appears once in the list.
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UserMyFriends(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }


    /**
     * frend データの読み込み
     * 自分がOwnerのデータを呼び出し　
     * 自分がフレンドの場合データを呼び出し
     *  @param owner_id 特定のownerから関係データを呼び出し
     *
     *
     */

    public void load_friend_list( String owner_id )
    {
        // Returns every userMyFriends record in which owner_id appears on either side, as ownerId
        // or as friend_id.
        NCMBQuery queryA = new NCMBQuery<NCMBObject>("userMyFriends");   // 1番目のクエリを生成する。
        queryA.whereEqualTo( "ownerId"  , owner_id  );
                                
        NCMBQuery queryB = new NCMBQuery<NCMBObject>("userMyFriends");   // 2番目のクエリを生成する。
        queryB.whereEqualTo( "friend_id", owner_id  );

        NCMBQuery<NCMBObject> orQuery = new NCMBQuery<NCMBObject>("userMyFriends");
        orQuery.or(Arrays.asList(queryA, queryB));

        orQuery.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UserMyFriends(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });

    }

    /**
     * frend データの削除 or 拒否 のオブジェクト指定
     * 
     *  @param object_id 削除対象ID
     *
     *
     */

    public void remove_friend_list( String object_id )
    {


        // Deletes one userMyFriends record by objectId. Only that record is removed, so a
        // reverse-direction record, if one was stored, remains.
        final NCMBObject obj = new NCMBObject("userMyFriends");
        obj.setObjectId( object_id  );

        obj.deleteObjectInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( "" );
                }
        
            }
        });
    }

    /**
     * frend データの受付　both ownerに反映
     * 
     *  @param owner_id , friend_user_basic_id
     *
     *
     */

    public void save_friend_list( String owner_id , String friend_user_basic_id )
    {


        // Always creates a new record owned by owner_id that points at friend_user_basic_id.
        // Calling it twice adds two records; search_friend_list shows whether one already exists.
        final NCMBObject obj = new NCMBObject("userMyFriends");
        obj.put( "ownerId"  , owner_id  );
        obj.put( "friend_id", friend_user_basic_id  );

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserMyFriends(obj) );
                }
        
            }
        });
    }

    /**
     * frend データの賞賛リクエスト　
     * 
     *  @param owner_id , friend_user_basic_id
     *
     *
     */

    public void save_friend_certification( String owner_id , String friend_user_basic_id )
    {


        final NCMBObject obj = new NCMBObject("userFriendCertification");
        // The keys are swapped relative to the arguments: the record is owned by
        // friend_user_basic_id with owner_id as friend_id, so it appears in the recipient's
        // load_friend_certification.
        obj.put( "ownerId"  , friend_user_basic_id  );
        obj.put( "friend_id", owner_id  );

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserFriendCertification(obj) );
                }
        
            }
        });
    }
    
    /**
     * frend データの賞賛リクエストの削除 in the OBJECT
     * 
     *  @param object_id 削除対象ID
     *
     *
     */

    public void remove_friend_certification( String object_id )
    {


        // Deletes one userFriendCertification record by objectId and reports an empty string on
        // success.
        final NCMBObject obj = new NCMBObject("userFriendCertification");
        obj.setObjectId(object_id);

        obj.deleteObjectInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( "" );
                }
        
            }
        });
    }
    
    /**
     * ユーザーフレンド データの読み込み
     * 
     *  @param owner_id 特定のユーザーデータを捕まえる
     *
     *
     */

    public void load_friend_certification( String owner_id )
    {
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("userFriendCertification");
        query.whereEqualTo( "ownerId", owner_id );
        // Orders by the created field, largest value first.
        query.addOrderByDescending("created");

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UserFriendCertification(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }
//############################# ユーザーオブジェクト検索 ########################
    /**
     * キャラクター検索　承認画面で使用
     * 
     *  @param character_object_id キャラクターのオブジェクトID
     *
     *
     */
    public void search_user_character_object_id( String character_object_id )
    {
        // Fetches one userCharacter by objectId and serializes it with createJson_UserCharacter,
        // the same conversion that save_user_character and search_user_characters use.
        final NCMBObject obj = new NCMBObject("userCharacter");
        obj.setObjectId(character_object_id);

        obj.fetchInBackground(new FetchCallback<NCMBObject>()
        {
            @Override
            public void done(NCMBObject object, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {   
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserCharacter(object) );
                }
            }
        });
    }

    /**
     * ユーザーベーシック　読み込み 
     * 
     *  @param user_basic_id ユーザーベーシックのオブジェクトID
     *
     *
     */

    public void search_user_basic( String user_basic_id )
    {
        // Fetches one userBasic by objectId, the read side of save_user_basic.
        final NCMBObject obj = new NCMBObject("userBasic");
        obj.setObjectId(user_basic_id);

        obj.fetchInBackground(new FetchCallback<NCMBObject>()
        {
            @Override
            public void done(NCMBObject object, NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {   
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserBasic(object) );
                }
            }
        });
    }

    /**
     * ユーザー ROOMIDATA　読み込み 用
     * 
     *  @param user_basic_id 特定のユーザーデータを捕まえる
     *
     *
     */
    public void search_user_waiting_room( String user_basic_id )
    {
        // Lists every room whose ownerId equals user_basic_id; unlike load_userRoomData, it checks
        // a single id.
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("UserRoomObjs");
        query.whereEqualTo( "ownerId", user_basic_id );

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UserRoomObjs(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }



    /**
     * プレゼント受付　検索
     * 
     *  @param owner_id ,present_id
     *  
     *
     */

    public void search_user_present( String owner_id , String present_id )
    {
        // Both conditions must hold, so the result is [] unless save_user_present already stored a
        // record for this owner and present_id pair.
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("userPresent");
        query.whereEqualTo( "ownerId"   , owner_id );
        query.whereEqualTo( "present_id", present_id );

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UserPresent(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }


    /**
     * ユーザー フレンド id処理 読み込み 用
     * 
     *  @param owner_id 特定のユーザーデータを捕まえる
     *
     *
     */

    public void search_my_friend_id( String owner_id )
    {
        // Looks up userFriendIds by ownerId rather than by objectId, complementing
        // search_friend_id; a non-empty list means create_my_friend_id already ran for this owner.
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("userFriendIds");
        query.whereEqualTo( "ownerId", owner_id );

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UserMyFriendId(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }

    //##########################################SAVE DATAS########################################

    /**
     * セーブ制　用　キャラ　読み込み
     * 
     *  @param owner_id 特定のユーザーデータを捕まえる
     *
     *
     */
    public void search_user_characters( String owner_id )
    {
        // Loads every userCharacter record of one owner, in the order the server returns them.
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("userCharacter");
        query.whereEqualTo( "ownerId", owner_id );

        // At most 1000 records come back, so an owner with more than 1000 characters receives only
        // 1000 of them.
        query.setLimit(1000);

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UserCharacter(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }

    /**
     * セーブ制　用　ステージ　読み込み
     * 
     *  @param owner_id 特定のユーザーデータを捕まえる
     *
     *
     */
    public void search_user_stages( String owner_id )
    {
        // Loads the owner's userStage records, each serialized by createJson_UserStage, with the
        // same 1000-record cap.
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("userStage");
        query.whereEqualTo( "ownerId", owner_id );

        query.setLimit(1000);

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UserStage(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }

    /**
     * セーブ制　用　アイテム　読み込み
     * 
     *  @param owner_id 特定のユーザーデータを捕まえる
     *
     *
     */
    public void search_user_items( String owner_id )
    {
        // Loads the owner's userItem records with a 1000-record cap; each element comes from
        // createJson_UserItem.
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("userItem");
        query.whereEqualTo( "ownerId", owner_id );

        query.setLimit(1000);

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UserItem(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }

    /**
     * セーブ制　用　ミッション　読み込み
     * 
     *  @param owner_id 特定のユーザーデータを捕まえる
     *
     *
     */
    public void search_user_mission( String owner_id )
    {
        // Loads the owner's userMission records, each holding receipt_status and mission_status as
        // written by save_user_mission.
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("userMission");
        query.whereEqualTo( "ownerId", owner_id );

        query.setLimit(1000);

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UserMission(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }

    /**
     * セーブ制　用　ログイン　読み込み
     * 
     *  @param owner_id 特定のユーザーデータを捕まえる
     *
     *
     */
    public void search_user_login( String owner_id )
    {
        // Loads the owner's userLogin records, each carrying the login bonus under status as
        // written by save_user_login.
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("userLogin");
        query.whereEqualTo( "ownerId", owner_id );

        query.setLimit(1000);

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UserLogin(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }

    /**
     * セーブ制　用　リアクション　読み込み
     * 
     *  @param owner_id 特定のユーザーデータを捕まえる
     *
     *
     */
    public void search_user_ccs( String owner_id )
    {
        // Loads the owner's userReaction records, which save_user_cc writes, serialized by
        // createJson_UserCC.
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("userReaction");
        query.whereEqualTo( "ownerId", owner_id );

        query.setLimit(1000);

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UserCC(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }

    /**
     * セーブ制　用　探索　読み込み
     * 
     *  @param owner_id 特定のユーザーデータを捕まえる
     *
     *
     */
    public void search_user_expedition_stages( String owner_id )
    {
        // Loads the owner's userExpeditionStage records, which save_user_expedition_stage writes,
        // with the same 1000-record cap.
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("userExpeditionStage");
        query.whereEqualTo( "ownerId", owner_id );

        query.setLimit(1000);

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UserExpeditionStage(nd);

                        if (cnt>0){ str = str+","; }
                        str = str + value;
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }

//##############################################################
//###################### 機械の引き継ぎ ############################
//##############################################################
 

    /**
     * 機械のデータ作成
     * 
     *  @param owner_id 特定のユーザーデータを捕まえる
     *
     *
     */
    public void save_inheritance_code( String object_id , String owner_id , String code , String userpass , int unique_code  )
    {
        // Stores a transfer record with ownerId, code, userpass and unique_code;
        // search_inheritance_code later matches on ownerId and code only.
        final NCMBObject obj = new NCMBObject("userInheritance");

        if( (object_id!=null)&&!("".equals(object_id)) )
        {
          obj.setObjectId(object_id);
        }

        obj.put( "ownerId"      , owner_id      );
        obj.put( "code"         , code          );
        obj.put( "userpass"     , userpass      );
        obj.put( "unique_code"  , unique_code   );

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserInheritanceCode(obj) );
                }
        
            }
        });
    }

    /**
     * 機械のデータ読み込み
     * 
     *  @param owner_id 特定のユーザーデータを捕まえる
     *
     *
     */
    public void search_inheritance_code( final String owner_id , String code )
    {
        // Both ownerId and code must equal the arguments; userpass and unique_code play no part in
        // the query.
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("userInheritance");
        query.whereEqualTo( "ownerId", owner_id );
        query.whereEqualTo( "code", code );

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    // Only the first match is kept, so the result is [] for no match or [x] for
                    // one or more matches; it is never a longer list.
                    String str = "[";

                    for ( NCMBObject nd : results )
                    {
                        String value = MyNiftyObject.createJson_UserInheritanceCode(nd);

                        str = str + value;
                        break;  //先頭の1件のみ
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }




//########################### PUSH NOTICE ########################
    /**
     * プッシュ登録
     * 
     */
    public void pushNotice_deviceRegistration()
    {    
        // The device's installation object is shared by both nested callbacks, which modify and
        // save this same instance.
        final NCMBInstallation installation = NCMBInstallation.getCurrentInstallation();

        //デバイストークンを取得
        installation.getRegistrationIdInBackground( GCMSENDER_ID , new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                // The flow continues only when the registration id lookup succeeds; on failure
                // nothing is saved and nothing is reported.
                if (e == null)
                {
                 // 登録処理の実行
                 installation.put("push_enable", true);
                 // 端末情報を端末情報管理クラスに登録 と バージョンアップ時の改定
                 installation.saveInBackground(new DoneCallback()
                 {
                     @Override
                     public void done(NCMBException e)
                     {
                         // push_enable is put again after the save attempt, so the in-memory
                         // installation keeps the flag for the retry paths below.
                         installation.put("push_enable", true);
                        // Error code E409001 hands the installation to updateInstallation, which
                        // finds the stored record by device token and overwrites it with
                        // push_enable set to true.
                        if ((e != null) && "E409001".equals(e.getCode()))
                        {
                            // 重複エラーの場合
                            updateInstallation(installation, true);
                            
                        }
                        else if( (e !=null) && "E404001".equals(e.getCode()) )
                        {
                            // データがないエラー 作り直し
                                                                
                            installation.setObjectId(null);
                            // For E404001 the object id is cleared so the next save creates a new
                            // record. This save is a blocking call made inside the callback, and
                            // its outcome is only logged.
                            try 
                            {
                                installation.save();
                                AppActivity.Log("CurrentInstallation re-delete success:");
                            }
                            catch (NCMBException e1) 
                            {
                                // A failed re-save is only logged. Success or any other error code
                                // ends the flow with no log entry and no AppActivity status.
                                AppActivity.Log("CurrentInstallation can't save data:");
                            }       
                        }
                     }
                 });
                }
           }
        });  
           
    }
    
    /**
     * すでに登録されている時にオブジェクトを取得・強制上書き
     * 
     *  @param installation デバイス,pushの有効確認
     *
     *
     */
    public static void updateInstallation(final NCMBInstallation installation, final boolean enable)
    {
        // 登録済みのデータを取る 
        NCMBQuery<NCMBInstallation> query = NCMBInstallation.getQuery();
        //デバイストークンを元に検索
        query.whereEqualTo("deviceToken", installation.getDeviceToken());// 当該のデータを上書きとしてオブジェクトを取ってくる
        // The method is static and takes the flag as a parameter, so both push registration and
        // cancellation reuse it with true or false.
        query.findInBackground(new FindCallback<NCMBInstallation>() 
        {    
            @Override
            public void done(List<NCMBInstallation> results, NCMBException e)
            {
                // Returns without any report on an error, a null list or an empty result, leaving
                // the installation unsaved.
                if ( (e != null) || (results == null) || results.isEmpty() )
                {
                    return;
                }

                // Taking the first match's objectId makes the following save overwrite that stored
                // record instead of creating another one.
                installation.setObjectId(results.get(0).getObjectId());
                installation.put("push_enable", enable);

                // This save has no callback, so its outcome is not reported anywhere.
                installation.saveInBackground();// 上書き
            }
        });
    }
        
        
    /**
     * プッシュ登録解除
     * 
     */
    public void pushNotice_calcelDeviceRegistration()
    {
        // Follows the same flow as pushNotice_deviceRegistration but writes push_enable false. The
        // installation stays registered with push turned off instead of being deleted.
        final NCMBInstallation installation = NCMBInstallation.getCurrentInstallation();
        //デバイストークンを取得
        installation.getRegistrationIdInBackground( GCMSENDER_ID , new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e == null)
                {
                 // 登録処理の実行
                 installation.put("push_enable", false);
                 // 端末情報を端末情報管理クラスに登録 と バージョンアップ時の改定
                 installation.saveInBackground(new DoneCallback()
                 {
                     @Override
                     public void done(NCMBException e)
                     {
                         installation.put("push_enable", false);
                        if ((e != null) && "E409001".equals(e.getCode()))
                        {
                            // 重複エラーの場合
                            updateInstallation(installation, false);
                            
                        }
                        else if( (e !=null) && "E404001".equals(e.getCode()) )
                        {
                            // データがないエラー 作り直し
                                                                
                            installation.setObjectId(null);
                            try 
                            {
                                installation.save();
                                AppActivity.Log("CurrentInstallation re-delete success:");
                            }
                            catch (NCMBException e1) 
                            {
                                AppActivity.Log("CurrentInstallation can't save data:");
                            }       
                        }
                     }
                 });
                }
           }
        });  
           
    }

//############################### LOAD_RANDOM_USER_WAITING_ROOM ###################################################
    public void load_random_user_waiting_room( String owner_id )
    {
        // Picks one room owned by someone other than owner_id: the query returns up to three
        // rooms, and one of them is chosen at random.
        final NCMBQuery<NCMBObject> orQuery = new NCMBQuery<NCMBObject>("UserRoomObjs");

        // Only the caller's own ownerId is excluded; rooms of all other owners are candidates.
        orQuery.whereNotEqualTo( "ownerId", owner_id );        //自分以外を検索

        // Sorting by ownerId descending makes the candidates fixed: the same rooms with the
        // highest ownerId values come back each time, and randomness only picks among them.
        orQuery.addOrderByDescending("ownerId");            //キーIDの逆順（数字が大きい順に）
        // At most three rooms are returned, so the random pick never covers more than three
        // candidates.
        orQuery.setLimit(3);                                //三件取得
        
        orQuery.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";
                    int cnt=0;
                    int max = results.size();
                    // index is a random number from 0 to 2, capped at the last valid position.
                    // With three results and Math.random() 0.5, (int)50 % 3 gives 2. With two
                    // results a raw 2 becomes min(1, 2) = 1. With no results it becomes min(-1, …)
                    // = -1, nothing matches and the result is [].
                    int index = Math.min( max - 1, ( (int)(  Math.random() * 100 )  ) % 3 );    //０～２の乱数（件数未満）

                    for ( NCMBObject nd : results )
                    {
                        // At most one element is appended, so no comma handling is needed and the
                        // result is [x] or [].
                        if(cnt == index) 
                        {
                            String value = MyNiftyObject.createJson_UserRoomObjs(nd);
                            
                            str = str + value;
                        }
                        cnt++;
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }


//################################ 探索オンライン用　ユーザーエクスペディションステージ ###########
    public void save_user_expedition_stage( String object_id , String owner_id , int record_id , int stage_id , int play_cnt , int best_rank , int top_clear_cnt , String entry_time , int entry_team_id  )
    {
        // Stores the same kind of record as save_user_stage, minus the score, plus entry_time as a
        // string and entry_team_id; search_user_expedition_stages reads it back by ownerId.
        final NCMBObject obj = new NCMBObject("userExpeditionStage");

        if( (object_id!=null)&&!("".equals(object_id)) )
        {
            obj.setObjectId(object_id);
        }

        obj.put( "ownerId"          , owner_id          );
        obj.put( "id"               , record_id         );
        obj.put( "stage_id"         , stage_id          );
        obj.put( "play_cnt"         , play_cnt          );
        obj.put( "best_rank"        , best_rank         );
        obj.put( "top_clear_cnt"    , top_clear_cnt     );
        obj.put( "entry_time"       , entry_time        );
        obj.put( "entry_team_id"    , entry_team_id     );

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserExpeditionStage(obj) );
                }
        
            }
        });
    }


//########################### ペティット 引き継ぎ用 の SETTING ########################

    /**
     * ペティット用の引き継ぎ機能
     * 
     * ペティット用の引き継ぎコード
     *  
     *             userName = 忘れら割れようのコード＋ユーザーネーム
     *               set pass = pass を入れ当てはめる
     *               
     * 
     */
    public void search_petit_inheritance_code( String user_name , String password )
    {
        // Checks whether a petit_inheritance_entry record has exactly this userName and set_pass
        // pair, as written by save_petit_inheritance_code.
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("petit_inheritance_entry");
        query.whereEqualTo( "userName", user_name );
        query.whereEqualTo( "set_pass", password );

        query.findInBackground(new FindCallback<NCMBObject>()
        {
            @Override
            public void done(List<NCMBObject> results, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    String str = "[";

                    // The records themselves are not returned. Any match yields [ followed by a
                    // fixed marker text and then ], while no match yields [], so callers can only
                    // test whether a match exists.
                    if ( results.size() > 0 )
                    {
                        str+="okkkkkkkkkkkkkkkkkkkkkkkkkkk";
                    }
                    
                    str = str + "]";
                    AppActivity.setSuccessData( str );
                }
            }
        });
    }

    //petit用データの読み込み
    public void search_petit_member_data( String user_name , String password )
    {
        // The login goes to whichever application the SDK was last initialized with;
        // change_api_key_from_petit and chenge_api_key_from_pedacone decide which one that is.
        try 
        {
            //新NIFTYに一旦ログインしてそのIDを取得
            NCMBUser.loginInBackground( user_name, password, new LoginCallback() 
            {   //ログイン時に使うLoginCallbackです。
                //引数に入ってくるのはNCMBUserとNCMBExceptionです。
                //ログインに成功すればNCMBExceptionはnullです。

                @Override
                public void done(NCMBUser user, NCMBException e) 
                {
                    if ( e != null ) 
                    {   //ログインに失敗したときの処理
                        // Unlike login, a failed login here is reported through setSuccessData
                        // with an empty string, not through setErrorStatus, so callers see failure
                        // as empty data.
                        AppActivity.setSuccessData( "" );
                    } 
                    else 
                    {   //ログインに成功した時の処理
                        AppActivity.setSuccessData( MyNiftyObject.createJson_User(user) );
                    }
                }
            });
        } 
        catch (NCMBException e) 
        {
            // A synchronous NCMBException is only printed, and AppActivity gets no result for this
            // call.
            e.printStackTrace();
        }
    }

    //オブジェクトIDからPETIT用のデータを探す
    public void search_petit_user_data( String object_id )
    {
        // Same fetch as load_userData: one UserData record by objectId, serialized by
        // createJson_UserData.
        final NCMBObject obj = new NCMBObject("UserData");
        obj.setObjectId(object_id);

        obj.fetchInBackground(new FetchCallback<NCMBObject>()
        {
            @Override
            public void done(NCMBObject object, NCMBException e)
            {
                if (e != null)
                {
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {   
                    AppActivity.setSuccessData( MyNiftyObject.createJson_UserData(object) );
                }
            }
        });
    }
//########################PETITIT　セーブタイプ
    public void save_petit_inheritance_code( String user_name , String password  )
    {
        // Creates a new record on every call because no object id is taken. Saving the same pair
        // twice leaves two matching records, which search_petit_inheritance_code treats the same
        // as one.
        final NCMBObject obj = new NCMBObject("petit_inheritance_entry");

        obj.put( "userName" , user_name     );
        obj.put( "set_pass" , password      );

        obj.saveInBackground(new DoneCallback()
        {
            @Override
            public void done(NCMBException e)
            {
                // On success a fixed marker text is reported instead of the saved record, so the
                // caller learns only that the save worked.
                if (e != null)
                {
                    //失敗時の処理
                    AppActivity.setErrorStatus( e.getCode(),e.getMessage(),e.getMessage() );
                }
                else
                {
                    //成功時の処理
                    AppActivity.setSuccessData( "okkkkkkkkkkkkk" );
                }
        
            }
        });
    }
//########################### PETITIT from other app key   ##########################################
    public void change_api_key_from_petit( final Context context )
    {
        
        // Re-initializes the SDK with the second key pair, so every request started afterwards,
        // logins and queries included, goes to that application.
        NCMB.initialize(context, PETIT_APP_ID, PETIT_SECRET_KEY);

    }

    /**
     * Restores the key pair used by entry_niftyService, undoing change_api_key_from_petit for all
     * later requests.
     */
    public void chenge_api_key_from_pedacone( final Context context )
    {
        
        NCMB.initialize(context, APPLICATION_ID, SECRET_KEY);

    }
 
}
