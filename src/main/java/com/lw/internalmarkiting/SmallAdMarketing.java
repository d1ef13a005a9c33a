/*
 * Custom FrameLayout with three image slots for small promotional ads. Construction inflates its
 * layout into itself, reads the account_name attribute to build the ad-list URL, collects the
 * slots, hides the whole view and starts fetching. Each ad the loader delivers is appended, and
 * all images are reloaded into the slot with the same index. The view appears once any image
 * loads, and tapping an image opens that ad's store page.
 */
package com.lw.internalmarkiting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.internalmarkiting.remote.AdListLoader;
import com.lw.internalmarkiting.repository.model.SmallAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SmallAdMarketing extends FrameLayout {
    private List<SmallAd> adItems;
    private String adUrl;
    private Context context;
    private ViewGroup container;
    private List<ImageView> imageViews;

    public SmallAdMarketing(Context context) {
        // Chains to the three-argument constructor with null attributes and style 0, so every
        // constructor ends in init.
        this(context, null);
    }

    public SmallAdMarketing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallAdMarketing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.adUrl = "";
        this.context = context;
        this.adItems = new ArrayList<>();
        this.imageViews = new ArrayList<>();
        // The view is its own container, so inflation and visibility changes act on this view
        // itself.
        this.container = this;
        init(attrs);
    }

    void init(AttributeSet attrs) {
        try {
            // Inflating with a root returns that root, here this view, which is why the cast
            // holds.
            FrameLayout view = (SmallAdMarketing) LayoutInflater.from(this.context).inflate(LayoutIds.layout_small_ad, this.container);
            TypedArray attr = this.context.getTheme().obtainStyledAttributes(attrs, StyleableIds.SmallAdMarketing, 0, 0);
            // Defaults to account 1 when the attribute is not set.
            int accountName = attr.getInt(StyleableIds.SmallAdMarketing_account_name, 1);
            // The TypedArray is recycled right after the single read.
            attr.recycle();
            TextView accountInfoTextView = view.findViewById(ViewIds.tvAccountInfo);
            accountInfoTextView.setVisibility(View.GONE);
            adUrl = buildAdUrl(accountName);
            this.imageViews.add(view.findViewById(ViewIds.ad1));
            this.imageViews.add(view.findViewById(ViewIds.ad2));
            this.imageViews.add(view.findViewById(ViewIds.ad3));
            // Stays hidden until at least one ad image has loaded.
            this.container.setVisibility(View.GONE);
        } catch (Exception error) {
            // Errors here are only printed, and fetchAds still runs. If the failure came before
            // the URL was built, adUrl is still "".
            error.printStackTrace();
        }
        fetchAds();
    }

    private void loadImages() {
        try {
            // Reloads every collected ad each time one arrives, pairing ad i with slot i.
            for (int i = 0; i < this.adItems.size(); i++) {
                SmallAd ad = this.adItems.get(i);
                ImageView imageView = this.imageViews.get(i);
                Picasso.get().load(ad.getSmallImageUrl()).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // One successful image reveals the widget. A failed image hides only its
                        // own slot.
                        SmallAdMarketing.this.container.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception error) {
                        imageView.setVisibility(View.GONE);
                    }
                });
                // Each listener captures its own ad, so tapping a slot opens the ad that slot
                // shows.
                imageView.setOnClickListener(view -> SmallAdMarketing.this.onAdClicked(ad));
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    private void onAdClicked(SmallAd ad) {
        // Passes the ad's small URL as the store package, with flag 4 so the small-ad click URL is
        // used.
        AdUtils.openStore(this.context, ad.getSmallUrl(), ad.getAdId(), 4);
    }

    private String buildAdUrl(int accountName) {
        return this.context.getResources().getString(AdResourceIds.SmallAdUrl, this.context.getPackageName(), accountName, Locale.getDefault().getLanguage());
    }

    private void fetchAds() {
        // Each callback adds one ad and then reloads all images.
        AdListLoader.loadSmallAds(this.context, this.adUrl, ad -> {
            SmallAdMarketing.this.adItems.add(ad);
            SmallAdMarketing.this.loadImages();
        });
    }
}
