/*
 * Lets the user write a moment with text and up to four pictures, then publishes it through the
 * presenter. Tapping the add button asks for camera and storage permissions and opens the Matisse
 * picker, limited to the free slots. Each picked image becomes a thumbnail in ll_photo_container,
 * and its URI goes into uploadImageUris. On submit, the text is cleaned and its topics extracted.
 * It is then published directly, or the pictures are compressed off the main thread and handed to
 * the presenter for upload. onUploadPicSuccess publishes with the uploaded images, and
 * onPublishSuccess notifies listeners over RxBus and closes the screen.
 */
package com.zalsaro.indin.module.moments.publish

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.datamodel.entity.BaseBean
import com.zalsaro.indin.datamodel.entity.ImageBean
import com.zalsaro.indin.events.PublishStatusEvent
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.module.viewphoto.PhotoViewActivity
import com.zalsaro.indin.utils.DensityUtil
import com.zalsaro.indin.utils.ImageUtils
import com.zalsaro.indin.utils.PermissionUtils
import com.zalsaro.indin.utils.SimpleObserver
import com.zalsaro.indin.utils.StringUtils
import com.zalsaro.indin.utils.UIUtils
import com.zalsaro.indin.widget.imageloader.Glide4Engine
import com.zalsaro.indin.widget.imageloader.ImageLoader
import com.gyf.immersionbar.ImmersionBar

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_publish.*

