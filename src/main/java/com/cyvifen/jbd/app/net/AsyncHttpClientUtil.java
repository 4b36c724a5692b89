/*
 * Wraps one shared loopj AsyncHttpClient behind a singleton and offers methods that each send one
 * request to an endpoint of the shop server. Every URL is built once, when the class loads, from a
 * base address taken from the jbd.server system property, and each endpoint path travels in the
 * query string after "?/". getInstance must run before any request method, because the constructor
 * is private and it is what builds the static client. That client gets a persistent cookie store,
 * a 15-second timeout and a single worker thread, so requests run one after another in submission
 * order. Most methods fill RequestParams, often with MyApp.uid and MyApp.code read at call time,
 * then post or get, and hand the response to the caller's callback.
 */
package com.cyvifen.jbd.app.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.cyvifen.jbd.app.MyApp;
import com.cyvifen.jbd.app.dialog.LoadingDialog;
import com.cyvifen.jbd.app.util.OurSystem;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The constructor is private, so instances come only from getInstance. The HTTP client is static,
 * so every instance sends through the same client, cookie store and worker thread.
 */
public class AsyncHttpClientUtil {
	/**
	 * Read once, when the class is loaded. If the jbd.server property is unset, the default base
	 * address is used. Every URL field below is derived from it at that moment, so setting the
	 * property later changes none of them.
	 */
	private static String oldServer = System.getProperty("jbd.server", "https://api.shop.example");
	private static String Server = oldServer + "/";
	private static String ADS_URL_M = Server + "?/app/mobile/slides";
	private static String CATE_URL_M = Server + "?/app/mobile/xmdb_column";
	private static String NEW_URL = Server + "?/app/mobile/newproduct";
	private static String SAIL_URL = Server + "?/app/mobile/lottery";
	private static String LIKE_URL = Server + "?/app/mobile/userlike";
	private static String MSG_URL_M = Server + "?/app/mobile/notice";
	/**
	 * SHOP_LIST_URL, SEARCH_URL and CLASSIFY_URL all name the same glist route. loadShopList,
	 * loadSearchList and loadClassifyList tell the server apart only by the parameters they send.
	 */
	private static String SHOP_LIST_URL = Server + "?/app/mobile/glist";
	private static String QUESTION_URL = Server + "?/app/mobile/article";
	private static String DETAIL_URL = Server + "?/app/mobile/detail";
	private static String BEFORE_URL = Server + "?/app/mobile/agoshop";
	private static String WINNING_URL = Server + "?/app/mobile/calResult";
	private static String SEE_URL = Server + "?/app/mobile/search";
	private static String ALL_RECORD_URL = Server + "?/app/mobile/buyrecords";
	private static String CONTENT_URL = Server + "?/app/mobile/content";
	private static String BASK_URL = Server + "?/app/shaidan/shaidan";
	private static String BASK_URL_SPECIAL = Server
			+ "?/app/shaidan/sp_shaidan";
	private static String BASK_DETAIL_URL = Server + "?/app/shaidan/detail";
	private static String BASK_DETAIL_COMMENT = Server
			+ "?/app/shaidan/comment";
	private static String BASK_DETAIL_ADD_COMMENT = Server
			+ "?/app/shaidan/addcomment";
	private static String BASK_DETAIL_PRISE = Server + "?/app/shaidan/dian_zan";
	private static String FIND_URL = Server + "?/app/mobile/find";
	private static String SEARCH_URL = Server + "?/app/mobile/glist";
	private static String CLASSIFY_URL = Server + "?/app/mobile/glist";
	private static String INFO_MAIN_URL = Server + "?/app/home/myhome";
	private static String SAND_SMS_URL = Server + "?/app/user/sendCode";
	private static String LOGIN_URL = Server + "?/app/user/userLogin";
	private static String LOGOUT_URL = Server + "?/app/user/cook_end";
	private static String REGISTER_URL = Server + "?/app/user/addUser";
	private static String CLASSIFY_URL_M = Server + "?/app/mobile/category";
	private static String VIP_URL = Server + "?/app/mobile/vipShop";
	private static String INDANADETAIL_URL = Server + "?/app/mobile/buyDetail";
	private static String INDANANUMBER_URL = Server + "?/app/mobile/buynumber";
	private static String VERSION_URL = Server + "?/app/home/version";
	private static String Lottery_URL = Server + "?/app/home/orderlist";
	private static String MY_MSG = Server + "?/app/home/myShaidan";
	private static String upload_URL = Server + "?/app/home/uploadimg";
	private static String fix_URL = Server + "?/app/home/editPhoto";
	private static String addrssManage = Server + "?/app/home/site";
	/**
	 * savaAddrss_URL and Bean_SHOUHUO_URL share the modification route. SaveAddress sends region
	 * ids while LoadBeanShouHuoInfo sends game and qq fields, so the field set is what
	 * distinguishes the two calls.
	 */
	private static String savaAddrss_URL = Server + "?/app/home/modification";
	private static String LOOK_OTHERS_MSG_BASK = Server
			+ "?/app/mobile/getUserBuyList";
	private static String SHOPPINGCAR_SEL_SUBMIT = Server
			+ "?/app/cart/cartlist";
	private static String SHOPPINGCAR_SEL_SUBMIT_ORVER = Server
			+ "?/app/cart/paysubmit";
	private static String SHOPPINGCAR_SEL_SUBMIT_CALL = Server
			+ "?/app/cart/qiantai";
	private static String SHOPPINGCAR_SEL_SUBMIT_AAADD_BASK = Server
			+ "?/app/home/singleinsert";
	private static String SHOPPINGCAR_SEL_SUBMIT_BASK = Server
			+ "?/app/home/accomplish";
	private static String SHOPPINGCAR_SEL_SUBMIT_SHOUHUO = Server
			+ "?/app/home/peisong";
	private static String RECHARGE_URL = Server + "?/app/home/getUserRecharge";
	private static String SIGNON_URL = Server + "?/app/home/dj_qiandao";

	private static String GetSignOn_URL = Server + "?/app/home/qiandao";

	private static String INDANA_URL = Server + "?/app/home/myBuyList";
	private static String MYPACKET_URL = Server + "?/app/home/hongbao";
	private static String PROMOTION_URL = Server + "?/app/home/addTuiGuang";

