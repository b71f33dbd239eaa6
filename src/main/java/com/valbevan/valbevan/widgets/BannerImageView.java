/*
 * Shows a promotional banner image at a fixed aspect ratio and runs the banner's action when it is
 * tapped. When the view is inflated from XML, the tipo attribute selects one of three built-in
 * banners. Each built-in image URL is formed from the type number and the device language. load
 * fetches the image with Glide and binds the click, and setAction dispatches on the action's
 * target string.
 */
package com.valbevan.valbevan.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.utils.WebUtils;
import com.valbevan.valbevan.ws.responses.goaz.home.Banner;
import com.valbevan.valbevan.ws.responses.goaz.home.announce.Action;
import com.mapbox.mapboxsdk.geometry.LatLng;

import goaz.social.DimensionUtils;
import goaz.social.IntentUtils;
import goaz.social.ViewUtils;
import goaz.social.widgets.goaz.GoazImageView;

import java.util.Locale;

public class BannerImageView extends GoazImageView {

    /**
     * Assigned to the inherited mAspectRatio in init.
     */
    private static final float PROPORCION = 2.86f;
    /**
     * Prefix for built-in banner images: type 6 under a Spanish locale yields BASE_URL followed by
     * "6.es.jpg".
     */
    private static final String BASE_URL = "https://banners.example/home/";
    private BannerImageListener mBannerImageListener;

    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        mAspectRatio = PROPORCION;
        setScaleType(ScaleType.CENTER_CROP);
        int pading = DimensionUtils.convertDpToPixelInt(4f, getContext());
        setPadding(pading, pading, pading, pading);

        ViewUtils.setSelectableItemBackgroundBordeless(getContext(), this);

        if (attrs != null) {
            TypedArray a;
            try {
                a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BannerImageView, 0, 0);
                // The default of 0 matches no case, so the banner stays null and nothing is
                // loaded.
                int tipo = a.getInt(R.styleable.BannerImageView_tipo, 0);
                Banner banner = null;

                switch (tipo) {
                    case Tipo.TOUR:
                        banner = createTourBanner();
                        break;
                    case Tipo.HOTEL:
                        banner = new Banner();
                        Action action = new Action("opensectionhotels");
                        banner.setAction(action);
                        // Only a language of "es" gives Spanish images; any other language falls
                        // back to "en".
                        banner.setImage(BASE_URL.concat(String.valueOf(tipo)).concat(".").concat(Locale.getDefault().getLanguage().equalsIgnoreCase("es") ? "es" : "en").concat(".jpg"));
                        break;
                    case Tipo.VUELO:
                        banner = new Banner();
                        Action flightsAction = new Action("opensectionflights");
                        banner.setAction(flightsAction);
                        banner.setImage(BASE_URL.concat(String.valueOf(tipo)).concat(".").concat(Locale.getDefault().getLanguage().equalsIgnoreCase("es") ? "es" : "en").concat(".jpg"));
                        break;
                }

                if (banner != null) {
                    load(GlideApp.with(this), banner);
                }
                a.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the tour banner with the same URL pattern used inline for hotels and flights; an
     * English locale gives BASE_URL followed by "5.en.jpg".
     */
    public Banner createTourBanner() {
        Banner banner = new Banner();
        Action action = new Action("opensectiontours");
        banner.setAction(action);

        String idioma = "en";
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("es")) idioma = "es";
        banner.setImage(BASE_URL.concat(String.valueOf(Tipo.TOUR)).concat(".").concat(idioma).concat(".jpg"));
        return banner;
    }

    /**
     * The request runs at low Glide priority. The click listener replaces any earlier one and
     * captures this banner, so a later load rebinds the tap to the new banner's action.
     */
    public void load(RequestManager requestManager, @NonNull Banner banner) {
        requestManager.load(banner.getImage()).priority(Priority.LOW).into(this);
        setOnClickListener(view -> setAction(banner.getAction()));
    }

    /**
     * Targets for the known sections end at break and do nothing here. "openwebview" opens the URL
     * from the action's arguments. Any other target shows a dialog offering a store update. The
     * default label sits before "openwebview", but a Java switch matches by value, so
     * "openwebview" still reaches its own branch.
     */
    private void setAction(Action action) {
        // A null action or target, because switching on a null String throws, and missing
        // arguments all end in the catch below.
        try {
            switch (action.getTarget()) {
                case "opensectiontours":
                case "opensectionflights":
                case "opensectionhotels":
                case "opensectionredeem":
                case "newguide":
                case "opensectionpaperalbum":
                    break;
                default:
                    // Unknown target: ask the user to update the app
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                            .setMessage(R.string.actualiza_goaz)
                            .setPositiveButton(R.string.actualizar, (dialogInterface, i) -> IntentUtils.lanzarGooglePlay(getContext(),"com.goaz.ourense"))
                            .show();
                    // The dialog's message view is only available after show(), so the logo is
                    // added to it here, above the text with 16dp of padding.
                    TextView textView = alertDialog.findViewById(android.R.id.message);
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.goaz_social_logo_naranja, 0, 0);
                    textView.setCompoundDrawablePadding(DimensionUtils.convertDpToPixelInt(16.0f, getContext()));
                    break;
                case "openwebview":
                    WebUtils.abrirWeb(getContext(), action.getArguments().getUrl());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBannerImageListener(BannerImageListener bannerImageListener) {
        mBannerImageListener = bannerImageListener;
    }

    /**
     * Values of the tipo XML attribute, also used as the number in the built-in image file name.
     */
    private interface Tipo {
        int TOUR = 5, HOTEL = 6, VUELO = 7;
    }

    /**
     * Supplies a location and a destination; the destination defaults to an empty string.
     */
    public interface BannerImageListener {
        LatLng getLatLng();

        default String getDestino() {
            return "";
        }
    }
}
