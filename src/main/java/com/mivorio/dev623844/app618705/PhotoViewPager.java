/*
 * A ViewPager with an extra package-visible currentPhotoView field; only the XML-inflation
 * constructor exists.
 */
package com.mivorio.dev623844.app618705;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    View currentPhotoView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