	private static String INCOMERECORD_URL = Server + "?/app/home/shareList";
	private static String THIRTABLOG_URL = Server + "?/app/user/callback";
	private static String RESULECAR_URL = Server + "?/app/cart/pay";
	private static String RECHARGE_PAY_URL = Server
			+ "?/app/home/userrecharge";
	private static String RECHARGE_PAY_TISH_URL = Server
			+ "?/app/mobile/recharge";
	private static String RECHARGE_PAY_SUBMIT_URL = Server
			+ "?/app/home/addmoney";
	private static String RECHARGE_PAY_CALLBACK_URL = Server
			+ "?/app/home/appcalback";
	private static String SCORECHARGE_URL = Server + "?/app/home/duihuan";
	private static String GETGIFTSCORE_URL = Server + "?/app/home/tishi";
	private static String RECRUIT_URL = Server + "?/app/mobile/zhaomu";
	private static String RECRUIT_RULE_URL = Server + "?/app/mobile/zhaorule";
	private static String RECRUIT_RECORD_URL = Server
			+ "?/app/mobile/tdrecord";
	private static String RECRUIT_RANKING_URL = Server + "?/app/mobile/tdlist";
	private static String RECRUIT_WIN_AWARD_URL = Server
			+ "?/app/mobile/td_article";
	private static String double_hb = Server + "?/app/home/new_bag";
	private static String SETSCREEN_URL = Server + "?/app/home/setup";
	private static String FEEDBACK_URL = Server + "?/app/home/feedback";
	private static String ABOUT_URL = Server + "?/app/home/service";
	private static String WISHLIST_URL = Server + "?/app/home/wish";
	private static String ADDWISH_URL = Server + "?/app/home/addwish";
	private static String COMPUTEDETAILTISH_URL = Server
			+ "?/app/mobile/tishi";
	private static String SHARE_URL = Server + "?/app/home/detaile_share";

	private static String Bean_SHOUHUO_URL = Server + "?/app/home/modification";
	/**
	 * Other_SHEN_URL, Other_SHI_URL and Other_XIAN_URL are the same route. LoadSheng sends
	 * nothing, LoadShi adds shengid, and LoadXian adds shengid and shiid, so the server picks the
	 * region level from which ids are present.
	 */
	private static String Other_SHEN_URL = Server + "?/app/home/sheng";
	private static String Other_SHI_URL = Server + "?/app/home/sheng";
	private static String Other_XIAN_URL = Server + "?/app/home/sheng";
	private static String Games_Record = Server
			+ "?/app/home/find_search_record";
	private static String Game_DeleteRecord = Server
			+ "?/app/home/delete_search_record";
	private static String FRIENdS_INDEX = Server
			+ "?/app/home/three_distribution";
	private static String FRIENdS_ROLE = Server
			+ "?/app/home/distribution_role";
	private static String FRIENdS_RANKING_URL = Server
			+ "?/app/home/distribution_ranking";
	private static String ACTTEMPT_URL = Server + "?/app/mobile/getURL";
	private static String MY_ROOM = Server + "?/app/home/my_room";
	private static String ROOM_HIS = Server + "?/app/mobile/room";
	private static String ROOM_RULE = Server + "?/app/home/room_rule";
	private static String ROOM_PACT = Server + "?/app/home/room_pact";
	private static String ROOM_CREAT = Server + "?/app/home/found_room";
	private static String ROOM_BEAN_LIST = Server + "?/app/home/roomshop";
	private static String ROOM_DELETE_BEAN = Server
			+ "?/app/home/delete_roomshop";
	private static String ROOM_IN_BEAN = Server + "?/app/mobile/in_room";
	private static String ROOM_ADD_LIST_BEAN = Server + "?/app/home/add_roomshop";
	private static String ENTER_TURNTABLE = Server
			+ "?/app/home/jiang_jinru";
	private static String START_TURNTABLE = Server + "?/app/home/jiang_jisuan";
	private static String LOGIN_INFO = Server + "?/app/mobile/copyright";
	private static String UPDATA_COMMMAND = Server + "?/app/home/edit_pass";
	private static String UPDATA_FOURGET_COMMMAND = Server
			+ "?/app/home/forget_pass";

	private static String ROOM_PASS = Server + "?/app/mobile/room_pass";
	private static String CLEAR_HISTORY = Server + "?/app/home/clean_history";
	private static String ROOM_PROFIT = Server + "?/app/home/room_gain";

	private static String ROOM_DATA = Server + "?/app/mobile/roomhost_info";

	private static String CLEAR_COOSMMAND = Server + "?/app/home/cancel_code";
	private static String ROOM_IN_BEAN_MORE = Server
			+ "?/app/mobile/my_code";
	private static String VERFY_CODE = Server + "?/app/mobile/verify_code";

	private static String PK_BEAN_LIST = Server + "?/app/mobile/costshop_list";
	private static String MY_PK_LIST = Server + "?/app/home/cost_shop_buylist";
	private static String PK_BEAN_DETAIL = Server + "?/app/mobile/costshop_detail";
	private static String GET_FIGHT_CODE = Server + "?/app/cart/get_code";
	private static String PK_PAY = Server + "?/app/home/pay_costshop";
	
	/**
	 * Builds the static client only when none exists. If a client already exists, the new instance
	 * wraps it unchanged and its context argument is not stored.
	 */
	private AsyncHttpClientUtil(Context context) {
		if (client == null) {
			// Requests are sent without a context; each is filed under mContext, so that
			// cancelRequests can find and cancel it.
			client = new AsyncHttpClient() {
				@Override
				protected RequestHandle sendRequest(DefaultHttpClient c, HttpContext hc, HttpUriRequest r,
						String type, ResponseHandlerInterface h, Context ctx) {
					// A context supplied by the caller is kept; otherwise the mContext of the
					// instance that built this client is used. The field is read when each request
					// is sent, so its assignment at the end of the constructor is already in place
					// by the first request.
					return super.sendRequest(c, hc, r, type, h, ctx != null ? ctx : mContext);
				}
			};
			// The store is created from the context passed to the getInstance call that built the
			// client. Cookies the server sets, for example on login, are kept across app restarts
			// and sent with later requests.
			PersistentCookieStore myCookieStore = new PersistentCookieStore(
					context);
			client.setCookieStore(myCookieStore);
			// 15000 ms is the limit for connecting and for waiting on a response. Because there is
			// one worker thread, a stalled request can hold back every request queued behind it
			// for up to this long.
			client.setTimeout(15000);
			// One request at a time: the client keeps one HttpContext for all requests, and two
			// running at once can take each other's connection ("Connection has been shut down").
			client.setThreadPool((ThreadPoolExecutor) Executors.newFixedThreadPool(1));
			// Assigned only when the client is built, so only that instance carries a context for
			// the sendRequest override.
			mContext = context;
		}
	}

