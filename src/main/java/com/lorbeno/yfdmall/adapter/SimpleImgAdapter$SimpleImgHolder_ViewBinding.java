/*
 * Finds the placeholder ImageView and the SubsamplingScaleImageView of an image row by id and
 * stores them in a SimpleImgAdapter.SimpleImgHolder. unbind nulls both and throws if the bindings
 * were already cleared.
 */
package com.lorbeno.yfdmall.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.lorbeno.yfdmall.R;

public class SimpleImgAdapter$SimpleImgHolder_ViewBinding implements Unbinder {
  private SimpleImgAdapter.SimpleImgHolder target;

  public SimpleImgAdapter$SimpleImgHolder_ViewBinding(SimpleImgAdapter.SimpleImgHolder target,
      View source) {
    this.target = target;

    target.imgPlaceholder = Utils.findRequiredViewAsType(source, R.id.img_placeholder, "field 'imgPlaceholder'", ImageView.class);
    target.longImg = Utils.findRequiredViewAsType(source, R.id.img_long, "field 'longImg'", SubsamplingScaleImageView.class);
  }

  @Override
  public void unbind() {
    SimpleImgAdapter.SimpleImgHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPlaceholder = null;
    target.longImg = null;
  }
}
