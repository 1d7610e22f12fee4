/*
 * Shows a user's album pictures, passed in through the launching Intent, in a four-column grid,
 * and opens a full-screen photo viewer when one is tapped. start() packs the picture list and user
 * name into extras. initView builds the adapter through initAdapter, and initData then fills it
 * from those extras and sets the toolbar title. Tapping a cell rebuilds the whole list as
 * SecretBean entries so the viewer can page through every picture.
 */
package com.zalsaro.indin.module.user.myalbum

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.datamodel.entity.SecretBean
import com.zalsaro.indin.datamodel.entity.ShowPhotoVo
import com.zalsaro.indin.datamodel.entity.UserInfoBean
import com.zalsaro.indin.module.user.freshuser.AlbumAdapter
import com.zalsaro.indin.module.user.viewphotos.ShowPhotosActivity
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_my_album.*

class MyAlbumActivity : BaseMvpActivity<MyAlbumPresenter>() {
    companion object{
        const val PLIST="picList"
        const val USER_NAME="user_name"
        /**
         * The list goes into the Intent as a Serializable ArrayList, which is why initData reads
         * it back with getSerializableExtra.
         */
        fun start(context: Context,picList: ArrayList<UserInfoBean.PicBean>,userName:String?){
            val intent= Intent(context,MyAlbumActivity::class.java)
            intent.putExtra(PLIST,picList)
            intent.putExtra(USER_NAME,userName)
            context.startActivity(intent)
        }
    }

    // Assigned only in initAdapter, so initView must run before initData touches it, or the
    // lateinit access throws.
    lateinit var albumAdapter: AlbumAdapter

    override val layoutId: Int
        get() = R.layout.activity_my_album

    override fun createPresenter()=MyAlbumPresenter()

    override val isImmersionBarEnabled: Boolean
        get() = true
    override fun initImmersionBar(){
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                .titleBar(R.id.toolbar)
                .navigationBarEnable(false)
                .init()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Filling the adapter here replaces whatever data it held.
        val list=intent.getSerializableExtra(PLIST) as ArrayList<UserInfoBean.PicBean>
        albumAdapter.setNewData(list)
        val userName=intent.getStringExtra(USER_NAME)
        toolbar.setToolTitle(getString(R.string.str_my_album_title, userName))
    }
    private fun initAdapter()
    {
        rv_pic.addItemDecoration(AlbumPicItemDecoration(10))
        albumAdapter= AlbumAdapter(R.layout.item_user_pic)
        rv_pic.layoutManager=GridLayoutManager(this,4)
        rv_pic.adapter=albumAdapter
        // i is the adapter position of the tapped cell; it becomes showPhotoVo.position so the
        // viewer opens on that picture within the full list.
        albumAdapter.onItemClickListener= BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            val showPhotoVo=ShowPhotoVo()
            val secretList= arrayListOf<SecretBean>()
            // Every album picture is shown as a locked photo unless the user is VIP
            albumAdapter.data.forEach {
                secretList.add(SecretBean().apply {
                    price="100"
                    isUnlock=if(UserData.isVip()) 1 else 0
                    // The cast is needed because the adapter's data list is not typed as PicBean
                    // here.
                    url=(it as UserInfoBean.PicBean).img_url
                    type=1
                })
            }
            showPhotoVo.list=secretList
            showPhotoVo.position=i
            ShowPhotosActivity.start(this,showPhotoVo)

        }
    }
    override fun initView() {
        super.initView()
        // This title uses a fixed name argument; initData sets it again with the name from the
        // Intent.
        toolbar.setToolTitle(getString(R.string.str_my_album_title,"咋航"))
        toolbar.setNavigationOnClickListener {
            finish()
        }
        initAdapter()
    }
}