	/**
	 * Stops every pending and running request of the shared client, whichever screen started it.
	 * The true argument lets requests that are already running be interrupted rather than left to
	 * finish.
	 */
	public void cancelRequests() {
		// Every request is filed under mContext. cancelRequests(mContext, ...) called on the main
		// thread would queue the cancel behind the requests it cancels (one thread), so cancel now.
		client.cancelAllRequests(true);
	}

	/**
	 * Creates a new instance when none exists or when the static client is null; otherwise it
	 * returns the existing instance and ignores the context argument. Every request method in this
	 * class is reached through the object it returns.
	 */
	public static AsyncHttpClientUtil getInstance(Context context) {
		if (instance == null || client == null) {
			instance = new AsyncHttpClientUtil(context);
		}
		return instance;
	}

	private static AsyncHttpClientUtil instance;
	/**
	 * Shared by all instances. Only the constructor assigns it, and only while it is null.
	 */
	private static AsyncHttpClient client;
	/**
	 * Tags requests so that cancellation can find them. It is non-null only on the instance whose
	 * constructor built the client.
	 */
	private Context mContext;
	private LoadingDialog mLoadingDialog;

	/**
	 * loadAds, loadCates and loadMsg are the only methods that send a GET. Every other method
	 * posts.
	 */
	public void loadAds(final DefaultAsyncCallback callback) {
		client.get(ADS_URL_M, callback);
	}

	public void loadCates(final DefaultAsyncCallback callback) {
		client.get(CATE_URL_M, callback);
	}

	public void loadMsg(final DefaultAsyncCallback callback) {
		client.get(MSG_URL_M, callback);
	}

	public void LoadNewShopRecommend(DefaultAsyncCallbackShare callback) {
		// Posts with no parameters, so the URL alone selects the answer. The same pattern is used
		// by every method that passes only a callback to client.post.
		client.post(NEW_URL, callback);
	}

	/**
	 * cateid is added only when cateID is non-null, so a null category leaves the key out
	 * entirely. p is always sent as given.
	 */
	public void LoadNew(String p, String cateID,
			DefaultAsyncCallbackShare callback) {
		RequestParams par = new RequestParams();
		if (cateID != null) {
			par.put("cateid", cateID);
		}
		par.put("p", p);
		OurSystem.out("----------最新揭晓par：" + par);
		client.post(SAIL_URL, par, callback);
	}

	public void LoadGuess(DefaultAsyncCallbackShare callback) {
		client.post(LIKE_URL, callback);
	}

	/**
	 * Order goes out under the lower-case key order. Neither argument is null-checked, unlike the
	 * optional fields in LoadNew.
	 */
	public void loadShopList(String Order, String p,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("order", Order);
		par.put("p", p);
		OurSystem.out("-------商品列表par ：" + par);
		client.post(SHOP_LIST_URL, par, callback);
	}

	public void loadQuestion(final DefaultAsyncCallback callback) {
		client.post(QUESTION_URL, callback);
	}

	/**
	 * Only id is always sent. yhid, biaoshi, sid and qishu are added only when non-null, and
	 * logonuid only while MyApp.uid is set. prizeId travels under the key yhid. Example:
	 * loadShopDetails("12", null, null, "5", null, cb) posts id=12 and sid=5, plus logonuid when a
	 * user is logged in.
	 */
	public void loadShopDetails(String id, String prizeId, String qishu,
			String sid, String biaoshi, final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("id", id);
		if (prizeId != null) {
			par.put("yhid", prizeId);
		}
		if (biaoshi != null) {
			par.put("biaoshi", biaoshi);
		}
		if (sid != null) {
			par.put("sid", sid);
		}
		if (qishu != null) {
			par.put("qishu", qishu);
		}
		if (MyApp.uid != null) {
			par.put("logonuid", MyApp.uid);
		}
		OurSystem.out("----------商品详情par：" + par);
		client.post(DETAIL_URL, par, callback);
	}

	/**
	 * The int p is converted with String.valueOf and not range-checked, so 0 goes out as "0".
	 */
	public void loadAllRecord(String shopid, int p,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("shopid", shopid);
		par.put("p", String.valueOf(p));
		OurSystem.out("-----------所有参与记录par：" + par);
		client.post(ALL_RECORD_URL, par, callback);
	}

	public void loadBefore(String sid, int p,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("sid", sid);
		par.put("p", String.valueOf(p));
		OurSystem.out("-----------往期揭晓par：" + par);
		client.post(BEFORE_URL, par, callback);
	}

	public void loadHotSearch(final DefaultAsyncCallback callback) {
		client.post(SEE_URL, callback);
	}

	public void loadFind(final DefaultAsyncCallback callback) {
		client.post(FIND_URL, callback);
	}

	/**
	 * yhid is included only while MyApp.uid is set, so this works for logged-out users too.
	 */
	public void loadBaskList(int p, String sid,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("p", String.valueOf(p));
		if (MyApp.uid != null) {
			par.put("yhid", MyApp.uid);
		}
		// sid selects the endpoint: non-null adds sid and posts to BASK_URL_SPECIAL, null posts to
		// BASK_URL without it. The log runs after the post has been queued, and it still shows the
		// same params.
		if (sid != null) {
			par.put("sid", sid);
			client.post(BASK_URL_SPECIAL, par, callback);
		} else
			client.post(BASK_URL, par, callback);
		OurSystem.out("-----------晒单分享par ：" + par);
	}

	public void loadBaskDetails(String id,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("sd_id", id);
		if (MyApp.uid != null) {
			par.put("yhid", MyApp.uid);
		}
		OurSystem.out("-----------晒单详情par ：" + par);
		client.post(BASK_DETAIL_URL, par, callback);
	}

	public void loadBaskComment(String sdId, int p,
			final DefaultAsyncCallbackShare callback) {
		RequestParams par = new RequestParams();
		par.put("sd_id", sdId);
		par.put("p", String.valueOf(p));
		OurSystem.out("-----------晒单评论列表par ：" + par);
		client.post(BASK_DETAIL_COMMENT, par, callback);
	}

	/**
	 * yhid and code are put without a null check, taken from MyApp at the moment of the call. This
	 * holds for every method below that reads MyApp.uid and MyApp.code directly.
	 */
	public void loadBaskAddComment(String sdId, String content,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("sd_id", sdId);
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("content", content);
		OurSystem.out("-----------晒单添加评论par ：" + par);
		client.post(BASK_DETAIL_ADD_COMMENT, par, callback);
	}

