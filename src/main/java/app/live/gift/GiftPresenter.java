/*
 * Fetches the gift catalogue and the viewer's gift info, reads back cached lists, and sends gifts
 * through the request method inherited from ApiRequestModel. Every outcome is reported by passing
 * one of the MSG_ codes to sendMessage, never by a return value. loadGifts and loadGiftInfo write
 * the raw JSON arrays they receive into CallManager storage under "gift_list" and "num_list".
 * buildGiftList and getNumList read those entries back, so they return data written by an earlier
 * successful load. The two send methods share one request shape and one handling of result codes,
 * and each broadcasts "send_gift_success" on success before posting MSG_SEND_GIFT_SUCCESS.
 */
package app.live.gift;

import android.content.Intent;
import android.os.Handler;

import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.host.core.HostManager;
import app.api.ApiRequestModel;
import app.api.RequestParams;
import app.request.base.RequestBase;
import app.request.base.ResultCallback;
import app.api.IdRegistry;
import app.common.MessageUtil;
import app.host.util.StringUtils;
import app.main.module.live.bean.GiftItem;
import app.manager.CallManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftPresenter extends ApiRequestModel implements GiftApi {

	/**
	 * Server result codes checked in the send callbacks' callbackError: 9003 triggers a logout
	 * with no handler message, and 8000 becomes MSG_SILVER_SHORTAGE.
	 */
	public static final int INSUFFICIENT_SILVER_CODE = 8000;
	public static final int RECHARGE_CODE = 9003;
	
	/**
	 * MSG_GIFT_LIST carries an ArrayList<GiftItem> and MSG_GIFT_INFO a Map. MSG_SEND_GIFT_SUCCESS
	 * carries the new silver count and whetherAffordNextTime as its two int arguments; the other
	 * codes sent below carry nothing.
	 */
	public static final int MSG_GIFT_LIST = 0x000;
	public static final int MSG_GIFT_LIST_ERROR = 0x001;
	public static final int MSG_SEND_GIFT_SUCCESS = 0x002;
	public static final int MSG_SEND_GIFT_ERROR = 0x003;
	public static final int MSG_SILVER_SHORTAGE = 0x004;
	public static final int MSG_GIFT_INFO = 0x005;
	public static final int MSG_GIFT_INFO_ERROR = 0x006;
	public static final int MSG_RESERVED_FIRST = 0x007;
	public static final int MSG_RESERVED_SECOND = 0x008;
	
	public GiftPresenter(Handler handler) {
		super(handler);
	}
	

	/**
	 * Rebuilds gifts from the "gift_list" JSON cached by loadGifts, mapping the same four fields
	 * but never calling setSelect. Returns an empty list when the cache is empty or does not start
	 * with "[". On a JSONException it keeps the items added before the failure.
	 */
	private ArrayList<GiftItem> buildGiftList(){
		ArrayList<GiftItem> arrayList = new ArrayList<GiftItem>();
		 try {
     		JSONArray jsonArr = null;
     		GiftItem giftItem = null;
     		JSONObject giftJson = null;
             String cache = CallManager.getInstance().getStorage().getString("gift_list", "");
             if (!StringUtils.isEmpty(cache) && cache.startsWith("[")) {
             	jsonArr = new JSONArray(cache);
             	if (jsonArr.length() > 0) {
                         int len = jsonArr.length();
                         for (int i = 0; i < len; i ++) {
                         	giftItem = new GiftItem();
                         	giftJson = jsonArr.getJSONObject(i);
                         	giftItem.setfCoin(giftJson.optInt("giftValue"));
                         	giftItem.setId(giftJson.optString("giftId"));
                         	giftItem.setImgUrl(giftJson.optString("url"));
                         	giftItem.setName(giftJson.optString("giftName"));
                         	arrayList.add(giftItem);
                         }
                     }
             	}
         } catch (JSONException e) {
         	e.printStackTrace();
         }
		return arrayList;
	}

	@Override
	public void loadGifts() {
		final RequestParams requestParams = new RequestParams();
		requestParams.setFullUrl("noss/getGifts.do");
		requestParams.setRequestType(IdRegistry.GET_GIFTS);
		// Asks for one page of up to 1000 gifts; this method never requests a later page, so the
		// whole catalogue must fit in that page.
		requestParams.putParam("pageSize", "1000");
		requestParams.putParam("pageNum", "1");
		requestParams.putParam("giftId", "");   
		// If the user model cannot be read, the exception is only logged and the request goes out
		// without spectatorId.
		try {
			requestParams.putParam("spectatorId", HostManager.getInstance().getUserModel().getId());
		} catch (Exception e) {
			e.printStackTrace();
		} 

		   request(requestParams, new ResultCallback<RequestParams>() {

				@Override
				public void callbackOk(RequestParams request, int code, JSONObject result) throws JSONException {
					// getJSONArray throws when "result" is missing or not an array; then nothing
					// is cached and this callback posts no MSG_ code.
					JSONArray jsonArr = result.getJSONArray("result");
					//缓存到本地的礼物列表
					CallManager.getInstance().getStorage().putString("gift_list", jsonArr.toString());
					// The cache is overwritten before parsing, so an empty array replaces the old
					// list. An empty response still posts MSG_GIFT_LIST with an empty list, not
					// the error code.
					ArrayList<GiftItem> list = new ArrayList<GiftItem>();
					if (jsonArr.length() > 0) {
						int len = jsonArr.length();
						GiftItem giftItem = null;
						JSONObject giftJson = null;
						for (int i = 0; i < len; i ++) {
							giftItem = new GiftItem();
							giftJson = jsonArr.getJSONObject(i);
							giftItem.setfCoin(giftJson.optInt("giftValue"));
							giftItem.setId(giftJson.optString("giftId"));
							
							giftItem.setImgUrl(giftJson.optString("url"));
							giftItem.setName(giftJson.optString("giftName"));
							// Only the first gift starts selected; a three-item response yields
							// select flags true, false, false.
							if (i == 0) {
								giftItem.setSelect(true);
							} else {
								giftItem.setSelect(false);
							}
							list.add(giftItem);
						}
					}
					sendMessage(MessageUtil.create(MSG_GIFT_LIST, list));
				}

				@Override
				public void callbackResolveError(RequestParams request, int code) {
					// On failure the cached list is posted under the same MSG_GIFT_LIST code as a
					// fresh load. MSG_GIFT_LIST_ERROR is sent only when no cached gift can be
					// parsed.
					ArrayList<GiftItem> arrayList = buildGiftList();
					if (!arrayList.isEmpty()) {
						sendMessage(MessageUtil.create(MSG_GIFT_LIST, arrayList));
					} else {
						sendMessage(MessageUtil.create(MSG_GIFT_LIST_ERROR));
					}
				}

				@Override
				public void callbackHttpSystemError(RequestParams request, int code) {
					// Same cache fallback as callbackResolveError, whatever the HTTP code.
					ArrayList<GiftItem> arrayList = buildGiftList();
					if (!arrayList.isEmpty()) {
						sendMessage(MessageUtil.create(MSG_GIFT_LIST, arrayList));
					} else {
						sendMessage(MessageUtil.create(MSG_GIFT_LIST_ERROR));
					}
				}

				@Override
				public void callbackError(RequestParams request, int code) {
					// Same cache fallback again; the server code is not inspected here.
					ArrayList<GiftItem> arrayList = buildGiftList();
					if (!arrayList.isEmpty()) {
						sendMessage(MessageUtil
								.create(MSG_GIFT_LIST, arrayList));
					} else {
						sendMessage(MessageUtil
								.create(MSG_GIFT_LIST_ERROR));
					}
				}

		});
		
	}
	
	@Override
	public void loadGiftInfo(String anchorId, String spectatorId) {
		final RequestParams requestParams = new RequestParams();
		requestParams.setFullUrl("noss/getGiftInfo.do");
		requestParams.setRequestType(IdRegistry.GET_GIFT_INFO);
		// The token is read from storage key "host_token" and falls back to an empty value when
		// absent.
		requestParams.putParam("spectatorId", spectatorId);   
		requestParams.putParam("anchorId", anchorId);
		requestParams.putParam("token", CallManager.getInstance().getStorage().getString("host_token", ""));
		request(requestParams, new ResultCallback<RequestParams>() {

			@Override
			public void callbackOk(RequestParams request, int code, JSONObject result) {
				try {
					Map<String, Object> map = new HashMap<String, Object>();
					// numberList is cached before "info" is read. A response with a number list
					// but no info still refreshes the cache used by getNumList, yet posts
					// MSG_GIFT_INFO_ERROR. Any exception in this block, including a missing
					// "result", ends in that error code.
					JSONArray jsonArr = result.getJSONObject("result").getJSONArray("numberList");
					
					//缓存到本地的数字列表
					CallManager.getInstance().getStorage().putString("num_list", jsonArr.toString());
					
					//用户信息和余额
			    	JSONObject infoJson = result.getJSONObject("result").getJSONObject("info");
			    	// These are the keys a receiver of MSG_GIFT_INFO reads. optString and optInt
			    	// give an empty string or 0 for a missing field, so afterConsumeSilvers is 0
			    	// when the server omits it.
			    	map.put("nickname", infoJson.optString("nickname"));
			    	map.put("afterConsumeSilvers", infoJson.optInt("afterConsumeSilvers"));
			    	map.put("spectatorId", infoJson.optString("spectatorId"));
			    	map.put("anchorId", infoJson.optString("anchorId"));
			    	map.put("miniAvatar", infoJson.optString("miniAvatar"));
			    	sendMessage(MessageUtil.create(MSG_GIFT_INFO, map));
				} catch (Exception e) {
					e.printStackTrace();
					sendMessage(MessageUtil.create(MSG_GIFT_INFO_ERROR));
				}
			}

			@Override
			public void callbackResolveError(RequestParams request, int code) {
				// There is no cached fallback here, unlike loadGifts; every failure path posts
				// MSG_GIFT_INFO_ERROR regardless of code.
				sendMessage(MessageUtil.create(MSG_GIFT_INFO_ERROR));
			}

			@Override
			public void callbackHttpSystemError(RequestParams request, int code) {
				sendMessage(MessageUtil.create(MSG_GIFT_INFO_ERROR));
			}

			@Override
			public void callbackError(RequestParams request, int code) {
				sendMessage(MessageUtil.create(MSG_GIFT_INFO_ERROR));
			}

		});
	}
	
	
	@Override
	public Map<String, Object> getNumList() {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			if (CallManager.getInstance().getStorage() != null) {
				String cache = CallManager.getInstance().getStorage().getString("num_list", "");
				if (!StringUtils.isEmpty(cache) && cache.startsWith("[")) {
					JSONArray jsonArr = new JSONArray(cache);
					int len = jsonArr.length();
					if (len > 0) {
						Integer[] numArray = new Integer[len];
						String[] numTextArray = new String[len];
						JSONObject numberJson = null;
						for (int i = 0; i < len; i ++) {
							numberJson = jsonArr.getJSONObject(i);
							numArray[i] = numberJson.optInt("numberValue");
							numTextArray[i] = numberJson.optString("numberName");
						}
						// Both keys are put only after the loop completes, so an exception midway
						// leaves the map empty rather than half-filled.
						map.put("numArray", numArray);
						map.put("numTextArray", numTextArray);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	
	
	@Override
	public void destroyModel() {
		super.destroyModel();
	}

	@Override
	public void sendGift(final GiftItem gift, final String anchorId,
			final String callId, final String giftSource, final String rRoomId, final int extraType) {
		RequestParams params = new RequestParams();
		params.putParam("consumptionScene", "2");
		params.putParam("presentId", gift.getId());
		params.putParam("presentName", gift.getName());
		params.putParam("presentSrc", gift.getImgUrl());
		params.putParam("presentType", gift.getType()+"");
		params.putParam("presentPrice", gift.getfCoin()+"");
		params.putParam("extratype", "chat_gift");
		params.putParam("anchorId", anchorId);
		params.putParam("userType", "1");
		params.putParam("token", CallManager.getInstance().getStorage().getString("host_token", ""));
		params.putParam("useSilvers", "1");
		params.putParam("callId", callId);
		params.putParam("presentNum", gift.getNum()+"");
		params.putParam("sendMsg", "0");
		params.putParam("giftSource", giftSource);
		
		// 房间号
		params.putParam("rRoomId", rRoomId);
		

		params.setRequestType(IdRegistry.SEND_GIFT);
		params.setFullUrl("spectator/video/newSendGift.do");
		
		request(params, new ResultCallback<RequestBase>() {
			
			@Override
			public void callbackOk(RequestBase request, int code, JSONObject result) throws JSONException {
				// These two values become the int arguments of MSG_SEND_GIFT_SUCCESS; optInt
				// yields 0 when a field is absent.
				final int silvers = result.optJSONObject("result").optInt("silvers");
				final int whetherAffordNextTime = result.optJSONObject("result").optInt("whetherAffordNextTime");
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The broadcast goes out before the handler message and carries the full gift
				// description, including price, type, id and the server's
				// whetherBroadcastAffordNextTime string.
				intent.setAction("send_gift_success");
				intent.putExtra("extratype", extraType);
				intent.putExtra("path", gift.getImgUrl());
				intent.putExtra("presentName", gift.getName());
				intent.putExtra("presentNumber", gift.getNum());
				intent.putExtra("presentPrice", gift.getfCoin());
				intent.putExtra("presentType", gift.getType());
				intent.putExtra("presentId", gift.getId());
				intent.putExtra("whetherBroadcastAffordNextTime", result.optJSONObject("result").optString("whetherBroadcastAffordNextTime")); 
				CallManager.getInstance().getContext().sendBroadcast(intent);
				sendMessage(MessageUtil.obtain(MSG_SEND_GIFT_SUCCESS,
						silvers, whetherAffordNextTime, null));
			}

			@Override
			public void callbackResolveError(RequestBase request, int code) {
				sendMessage(MessageUtil.create(MSG_SEND_GIFT_ERROR));
			}
			
			@Override
			public void callbackHttpSystemError(RequestBase request, int code) {
				sendMessage(MessageUtil.create(MSG_SEND_GIFT_ERROR));
			}
			
			@Override
			public void callbackError(RequestBase request, int code) {
				// Server-side codes are split three ways: 9003 logs out through CallManager's host
				// comm and posts nothing, 8000 posts MSG_SILVER_SHORTAGE, and any other code posts
				// MSG_SEND_GIFT_ERROR.
				switch (code) {
				case RECHARGE_CODE:
					CallManager.getInstance().getHostComm().logOut();
					break;
				case INSUFFICIENT_SILVER_CODE:
					sendMessage(MessageUtil.create(MSG_SILVER_SHORTAGE));
					break; 
				default:
					sendMessage(MessageUtil.create(MSG_SEND_GIFT_ERROR));
					break;
				}
			}
			
			
		});
	}

	@Override
	public void sendGiftWithMessage(GiftItem gift, String anchorId,
			String callId) {
		RequestParams params = new RequestParams();
		params.putParam("consumptionScene", "2");
		params.putParam("presentId", gift.getId() + "");
		params.putParam("presentName", gift.getName());
		params.putParam("presentSrc", gift.getImgUrl());
		params.putParam("presentType", gift.getType()+"");
		params.putParam("presentPrice", gift.getfCoin()+"");
		params.putParam("extratype", "chat_gift");
		params.putParam("anchorId", anchorId);
		params.putParam("userType", "1");
		params.putParam("token", CallManager.getInstance().getStorage().getString("host_token", ""));
		params.putParam("useSilvers", "1");
		params.putParam("callId", callId);
		params.putParam("presentNum", gift.getNum()+"");
		params.putParam("sendMsg", "0");
		params.setRequestType(IdRegistry.SEND_GIFT);
		params.setFullUrl("spectator/video/newSendGift.do");
		
		request(params, new ResultCallback<RequestBase>() {
			
			@Override
			public void callbackOk(RequestBase request, int code, JSONObject result) throws JSONException {
				final int silvers = result.optJSONObject("result").optInt("silvers");
				final int whetherAffordNextTime = result.optJSONObject("result").optInt("whetherAffordNextTime");
				// The gift travels in the message's extra JSON while the text stays empty.
				// targetId is the anchor id with an "a" prefix, so anchor 123 becomes "a123". If a
				// put throws, no message, broadcast or handler code follows.
				JSONObject extra = new JSONObject();
				extra.put("extratype", "chat_gift").put("presentId", gift.getId())
				.put("presentName", gift.getName()).put("presentSrc", gift.getImgUrl())
				.put("presentType", gift.getType()).put("presentPrice", gift.getfCoin())
				.put("presentNumber", gift.getNum())
				.put("targetId", "a" + anchorId);
				TextMessage message = TextMessage.obtain("");
				message.setExtra(extra.toString());
				HostManager.getInstance().sendMessage(message);
				// This broadcast carries only path, name and count, fewer extras than sendGift's.
				// Receivers must not expect price, type, id or extratype from this path.
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("send_gift_success");
				intent.putExtra("path", gift.getImgUrl());
				intent.putExtra("presentName", gift.getName());
				intent.putExtra("presentNumber", gift.getNum());
				CallManager.getInstance().getContext().sendBroadcast(intent);
				sendMessage(MessageUtil.obtain(MSG_SEND_GIFT_SUCCESS,
						silvers, whetherAffordNextTime, null));
			}

			@Override
			public void callbackResolveError(RequestBase request, int code) {
				sendMessage(MessageUtil.create(MSG_SEND_GIFT_ERROR));
			}
			
			@Override
			public void callbackHttpSystemError(RequestBase request, int code) {
				sendMessage(MessageUtil.create(MSG_SEND_GIFT_ERROR));
			}

			@Override
			public void callbackError(RequestBase request, int code) {
				// Same code handling as sendGift, except that the logout goes through HostManager
				// rather than CallManager's host comm.
				switch (code) {
				case RECHARGE_CODE:
					HostManager.getInstance().logOut();
					break;
				case INSUFFICIENT_SILVER_CODE:
					sendMessage(MessageUtil.create(MSG_SILVER_SHORTAGE));
					break; 
				default:
					sendMessage(MessageUtil.create(MSG_SEND_GIFT_ERROR));
					break;
				}
			}
			
			
		});
		
	}

}