import com.orhanobut.logger.Logger
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import top.zibin.luban.Luban

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PublishMomentActivity : BaseMvpActivity<PublishMomentContract.Presenter>(), PublishMomentContract.View, View.OnClickListener {

    /**
     * Holds the cleaned text from the last submit. onUploadPicSuccess reads it with !!, which
     * works because the submit click sets it before any upload starts.
     */
    private var content: String? = null
    /**
     * Kept in step with the thumbnails in ll_photo_container: adding a picture appends to both,
     * and its delete button removes it from both.
     */
    private val uploadImageUris: ArrayList<Uri> = ArrayList()
    /**
     * Filled from the submitted text by StringUtils.splitTopcList and passed to the presenter on
     * both publish paths.
     */
    private val topicList: ArrayList<String> = ArrayList()

    override fun createPresenter(): PublishMomentContract.Presenter {
        return PublishMomentPresenter()
    }

    override val layoutId: Int
        get() = R.layout.activity_publish

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                // view id of the title bar
                .titleBar(R.id.toolbar)
                .navigationBarEnable(false)
                .init()
    }

    override fun initView() {
        super.initView()
        addClickListener(iv_add_photo)
    }

    private fun addClickListener(vararg views: View) {
        for (v in views) {
            v.setOnClickListener(this)
        }
    }

    override val isImmersionBarEnabled: Boolean
        get() = true

    override fun setListener() {
        toolbar.setNavigationOnClickListener { finish() }
        btn_submit.setOnClickListener {
            content = et_status.text.toString().trim()
            // Collapses runs of three or more newlines into two, leaving at most one blank line;
            // for example "a\n\n\n\nb" becomes "a\n\nb".
            content = content?.replace("\n{3,}".toRegex(), "\n\n")
            // Stops with a hint only when there is neither text nor a picture; either one alone is
            // enough to publish.
            if (TextUtils.isEmpty(content) && uploadImageUris.isEmpty()) {
                shortToast(getString(R.string.publish_hint_text))
                return@setOnClickListener
            }
            if (!TextUtils.isEmpty(content)) {
                StringUtils.splitTopcList(topicList, content, "#")
            }
            if (uploadImageUris.isNotEmpty()) {
                // Luban loads file paths, so each content URI is first resolved to a path on disk.
                val imagePaths: MutableList<String> = ArrayList()
                var i = 0
                while (i < uploadImageUris.size) {
                    val uri: Uri = uploadImageUris[i]
                    imagePaths.add(ImageUtils.getFilePathWithUri(uri, this))
                    i++
                }
                compressPicsAndUpload(imagePaths)
            } else {
                // 如果没图片，直接请求服务器
                mPresenter?.dynamicPublishWidthPic(content!!, topicList, null)
            }
        }
    }

    override fun setTitle() {
        toolbar.setToolTitle(getString(R.string.publish_title))
    }

    /**
     * Adds a thumbnail for each URI in the batch, but only if the container is below the maximum
     * at entry. The batch itself is not clamped here; choosePicture limits it, so with one picture
     * present the picker allows three.
     */
    private fun addImageView(images: List<Uri>?) {
        if (images == null) {
            return
        }
        if (ll_photo_container.childCount < MAX_UPLOAD_COUNT) {
            for (i in images.indices) {
                val item = View.inflate(this, R.layout.item_upload_image, null)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.rightMargin = DensityUtil.dp2px(this, 2f)
                item.layoutParams = params
                // The tag is the index within this batch only, not the position among all
                // pictures.
                item.tag = i
                val ivUpload = item.findViewById<ImageView>(R.id.iv_upload)
                ImageLoader.getInstance().load(images[i]).with(this).into(ivUpload)
                ll_photo_container.addView(item)
                uploadImageUris.add(images[i])
                ivUpload.transitionName = images[i].toString()
                ivUpload.setOnClickListener {
                    val uriStrList = ArrayList<String>()
                    for (uri in uploadImageUris) {
                        uriStrList.add(uri.toString())
                    }
                    // The start index is looked up when the thumbnail is clicked, not captured
                    // when it was added, so it stays correct after earlier pictures are deleted.
                    PhotoViewActivity.startByScene(this, ivUpload, uriStrList, uploadImageUris.indexOf(images[i]))
                }
                val ivDelete: ImageView = item.findViewById(R.id.iv_delete)
                ivDelete.setOnClickListener {
                    // The delete icon's parent is the inflated item, so the whole thumbnail is
                    // removed. The URI is then removed by value, matching the one captured for
                    // this item.
                    ll_photo_container.removeView(ivDelete.parent as View)
                    uploadImageUris.remove(images[i])
                    switchAddButtonStatus()
                }
            }
        }
        // Runs even when nothing was added, so the add button always reflects the current count.
        switchAddButtonStatus()
    }

    /**
     * size is the number of free slots, and Matisse will not let the user select more than that.
     */
    private fun choosePicture(size: Int) {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(CaptureStrategy(true, "com.zalsaro.indin.FileProvider")) //拍照功能
                .maxSelectable(size)
                .restrictOrientation(1)
                .thumbnailScale(0.8f)
                .theme(R.style.photo_picker)
                .imageEngine(Glide4Engine()) // 选择图片的引擎
                .forResult(REQUEST_CODE_GALLERY)
    }

    /**
     * Hides the add button exactly when the container holds MAX_UPLOAD_COUNT children; for
     * example, 4 hides it and 3 shows it.
     */
    private fun switchAddButtonStatus() {
        val size: Int = ll_photo_container.childCount
        iv_add_photo.setImageResource(R.drawable.ic_add_pic)
        if (size == MAX_UPLOAD_COUNT) {
            iv_add_photo.visibility = View.GONE
        } else {
            iv_add_photo.visibility = View.VISIBLE
        }
    }

    private fun compressPicsAndUpload(imagePaths: List<String>) {
        // ignoreBy(300) sets Luban's size threshold in KB; files below it are returned without
        // compression. The map runs on the io scheduler because of subscribeOn.
        Observable.just(imagePaths)
                .map<List<File>> { Luban.with(this@PublishMomentActivity).load(imagePaths).ignoreBy(300).get() }
                // Pictures are compressed off the main thread; the uploads start back on it.
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleObserver<List<File>>() {
                    override fun onNext(files: List<File>) {
                        Logger.d("图片压缩成功：$files")
                        // The presenter is told how many uploads to expect before any of them
                        // begins.
                        mPresenter?.setUploadCount(files.size)
                        for (i in files.indices) {
                            val file: File = files[i]
                            // Each compressed file is decoded only as far as its bounds, so its
                            // width and height can be sent with the upload.
                            val options: BitmapFactory.Options = ImageUtils.decodeFile(file)
                            mPresenter?.uploadPic(file, 1, options.outWidth, options.outHeight)
                        }
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful picker result that carries data adds images; a cancelled picker leaves
        // the selection unchanged.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            addImageView(Matisse.obtainResult(data))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_add_photo -> {
                this.requestPermission(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        object : PermissionUtils.PermissionCallbacks {
                            override fun onAllPermissionsGranted() {
                                // Checks the count again, since the permission callback may arrive
                                // after the state has changed.
                                if (uploadImageUris.size < MAX_UPLOAD_COUNT) {
                                    choosePicture(MAX_UPLOAD_COUNT - uploadImageUris.size)
                                }
                            }

                            // A plain denial is silent. When the system will no longer ask, a
                            // dialog points the user to the settings instead.
                            override fun onPermissionsDenied(deniedPermissions: MutableList<String?>?) {}
                            override fun onPermissionsCantRequest(deniedPermissions: MutableList<String?>?) {
                                UIUtils.showJumpSettingPermissionDialog(this@PublishMomentActivity, getString(R.string.publish_tips_set_camera_permission))
                            }
                        })
            }
            else -> {
            }
        }
    }

    override fun onPublishSuccess(data: BaseBean) {
        shortToast(getString(R.string.publish_tips_success))
        // The event carries this activity's class name so subscribers can tell where the publish
        // came from.
        RxBus.getInstance().post(PublishStatusEvent(PublishMomentActivity::class.java.name))
        finish()
    }

    override fun onUploadPicSuccess(uploadImages: ArrayList<ImageBean.VideoPicBean>) {
        // content was set by the submit click that started these uploads, so the !! holds on this
        // path.
        mPresenter?.dynamicPublishWidthPic(content!!, topicList, uploadImages)
    }

    companion object {
        /**
         * Passed to forResult in choosePicture and matched in onActivityResult.
         */
        const val REQUEST_CODE_GALLERY = 1
        /**
         * Caps both the number of thumbnails and the picker's selectable count.
         */
        const val MAX_UPLOAD_COUNT = 4
        fun start(context: Context) {
            val starter = Intent(context, PublishMomentActivity::class.java)
            context.startActivity(starter)
        }
    }
}