	/**
	 * Sends the same three identifying fields as loadBaskAddComment but no content, to the
	 * dian_zan route.
	 */
	public void loadBaskParise(String sdId,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("sd_id", sdId);
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		OurSystem.out("-----------晒单点赞par ：" + par);
		client.post(BASK_DETAIL_PRISE, par, callback);
	}

	/**
	 * Uses the glist route like loadShopList but sends search in place of order. yhid is added
	 * only when a user is logged in.
	 */
	public void loadSearchList(String search, int p,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("search", search);
		par.put("p", String.valueOf(p));
		if (MyApp.uid != null) {
			par.put("yhid", MyApp.uid);
		}
		client.post(SEARCH_URL, par, callback);
	}

	public void loadClassifyList(String cateid, int p, String type,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("cateid", cateid);
		par.put("p", String.valueOf(p));
		OurSystem.out("----------分类列表par：" + par);
		// "3".equals(type) is null-safe, so a null type takes the CLASSIFY_URL branch. Only type
		// "3" adds the login pair and posts to VIP_URL. The log line runs before this branch, so
		// for type "3" it shows only cateid and p.
		if ("3".equals(type)) {
			par.put("yhid", MyApp.uid);
			par.put("code", MyApp.code);
			client.post(VIP_URL, par, callback);
		} else {
			client.post(CLASSIFY_URL, par, callback);
		}
	}

	/**
	 * LoadInfo and loadInfo differ only in letter case and endpoint. This one posts the login pair
	 * to myhome, while the other posts the same pair to tongzhi.
	 */
	public void LoadInfo(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		OurSystem.out("----------个人资料par" + par);
		client.post(INFO_MAIN_URL, par, callback);
	}

	public void loadInfo(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		client.post(Server + "?/app/home/tongzhi", par, callback);
	}

	public void loadClassify(final DefaultAsyncCallback callback) {
		client.post(CLASSIFY_URL_M, callback);
	}

	/**
	 * Sends mobile and password as form fields. Any cookies the response sets are kept by the
	 * persistent cookie store and sent with later requests.
	 */
	public void login(String loginName, String password,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("mobile", loginName);
		par.put("password", password);
		client.post(LOGIN_URL, par, callback);
	}

	/**
	 * Takes uid and code as arguments rather than reading MyApp, so the caller chooses which
	 * session to end.
	 */
	public void logout(String uid, String code,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", uid);
		par.put("code", code);
		client.post(LOGOUT_URL, par, callback);
	}

	public void SendSMS(String mobile, final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("mobile", mobile);
		OurSystem.out("------------发送验证par：" + par);
		client.post(SAND_SMS_URL, par, callback);
	}

	/**
	 * name and recommend must be non-null, since equals is called on them. An empty string leaves
	 * nickname or tid out of the request. acode goes out under the key code, the same key other
	 * methods use for MyApp.code.
	 */
	public void reg(String phone, String password, String name, String acode,
			String recommend, final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		if (!name.equals("")) {
			par.put("nickname", name);
		}
		par.put("mobile", phone);
		par.put("password", password);
		par.put("code", acode);
		if (!recommend.equals("")) {
			par.put("tid", recommend);
		}
		client.post(REGISTER_URL, par, callback);
	}

	/**
	 * The InputStream is added as a streamed part of the body. The request runs later on the
	 * client's worker thread, so the stream is read after this method returns.
	 */
	public void FixHeadImg(InputStream is,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("img", is);
		OurSystem.out("----------修改头像：" + par);
		client.post(fix_URL, par, callback);
	}

	public void LoadIndanaDetailData(String shop_id, String user_id,
			String ta, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("shopid", shop_id);
		// ta must be non-null. "1" sends the given user_id as yhid; any other value sends
		// MyApp.uid and ignores user_id.
		if (ta.equals("1")) {
			par.put("yhid", user_id);
		} else {
			par.put("yhid", MyApp.uid);
		}
		OurSystem.out("-----------夺宝详情par" + par);
		client.post(INDANADETAIL_URL, par, callback);
	}

	public void LoadIndanaNumberData(String id, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("id", id);
		OurSystem.out("-------夺宝号码par" + par);
		client.post(INDANANUMBER_URL, par, callback);
	}

	/**
	 * LoadWinRecord and LoadWinRecordDetails share Lottery_URL. The list call sends p, while the
	 * detail call sends id and type instead.
	 */
	public void LoadWinRecord(int p, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", String.valueOf(p));
		OurSystem.out("-------中奖纪录par" + par);
		client.post(Lottery_URL, par, callback);

	}

	public void LoadWinRecordDetails(String id, String type,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id", id);
		par.put("type", type);
		OurSystem.out("----++++中奖纪录详情par" + par);
		client.post(Lottery_URL, par, callback);
	}

	/**
	 * type is fixed at "1" next to the caller's version string.
	 */
	public void LoadVersion(String version, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("version", version);
		par.put("type", "1");
		OurSystem.out("----------升级par：" + par);
		client.post(VERSION_URL, par, callback);
	}

	/**
	 * Two user keys are sent: now_yhid is the logged-in MyApp.uid, and yhid is the id of the user
	 * being viewed.
	 */
	public void LoadUserCenter(String id, String type, int pgnm,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("now_yhid", MyApp.uid);
		par.put("yhid", id);
		par.put("type", type);
		par.put("p", String.valueOf(pgnm));
		OurSystem.out("----------个人中心par：" + par);
		client.post(LOOK_OTHERS_MSG_BASK, par, callback);

	}

	/**
	 * yhid is added only while a user is logged in, so the cart page can be requested without a
	 * session.
	 */
	public void LoadCarList(String shopid, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("shopid", shopid);
		if (MyApp.uid != null) {
			par.put("yhid", MyApp.uid);
		}
		OurSystem.out("----------购物车清单页par：" + par);
		client.post(SHOPPINGCAR_SEL_SUBMIT, par, callback);
	}

	/**
	 * shopinfo goes out as one string under cart, in whatever form the caller built it. The three
	 * ids travel under the short keys hid, pid and mid.
	 */
	public void loadOrderSubmit(String shopinfo, String hongbaoID, String payID,
			String moneyID, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("cart", shopinfo);
		par.put("hid", hongbaoID);
		par.put("pid", payID);
		par.put("mid", moneyID);
		OurSystem.out("----------结算支付提交par：" + par);
		client.post(SHOPPINGCAR_SEL_SUBMIT_ORVER, par, callback);
	}

