/*
 * Pairs a presenter that loads conversations with a view that displays the resulting list of Rong
 * conversations.
 */
package com.zalsaro.indin.module.message;


public interface MyMessageContract {

        public interface Presenter extends com.zalsaro.indin.base.IBasePresenter {
        void loadConversations();
    }


        public interface View extends com.zalsaro.indin.base.IBaseView {
        void showConversations(java.util.List<io.rong.imlib.model.Conversation> conversations);
    }
}
