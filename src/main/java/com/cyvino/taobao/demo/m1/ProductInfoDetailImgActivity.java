/*
 * Shows a list of product images in a swipeable ViewPager. The URLs come from the
 * "productinfoimgs" intent extra when it holds a non-empty list; otherwise whatever the public
 * static imageUrls field already contains is used. The pager adapter is built with only the list's
 * size, while the URLs themselves stay in the static field. Image loader memory is cleared both on
 * creation and on destruction.
 */
package com.cyvino.taobao.demo.m1;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoaderHelper;
import unnamed.ProductImagePagerAdapter;

public class ProductInfoDetailImgActivity extends FragmentActivity {

    private static final boolean ENABLE_DEBUG = false;
    private static final String CLASS_TAG = ProductInfoDetailImgActivity.class
            .getSimpleName();
    public static List<String> imageUrls;
    private ProductImagePagerAdapter pagerAdapter;
    private ViewPager viewPager;

    private void initImageUrls() {
        imageUrls = new ArrayList<String>();
        imageUrls.add("http://img9.ph.126.net/dpgpwbIxZukVSccM7817Zg==/56294995358958989.jpg");
        imageUrls.add("http://img0.ph.126.net/0eh7CGh6xJRZ3v8h9VVCQA==/626844773151884220.jpg");
        imageUrls.add("http://img1.ph.126.net/uXG9C8M4AlzNGPI6osMwXA==/2794202093823915651.jpg");
        imageUrls.add("http://img7.ph.126.net/pAKmoZo6mRWkvsT8JRe9Mg==/1563312020668235317.jpg");
        imageUrls.add("http://img1.ph.126.net/uc9HOGfNKvq3NpV1QWR7eQ==/667377169798220131.jpg");
        imageUrls.add("http://img8.ph.126.net/F0j-8tBy33-GavruaRKWGg==/2662753279700066418.jpg");
        imageUrls.add("http://img2.ph.126.net/8rldYVBk1nMS28RxiejuIg==/2554385413666459752.jpg");
        imageUrls.add("http://img6.ph.126.net/y-5xju8gYf8RARU1lZ4ELw==/993043717852454116.jpg");
        imageUrls.add("http://img9.ph.126.net/FOUeJUbepHQnF4WRS-LTfw==/1114922382768152009.jpg");
        imageUrls.add("http://img6.ph.126.net/XRgzc5M4sVALHnZvuYjgGQ==/3080743620115383766.jpg");
        imageUrls.add("http://img2.ph.126.net/jOrfaB22Gcr0cIaFItlDYQ==/2726085149459960402.jpg");
        imageUrls.add("http://img6.ph.126.net/yp1uuVDEdKUiMdChwdGbNw==/1548393846902578316.jpg");
        imageUrls.add("http://img4.ph.126.net/K8CcygW5RyVwyTM1HYKCRw==/2631791032261890154.jpg");
        imageUrls.add("http://img6.ph.126.net/0LD4C-ccNZVNjmEpL8KyNQ==/619244948780703426.jpg");
        imageUrls.add("http://img0.ph.126.net/XIWqLH7PuaN97nOwltsVjg==/2751417897363921980.jpg");
        // below url occur some problem.
        imageUrls.add("");
        imageUrls.add(null);
        imageUrls.add("http://not_exist_image");
        imageUrls.add("wrongformatstring");
    }

    private List<String> intentImageUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_comment_detail_imgs_activity);
        // 取消ImageLoader的一些后台功能
        ImageLoaderHelper.stopImageLoader(this);
        ImageLoaderHelper.clearMemoryCache(this);
        System.gc();
        // The extra is cast unchecked to List<String>, so any Serializable list stored under
        // "productinfoimgs" is accepted here.
        intentImageUrls = (List<String>) getIntent().getSerializableExtra(
                "productinfoimgs");
        // A missing or empty extra leaves the static imageUrls list as it was, so the pager shows
        // the list from an earlier assignment.
        if (intentImageUrls != null && intentImageUrls.size() > 0) {
            imageUrls = intentImageUrls;
        }
        pagerAdapter = new ProductImagePagerAdapter(this,
                getSupportFragmentManager(), imageUrls.size());
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The memory cache is cleared again on destruction so the loaded images do not stay in
        // memory after this screen closes.
        ImageLoaderHelper.clearMemoryCache(this);
        System.gc();
    }


}