	/**
	 * Sends the same cart string as loadOrderSubmit, but without the three ids, to the pay route.
	 */
	public void LoadCarJiesuan(String shopinfo, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("cart", shopinfo);
		OurSystem.out("----------购物清单结算par：" + par);
		client.post(RESULECAR_URL, par, callback);
	}

	/**
	 * imgPath goes out only as the text field fileurl_tmp; this call uploads no file. content1 and
	 * content2 travel as title and content.
	 */
	public void SubmitShareBask(String id, String imgPath, String shopID,
			String content1, String content2, String type,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("fileurl_tmp", imgPath);
		par.put("shopid", shopID);
		par.put("title", content1);
		par.put("content", content2);
		par.put("id", id);
		par.put("type", type);
		OurSystem.out("++++++添加晒单par" + par);
		client.post(SHOPPINGCAR_SEL_SUBMIT_AAADD_BASK, par, callback);
	}

	/**
	 * record_id goes out under id alongside type, with the login pair, to the accomplish route.
	 */
	public void LoadAccomplishOrder(String record_id, String type,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id", record_id);
		par.put("type", type);
		client.post(SHOPPINGCAR_SEL_SUBMIT_BASK, par, callback);

	}

	/**
	 * id and status are forwarded as given with the login pair.
	 */
	public void LoadAddress(String id, String status,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id", id);
		par.put("status", status);
		OurSystem.out("----------地址列表" + par);
		client.post(addrssManage, par, callback);
	}

	/**
	 * site_id travels as siteid and record_id as id, to the peisong route.
	 */
	public void UpLoadShouHuoInfo(String site_id, String record_id,
			String type, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id", record_id);
		par.put("siteid", site_id);
		par.put("type", type);
		OurSystem.out("++++++确定地址par" + par);
		client.post(SHOPPINGCAR_SEL_SUBMIT_SHOUHUO, par, callback);
	}


	/**
	 * Unlike FixHeadImg, sends no login pair; only the image stream goes out under img.
	 */
	public void UpLoadImg(InputStream is, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("img", is);
		OurSystem.out("----------上传图片：" + par);
		client.post(upload_URL, par, callback);
	}

	/**
	 * The route is built inline from Server rather than taken from a URL field. The same holds for
	 * every method that concatenates Server here.
	 */
	public void DeleteAddress(String id, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id", id);
		OurSystem.out("----------删除地址" + par);
		client.post(Server + "?/app/home/remove", par, callback);
	}

	/**
	 * All fourteen address fields are put without null checks, next to yhid and code. Parameter
	 * names differ from keys: Adname is shouhuoren, Adnumber is mobile, Adaddress is jiedao and
	 * isDefalAd is moren. The text names and the sheng_id, shi_id and xian_id values go out side
	 * by side.
	 */
	public void SaveAddress(String Adname, String Adnumber, String Adaddress,
			String province, String city, String area, String remark,
			String isDefalAd, String type, String id, String status,String sheng_id,String shi_id,String xian_id,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("sheng", province);
		par.put("shi", city);
		par.put("xian", area);
		par.put("shouhuoren", Adname);
		par.put("mobile", Adnumber);
		par.put("jiedao", Adaddress);
		par.put("moren", isDefalAd);
		par.put("type", type);
		par.put("id", id);
		par.put("status", status);
		par.put("remark", remark);
		par.put("sheng_id", sheng_id);
		par.put("shi_id", shi_id);
		par.put("xian_id", xian_id);
		OurSystem.out("----------保存/修改 par:" + par);
		client.post(savaAddrss_URL, par, callback);
	}

	/**
	 * type and the page counter pgnm, sent as p, accompany the login pair.
	 */
	public void IndianaList(String type, int pgnm,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("type", type);
		par.put("p", String.valueOf(pgnm));
		OurSystem.out("----------夺宝记录" + par);
		client.post(INDANA_URL, par, callback);
	}

	public void LoadRechargeRecord(int p, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", String.valueOf(p));
		OurSystem.out("----------充值记录par：" + par);
		client.post(RECHARGE_URL, par, callback);
	}

	/**
	 * The type argument is sent under the key status, not type.
	 */
	public void LoadMyPacketInfo(int p, String type,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("status", type);
		par.put("p", String.valueOf(p));
		OurSystem.out("-----我的红包" + par);
		client.post(MYPACKET_URL, par, callback);
	}

	/**
	 * LoadSignOnInfo posts to dj_qiandao with only the login pair. LoadSignOn posts to the
	 * separate qiandao route and adds type.
	 */
	public void LoadSignOnInfo(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		client.post(SIGNON_URL, par, callback);
	}

	/**
	 * Sends only type=1 and no login pair, so it can run before login.
	 */
	public void LoadSignOnVlaue(DefaultAsyncCallbackShare callback) {
		RequestParams par = new RequestParams();
		par.put("type", "1");
		client.post(GETGIFTSCORE_URL, par, callback);
	}

	public void LoadSignOn(String type, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("type", type);
		OurSystem.out("每日签到par：" + par);
		client.post(GetSignOn_URL, par, callback);
	}

	public void loadNewBag(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		client.post(double_hb, par, callback);
	}

	/**
	 * Sends yhid but no code, together with the caller's status.
	 */
	public void loadShareSuccess(String status,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("status", status);
		OurSystem.out("分享是否成功par：" + par);
		client.post(PROMOTION_URL, par, callback);
	}

	public void loadRecruit(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		client.post(RECRUIT_URL, par, callback);
	}

	public void loadRecruitRuleMessage(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// Despite the method name, this posts to RECRUIT_WIN_AWARD_URL (td_article). The rule text
		// comes from loadRecruitRule.
		client.post(RECRUIT_WIN_AWARD_URL, par, callback);
	}

	public void loadRecruitRule(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		client.post(RECRUIT_RULE_URL, par, callback);
	}

	public void loadRecruitRecord(int p, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", String.valueOf(p));
		client.post(RECRUIT_RECORD_URL, par, callback);
	}

	public void loadRecruitRanking(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		client.post(RECRUIT_RANKING_URL, par, callback);
	}

	public void loadGetHongbao(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		client.post(Server + "?/app/home/get_hongbao", par, callback);
	}

	public void loadSetInfo(final DefaultAsyncCallback callback) {
		client.post(SETSCREEN_URL, callback);
	}

