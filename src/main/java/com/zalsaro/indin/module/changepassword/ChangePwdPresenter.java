/*
 * Checks a password change form before sending it. The fields must all be non-empty, the two new
 * entries must match, and the new password must pass the format check. The first check that fails
 * shows a short toast and returns, so at most one message appears and no request is sent. Only
 * when all three checks pass does it call newPassword, and the view is told only about success.
 */
package com.zalsaro.indin.module.changepassword;

import android.text.TextUtils;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.net.ApiObserver;
import com.zalsaro.indin.utils.CheckDataUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 修改密码 P层
 */
public final class ChangePwdPresenter extends BasePresenter<ChangePwdContract.View> implements ChangePwdContract.Presenter {

    @Override
    public void modifyPwd(@NotNull String oldPwd, @NotNull String newPwd, @NotNull String newPwdAgain) {


        // One variable, cast to IBaseView for shortToast, is reused by every failure branch.
        IBaseView mView = null;

        // Any empty field stops here, so the later checks only ever see non-empty strings.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwdAgain)) {
            mView = (IBaseView) getMView();
            if (mView != null) {
                // The message text comes from the application context, not from the view.
                String str = App.Companion.getContext().getString(R.string.modify_pwd_tips_not_null);

                mView.shortToast(str);
            }

            return;
        }


        // areEqual compares the two strings by content; for example, "abc1" and "abc2" fail here
        // and show the mismatch toast.
        if (!Intrinsics.areEqual(newPwd, newPwdAgain)) {
            mView = (IBaseView) getMView();
            if (mView != null) {
                String str = App.Companion.getContext().getString(R.string.modify_pwd_tips_not_the_same);
                mView.shortToast(str);
            }

            return;
        }


        // Only the new password's format is checked. newPwdAgain is equal by now, and oldPwd only has
        // to be non-empty.
        if (!CheckDataUtils.checkPwd(newPwd)) {
            mView = (IBaseView) getMView();
            if (mView != null) {
                String str = App.Companion.getContext().getString(R.string.modify_pwd_tips_pwd_type_error);
                mView.shortToast(str);
            }

            return;
        }

        // Reached only after all checks pass. Only the old and new passwords are sent, and the
        // view gets a callback on success only.
        DataManager.Companion.remoteRepository()
                .newPassword(oldPwd, newPwd)
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                        ChangePwdContract.View mView = ChangePwdPresenter.this.getMView();
                        if (mView != null) {
                            mView.onModifyPwdSuccess(data);
                        }
                    }
                });
    }
}
