/*
 * Declares the gift operations an implementation must provide: loading the gift list and
 * per-viewer gift info, reading a number list, sending a gift with or without a chat message, and
 * teardown.
 */
package app.live.gift;

import app.main.module.live.bean.GiftItem;

import java.util.Map;

public abstract interface GiftApi
{
  public abstract void destroyModel();

  public abstract Map<String, Object> getNumList();

  public abstract void loadGiftInfo(String anchorId, String spectatorId);

  public abstract void loadGifts();

  public abstract void sendGift(GiftItem gift, String anchorId, String callId, String giftSource, String rRoomId, int extraType);

  public abstract void sendGiftWithMessage(GiftItem gift, String anchorId, String callId);
}