	/**
	 * No login pair is sent; the mobile number comes from the caller rather than from MyApp.
	 */
	public void loadFeedBack(String type, String mobile, String content,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("type", type);
		par.put("mobile", mobile);
		par.put("content", content);
		OurSystem.out("---------意见反馈par：" + par);
		client.post(FEEDBACK_URL, par, callback);
	}

	public void loadServiceContract(final DefaultAsyncCallback callback) {
		client.post(ABOUT_URL, callback);
	}

	public void loadWishList(int p, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", String.valueOf(p));
		OurSystem.out("---------心愿清单par：" + par);
		client.post(WISHLIST_URL, par, callback);
	}

	public void loadAddWish(String title, String content,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("title", title);
		par.put("content", content);
		OurSystem.out("---------添加心愿par：" + par);
		client.post(ADDWISH_URL, par, callback);
	}

	/**
	 * Posts an empty RequestParams, so the log prints an empty parameter set.
	 */
	public void loadComputeDetailTishi(DefaultAsyncCallbackShare callback) {
		RequestParams par = new RequestParams();
		OurSystem.out("-----------计算详情提示par ：" + par);
		client.post(COMPUTEDETAILTISH_URL, par, callback);
	}

	/**
	 * Sends yhid without code, plus sid.
	 */
	public void loadShare(String sid, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("sid", sid);
		OurSystem.out("---------商品详情分享par：" + par);
		client.post(SHARE_URL, par, callback);
	}

	/**
	 * Posts to the same modification route as SaveAddress. dizhiID travels as id, and the game and
	 * qq fields are sent in place of the region id keys.
	 */
	public void LoadBeanShouHuoInfo(String dizhiID, String sheng, String shi,
			String xian, String shouhuoren, String mobile, String jiedao,
			String moren, String type, String status, String qq,
			String game_name, String game_number, String game_zone,
			String game_nickname, String remark,DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("code", MyApp.code);
		par.put("yhid", MyApp.uid);
		par.put("id", dizhiID);
		par.put("sheng", sheng);
		par.put("shi", shi);
		par.put("xian", xian);
		par.put("shouhuoren", shouhuoren);
		par.put("mobile", mobile);
		par.put("jiedao", jiedao);
		par.put("moren", moren);
		par.put("type", type);
		par.put("status", status);
		par.put("qq", qq);
		par.put("game_name", game_name);
		par.put("game_number", game_number);
		par.put("game_zone", game_zone);
		par.put("game_nickname", game_nickname);
		par.put("remark", remark);
		
		OurSystem.out("商品收货信息par：" + par);
		client.post(Bean_SHOUHUO_URL, par, callback);
	}

	/**
	 * Fetches the top region level with no parameters. Its result supplies the shengId passed to
	 * LoadShi.
	 */
	public void LoadSheng(DefaultAsyncCallback callback) {
		client.post(Other_SHEN_URL, callback);
	}
	public void LoadShi(String shengId,DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("shengid", shengId);
		OurSystem.out("---------市idpar：" + par);
		client.post(Other_SHI_URL, par, callback);
	}
	public void LoadXian(String shengId,String shiId,DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("shengid", shengId);
		par.put("shiid", shiId);
		OurSystem.out("---------县idpar：" + par);
		client.post(Other_XIAN_URL, par, callback);
	}

	/**
	 * Fixed type=1 plus the caller's ver go to the prompt route, with no login pair.
	 */
	public void LoadKey(String ver, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("type", "1");
		par.put("ver", ver);
		OurSystem.out("---------推送等par：" + par);
		client.post(Server + "?/app/mobile/prompt", par, callback);
	}

	public void LoadWinningTishi(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("code", MyApp.code);
		par.put("yhid", MyApp.uid);
		OurSystem.out("---------中奖提示：" + par);
		client.post(Server + "?/app/home/zjdhy", par, callback);
	}

	/**
	 * device is fixed at "1". This method prints with System.out.println rather than
	 * OurSystem.out.
	 */
	public void ThirdLoginSwitch(String ver, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("ver", ver);
		par.put("device", "1");
		System.out.println("---------第三方登录开关par：" + par);
		client.post(Server + "?/app/mobile/morevalid", par, callback);
	}

	/**
	 * The uid argument, not MyApp.uid, is sent under the key uid. loginType is converted to its
	 * decimal string, so 2 goes out as "2".
	 */
	public void ThirdLogin(String openid, String uid, String nickname,
			String profileImage, int loginType,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("openid", openid);
		par.put("uid", uid);
		par.put("nickname", nickname);
		par.put("profileImage", profileImage);
		par.put("loginType", String.valueOf(loginType));
		OurSystem.out("---------第三方登录par：" + par);
		client.post(THIRTABLOG_URL, par, callback);
	}

	/**
	 * sendSMSfind, sendSMScode, CheckCode and fixPwd each take the mobile number. The last two
	 * send the verification code under yzm, whereas reg sends its code under code.
	 */
	public void sendSMSfind(String phone, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("mobile", phone);
		OurSystem.out("-----------修改，检查号码par：" + par);
		client.post(Server + "?/app/user/findpass", par, callback);
	}

	public void sendSMScode(String phone, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("mobile", phone);
		OurSystem.out("-----------修改，发验证码par：" + par);
		client.post(Server + "?/app/user/send_code", par, callback);
	}

	public void CheckCode(String phone, String acode,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("mobile", phone);
		par.put("yzm", acode);
		OurSystem.out("---------------检测验证码par：" + par);
		client.post(Server + "?/app/user/_checkcode", par, callback);
	}

	/**
	 * The new password travels under pass, with no login pair.
	 */
	public void fixPwd(String acode, String phone, String password,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yzm", acode);
		par.put("mobile", phone);
		par.put("pass", password);
		client.post(Server + "?/app/user/editpass", par, callback);
	}

	/**
	 * The nickname goes out under the key username.
	 */
	public void modifyNickName(String nickname,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("username", nickname);
		OurSystem.out("---------------修改昵称par：" + par);
		client.post(Server + "?/app/home/nickname", par, callback);
	}

	/**
	 * ModifyPhoneNumSendCode and ModifyPhoneNum both send the login pair and the new mobile. Only
	 * the second adds the received code as yzm and posts to editPhone.
	 */
	public void ModifyPhoneNumSendCode(String phonenumber,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("mobile", phonenumber);
		OurSystem.out("-----------修改手机号码 发送验证码" + par);
		client.post(Server + "?/app/home/phone", par, callback);
	}

