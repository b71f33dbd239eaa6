/*
 * Creates and caches one API object per backend area, each wrapped in a subclass that fixes the
 * Retrofit interface T. A subclass getInstance calls getClient with its Apis constant. On first
 * use, getClient builds the matching subclass and keeps it in a static map. The subclass
 * constructor builds Retrofit on the OkHttpClient from GoazOkHttpClient, using the shared Jackson
 * converter. trim releases the map and the converter, and getClient rebuilds them later;
 * setTokenGoaz and setGoazPlayerId pass values to every GoazInterceptor on that OkHttpClient.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valbevan.valbevan.GoazOkHttpClient;
import com.valbevan.valbevan.interceptors.GoazInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class GoazClient<T> {

	/**
	 * One client per Apis constant; it is written in the static block and otherwise only in the
	 * synchronized getClient and trim.
	 */
	private static volatile SimpleArrayMap<Apis, GoazClient> mClients;
	/**
	 * Shared by every client's Retrofit builder, so all responses are parsed with the same
	 * ObjectMapper settings.
	 */
	private static JacksonConverterFactory mJacksonConverterFactory;

	/**
	 * Retrofit-generated implementation of T that subclass methods delegate to; it stays null when
	 * the no-argument constructor is used.
	 */
	protected T mRetrofit;

	static {
		ObjectMapper objectMapper = new ObjectMapper();
		// An unknown enum string in a response maps to the constant marked as Jackson's default
		// instead of failing deserialization.
		objectMapper.enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE);
		// Initial capacity equals the number of Apis constants, one slot per client.
		mClients = new SimpleArrayMap<>(Apis.values().length);
		mJacksonConverterFactory = JacksonConverterFactory.create(objectMapper);
	}

	protected GoazClient() {
	}

	/**
	 * Only the first base URL is used, or the built-in API root when none is given, and either one
	 * goes through ServerSettings.url; HotelLookClient is one subclass that passes its own.
	 */
	protected GoazClient(Context context, Class<T> tipo, String... baseUrls) {
		Retrofit retrofit = new Retrofit.Builder()
			.baseUrl(com.valbevan.valbevan.utils.ServerSettings.url(baseUrls != null && baseUrls.length > 0 ? baseUrls[0] : "https://api.social-app.example/api/"))
			.addConverterFactory(mJacksonConverterFactory)
			.client(GoazOkHttpClient.getInstance(context.getApplicationContext()))
			.build();
		mRetrofit = retrofit.create(tipo);
	}

	/**
	 * Hands the token to each GoazInterceptor among the client's interceptors; with none, nothing
	 * changes, and any exception is only printed, so the caller sees no failure.
	 */
	public static void setTokenGoaz(Context context, String token) {
		try {
			OkHttpClient client = GoazOkHttpClient.getInstance(context);
			for (Interceptor interceptor : client.interceptors()) {
				if (interceptor instanceof GoazInterceptor) {
					((GoazInterceptor) interceptor).setTokenGoaz(token);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same walk as setTokenGoaz, for a player id that may be null.
	 */
	public static void setGoazPlayerId(@NonNull Context context, @Nullable String playerId) {
		try {
			OkHttpClient client = GoazOkHttpClient.getInstance(context);
			for (Interceptor interceptor : client.interceptors()) {
				if (interceptor instanceof GoazInterceptor) {
					((GoazInterceptor) interceptor).setGoazPlayerId(playerId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized on GoazClient, as each subclass's getInstance locks only its own class while
	 * every client shares one cache.
	 */
	static synchronized <C extends GoazClient> C getClient(@NonNull Context context, @NonNull Apis apis) {
		// After trim() the cache and the converter factory are built again, the factory as in the
		// static block.
		if (mClients == null) {
			mClients = new SimpleArrayMap<>(Apis.values().length);
		}
		if (mJacksonConverterFactory == null) {
			mJacksonConverterFactory = JacksonConverterFactory.create(new ObjectMapper()
				.enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE));
		}
		// A key mapped to null counts as missing, so that entry is rebuilt instead of returned.
		if (!mClients.containsKey(apis) || mClients.get(apis) == null) {
			GoazClient client = null;
			// Each branch builds the subclass paired with that constant in Apis; a constant
			// without a branch would have null cached and returned.
			if (apis == Apis.COMMENT) {
				client = new CommentClient(context);
			} else if (apis == Apis.GUIDES) {
				client = new ExperienceClient(context);
			} else if (apis == Apis.EXPLORE) {
				client = new ExploreClient(context);
			} else if (apis == Apis.FEED) {
				client = new FeedClient(context);
			} else if (apis == Apis.HOME) {
				client = new HomeClient(context);
			} else if (apis == Apis.HOTEL) {
				client = new HotelLookClient(context);
			} else if (apis == Apis.PHOTO) {
				client = new PhotoClient(context);
			} else if (apis == Apis.PLACES) {
				client = new PlaceClient(context);
			} else if (apis == Apis.POINT) {
				client = new PointClient(context);
			} else if (apis == Apis.POSTAL) {
				client = new PostalClient(context);
			} else if (apis == Apis.USER) {
				client = new UserClient(context);
			} else if (apis == Apis.VIATOR) {
				client = new ViatorClient(context);
			} else if (apis == Apis.WALLET) {
				client = new WalletClient(context);
			} else if (apis == Apis.SAVES) {
				client = new SavesClient(context);
			} else if (apis == Apis.HASHTAGS) {
				client = new HashtagsClient(context);
			} else if (apis == Apis.ALBUMVIAJE) {
				client = new PaperAlbumClient(context);
			}else if (apis == Apis.MARKETPLACE) {
				client = new MarketPlaceClient(context);
			}else if (apis == Apis.BUSINESS) {
				client = new BusinessClient(context);
			}
			mClients.put(apis, client);
		}
		// Unchecked cast: a subclass asking for another subclass's constant gets a
		// ClassCastException in its own getInstance.
		return (C) mClients.get(apis);
	}

	/**
	 * The cache is only cleared and released when it holds at least one client. The converter
	 * factory is released either way. getClient builds both again when next needed.
	 */
	public static synchronized void trim() {
		if (mClients != null && mClients.size() > 0) {
			mClients.clear();
			mClients = null;
		}
		if (mJacksonConverterFactory != null) {
			mJacksonConverterFactory = null;
		}
	}

	enum Apis {
		GUIDES(ExperienceClient.class),
		EXPLORE(ExploreClient.class),
		FEED(FeedClient.class),
		HOME(HomeClient.class),
		HOTEL(HotelLookClient.class),
		PHOTO(PhotoClient.class),
		PLACES(PlaceClient.class),
		POINT(PointClient.class),
		POSTAL(PostalClient.class),
		USER(UserClient.class),
		VIATOR(ViatorClient.class),
		COMMENT(CommentClient.class),
		WALLET(WalletClient.class),
		SAVES(SavesClient.class),
		HASHTAGS(HashtagsClient.class),
		ALBUMVIAJE(PaperAlbumClient.class),
		MARKETPLACE(MarketPlaceClient.class),
		BUSINESS(BusinessClient.class);
		private final Class<? extends GoazClient> apiClass;

		Apis(Class<? extends GoazClient> apiClass) {
			this.apiClass = apiClass;
		}

		Class<? extends GoazClient> getApiType() {
			return apiClass;
		}
	}
}
