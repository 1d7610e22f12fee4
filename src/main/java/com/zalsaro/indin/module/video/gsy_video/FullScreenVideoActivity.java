/*
 * Plays one video full screen, taking a cover image URL and a video URL from the extras that
 * Companion.start puts on the intent. initView runs the base setup first and then initVideo.
 * initVideo sets the cover, configures the player, hides the title, wires the back button and
 * starts playback. The activity lifecycle is forwarded to the same videoPlayer view: onPause and
 * onResume pause and resume it, onBackPressed detaches its callbacks, and onDestroy releases the
 * shared VideoManager.
 */
package com.zalsaro.indin.module.video.gsy_video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseActivity;
import com.zalsaro.indin.widget.SampleCoverVideo;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import lib.video.util.VideoManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FullScreenVideoActivity extends BaseActivity {

   @NotNull
   public static final String IMAGE = "image";
   @NotNull
   public static final String VIDEO = "video";
   public static final Companion Companion = new Companion();

   /**
    * Both extras are read again from the intent, so a missing extra yields null, which is handled
    * below.
    */
   private final void initVideo() {
      String imageUrl = this.getIntent().getStringExtra(IMAGE);
      String videoUrl = this.getIntent().getStringExtra(VIDEO);
      // The cover thumbnail is built only when an image URL was passed, and otherwise the player
      // keeps its default thumbnail.
      if(imageUrl != null) {
         ImageView imageView = new ImageView(this);
         imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
         ImageLoader.getInstance().load(imageUrl).with(this).into(imageView);
         SampleCoverVideo videoPlayer = this.findViewById(R.id.videoPlayer);
         videoPlayer.setThumbImageView(imageView);
      }

      SampleCoverVideo videoPlayer = this.findViewById(R.id.videoPlayer);
      // A missing video extra becomes an empty string, so setUp always receives a non-null URL.
      if(videoUrl == null) {
         videoUrl = "";
      }

      videoPlayer.setUp(videoUrl, false, "");
      TextView titleTextView = videoPlayer.getTitleTextView();
      // The title row stays hidden in full screen.
      titleTextView.setVisibility(View.GONE);
      ImageView backButton = videoPlayer.getBackButton();
      // The back button shows, and its click goes through onBackPressed
      // below.
      backButton.setVisibility(View.VISIBLE);
      videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(@Nullable View v) {
            FullScreenVideoActivity.this.onBackPressed();
         }
      });
      // Playback starts only after the URL, title and back button are configured.
      videoPlayer.startPlayLogic(this);
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_full_screen_video;
   }

   @Override
   public void initView() {
      super.initView();
      // initVideo needs the views from getLayoutId, so it runs after super.initView.
      this.initVideo();
   }

   @Override
   public void onBackPressed() {
      ((SampleCoverVideo)this.findViewById(R.id.videoPlayer)).setVideoAllCallBack(null);
      super.onBackPressed();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The release happens on every destroy, so playback started here does not outlive the
      // activity.
      VideoManager.release();
   }

   @Override
   public void onPause() {
      super.onPause();
      ((SampleCoverVideo)this.findViewById(R.id.videoPlayer)).onVideoPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      ((SampleCoverVideo)this.findViewById(R.id.videoPlayer)).onVideoResume();
   }

   public static final class Companion {
      public Companion() {
      }

      /**
       * Both URLs go in as extras under IMAGE and VIDEO, which are the keys initVideo reads back.
       */
      public final void start(@NotNull Context context, @NotNull String imageUrl, @NotNull String videoUrl) {
         Intent intent = new Intent(context, FullScreenVideoActivity.class);
         intent.putExtra(IMAGE, imageUrl);
         intent.putExtra(VIDEO, videoUrl);
         context.startActivity(intent);
      }
   }
}