	public void ModifyPhoneNum(String phonenumber, String acode,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("mobile", phonenumber);
		par.put("yzm", acode);
		OurSystem.out("-----------修改手机号码" + par);
		client.post(Server + "?/app/home/editPhone", par, callback);
	}

	public void MyBaskList(int pgnm, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", String.valueOf(pgnm));
		client.post(MY_MSG, par, callback);

	}

	/**
	 * Sends MyApp.code without yhid, and the room number under number.
	 */
	public void loadUserData(String housenum, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("number", housenum);
		par.put("code", MyApp.code);
		client.post(ROOM_DATA, par, callback);

	}

	/**
	 * The id of the user being viewed goes out as yhid, with no code, so this targets another
	 * user's public page.
	 */
	public void LoadUserCenterInfo(String id,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", id);
		OurSystem.out("---------------别人的个人中心par：" + par);

		client.post(Server + "?/app/mobile/userindex", par, callback);
	}

	public void LoadContentDet(String id, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("shopid", id);
		OurSystem.out("--------图文详情par:" + par);
		client.post(CONTENT_URL, par, callback);
	}


	/**
	 * The score string goes out as jifen to the getjifen route.
	 */
	public void LoadExchangScore(String score,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("jifen", score);
		OurSystem.out("------------兑换积分par：" + par);
		client.post(Server + "?/app/home/getjifen", par, callback);
	}

	/**
	 * The exchange amount travels under number to the gethongbao route, which differs from the
	 * get_hongbao route used by loadGetHongbao.
	 */
	public void LoadExchangeRedBeg(String exchangeNum,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("number", exchangeNum);
		OurSystem.out("------------兑换红包par：" + par);
		client.post(Server + "?/app/home/gethongbao", par, callback);
	}

	/**
	 * p is a String here, sent without conversion.
	 */
	public void LoadMyExchangRecord(String p, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", p);
		OurSystem.out("++++++我的兑换par" + par);
		client.post(Server + "?/app/home/record", par, callback);
	}

	public void loadAbout(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		client.post(Server + "?/app/home/about", par, callback);
	}

	/**
	 * shopid goes to the calResult route, with no login pair.
	 */
	public void LoadCount(String shopid, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("shopid", shopid);
		OurSystem.out("---------计算详情par：" + par);

		client.post(WINNING_URL, par, callback);
	}

	public void loadOpenPirze(DefaultAsyncCallback callback) {
		client.post(ACTTEMPT_URL, callback);
	}

	public void loadGeneralizeShare(DefaultAsyncCallbackShare callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);

