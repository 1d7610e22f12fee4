/*
 * Declares the two sides of a gift screen. View2 holds the display operations a presenter can
 * drive: toasts, the gift panel, gift lists, send results, animations, the silver balance, loading
 * and recharge prompts. Presenter exposes only start and destroyModel.
 */
package app.live.gift;

public interface GiftContract {
	public interface View2 {
		public void showToast(String text);

		public void showGiftPanel();

		public void showGiftInfo(String nickname, String balance);

		public void showAnchorInfo(String text);

		public void showGiftError(String first,
				String second);

		public void showGiftList(
				String first, String second,
				String third);

		public void showSendGiftResult(String first,
				String second, String third);

		public void showGiftAnimation(String first,
				String second, String third);

		/**
		 * updateSilverCount is the only call here that takes int values; every other call with
		 * arguments passes plain strings.
		 */
		public void updateSilverCount(int first,
				int second);

		public boolean isShowing();

		public void showSilverShortage(String text);
		
		public void showLoading(String text);
		
		public void showSendResult(String leftText, String rightText, String giftPrice);
		
		public void hideGiftPanel();
		
		public void showRechargeDialog(String first, String second, String third);

		public void showGiftDetail(String first, String second, String third, String fourth, String fifth);

	}

	public interface Presenter {
		public void start();

		public void destroyModel();
	}
}
