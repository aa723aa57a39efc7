/*
 * Fetches the configured store's ads through Retrofit and turns a single ad into a clickable image
 * view. loadAdsLateExtended reads the store key and context from Core's CoreSetup, so setCoreSetup
 * must have run before it. It writes the first returned ad to a file, then calls the listener on
 * the main thread through APIClient's callback executor. createNewView loads the ad image with
 * Picasso and starts an ACTION_VIEW intent for the ad's link when the view is tapped.
 */
package com.ee.nowmedia.core.dto.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ee.nowmedia.core.Core;
import com.ee.nowmedia.core.CoreSetup;
import com.example.nmcore.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import nl.nowmedia.network.APIClient;
import nl.nowmedia.service.APIService;
import nl.nowmedia.utility.BaseFileUtility;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests the store's ads and builds the views that show them.
 */
public class AdManager {

    public interface OnAdLoadedListener {
        void onAdLoaded(List<AdDTO> listAds);
    }

    /**
     * Asks for the ads of params + "=" + screen, for example "&categorytype=2&screen=12". The
     * first ad is kept under "Category_ad" + its category type. A failed request passes null.
     */
    public static void loadAdsLateExtended(String params, String screen, final OnAdLoadedListener listener) {
        final CoreSetup setup = Core.getInstance().getCoreSetup();
        APIService api = APIClient.getRetrofit().create(APIService.class);
        // The path is relative, so it resolves against the Retrofit base URL. With key
        // "demo-store", params "&categorytype=2" and screen "12", it is
        // "ads?store=demo-store&categorytype=2&screen=12".
        api.getAds("ads?store=" + setup.getVariableStoreMainKey() + params + "=" + screen).enqueue(new Callback<List<AdDTO>>() {
            @Override
            public void onResponse(Call<List<AdDTO>> call, Response<List<AdDTO>> response) {
                List<AdDTO> ads = response.body();
                // A missing or empty body stores nothing but still reaches the listener, as null
                // or as an empty list.
                if (ads != null && ads.size() > 0) {
                    // Only the first ad is kept. A later response for the same category type
                    // overwrites that file.
                    BaseFileUtility.writeObject(setup.getAppContext(), "Category_ad" + ads.get(0).categoryType, ads.get(0));
                }
                listener.onAdLoaded(ads);
            }

            @Override
            public void onFailure(Call<List<AdDTO>> call, Throwable t) {
                Log.e("mytag", "loadAdsLateExtended onFailure: " + t);
                // Listeners therefore have to treat null as "no ads".
                listener.onAdLoaded(null);
            }
        });
    }

    /**
     * A view with the ad's image that opens the ad's link when tapped.
     */
    public static View createNewView(LayoutInflater inflater, ViewGroup parent, final AdDTO ad, final Activity activity, boolean isBanner, boolean isFullScreen) {
        ImageView adView = new ImageView(inflater.getContext());
        adView.setAdjustViewBounds(true);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The default image stays in place until Picasso has loaded the ad image.
        Picasso.with(activity).load(ad.imageUrl).placeholder(R.drawable.no_image_default).into(adView);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.link)));
            }
        });
        return adView;
    }
}