		client.post(Server + "?/app/home/share", par, callback);

	}

	public void loadSearchRecord(DefaultAsyncCallback callback) {
		// The login pair is sent only when both uid and code are set. Otherwise the same URL is
		// posted with no parameters at all.
		if (MyApp.uid != null && MyApp.code != null) {
			RequestParams par = new RequestParams();
			par.put("yhid", MyApp.uid);
			par.put("code", MyApp.code);
			OurSystem.out("---------搜索记录par：" + par);
			client.post(Games_Record, par, callback);
		} else {
			client.post(Games_Record, callback);
		}
	}

	public void loadDeleteSearchRecord(DefaultAsyncCallback callback) {
		// Uses the same rule as loadSearchRecord: the credentials are both sent or both left out.
		if (MyApp.uid != null && MyApp.code != null) {
			RequestParams par = new RequestParams();
			par.put("yhid", MyApp.uid);
			par.put("code", MyApp.code);
			OurSystem.out("---------清空搜索记录par：" + par);
			client.post(Game_DeleteRecord, par, callback);
		} else {
			client.post(Game_DeleteRecord, callback);
		}
	}

	public void LoadInviteFriendsInfo(int p, int type,
			final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("p", String.valueOf(p));
		par.put("type", String.valueOf(type));
		// p and type are always sent, but the login pair only when both parts are set.
		if (MyApp.uid != null && MyApp.code != null) {
			par.put("yhid", MyApp.uid);
			par.put("code", MyApp.code);
		}
		OurSystem.out("---------三级分销邀请好友par：" + par);
		client.post(FRIENdS_INDEX, par, callback);
	}

	public void LoadInviteExplain(DefaultAsyncCallback callback) {
		client.post(FRIENdS_ROLE, callback);
	}

	public void LoadInviteFriendsRankList(DefaultAsyncCallback callback) {
		client.post(FRIENdS_RANKING_URL, callback);
	}


	public void LoadMyHome(String type, String p,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("type", type);
		par.put("p", p);
		// Prints the parameters, login code included, to standard output with System.out.println.
		// Most room and fight methods below print the same way.
		System.out.println("---------我的房间par：" + par);
		client.post(MY_ROOM, par, callback);
	}

	public void LoadRoomHistory(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		System.out.println("---------房间历史记录par：" + par);
		client.post(ROOM_HIS, par, callback);
	}

	public void LoadRoomRule(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		System.out.println("---------房间规则par：" + par);
		client.post(ROOM_RULE, par, callback);
	}

	/**
	 * Posts an empty parameter set to room_pact.
	 */
	public void LoadRoomPact1(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		System.out.println("---------房间协议par：" + par);
		client.post(ROOM_PACT, par, callback);
	}

	/**
	 * command travels under pass and title under title.
	 */
	public void LoadRoomCreate(String command, String title,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("pass", command);
		par.put("title", title);
		client.post(ROOM_CREAT, par, callback);
	}

	public void LoadCanAddRoomBean(String p, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", p);
		System.out.println("---------可添加房间商品列表par：" + par);
		client.post(ROOM_BEAN_LIST, par, callback);
	}

	public void LoadAddRoomBean(String shopid, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("shopid", shopid);
		System.out.println("---------添加商品进房间par：" + par);
		client.post(ROOM_ADD_LIST_BEAN, par, callback);
	}


	/**
	 * shopids is sent as a single string under shopid, so any list format is up to the caller.
	 */
	public void LoadDeleteRoomBean(String shopids,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("shopid", shopids);
		System.out.println("---------删除房间商品par：" + par);
		client.post(ROOM_DELETE_BEAN, par, callback);
	}

	/**
	 * hosenumber goes out as number and Pass as pass, both unchecked, next to the login pair and
	 * p.
	 */
	public void LoadGoingRoomBean(String hosenumber, String type, String p,String Pass,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("p", p);
		par.put("number", hosenumber);
		par.put("type", type);
		par.put("pass",Pass);
		par.put("code", MyApp.code);
		client.post(ROOM_IN_BEAN, par, callback);
	}
	/**
	 * loadLotteryInfo and loadLotteryPlay send identical parameters; only the route differs,
	 * jiang_jinru versus jiang_jisuan.
	 */
	public void loadLotteryInfo(DefaultAsyncCallbackShare callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		System.out.println("---------进入转盘par：" + par);
		client.post(ENTER_TURNTABLE, par, callback);
	}

	public void loadLotteryPlay(DefaultAsyncCallbackShare callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		System.out.println("---------开始转盘par：" + par);
		client.post(START_TURNTABLE, par, callback);
	}

	public void loadLoginInfo(DefaultAsyncCallbackShare callback) {
		RequestParams par = new RequestParams();
		client.post(LOGIN_INFO, par, callback);
	}

	/**
	 * newCommand goes out as pass, newReCommand as pass1 and Number as number, alongside title and
	 * the login pair.
	 */
	public void loadUpdata(String command, String newCommand,
			String newReCommand, String Number, String title,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("pass", newCommand);
		par.put("pass1", newReCommand);
		par.put("number", Number);
		par.put("title", title);
		client.post(UPDATA_COMMMAND, par, callback);
	}

	/**
	 * phonenumber, securitycode, the new pass and the room number travel with the login pair.
	 */
	public void loadForgetUpdata(String phonenumber, String securitycode,
			String newCommand, String houseNum,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("phonenumber", phonenumber);
		par.put("securitycode", securitycode);
		par.put("pass", newCommand);
		par.put("number", houseNum);
		client.post(UPDATA_FOURGET_COMMMAND, par, callback);
	}
	/**
	 * The current user goes out under logonuid, not yhid.
	 */
	public void loadRoomPas(String housenum, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("logonuid", MyApp.uid);
		par.put("number", housenum);
		System.out.println("-------房间是否有口令par：" + par);
		client.post(ROOM_PASS, par, callback);
	}

	public void clearRoom(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		System.out.println("-------清空房间历史记录par：" + par);
		client.post(CLEAR_HISTORY, par, callback);
	}

	public void LoadRoomProfit(String p, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", p);
		System.out.println("-------房间收益par：" + par);
		client.post(ROOM_PROFIT, par, callback);
	}

	/**
	 * Sends no login pair; pasd travels as pass and housenum as number.
	 */
	public void loadVerifyCode(String pasd, String housenum,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("number", housenum);
		par.put("pass", pasd);
		client.post(VERFY_CODE, par, callback);
	}


	/**
	 * Sends the room number and the login pair to cancel_code.
	 */
	public void clooseCommand(String houseNum,DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("number", houseNum);
		client.post(CLEAR_COOSMMAND,par, callback);
	}
	/**
	 * The user id goes out under uid rather than yhid, and shopid under id.
	 */
	public void LoadMoreNumberForBeanDetail(String shopid,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("uid", MyApp.uid);
		par.put("id", shopid);
		System.out.println("---------商品详情加载更多中奖号码par：" + par);
		client.post(ROOM_IN_BEAN_MORE, par, callback);
	}

	/**
	 * Sends yhid without code, so only the user id accompanies p.
	 */
	public void LoadFightList(int p,DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("p", String.valueOf(p));
		System.out.println("-------抢购商品列表："+par);
		client.post(PK_BEAN_LIST,par, callback);
	}

	/**
	 * type and p go out with the full login pair.
	 */
	public void LoadFightJoinList(String type,int p,DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("type", type);
		par.put("p", String.valueOf(p));
		System.out.println("-------抢购记录："+par);
		client.post(MY_PK_LIST,par, callback);
	}

	/**
	 * Sends yhid without code together with shopid.
	 */
	public void LoadFightDetail(String shopid,DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("shopid", shopid);
		System.out.println("-------抢购商品详情："+par);
		client.post(PK_BEAN_DETAIL,par, callback);
	}

	/**
	 * Sends the full login pair plus shopid to get_code.
	 */
	public void LoadFightCode(String shopid,DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("shopid", shopid);
		System.out.println("-------立即抢购："+par);
		client.post(GET_FIGHT_CODE,par, callback);
	}

	/**
	 * id is sent with the full login pair to pay_costshop.
	 */
	public void LoadFightPay(String id,DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id", id);
		System.out.println("-------抢购商品支付："+par);
		client.post(PK_PAY,par, callback);
	}

	public void loadRechargePayList(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		OurSystem.out("-----------充值支付列表par ：" + par);
		client.post(RECHARGE_PAY_URL, par, callback);
	}

	/**
	 * Posts an empty parameter set; the log label is shared with loadRechargePayList.
	 */
	public void loadRechargePayListTishi(DefaultAsyncCallbackShare callback) {
		RequestParams par = new RequestParams();
		OurSystem.out("-----------充值支付列表par ：" + par);
		client.post(RECHARGE_PAY_TISH_URL, par, callback);
	}

	/**
	 * money, zhifu and type go out as given with the login pair.
	 */
	public void loadRechargeSubmit(String money, String zhifu, String type,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("money", money);
		par.put("zhifu", zhifu);
		par.put("type", type);
		OurSystem.out("----------充值提交par：" + par);
		client.post(RECHARGE_PAY_SUBMIT_URL, par, callback);
	}

	/**
	 * ordernumber travels as order and the int status as its decimal string, so 1 goes out as "1".
	 */
	public void loadRechargeCallBack(String ordernumber, int status,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("order", ordernumber);
		par.put("status", String.valueOf(status));
		OurSystem.out("----------充值提交回调par：" + par);
		client.post(RECHARGE_PAY_CALLBACK_URL, par, callback);
	}

	/**
	 * ordernumber is sent under ordernumber and shopid under id, along with the login pair, to the
	 * qiantai route.
	 */
	public void loadCallBack(String ordernumber, int status, String shopid,
			String hongbaoID, String payID, String moneyID,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("ordernumber", ordernumber);
		par.put("id", shopid);
		OurSystem.out("----------订单提交回调par：" + par);
		client.post(SHOPPINGCAR_SEL_SUBMIT_CALL, par, callback);
	}




	/**
	 * p is a String here and is sent as given.
	 */
	public void loadMyIncome(String p, final DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", p);
		client.post(INCOMERECORD_URL, par, callback);
	}

	/**
	 * Posts with no parameters to the duihuan route.
	 */
	public void LoadScoreValue(DefaultAsyncCallback callback) {
		client.post(SCORECHARGE_URL, callback);
	}

}
