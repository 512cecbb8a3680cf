package vu.com.live.totalplayerpremium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.linearlistview.LinearListView;
import com.smaato.soma.BannerView;
import com.smaato.soma.d_2;
import com.smaato.soma.r;

import de.viktorreiser.toolbox.widget.SwipeableHiddenView;
import de.viktorreiser.toolbox.widget.SwipeableListView;

import fr.renvaren.braziltool.db.ChannelDatabase;
import fr.renvaren.braziltool.db.VideoViewedDatabase;
import fr.renvaren.braziltool.db.ViewedDatabase;
import fr.renvaren.braziltool.adapter.VideoListAdapter;
import fr.renvaren.braziltool.model.PlaybackState;
import fr.renvaren.braziltool.model.VideoEntry;
import fr.renvaren.braziltool.service.ServiceException;
import fr.renvaren.braziltool.service.YoutubeFeedClient;
import fr.renvaren.braziltool.util.Base64Codec;
import fr.renvaren.braziltool.util.ImageLoader;
import fr.renvaren.braziltool.util.TimeFormat;
import fr.renvaren.braziltool.feed.VideoFeed;

import km.store.popup.ActionItem;
import km.store.popup.PopupMenu;

import sop.engine.core.SopEngine;
import sop.engine.core.SopLoader;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MainListActivity extends Activity
		implements d_2 {

	static ListView videoList;

    public static ListView channelList;

    int screenWidth, screenHeight;
	
	
	private Handler searchHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	    	videoList.setAdapter(searchAdapter);
	        if (!drawer.e()) {
                drawer.d();
                drawer.bringToFront();
            }
	    	Message message = new Message();
            message.what = 0;
            mainHandler.sendMessageDelayed(message, 200);
	    }
	};
	
	private Handler emptyHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	    }
	};

    private final Handler adRetryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 11) {
                SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
                if (adKey == null)
                    adKey = settings.getString("ADSID", appContext.getString(R.string.keyadg1));
                settings.getString("ADSID2", appContext.getString(R.string.keyadintg1));
                adView = new AdView(appContext);
                adView.setAdUnitId(adKey);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int err) {
                        adKey = getString(R.string.keyadg2);
                        Message message = new Message();
                        message.what = 11;
                        adRetryHandler.sendMessageDelayed(message, 15 * 1000);
                    }

                    @Override
                    public void onAdLoaded() {

                    }
                });

                adLayout = (RelativeLayout)findViewById(R.id.adview);
                adLayout.removeAllViews();
                adLayout.addView(adView);
                adLayout.setVisibility(View.VISIBLE);
                adView.loadAd(new AdRequest.Builder().build());
                Log.d("HANDLER", "Temp is " );
            }
            else if(msg.what == 8)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                builder.setMessage("Por favor verifique sua conexão a internet. te agradece!")
                        .setCancelable(false)
                        .setNegativeButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    };
	
	private BaseAdapter categoryAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return categoryNames.length;
		}
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.list_item, parent, false);
			}
			if (selectedCategory == position) {
				if (selectedTab != null) {
					selectedTab.setTextColor(appContext.getResources()
							.getColor(R.color.green));
				}
				selectedTab = (TextView) view;
				selectedTab.setTextColor(appContext.getResources()
						.getColor(R.color.green));
			}
			((TextView) view).setText(categoryNames[position]);
			return view;
		}
	};
	String categoryTitle;
	int selectedPosition = -1;
	String pendingUrl = null;
	ArrayList<String> serverPaths=new ArrayList<String>(); 
	
	LinearListView.c categoryListener = new LinearListView.c() {
		
		@Override
		public void a(View v, int position) {
			selectedIndex = 0;
			if (selectedCategory != position) {
				if (selectedTab != null) {
					selectedTab.setTextColor(appContext.getResources()
							.getColor(R.color.red));
				}
				selectedTab = (TextView) v;
				selectedTab.setTextColor(appContext.getResources()
						.getColor(R.color.green));
				selectedCategory = position;
			}
			if (categoryNames[position].equalsIgnoreCase("Mais Apps")) {
				SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
				String url = settings.getString("MoreUrl", "http://moreapps.example");
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else {
				if (categoryNames[position].equalsIgnoreCase("Guia TV")) {
					
					if(isPackageInstalled("vu.com.brasil.tvguide", appContext))
					{
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.setComponent(ComponentName.unflattenFromString("vu.com.brasil.tvguide/vu.com.brasil.tvguide.MainActivity"));
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						startActivity(intent);
					}
					else
					{
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri
								.parse("market://details?id=vu.com.brasil.tvguide"));
						startActivity(i);
					}

				} else {
					if (!categoryNames[position].equalsIgnoreCase(
							"YOUTUBE")) {
						guideView
								.setVisibility(View.GONE);
						guideView
								.setText("All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)");
						searchBar.searchField
								.setHint("Name or URL(http:// or rtmp://,rtsp://,mms://)");
						maxResults = 10;
						channelAdapter.setItems(loadChannels(selectedCategory));
						channelAdapter.notifyDataSetChanged();
					} else {
						guideView
								.setVisibility(View.VISIBLE);
						guideView
								.setText("Enter name video what you want to play!");
						searchBar.searchField
								.setHint("search video on YouTube");
						maxResults = 20;
						
						SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
						String create = settings.getString("CREATEACCOUNT", "NO");
						if (!create.equals("OK")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									appContext);
							builder.setMessage(
									"You can only done after creating an account.")
									.setCancelable(false)
									.setPositiveButton(
											"Create Account",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													showRegisterDialog(MainListActivity.this);
												}
											});
							builder.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
						}
						else
						{
							channelAdapter.setItems(buildChannelList(maxResults));
							channelAdapter.notifyDataSetChanged();
						}

					}
				}
			}
			selectedCategory = position;
		}
	};

	private static boolean isPackageInstalled(String packagename, Context context) {
	    PackageManager pm = context.getPackageManager();
	    try {
	        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
	
	protected static int screenHalfWidth = 160;
	protected static int screenHalfHeight = 215;
	final Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 10) {
				Log.d("WeatherForecast", "Temp is " );
                charsetName = "CP1252";
                if (!SopEngine.isInstalled(appContext)) {
                    try {
                        final SopLoader sopLoader = new SopLoader(appContext);
                        sopLoader.execute(decodeUrl("aHR0cHM6Ly9kbC5kcm9wYm94dXNlcmNvbnRlbnQuY29tL3MvM3l5YWU1MW1iZXhvYmJlL3BsYXllcg=="));
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchBar.searchField.getWindowToken(), 0);
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                searchBar.setVisibility(View.VISIBLE);
                SharedPreferences settings = getSharedPreferences(packageName + "_" + "preferences", Context.MODE_PRIVATE);

                String adId = settings.getString("ADSID", appContext.getString(R.string.keyad));
                adKeyInterstitial = settings.getString("ADSID2", appContext.getString(R.string.keyadint));
                String type = settings.getString("TYPEADS", "ADMOB");
                if(type.equalsIgnoreCase("ADMOB")) {
                    adView = new AdView(appContext);
                    try {
                        adView.setAdUnitId(decodeUrl(adId));
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int err) {
                            adKey = getString(R.string.keyadg2);
                            Message message = new Message();
                            message.what = 11;
                            adRetryHandler.sendMessageDelayed(message, 15 * 1000);
                        }

                        @Override
                        public void onAdLoaded() {

                        }
                    });
                    adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    RelativeLayout fl = (RelativeLayout) findViewById(R.id.adview);
                    fl.removeAllViews();
                    fl.addView(adView);
                    adView.loadAd(new AdRequest.Builder().build());
                }
                else
                {
                    if(smaatoBanner==null)
                    {
                        smaatoBanner = new BannerView(appContext);
                        smaatoBanner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    RelativeLayout fl = (RelativeLayout) findViewById(R.id.adview);
                    fl.removeAllViews();
                    fl.addView(smaatoBanner);
                    if(!smaatoBanner.isShown()) {
                        smaatoBanner.setVisibility(View.VISIBLE);
                        if (adView != null)
                            adView.setVisibility(View.GONE);
                        smaatoBanner.a(MainListActivity.this);
                        // publisher id
                        smaatoBanner.e().b(0);
                        // ad space id
                        smaatoBanner.e().a(0);
                        smaatoBanner.b(true);
                        smaatoBanner.c();
                    }
                }

			} else {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				if (msg.what == 0) {
					Log.d("WeatherForecast", "Temp is " );
				}

				else if (msg.what == 7) {
					SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
					settings.getString("AGREE", "No").equalsIgnoreCase("No");
					channelAdapter.setItems(loadChannels(1));
					channelAdapter.notifyDataSetChanged();
					channelList.invalidate();
					progressLayout.setVisibility(View.GONE);

				}
				else if (msg.what == 9) {
					SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
					
					String agree= settings.getString("AGREE", "No");
					if(agree.equalsIgnoreCase("No"))
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(
								appContext);
						builder.setMessage(
								"All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)")
								.setCancelable(false)
								.setPositiveButton(
										"Agree(OK)",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int id) {
												SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
												SharedPreferences.Editor edit = settings.edit();
												edit.putString("AGREE", "YES");
												edit.commit();
												channelAdapter.setItems(loadChannels(1));
												channelAdapter.notifyDataSetChanged();
												channelList.invalidate();
												
											}
										});
						builder.setNegativeButton("Disagree(No)",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
										SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
										SharedPreferences.Editor edit = settings.edit();
										edit.putString("AGREE", "NO");
										edit.commit();
										channelAdapter.setItems(loadChannels(1));
										channelAdapter.notifyDataSetChanged();
										channelList.invalidate();
										
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					}
					else
					{
						channelAdapter.setItems(loadChannels(1));
						channelAdapter.notifyDataSetChanged();
						channelList.invalidate();
					}
					progressLayout.setVisibility(View.GONE);

				} else {
					Log.d("WeatherForecast", "Temp is " );
				}
			}

		}
	};

	TextView titleView, guideView;

	static int selectedIndex = 0;
	static int selectedCategory = 0;
	ArrayList<HashMap<String, String>> channelItems = new ArrayList<HashMap<String, String>>();
	TextView selectedTab;
	MultiDirectionSlidingDrawer drawer;
	
	
	public static ViewedDatabase filmDb;
    static VideoViewedDatabase viewCountDb;
    static ChannelDatabase playedDb;
	public static ChannelDatabase seriesDb;
	/** Charset of the hidden strings, read by FlashActivity too. */
	public static final String CHARSET = "CP1252";
	public String serverUrl;
	public String newApkName;
	public String adsConfig;
	
	private BannerView smaatoBanner = null;
    private AdView adView;

    protected String adKey;
    private String adKeyInterstitial;
    protected String selectedId;
    protected RelativeLayout adLayout;

    boolean isDaytime = true;
	
	static View popupView;
	CheckBox tvCheckBox;
	private CheckBox playCheckBox;
	private CheckBox folderCheckBox;
	LinearLayout progressLayout;
	
	static Context appContext;
	
	public int versionCode;
	private static Activity activity;
	
	boolean isLoading=false;
	ProgressDialog progressDialog;
	boolean isDark=false;
	TextView countView;
	private static String packageName;
	private static int listLimit;
    private String updateUrl = "";

    String query;
	
	private VideoListAdapter searchAdapter;

	DownloadManager downloadManager;
	long downloadId;
	Uri downloadUri;
	boolean downloadStarted = false;
	boolean receiverRegistered = false;

	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		@SuppressLint("NewApi")
		public void onReceive(Context context, Intent intent) {
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
				DownloadManager.Query downloadQuery = new DownloadManager.Query();
				downloadQuery.setFilterById(downloadId);
				Cursor cursor = downloadManager.query(downloadQuery);
				if (cursor.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
					AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setTitle("APK Download Completed");
					builder.setMessage("Update Now!");
					builder.setNeutralButton("Update", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent installIntent = new Intent(Intent.ACTION_VIEW);
							installIntent.setDataAndType(Uri.parse(downloadDir.toURI() + newApkName),
									"application/vnd.android.package-archive");
							startActivity(installIntent);
							unregisterReceiver(MainListActivity.this.downloadReceiver);
							downloadStarted = false;
							receiverRegistered = false;
						}
					});
					builder.create().show();
				}
				cursor.close();
			}
		}
	};

	public final Pattern emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
	
	static public String decodeUrl(String Url)
			throws UnsupportedEncodingException, IOException {
		String decode="";
		byte x[] = null;

		try {
			x = Url.getBytes(charsetName);
			decode = new String(Base64Codec.decode(x), charsetName);

		} catch (Exception ex) {
			byte x1[] = Url.getBytes(charsetName);
			decode = new String(Base64Codec.decode(x1),charsetName);

		}
		return decode;
	}
	
	static String selectedPath="";

    static HashMap<String,String> urlMap= new HashMap<String,String>();
    static HashMap<String,LinearListView> categoryListViews= new HashMap<String,LinearListView>();
	static HashMap<String,String> iconExtensionMap= new HashMap<String,String>();
    static HashMap<String,String> typeMap= new HashMap<String,String>();
    public static String charsetName="CP1252";
    public static List<HashMap<String, String>> youtubeItems = new ArrayList<HashMap<String, String>>();
    VideoFeed youtubeResponse=null;
	
	SearchBar searchBar;

	
	static String[] categoryNames = { "Fav", "Best", "Guia TV", "Mais Apps" };
    static int[] categoryCounts = { 0, 0, 0, 0, 0, 0, 0 };
    static String[] iconExtensions = {"jpg", "jpg", "png", "png", "png", "png", "png", "png", "png", "jpg", "png", "png", "png", "png", "png", "png", "png", "jpg", "png", "png", "png", "jpg", "png", "png", "jpg", "png", "png", "png", "png", "png", "jpg", "png", "png", "php", "jpg", "png", "png", "gif", "gif", "gif", "png", "png", "gif", "png", "png", "png", "png", "png", "png", "png", "png", "png", "jpg", "jpg", "jpg", "jpg", "jpg", "png", "png", "png", "png", "png", "png", "png", "png", "jpg", "png", "jpg", "jpg", "png", "png", "png", "png", "gif", "jpg", "jpg", "jpg", "png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "jpg", "png", "jpg", "png", "png", "png", "png", "png", "png", "gif", "png", "png", "png", "png", "png", "png", "jpg", "png", "png", "gif", "gif", "gif", "gif", "gif", "jpg", "png", "jpg", "png", "png", "png", "png", "jpg", "png", "jpg", "png", "png", "jpg", "png", "jpg", "png", "jpg", "gif", "gif", "png", "gif", "gif", "gif", "png", "jpg", "jpg", "png", "png", "png", "png", "jpg", "png", "png", "jpg", "png", "png", "jpg", "png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "jpg", "jpg", "jpg", "png", "png", "png", "jpg", "png", "gif", "jpg", "png", "jpg", "png", "png", "png", "png", "png", "png", "png", "png", "png", "png", "jpg", "jpg", "jpg", "png", "jpg", "jpg", "jpg", "jpg", "png", "png", "png", "jpg", "png", "jpg", "jpg", "png", "png", "png", "png", "png", "png", "png", "gif", "gif", "jpg", "png", "gif", "png", "png", "png", "png", "gif", "jpg", "png", "png", "png", "gif", "png", "jpg", "png", "png", "jpg", "jpg", "png", "png", "png", "png", "gif", "png", "png", "png", "jpg" };
    static String[] channelIds = { "adinet", "ae", "amazonsat", "americandad", "animacao", "animal_planet", "avatar2", "axn", "babytv", "band", "band_jang", "band_news", "band_sports", "batman", "be_in_sports_hd", "ben10", "big_bang_theory", "bigbangtheory", "bio", "bob_esponja", "cam1", "canal_brasil", "canal21_rede_mercosul", "canal5hd", "canaloff", "cancao_nova", "cartoon_network", "cavaleiros", "cavaleiros_zodiaco", "caverna_dragao", "cavernadodragao", "chapolim", "chaves", "checkupdate", "chef_tv", "chris", "cine_brasil", "cine_brasil_tv", "cine_sky_br", "cine_sky_br_hd", "cinecomedia", "cineflash", "cinemax_lam", "cineterror", "city_tv", "cleveland_show", "cleverland", "combate", "comedycentral", "coragem", "criminal_minds", "csi", "cth1", "cth2", "cth3", "cth4", "cth5", "dbz", "dexter", "discohd", "discovery_channel", "discovery_civilization", "discovery_kids", "discovery_science", "discovery_turbo", "disney", "disney_xd", "disneyjr", "disneyjunior", "disneyxd", "dragon_ball", "drake_josh", "drakejosh", "e_br", "eine", "elclasico", "elclasico1", "espn_brasil", "espn_hd", "espn_internacional", "esporte_interativo", "euapatroaeascriancas", "family_guy", "familyguy", "filmeshd", "fox", "fox_sports", "foxlife", "foxmovies", "foxsports2", "friends", "futurama", "fx", "galinha", "gameofthrones", "gazeta", "ghd", "glee", "glitz", "globo", "globonews", "gloob", "gnt", "goal2", "gossip_girl", "grossip", "hbo", "hbo_br_este", "hbo_family_br", "hbo_family_lam", "hbo_plus", "hbo2", "hbohd", "hbosignature", "heroes", "history", "home_health", "homesemeio", "horas24", "icarly", "isat", "kenan_kel", "ligadajustica", "logo_gazeta", "lost", "louve_tv", "maluco_pedaco", "manchesterunitedvsolympiakos", "max_lam", "max_prime_este", "maxprime", "mega_tv_br", "megapix", "mgm_channel_br", "mixtv", "mrbeantv", "mtv", "multishow", "naruto", "natgeo", "nba", "nfl", "nick", "nick_hd", "nickjr", "ossimpsons", "oz", "padrinhosmagicos", "papaleguas", "parana_educativo", "patroa_criancas", "pfc", "picapau", "pinguins", "pokemon", "prisionbreake", "prison_break", "rbtvrede", "record", "rede_familia", "rede_gospel", "rede_tv", "redefamilia", "redesuper", "rittv", "rjtv", "rtve", "sbt", "schalkevsrealmadrid", "scoobydoo", "set_br", "sevillafc", "simpsons", "sky_br_canal_do_cliente", "sky_uk_sports_f1", "sky_uk_sports1", "sky_uk_sports2", "sky_uk_sports3", "sky_uk_sports4", "smallville", "sony", "south_park", "space", "sport_tv1_pt", "sport_tv3_pt", "sport_tv4_pt", "sportspl", "sportsplus", "sporttv", "sporttv1", "sporttv2", "sportv", "sportv", "sportv2", "sportv3", "studio", "supernatural", "syfy", "taroba_tv", "tbs", "tc_action", "tc_fun", "tc_pipoca", "tc_premium", "tc_touch", "tccult", "tcm", "tcm_classic_entertainment", "telesur", "thuncercats2011", "tlc", "tnh", "tnt", "todo_mundo_odeia_chris", "tom_jerry", "tooncast", "trutvhd", "tv_alfenas", "tv_com", "tv_diario", "tvcomrs", "tve", "tvencola", "tvfaap", "tvpocos", "tvuniao", "tvurbana", "twdead", "two_half_men", "ummaluco", "universal", "vh1_lam", "viva", "warner", "xmen", "discoveryid"};
    static String[] channelNames = {};
    static String[] sourceNames = {};
    static int[] channelIconIds = {};
    static String[] channelLinks = {};
    static String[] channelPaths = { "" };
    static String[] channelIcons = {};
    static String[] channelDescriptions = {};
    public static int pendingCount = 0;
    final static File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	static VideoListAdapter channelAdapter;
	

	public int pageIndex=0;
	public static com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	static List<HashMap<String, String>> jsonItems = new ArrayList<HashMap<String, String>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainfilms);
		activity = this;
		appContext = this;

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);

		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = 1 * display.getWidth();
		screenHeight = 1 * display.getHeight();
		screenHalfWidth = display.getWidth() / 2;
		screenHalfHeight = display.getHeight() / 2;
		Log.d("ƯH", "" + screenHalfWidth + "-" + screenHalfHeight);
		if (screenHalfWidth < screenHalfHeight)
			screenHalfWidth = screenHalfHeight;

		Message message = new Message();
		message.what = 10;
		mainHandler.sendMessageDelayed(message, 2000);


		if (screenHalfWidth > 500) {
			screenHalfWidthText = (55);
			textSizeMedium = (45);
			textSizeSmall = (35);
			textScale = 1;

		}
		if ((screenHalfWidth > 250) && (screenHalfWidth < 500)) {
			screenHalfWidthText = (55);
			textSizeMedium = (45);
			textSizeSmall = (35);
			textScale = 0.7F;
		}
		if ((screenHalfWidth <= 250) && (screenHalfWidth > 170)) {
			screenHalfWidthText = (45);
			textSizeMedium = (40);
			textSizeSmall = (30);
			textScale = 0.5F;
		}
		if (screenHalfWidth <= 170) {
			screenHalfWidthText = (20);
			textSizeMedium = (14);
			textSizeSmall = (12);
			textScale = 0.36F;
		}
		appContext = this;
		Bundle extras = getIntent().getExtras();
        int idcat =0;
		if (extras != null) {
			if (extras.containsKey("Id")) {
                categoryTitle = extras.getString("Name");
                idcat = extras.getInt("Id");

			}
			SharedPreferences settings = getSharedPreferences(getPackageName()+ "_" + "preferences", Context.MODE_PRIVATE);
			if (extras.containsKey("NOTIFY")) {
				int idnavi = getIntent().getIntExtra("idcat", 0);
				SharedPreferences.Editor edit = settings.edit();
				edit.putInt("NOTIFYID", idnavi);
				edit.commit();
			}
		} 
		categoryTitle = defaultTitles[idcat];
		progressLayout=(LinearLayout)findViewById(R.id.progressBarL);
		loadingText=(TextView)findViewById(R.id.txtLoading);
		loadingText.setBackgroundColor(appContext.getResources().getColor(R.color.article_title));
		loadingText.setText(" Loading...");
        progressLayout.setVisibility(View.VISIBLE);
		checkBoxLayout= (LinearLayout) findViewById(R.id.CheckBox);
		
		
		searchBar = (SearchBar) findViewById(R.id.searchPlace);
		
		searchBar.listener = new FeedLogger();
		
		searchBar.searchField.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Log.d("FEED1", v.getText().toString());
					query=v.getText().toString();
					if(categoryNames[selectedCategory].equalsIgnoreCase("YouTube"))
					{
						SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
						String create = settings.getString("CREATEACCOUNT", "NO");
						if (!create.equals("OK"))
						{
							showRegisterDialog(MainListActivity.this);
						}
						else
						{
							progressDialog = ProgressDialog.show(MainListActivity.this, "",
						              appContext.getResources().getString(
											R.string.loading), true);
							
							new Thread() {
								@Override
								public void run() {
									super.run();
									searchVideos();
								}
							}.start();
						}	
					}
					else if(query.startsWith("http")||query.startsWith("rtmp")||query.startsWith("mms")||query.startsWith("rtsp"))
					{
						Intent intent = new Intent(MainListActivity.this, VideoSongPlayerActivity.class);
            			intent.putExtra("path", query);

            			intent.putExtra("title", "URL");
            			intent.putExtra("type", "URL");
            			startActivity(intent);
					}
					else if(query.startsWith("sop:"))
					{
						 Intent intent = new Intent(MainListActivity.this, PlayFlashRtmpActivity.class);
         				intent.putExtra("path", query);
         				intent.putExtra("type", "URL");
         				intent.putExtra("title", "TV");
         				intent.putExtra("idcat", selectedCategory);
         				intent.putExtra("idchanel",  "100");
         				startActivity(intent);
					}
					else
					{
						progressLayout.setVisibility(View.VISIBLE);
						
						if(channelAdapter.getItems().size()<10)
							new UpdateCheckTask().execute();
						else
							new SearchTask().execute();
					}
					InputMethodManager imm = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					checkBoxLayout.setVisibility(View.GONE);
					
					return true;
				}
				return handled;
			}
			
		});
		
		
		searchBar.searchField.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		searchBar.searchField.setHint("search video on YouTube");
		searchBar.setVisibility(View.GONE);
		
		guideView = (TextView) findViewById(R.id.guide);
		guideView.setText("Enter name video what you want to play!");
		
		String filmName = defaultChannels[idcat];
		String dataName = filmName + "Filmview.db";
		filmDb = new ViewedDatabase(appContext, dataName);
		playedDb = new ChannelDatabase(appContext, "Playviewed.db");
		
		String filmName2 = defaultChannels[idcat];
		String dataName2 = filmName2 + "Filmvideoview.db";
		viewCountDb = new VideoViewedDatabase(appContext,
				dataName2);
		seriesDb = new ChannelDatabase(appContext, "Chanelstvnewseriesplay.db");
		
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.list_main, null);
		
		tvCheckBox = (CheckBox) popupView.findViewById(R.id.CheckBoxTV);
		playCheckBox = (CheckBox) popupView.findViewById(R.id.CheckBoxPlay);
		folderCheckBox = (CheckBox) popupView.findViewById(R.id.CheckBoxFolder);
		tvCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {          
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {          
	            if(isChecked)
	            {
	            	playCheckBox.setChecked(false);
	            	folderCheckBox.setChecked(false);
	            	tvCheckBox.setChecked(true);
	            }
	            playCheckBox.invalidate();
	            folderCheckBox.invalidate();
				SharedPreferences settings =activity.getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = settings.edit();
				edit.putString("LOADFIRST", "LIVETV");				
				edit.commit();
	        }          
	    });
		playCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {          
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {          
	            if(isChecked)
	            {
	            	playCheckBox.setChecked(true);
	            	folderCheckBox.setChecked(false);
	            	tvCheckBox.setChecked(false);
	            }
	            tvCheckBox.invalidate();
	            folderCheckBox.invalidate();
				SharedPreferences settings = activity.getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = settings.edit();
				edit.putString("LOADFIRST", "PLAY");				
				edit.commit();
	        }          
	    });
		folderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {          
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {          
	            if(isChecked)
	            {
	            	playCheckBox.setChecked(false);
	            	folderCheckBox.setChecked(true);
	            	tvCheckBox.setChecked(false);
	            }
	            tvCheckBox.invalidate();
	            playCheckBox.invalidate();
				SharedPreferences settings = activity.getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = settings.edit();
				edit.putString("LOADFIRST", "FOLDER");				
				edit.commit();
	        }          
	    });
		
        packageName = appContext.getPackageName();
        SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
        String loadFirst= settings.getString("LOADFIRST", "FUNNY");
        if(loadFirst.equalsIgnoreCase("LIVETV"))
			tvCheckBox.setChecked(true);
        if(loadFirst.equalsIgnoreCase("PLAY"))
			playCheckBox.setChecked(true);
        if(loadFirst.equalsIgnoreCase("FOLDER"))
			folderCheckBox.setChecked(true);
        
        LinearListView listView = (LinearListView) findViewById(R.id.horizontal_list);
		listView.setDividerDrawable(getResources()
				.getDrawable(R.drawable.divider_vertical_holo_dark));
		listView.a(getResources()
				.getDimensionPixelSize(R.dimen.padding_medium));
		listView.a(categoryAdapter);
		listView.a(categoryListener);
		
		selectedIndex = 0;
		selectedCategory=0;
		channelList = (ListView) findViewById(R.id.listschanel);
		channelAdapter = new VideoListAdapter(seriesDb, this, buildChannelList(maxResults));
		channelList.setAdapter(channelAdapter);

        ((SwipeableListView)channelList).a(new SwipeableListView.a_2() {
		    @Override
		    public void a() {
		    	if(channelAdapter.getCount()<channelAdapter.getItems().size())
			    	new LoadMoreChannelsTask().execute();
		    	else
		    		((SwipeableListView)channelList).b();
		    }
		});
        
        ((SwipeableListView)channelList).a(new SwipeableListView.b() {
			
			@Override
			public void a(int position) {
			}
		});
		
        
        //----------------------------------------
		// CHANNEL LIST CLICK ACTION
		//----------------------------------------
		channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				
				
				TextView textTo = (TextView) view.findViewById(R.id.text);
				countView = (TextView) view.findViewById(R.id.textview);
				selectedId=(channelAdapter.getItems().get(position).get("id"));
				query=(String) textTo.getText();
				selectedIndex = 0;
				selectedPath=(channelAdapter.getItems().get(position).get("path"));
				
				SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
				
				String agree= settings.getString("AGREE", "No");
				if(agree.equalsIgnoreCase("No"))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							appContext);
					builder.setMessage(
							"All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)")
							.setCancelable(false)
							.setPositiveButton(
									"Agree(OK)",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
											SharedPreferences.Editor edit = settings.edit();
											edit.putString("AGREE", "YES");
											edit.commit();
											
											try{

                                                String pathDecode= decodeUrl(selectedPath);
                                                if(pathDecode.startsWith("go://"))
                                                {
                                                    String urlIndex=pathDecode.replace("go://","");
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlIndex));
                                                    startActivity(intent);
                                                }
                                                else
                                                {
                                                    selectedPath=pathDecode;
                                                    if(pathDecode.startsWith("rtmp")||!(selectedPath.contains(".mp4")||selectedPath.contains(".wmv")||selectedPath.contains(".asf")||selectedPath.contains(".mpg")||selectedPath.contains(".avi")))
                                                    {

                                                        Intent intent = new Intent(MainListActivity.this, PlayFlashRtmpActivity.class);
                                                        intent.putExtra("path",  decodeUrl(selectedPath));
                                                        intent.putExtra("type", "SERIES");
                                                        intent.putExtra("title", query);
                                                        intent.putExtra("idcat", selectedCategory);
                                                        intent.putExtra("idchanel", selectedId);
                                                        startActivity(intent);
                                                    }
                                                    else
                                                    {
                                                        Intent intent = new Intent(MainListActivity.this, TVPlayerActivity.class);
                                                        intent.putExtra("path",  decodeUrl(selectedPath));
                                                        intent.putExtra("type", "SERIES");
                                                        intent.putExtra("title", query);
                                                        intent.putExtra("idcat", selectedCategory);
                                                        intent.putExtra("idchanel", selectedId);
                                                        startActivity(intent);
                                                    }
                                                }

											}
											catch(UnsupportedEncodingException ex)
											{
												ex.printStackTrace();
											}
											catch(IOException ex)
											{
												ex.printStackTrace();
											}
										}
									});
					builder.setNegativeButton("Disagree(No)",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {
									dialog.cancel();
									SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
									SharedPreferences.Editor edit = settings.edit();
									edit.putString("AGREE", "NO");
									edit.commit();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
				else
				{
					try{
                        String pathDecode= decodeUrl(selectedPath);
                        if(pathDecode.startsWith("go://"))
                        {
                            String urlIndex=pathDecode.replace("go://","");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlIndex));
                            startActivity(intent);
                        }
                        else
                        {
                            selectedPath=pathDecode;
                            if(pathDecode.startsWith("rtmp")||!(selectedPath.contains(".mp4")||selectedPath.contains(".wmv")||selectedPath.contains(".asf")||selectedPath.contains(".mpg")||selectedPath.contains(".avi")))
                            {
                            Intent intent = new Intent(MainListActivity.this, PlayFlashRtmpActivity.class);
                            intent.putExtra("path", decodeUrl(selectedPath));
                            intent.putExtra("type", "SERIES");
                            intent.putExtra("title", query);
                            intent.putExtra("idcat", selectedCategory);
                            intent.putExtra("idchanel", channelAdapter.getItems().get(position).get("id"));
                            startActivity(intent);
                            }
                            else
                            {
                            Intent intent = new Intent(MainListActivity.this, TVPlayerActivity.class);
                            intent.putExtra("path", selectedPath);
                            intent.putExtra("type", "SERIES");
                            intent.putExtra("title", query);
                            intent.putExtra("idcat", selectedCategory);
                            intent.putExtra("idchanel", channelAdapter.getItems().get(position).get("id"));
                            startActivity(intent);
                            }
                        }
					}catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				
				}
			}
		});

		
		videoList = (ListView) findViewById(R.id.listvideo);
		((SwipeableListView) videoList).a(new SwipeableListView.a_2() {
		    @Override
		    public void a() {
		        new LoadMoreResultsTask().execute();
		    }
		});
		videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(categoryNames[selectedCategory]=="YouTube")
				{
					Log.d("WeatherForecast", "Temp2 is " +youtubeItems.get(position).get("UrlHQ")+" -- "+youtubeItems.get(position).get("UrlNor"));
					selectedPosition=position;
					contextGroup.show(view);
					countView = (TextView) view.findViewById(R.id.textview);
				}
				else
				{
				HashMap<String, String> item = searchAdapter.getItems().get(position);
				Integer.parseInt(item.get("id"));
				TextView textTo = (TextView) view.findViewById(R.id.text);
				countView = (TextView) view.findViewById(R.id.textview);
				query=(String) textTo.getText();
				selectedIndex = 0;
				selectedPath=item.get("path");
				selectedId=item.get("id");
				SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
				
				String agree= settings.getString("AGREE", "No");
				if(agree.equalsIgnoreCase("No"))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							appContext);
					builder.setMessage(
							"All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)")
							.setCancelable(false)
							.setPositiveButton(
									"Agree(OK)",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
											SharedPreferences.Editor edit = settings.edit();
											edit.putString("AGREE", "YES");
											edit.commit();

                                            Intent intent = new Intent(MainListActivity.this, PlayFlashRtmpActivity.class);
                                            try {
                                                intent.putExtra("path", decodeUrl(selectedPath));
                                            } catch (UnsupportedEncodingException ex) {
                                                ex.printStackTrace();
                                            } catch (IOException ex) {
                                                ex.printStackTrace();
                                            }
                                            intent.putExtra("type", "SERIES");
                                            intent.putExtra("title", query);
                                            intent.putExtra("idcat", selectedCategory);
                                            intent.putExtra("idchanel", selectedId);
                                            startActivity(intent);
                                        }
									});
					builder.setNegativeButton("Disagree(No)",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {
									dialog.cancel();
									SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
									SharedPreferences.Editor edit = settings.edit();
									edit.putString("AGREE", "NO");
									edit.commit();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
				else
				{

                    Intent intent = new Intent(MainListActivity.this, PlayFlashRtmpActivity.class);
                    intent.putExtra("path", selectedPath);
                    intent.putExtra("type", "SERIES");
                    intent.putExtra("title", query);
                    intent.putExtra("idcat", selectedCategory);
                    intent.putExtra("idchanel", selectedId);
                    startActivity(intent);
				}}
			}
		});
		((SwipeableListView) videoList).a(new SwipeableListView.b() {
			
			@Override
			public void a(int position) {
				if(categoryNames[selectedCategory]=="YouTube")
				{
					Log.d("WeatherForecast", "Temp2 is " +youtubeItems.get(position).get("UrlHQ")+" -- "+youtubeItems.get(position).get("UrlNor"));

					int viewed= filmDb.loadViewed(selectedIndex).getHeight();
                    filmDb.updateView(selectedIndex, viewed+1);
					
					int countVideo=viewCountDb.loadVideo(youtubeItems.get(position).get("Id")).getCount();
					
					if(countVideo==0)
                        viewCountDb.addVideo(youtubeItems.get(position).get("Id"), countVideo+1);
					else
                        viewCountDb.updateView(youtubeItems.get(position).get("Id"), countVideo+1);
					
	                 ( (VideoHistoryAdapter)((HeaderViewListAdapter) videoList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
					 Intent intent = new Intent(MainListActivity.this, VideoSongPlayerActivity.class);
				        intent.putExtra("path", youtubeItems.get(position).get("UrlHQ"));
				        intent.putExtra("path2", youtubeItems.get(position).get("UrlHQ"));
				        intent.putExtra("title", youtubeItems.get(position).get("Name"));
				        intent.putExtra("icon", youtubeItems.get(position).get("Icon"));
				        intent.putExtra("idyoutube", youtubeItems.get(position).get("Id"));
				        intent.putExtra("type", "YOUTUBE");
	                 startActivity(intent);
					if(countView!=null)
						countView.setText(String.valueOf(viewed+1));
				}
				
			}
		});
		drawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
		drawer.a(new MultiDirectionSlidingDrawer.c() {
			public void a() {
				Log.d("BACKGROUND", "OPEN");
			}
		});
		drawer.a(new MultiDirectionSlidingDrawer.d() {
			@Override
			public void a() {
				Log.d("BACKGROUND", "START");
			}

			@Override
			public void b() {
				Log.d("BACKGROUND", "END");
			}
		});
		titleView = (TextView) findViewById(R.id.title);

		Button backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				drawer.c();
			}
		});
		categoryTitle="Chanel TV";
		
		searchGroup = new PopupMenu(this);
		serverGroupPlay = new PopupMenu(this);
		serverGroup1 = new PopupMenu(this);
		serverGroup2 = new PopupMenu(this);
		serverGroup3 = new PopupMenu(this);
		serverGroup4 = new PopupMenu(this);
		serverGroup5 = new PopupMenu(this);
		Drawable drawable = getResources().getDrawable(
				R.drawable.play48);
		
		
		ActionItem item1 = new ActionItem(4,
				"Play Server 1", drawable);
		Drawable drawable2 = getResources().getDrawable(
				R.drawable.play48);
		ActionItem item2 = new ActionItem(3,
				"Play Server 2", drawable2);
		Drawable drawable3 = getResources().getDrawable(
				R.drawable.play48);
		ActionItem item3 = new ActionItem(2,
				"Play Server 3", drawable3);
		Drawable drawable4 = getResources().getDrawable(
				R.drawable.play48);
		ActionItem item4 = new ActionItem(5,
				"Play Server 4", drawable4);
		Drawable drawable5 = getResources().getDrawable(
				R.drawable.play48);
		ActionItem item5 = new ActionItem(6,
				"Play Server 5", drawable5);
		
		Drawable drawable6 = getResources().getDrawable(
				R.drawable.play48);
		ActionItem item6 = new ActionItem(7,
				"Play Server 6", drawable6);
		
		Drawable drawablePlay = getResources().getDrawable(
				R.drawable.play48);
		ActionItem playItem = new ActionItem(4,
				"Play", drawablePlay);
		
		serverGroupPlay.addItem(playItem);
		
		serverGroup1.addItem(item1);
		serverGroup1.addItem(item2);
		
		serverGroup2.addItem(item1);
		serverGroup2.addItem(item2);
		serverGroup2.addItem(item3);
		
		serverGroup3.addItem(item1);
		serverGroup3.addItem(item2);
		serverGroup3.addItem(item3);
		serverGroup3.addItem(item4);
		
		serverGroup4.addItem(item1);
		serverGroup4.addItem(item2);
		serverGroup4.addItem(item3);
		serverGroup4.addItem(item4);
		serverGroup4.addItem(item5);
		
		serverGroup5.addItem(item1);
		serverGroup5.addItem(item2);
		serverGroup5.addItem(item3);
		serverGroup5.addItem(item4);
		serverGroup5.addItem(item5);
		serverGroup5.addItem(item6);
		
		
		serverGroupPlay
		.setActionListener(new PopupMenu.ActionListener() {

			@Override
			public void onItemSelected(int position, int actionId) {

				if (actionId == 4) {
					
					openSelectedItem();	
				} 
				else if (actionId == 3) {
					selectedPath=serverPaths.get(1);
					openSelectedItem();
					
				}
				else if (actionId == 2) {
					selectedPath=serverPaths.get(2);
					openSelectedItem();
					
				}
				else if (actionId == 5) {
					selectedPath=serverPaths.get(3);
					openSelectedItem();
					
				}
				else if (actionId == 6) {
					selectedPath=serverPaths.get(4);
					openSelectedItem();
					
				}
				
				else if (actionId == 7) {
					selectedPath=serverPaths.get(5);
					openSelectedItem();
					
				}
			}
		});
		
		
		serverGroupPlay.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {}
		});
		
		
		serverGroup1
				.setActionListener(new PopupMenu.ActionListener() {

					@Override
					public void onItemSelected(int position, int actionId) {

						if (actionId == 4) {
							
							selectedPath=serverPaths.get(0);
							openSelectedItem();
							
						} 
						else if (actionId == 3) {
							selectedPath=serverPaths.get(1);
							openSelectedItem();
							
						}
						else if (actionId == 2) {
							selectedPath=serverPaths.get(2);
							openSelectedItem();
							
						}
						else if (actionId == 5) {
							selectedPath=serverPaths.get(3);
							openSelectedItem();
							
						}
						else if (actionId == 6) {
							selectedPath=serverPaths.get(4);
							openSelectedItem();
							
						}
						
						else if (actionId == 7) {
							selectedPath=serverPaths.get(5);
							openSelectedItem();
							
						}
					}
				});
		serverGroup1.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {
				}
		});
		
		
		serverGroup2
		.setActionListener(new PopupMenu.ActionListener() {
			
			@Override
			public void onItemSelected(int position, int actionId) {
				
				if (actionId == 4) {
					
					selectedPath=serverPaths.get(0);
					openSelectedItem();
					
				} 
				else if (actionId == 3) {
					selectedPath=serverPaths.get(1);
					openSelectedItem();
					
				}
				else if (actionId == 2) {
					selectedPath=serverPaths.get(2);
					openSelectedItem();
					
				}
				else if (actionId == 5) {
					selectedPath=serverPaths.get(3);
					openSelectedItem();
					
				}
				else if (actionId == 6) {
					selectedPath=serverPaths.get(4);
					openSelectedItem();
					
				}
				
				else if (actionId == 7) {
					selectedPath=serverPaths.get(5);
					openSelectedItem();
					
				}
			}
		});
		serverGroup2.setDismissListener(new PopupMenu.DismissListener() {
			
			@Override
			public void onDismissed() {
				}
		});
		
		
		
		serverGroup3
		.setActionListener(new PopupMenu.ActionListener() {
			
			@Override
			public void onItemSelected(int position, int actionId) {
				
				if (actionId == 4) {
					
					selectedPath=serverPaths.get(0);
					openSelectedItem();
					
				} 
				else if (actionId == 3) {
					selectedPath=serverPaths.get(1);
					openSelectedItem();
					
				}
				else if (actionId == 2) {
					selectedPath=serverPaths.get(2);
					openSelectedItem();
					
				}
				else if (actionId == 5) {
					selectedPath=serverPaths.get(3);
					openSelectedItem();
					
				}
				else if (actionId == 6) {
					selectedPath=serverPaths.get(4);
					openSelectedItem();
					
				}
				
				else if (actionId == 7) {
					selectedPath=serverPaths.get(5);
					openSelectedItem();
					
				}
			}
		});
		serverGroup3.setDismissListener(new PopupMenu.DismissListener() {
			
			@Override
			public void onDismissed() {
				}
		});
		
		
		serverGroup4
		.setActionListener(new PopupMenu.ActionListener() {
			
			@Override
			public void onItemSelected(int position, int actionId) {
				
				if (actionId == 4) {
					
					selectedPath=serverPaths.get(0);
					openSelectedItem();
					
				} 
				else if (actionId == 3) {
					selectedPath=serverPaths.get(1);
					openSelectedItem();
					
				}
				else if (actionId == 2) {
					selectedPath=serverPaths.get(2);
					openSelectedItem();
					
				}
				else if (actionId == 5) {
					selectedPath=serverPaths.get(3);
					openSelectedItem();
					
				}
				else if (actionId == 6) {
					selectedPath=serverPaths.get(4);
					openSelectedItem();
					
				}
				
				else if (actionId == 7) {
					selectedPath=serverPaths.get(5);
					openSelectedItem();
					
				}
			}
		});
		serverGroup4.setDismissListener(new PopupMenu.DismissListener() {
			
			@Override
			public void onDismissed() {
				}
		});
		
		
		serverGroup5
		.setActionListener(new PopupMenu.ActionListener() {
			
			@Override
			public void onItemSelected(int position, int actionId) {
				
				if (actionId == 4) {
					
					selectedPath=serverPaths.get(0);
					openSelectedItem();
					
				} 
				else if (actionId == 3) {
					selectedPath=serverPaths.get(1);
					openSelectedItem();
					
				}
				else if (actionId == 2) {
					selectedPath=serverPaths.get(2);
					openSelectedItem();
					
				}
				else if (actionId == 5) {
					selectedPath=serverPaths.get(3);
					openSelectedItem();
					
				}
				else if (actionId == 6) {
					selectedPath=serverPaths.get(4);
					openSelectedItem();
					
				}
				
				else if (actionId == 7) {
					selectedPath=serverPaths.get(5);
					openSelectedItem();
					
				}
			}
		});
		serverGroup5.setDismissListener(new PopupMenu.DismissListener() {
			
			@Override
			public void onDismissed() {
				}
		});
		
		
		searchGroup.addItem(item1);
		searchGroup
		.setActionListener(new PopupMenu.ActionListener() {

			@Override
			public void onItemSelected(int position, int actionId) {
				searchGroup.getItem(position);
                if(actionId == 6) {
                     Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com/search?q=" + URLEncoder.encode(query)));
                     startActivity(i2);
                }
                else

                if (actionId == 2) {
                    query=query+" karaoke";
                    progressDialog = ProgressDialog.show(MainListActivity.this, "",
                            appContext.getResources().getString(
                                    R.string.loading), true);

                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            openSelectedItem();
                        }
                    }.start();
                } else if (actionId == 3) {
                    query=query+" lyrics";
                    progressDialog = ProgressDialog.show(MainListActivity.this, "",
                            appContext.getResources().getString(
                                    R.string.loading), true);

                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            openSelectedItem();
                        }
                    }.start();

                } else if (actionId == 4) {

                    int viewed = filmDb.loadViewed(selectedIndex).getHeight();
                    filmDb.updateView(selectedIndex, viewed + 1);
                    countView.setText(String.valueOf(viewed + 1));
                    if (urlMap.get(channelNames[selectedIndex - 1]).length() < 5) {
                        AlertDialog.Builder builderLoad = new AlertDialog.Builder(MainListActivity.this);
                        builderLoad.setMessage("Kh\u00f4ng xem \u0111\u01b0\u1ee3c k\u00eanh n\u00e0y!")
                                .setCancelable(false)
                                .setNegativeButton("\u0110\u00f3ng",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id
                                            ) {
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alertLoad = builderLoad.create();
                        alertLoad.show();
                    }
                } else if (actionId == 5) {

                    int viewed = filmDb.loadViewed(selectedIndex).getHeight();
                    filmDb.updateView(selectedIndex, viewed + 1);


                    Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com/results?search_query=" + URLEncoder.encode(query)));
                    startActivity(i2);

                    countView.setText(String.valueOf(viewed + 1));


                }
            }
		});

		searchGroup.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {}
		});
		
		
		contextGroup = new PopupMenu(this);
		
		String playfilmString = appContext.getResources().getString(
				R.string.play);
		Drawable playdrawable = appContext.getResources().getDrawable(
				R.drawable.play48);
		ActionItem playaction = new ActionItem(4,
				playfilmString, playdrawable);
		String youtubeString = appContext.getResources().getString(
				R.string.youtubeplay);
		Drawable youtubefilmdrawable = appContext.getResources().getDrawable(
				R.drawable.youtube32);
		new ActionItem(5,
				youtubeString, youtubefilmdrawable);
		contextGroup.addItem(playaction);
		contextGroup
				.setActionListener(new PopupMenu.ActionListener() {

					@Override
					public void onItemSelected(int position, int actionId) {

						if (actionId == 4) {
							Intent intent = new Intent(MainListActivity.this, VideoYouTubePlayerActivity.class);
							intent.putExtra("path", youtubeItems.get(selectedPosition).get("Id"));
							intent.putExtra("title", youtubeItems.get(selectedPosition).get("Name"));
							intent.putExtra("id", youtubeItems.get(selectedPosition).get("Id"));
							intent.putExtra("time", youtubeItems.get(selectedPosition).get("Time"));
							intent.putExtra("icon", youtubeItems.get(selectedPosition).get("Icon"));
							intent.putExtra("type", "YOUTUBE");
							startActivity(intent);
							
							int countVideo=viewCountDb.loadVideo(youtubeItems.get(selectedPosition).get("Id")).getCount();
							
							if(countVideo==0)
                                viewCountDb.addVideo(youtubeItems.get(selectedPosition).get("Id"), countVideo+1);
							else
                                viewCountDb.updateView(youtubeItems.get(selectedPosition).get("Id"), countVideo+1);
			                 ( (VideoHistoryAdapter)((HeaderViewListAdapter) videoList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
							if(countView!=null)
								countView.setText(String.valueOf(countVideo+1));
							
						} 
						else if (actionId == 5) {
							
							
							int viewed= filmDb.loadViewed(selectedIndex).getHeight();
                            filmDb.updateView(selectedIndex, viewed+1);
                            Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://"
                            + youtubeItems.get(selectedPosition).get("Id")));
                            startActivity(i2);
                            int countVideo=viewCountDb.loadVideo(youtubeItems.get(selectedPosition).get("Id")).getCount();
							
							if(countVideo==0)
                                viewCountDb.addVideo(youtubeItems.get(selectedPosition).get("Id"), countVideo+1);
							else
                                viewCountDb.updateView(youtubeItems.get(selectedPosition).get("Id"), countVideo+1);

							if(countView!=null)
								countView.setText(String.valueOf(viewed+1));
			                
							( (VideoHistoryAdapter)((HeaderViewListAdapter) videoList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
						}
					}
				});
		contextGroup.setDismissListener(new PopupMenu.DismissListener() {

			@Override
			public void onDismissed() {}
		});
		

		guideView .setVisibility(View.GONE);
		guideView.setText("All TV channels are shared on the Internet and searches. Not by us (we are not responsible for copyright)");
		searchBar.searchField.setHint("Name or URL(http:// or rtmp://,rtsp://,mms://)");
		maxResults = 10;
		
		query="";
		if(isNetworkAvailable())
        {
            long time=settings.getLong("LOADSERIESTIME", 0);

			if((System.currentTimeMillis()-time)>5*60*1000)
				new UpdateCheckTask().execute();
			else
            {
                Message message1 = new Message();
                message1.what = 7;
                mainHandler.sendMessage(message1);
            }
        }
		else
		{
			AlertDialog.Builder builderLoad = new AlertDialog.Builder(MainListActivity.this);
			builderLoad.setMessage("Please Check Your Internet Conection. Thanks you!")
					.setCancelable(false)
					.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
									}
								});
			AlertDialog alertLoad = builderLoad.create();
			alertLoad.show();
			Message message1 = new Message();
	        message1.what = 7;
	        mainHandler.sendMessage(message1);
		}
		SopEngine.init();
	}

	@Override
	public void onStart() {
		super.onStart();
		SopEngine.init();
	}
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            boolean isConnected = false;
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            for (NetworkInfo networkInfo : info) {
                if ((networkInfo.getTypeName()
                        .equalsIgnoreCase("WIFI") || networkInfo.getTypeName()
                        .equalsIgnoreCase("MOBILE")) && networkInfo
                        .isConnected() && networkInfo.isAvailable()) {
                    isConnected = true;
                }
            }

            return isConnected;
        }
    }


    public static List<HashMap<String, String>> loadChannels(int categoryIndex) {


        if (seriesDb == null) {
            seriesDb = new ChannelDatabase(appContext, "Chanelstvnewseriesplay.db");
        }
        List<HashMap<String, String>> seriesItems;

        if (categoryIndex == 0 )
            seriesItems = seriesDb.getFavoriteMaps();
        else
        {
            selectedIndex = 0;
            if(!categoryNames[categoryIndex].equalsIgnoreCase("Best"))
            {
                if(categoryNames[categoryIndex].equalsIgnoreCase("Ordenada"))
                    seriesItems=seriesDb.getMapsSortedByDescription();
                else
                    seriesItems=seriesDb.getVisibleMaps();
            }
            else
                seriesItems=seriesDb.getVisibleMaps();
            if((screenHalfWidth>250)&&(screenHalfWidth<500))
            {
                listLimit=seriesItems.size();
            }
            if((screenHalfWidth<=250)&&(screenHalfWidth>170))
            {
                listLimit=seriesItems.size();
            }
            if(screenHalfWidth<=100)
            {
                if(seriesItems.size()>80)
                    listLimit=80;
                else
                    listLimit=seriesItems.size();
            }
            if(screenHalfWidth>=500)
            {
                listLimit = seriesItems.size();
            }

        }
        return seriesItems;
    }
	
	private List<HashMap<String, String>> buildChannelList(int count) {

		    	List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
				List<PlaybackState> seriesItems = playedDb.loadPlayed(count);

                for (int j = 0; j < seriesItems.size(); j++) {
                    
                    HashMap<String, String> item = new HashMap<String, String>();

                    PlaybackState video= seriesItems.get(j);
                    item.put("link", video.getUrl());
                    item.put("res","");

                    
                    item.put("id", String.valueOf(video.getVolume()));
                    item.put("dec", video.getTitle());
                    item.put("view", "" + video.getDuration());
                    item.put("path", video.getPath());
                    item.put("icon", video.getLabel());
                    
                    list.add(item);
                }
                
		return list;
	} 
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item
				.getMenuInfo();
		int type = ExpandableListView.getPackedPositionType(info.packedPosition);
		if (type == 1) {
			query = (String) ((TextView) info.targetView.findViewById(R.id.childTo)).getText();
			return handleContextItem(item) || super.onContextItemSelected(item);
		}
		if (type == 0) {
			Log.i("Link ", "Link is " + ExpandableListView.getPackedPositionGroup(info.packedPosition));
			TextView groupView = (TextView) info.targetView.findViewById(R.id.groupTo);
			if (((String) groupView.getText()).length() > 1) {
				query = (String) groupView.getText();
				if (query.equals("Thua Thien-Hue")) {
					query = "Hue";
				}
				return handleContextItem(item) || super.onContextItemSelected(item);
			}
		}
		return false;
	}

	PopupMenu searchGroup;
	PopupMenu contextGroup;
	PopupMenu serverGroup1;
	PopupMenu serverGroup2;
	PopupMenu serverGroup3;
	PopupMenu serverGroup4;
	PopupMenu serverGroup5;
	PopupMenu serverGroupPlay;
	int maxResults = 20;
    LinearLayout checkBoxLayout;
    private TextView loadingText;

	private static boolean handleContextItem(MenuItem item) {
		switch (item.getItemId()) {
		case 3:
			new YoutubeFeedClient();
			return true;
		default:
			return false;
		}
	}

	public void openSelectedItem() {
		
		PlaybackState fileName=playedDb.getChannelByLink(selectedPath);
		int viewed = fileName.getDuration();
        if(viewed==0)
            playedDb.updateViewByLink(selectedPath,1);
        else
            playedDb.updateViewByLink(selectedPath,viewed+1);
		
		countView.setText(String.valueOf(viewed+1));
		
		Intent intent=null;
		if(fileName.getVolume()==20)
		{
			intent = new Intent(this, VideoYouTubePlayerActivity.class);
			intent.putExtra("path", selectedPath);
			intent.putExtra("title", fileName.getUrl());
			intent.putExtra("id", selectedPath);
            intent.putExtra("time", fileName.getTitle());
            intent.putExtra("icon", fileName.getLabel());
			intent.putExtra("type", "YOUTUBE");
		}
		else if(fileName.getVolume()==10)
		{
			intent = new Intent(this, VideoSongPlayerActivity.class);
			intent.putExtra("path", selectedPath);
			intent.putExtra("title", "URL");
			intent.putExtra("type", "URL");
		}
	
		startActivity(intent);
	
	}

	public void searchVideos() {
		
		Date now= new Date(System.currentTimeMillis());
		if(now.getHours()<=18&&now.getHours()>=6)
			isDaytime=true;
		else
			isDaytime=false;
		
		Message message = new Message();
		new YoutubeFeedClient();
		Log.d("WeatherForecast", "city_name is " + query);
		youtubeResponse=new VideoFeed();
	    try {
			youtubeResponse = YoutubeFeedClient.search(query);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	    if(youtubeResponse.getEntries().size()>1)
	    {
	    	message.what = 1;
	    	mainHandler.sendMessage(message);
	    }
	    else{
			message.what = 0;
	    mainHandler.sendMessage(message);}
	}

	public void searchClick(View view) {
		query = titleView.getText().toString();
		popupView = (ViewGroup) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popup, null);
		progressLayout.setVisibility(View.VISIBLE);
		new Thread() {
			@Override
			public void run() {
				super.run();
				searchTitle();
			}
		}.start();
	}

	public void searchTitle() {
		Message message = new Message();
		new YoutubeFeedClient();
		Log.d("WeatherForecast", "city_name is " + query);
		youtubeResponse=new VideoFeed();
		try {
			youtubeResponse = YoutubeFeedClient.search(query);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		if(youtubeResponse.getEntries().size()>1)
		{
			message.what = 1;
			mainHandler.sendMessage(message);
		}
		else
		{
			message.what = 0;
			mainHandler.sendMessage(message);
		}
	}

	// Shows the e-mail registration dialog that creates the account needed for YouTube search.
	private static void showRegisterDialog(final MainListActivity owner) {
		final Dialog dialog2 = new Dialog(
				appContext,
				R.style.Theme_Dialog_Translucent);
		dialog2.requestWindowFeature(1);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.setContentView(R.layout.register);
		dialog2.setTitle(null);
		dialog2.setCancelable(false);
		final EditText email=(EditText)dialog2.findViewById(R.id.edtEmail);

		Button btnReg = (Button) dialog2
				.findViewById(R.id.btnRegister);
		btnReg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String mail=email.getText().toString();
				if(mail.equalsIgnoreCase(""))
				{
					Toast.makeText(appContext, "You not enter email! Please Enter email. Thanks you!", Toast.LENGTH_LONG).show();
				}
				else if(owner.isEmailValid(mail))
				{
					owner.new CreateAccountTask("1234", mail).execute();
					dialog2.cancel();
				}
				else
				{
					Toast.makeText(appContext, "You enter email not valid! Please Enter email only. Thanks you!", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		dialog2.show();
	}

	private boolean isEmailValid(String mail) {
		return emailPattern.matcher(mail).matches();
	}
	
	private static final class VideoHistoryAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private ImageLoader imageCache;
		private de.viktorreiser.toolbox.widget.a_2 hiddenViewListener;

		static final class ItemHolder {
			TextView countText, timeText, viewsText, nameText;
			ImageView iconView;
		}

		@Override
		public int getCount() {
			return youtubeItems.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			return position % 2;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			getItemViewType(position);
			ItemHolder holder;
			if (convertView == null) {
				convertView = (SwipeableHiddenView) inflater.inflate(R.layout.list_item_song_text_icon_text, null);
				((SwipeableHiddenView) convertView).a(hiddenViewListener);
				holder = new ItemHolder();
				holder.countText = (TextView) convertView.findViewById(R.id.textcount);
				holder.timeText = (TextView) convertView.findViewById(R.id.texttime);
				holder.viewsText = (TextView) convertView.findViewById(R.id.textview);
				holder.nameText = (TextView) convertView.findViewById(R.id.text);
				holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
				Log.i("WeatherForecast", "add"+youtubeItems.get(position).get("Icon"));
				convertView.setTag(holder);
	
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			
			int viewed= viewCountDb.loadVideo(youtubeItems.get(position).get("Id")).getCount();
			holder.countText.setText("Viewed: "+youtubeItems.get(position).get("Count"));
			holder.timeText.setText("Time: "+TimeFormat.formatTime(Integer.parseInt(youtubeItems.get(position).get("Time"))));
			holder.viewsText.setText(""+viewed);
			holder.nameText.setText(youtubeItems.get(position).get("Name"));
			final String icon = youtubeItems.get(position).get("Icon");
			holder.iconView.setImageResource(R.drawable.placeholder);
			holder.iconView.setTag(icon);
			Drawable imgDrawable = imageCache.load(icon, new ImageLoader.Callback() {
				@Override
				public void onLoaded(Drawable drawable) {
					ImageView img = (ImageView) videoList.findViewWithTag(icon);
					if (img != null) {
						img.setImageDrawable(drawable);
					}
				}
			});
			holder.iconView.setImageDrawable(imgDrawable);
	
			return convertView;
		}
	}



    final class UpdateCheckTask extends AsyncTask<Void, Void, String[]> {
        private DefaultHttpClient httpClient  = new DefaultHttpClient();
        private DefaultHttpClient configClient  = new DefaultHttpClient();
        private HttpGet serverRequest = null;
        private HttpGet configRequest = null;
        String fileName;
        String downloadUrl;
        String fixLink;
        String backupUrl;
        private String updateType="update";
        private String dialogTitle="UPDATE NEW VERSION";
        private String dialogMessage="There are new updates.You select the source download!";
        int remoteVersion=0;

        private void checkServerForType(String serverType)
        {
            while (true) {
            SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
            System.currentTimeMillis();

            try {
                versionCode = appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;

            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            Date now= new Date(System.currentTimeMillis());

            if(serverType.equalsIgnoreCase("apk")) {
                serverUrl = settings.getString("SERVER", "http://update.example");
                serverUrl.startsWith("http://");
                serverUrl="http://www.update.example";
            }
            else if(serverType.equalsIgnoreCase("live"))
            {
                serverUrl = settings.getString("SERVER1", "http://www.mirror-one.example");
                serverUrl.startsWith("http://");
                serverUrl="http://www.files.example";
            }
            else
            {
                serverUrl = settings.getString("SERVER2", "http://mirror-two.example");
                serverUrl.startsWith("http://");
                serverUrl="http://files.example";
            }
            String android_id = Settings.Secure.getString(appContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String param = "&and=ANDROID_"+Build.VERSION.RELEASE+"_"+ URLEncoder.encode(Build.MODEL)+"&id="+android_id+"&code="+versionCode+"&time="+now.toString();
            param=param.replace("+", "_");
            param=param.replace(":", "_");
            param = param.replace(" ", "_");
            String appname=appContext.getString(R.string.appname2);
            serverRequest = new HttpGet(serverUrl+"/getchannels.php?appname="+appname+param);
            serverRequest.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.36");
            BasicHttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
            HttpConnectionParams.setSoTimeout(httpParameters, 5000);
            httpClient.setParams(httpParameters);
            String check="";
            try{
                Message message = new Message();
                message.what = 7;
                mainHandler.sendMessageDelayed(message, 25*1000);

                check = EntityUtils.toString(httpClient.execute(serverRequest).getEntity(), "UTF-8");
                mainHandler.removeMessages(7);
            }
            catch(ClientProtocolException e ){
                Log.e("WeatherForecast", String.valueOf(e.getMessage()));
                Message message = new Message();
                message.what = 7;
                mainHandler.sendMessage(message);

            }
            catch( IOException e ){

                Log.e("ERR", "INVAIL SERVER");
                String linkUrl="https://dl.dropboxusercontent.com/s/6ihihicqvtmefcc/serconfig.json";
                String linkServer=fetchConfig(linkUrl);
                if(!linkServer.equalsIgnoreCase(serverUrl)&&linkServer.startsWith("http"))
                {
                    SharedPreferences.Editor edit = settings.edit();
                    edit.putString("SERVER", linkServer);
                    edit.commit();
                    Log.e("WeatherForecast", linkServer);
                }
                Message message = new Message();
                message.what = 9;
                mainHandler.sendMessage(message);
            }
            finally{
                httpClient.getConnectionManager().shutdown();
            }

            Log.v( "WeatherForecast", "got a reply from update server" );

            String[] cols = check.split("vqrespart");

            if( cols != null ){
                if(cols.length>2&&cols.length<11)
                {
                    // remote version code
                    if(cols[0].startsWith("ver:"))
                        try {
                            remoteVersion = Integer.parseInt(cols[0].replace("ver:", ""));
                        } catch (NumberFormatException e) {
                            remoteVersion = 0;
                        }
                    else
                        remoteVersion = 0;
                    downloadUrl = cols[1];
                    backupUrl = cols[2];
                    fileName = cols[1].substring(cols[1].lastIndexOf('/')+1);
                    newApkName = appContext.getString(R.string.app_name).replace(" ", "")+remoteVersion+"-NEWVERSION.apk";
                }

                if( cols.length > 5) {
                    updateType= cols[3];
                    dialogTitle = cols[4];
                    dialogMessage=cols[5];
                    if(cols.length>=8) {
                        String getJson = cols[7];
                        if(getJson.startsWith("Ele:"))
                        {
                            SharedPreferences.Editor editEl = settings.edit();
                            editEl.putString("CLOSETAG", getJson);
                            editEl.commit();
                        }
                        settings.getInt("VERRSERIES",1);

                        if(getJson.startsWith("Json:"))
                        {
                            getJson=getJson.replace("Json:","");
                            jsonItems.clear();
                            if(seriesDb == null) {
                                seriesDb = new ChannelDatabase(appContext, "Chanelstvnewseriesplay.db");
                            }
                            JSONArray jArray=null;
                            try {
                                jArray = new JSONArray(getJson);
                                for(int n = 0; n < jArray.length(); n++) {
                                    HashMap<String, String> item = new HashMap<String, String>();

                                    try {

                                        JSONObject object = (JSONObject) jArray.get(n);
                                        String idParam=object.getString("id");
                                        String des = object.getString("dec");
                                        String tvcatId = object.getString("cat");
                                        String namParam = object.getString("name");
                                        String path = object.getString("link");
                                        String icon = object.getString("icon");
                                        String view = object.getString("view");
                                        if(!(icon.startsWith("http")||icon.startsWith("assets")))
                                        {
                                            String extension=iconExtensionMap.get(icon);
                                            icon="assets://"+icon+"."+extension;
                                            item.put("res", icon);
                                        }
                                        else
                                        {
                                            item.put("res", icon);
                                        }
                                        item.put("link", namParam);
                                        item.put("play", path);
                                        item.put("fav", 0 + "");
                                        item.put("id", idParam);
                                        int tvcatid=0;
                                        if(!tvcatId.equals(""))
                                            tvcatid=Integer.parseInt(tvcatId);
                                        int viewPos=0;
                                        if(!view.equals(""))
                                            viewPos=Integer.parseInt(view);
                                        int idchanelparam=Integer.parseInt(idParam);
                                        String idOld=seriesDb.getChannelLink(idchanelparam);
                                        if(idOld.length()<10)
                                            seriesDb.insertCategorizedChannel(idchanelparam,namParam, des, path,0,viewPos,tvcatid,icon);
                                        else
                                            seriesDb.updateChannelFull(idchanelparam,namParam, des, path,viewPos,tvcatid,icon);
                                        jsonItems.add(item);

                                    } catch (JSONException | NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                }
                                if(jsonItems.size()>0) {
                                    Message message1 = new Message();
                                    message1.what = 9;
                                    mainHandler.sendMessage(message1);
                                    SharedPreferences.Editor edit = settings.edit();
                                    edit.putInt("VERRSERIES", remoteVersion);
                                    edit.putLong("LOADSERIESTIME", System.currentTimeMillis());
                                    edit.commit();
                                }
                                else
                                { Message message = new Message();
                                    message.what = 7;
                                    mainHandler.sendMessage(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Message message = new Message();
                                message.what = 9;
                                mainHandler.sendMessage(message);
                            }
                        }
                        else
                        {
                            Message message = new Message();
                            message.what = 9;
                            mainHandler.sendMessage(message);}

                    }
                    if(updateType.equalsIgnoreCase("updateads") && cols.length > 6) {
                        adsConfig = cols[6];
                        String[] adsIds = adsConfig.split("vqads");
                        if (adsIds != null&&adsIds.length>1) {
                            SharedPreferences.Editor edit = settings.edit();
                            edit.putString("ADSID", adsIds[0]);
                            edit.putString("ADSID2", adsIds[1]);
                            edit.commit();
                        }
                    }
                    if(updateType.equalsIgnoreCase("updatecloseads") && cols.length > 6) {
                        String closeadsConfig = cols[6];
                        SharedPreferences.Editor edit = settings.edit();
                        edit.putString("CLOSEADS", closeadsConfig);
                        edit.commit();
                    }

                }
                else
                {
                    Message message = new Message();
                    message.what = 9;
                    mainHandler.sendMessage(message);
                }
                return;
            }
            String linkUrl="https://dl.dropboxusercontent.com/s/6ihihicqvtmefcc/serconfig.json";
            String linkServer=fetchConfig(linkUrl);
            if(linkServer.equalsIgnoreCase(serverUrl)||!linkServer.startsWith("http"))
            {
                break;
            }
            SharedPreferences.Editor edit = settings.edit();
            edit.putString("SERVER", linkServer);
            edit.commit();
            Log.e("WeatherForecast", linkServer);
            serverType = "";
            }
        }
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected String[] doInBackground(Void... params) {

            for (int i=0;i<channelIds.length;i++)
            {
                iconExtensionMap.put(channelIds[i],iconExtensions[i]);
            }
            charsetName="CP1252";
            String check="";

            SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
            System.currentTimeMillis();

            try {
                versionCode = appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;

            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            Date now= new Date(System.currentTimeMillis());


            serverUrl = settings.getString("SERVER", "http://www.update.example");
            serverUrl.startsWith("http://");
            serverUrl="http://www.update.example";
            String android_id = Settings.Secure.getString(appContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String param = "&and=ANDROID_"+Build.VERSION.RELEASE+"_"+ URLEncoder.encode(Build.MODEL)+"&id="+android_id+"&code="+versionCode+"&time="+now.toString();
            param=param.replace("+", "_");
            param=param.replace(":", "_");
            param = param.replace(" ", "_");
            String appname=appContext.getString(R.string.appname2);
            serverRequest = new HttpGet(serverUrl+"/getchannels.php?appname="+appname+param);
            serverRequest.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.36");
            BasicHttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
            HttpConnectionParams.setSoTimeout(httpParameters, 5000);
            httpClient.setParams(httpParameters);
            try{
                Message message1 = new Message();
                message1.what = 7;
                mainHandler.sendMessageDelayed(message1, 25*1000);
                check = EntityUtils.toString(httpClient.execute(serverRequest).getEntity(), "UTF-8");
                mainHandler.removeMessages(7);
            }
            catch(ClientProtocolException e ){
                Log.e("WeatherForecast", String.valueOf(e.getMessage()));
                Message message = new Message();
                message.what = 7;
                mainHandler.sendMessage(message);

            }
            catch( IOException e ){

                Log.e("ERR", "INVAIL SERVER");
                String linkUrl="https://dl.dropboxusercontent.com/s/6ihihicqvtmefcc/serconfig.json";
                String linkServer=fetchConfig(linkUrl);
                if(!linkServer.equalsIgnoreCase(serverUrl)&&linkServer.startsWith("http"))
                {
                    SharedPreferences.Editor edit = settings.edit();
                    edit.putString("SERVER", linkServer);
                    edit.commit();
                    Log.e("WeatherForecast", linkServer);
                    checkServerForType("apk");
                }
                else
                {
                    Message message = new Message();
                    message.what = 7;
                    mainHandler.sendMessage(message);
                    checkServerForType("apk");
                }
            }
            finally{
                httpClient.getConnectionManager().shutdown();
            }

            Log.v( "WeatherForecast", "got a reply from update server" );

            String[] cols = check.split("vqrespart");

            if( cols != null ){
                if(cols.length>2&&cols.length<11)
                {
                    // remote version code
                    if(cols[0].startsWith("ver:"))
                        try {
                            remoteVersion = Integer.parseInt(cols[0].replace("ver:", ""));
                        } catch (NumberFormatException e) {
                            remoteVersion = 0;
                        }
                    else
                        remoteVersion = 0;
                    downloadUrl = cols[1];
                    backupUrl = cols[2];
                    fileName = cols[1].substring(cols[1].lastIndexOf('/')+1);
                    newApkName = appContext.getString(R.string.app_name).replace(" ", "")+remoteVersion+"-NEWVERSION.apk";
                }

                if( cols.length > 5) {
                    updateType= cols[3];
                    dialogTitle = cols[4];
                    dialogMessage=cols[5];
                    if(cols.length>=8) {
                        String getJson = cols[7];
                        if(getJson.startsWith("Ele:"))
                        {
                            SharedPreferences.Editor editEl = settings.edit();
                            editEl.putString("CLOSETAG", getJson);
                            editEl.commit();
                        }
                        settings.getInt("VERRSERIES",1);

                        if(getJson.startsWith("Json:"))
                        {
                            getJson=getJson.replace("Json:","");
                            jsonItems.clear();
                            if(seriesDb == null) {
                                seriesDb = new ChannelDatabase(appContext, "Chanelstvnewseriesplay.db");
                            }
                            JSONArray jArray=null;
                            try {
                                jArray = new JSONArray(getJson);
                                for(int n = 0; n < jArray.length(); n++) {
                                    HashMap<String, String> item = new HashMap<String, String>();

                                    try {

                                        JSONObject object = (JSONObject) jArray.get(n);
                                        String idParam=object.getString("id");
                                        String des = object.getString("dec");
                                        String tvcatId = object.getString("cat");
                                        String namParam = object.getString("name");
                                        String path = object.getString("link");
                                        String icon = object.getString("icon");
                                        String view = object.getString("view");
                                        if(!(icon.startsWith("http")||icon.startsWith("assets")))
                                        {
                                            String extension=iconExtensionMap.get(icon);
                                            icon="assets://"+icon+"."+extension;
                                            item.put("res", icon);
                                        }
                                        else
                                        {
                                            item.put("res", icon);
                                        }
                                        item.put("link", namParam);
                                        item.put("play", path);
                                        item.put("fav", 0 + "");
                                        item.put("id", idParam);
                                        int tvcatid=0;
                                        if(!tvcatId.equals(""))
                                            tvcatid=Integer.parseInt(tvcatId);
                                        int viewPos=0;
                                        if(!view.equals(""))
                                            viewPos=Integer.parseInt(view);
                                        int idchanelparam=Integer.parseInt(idParam);
                                        String idOld=seriesDb.getChannelLink(idchanelparam);
                                        if(idOld.length()<10)
                                            seriesDb.insertCategorizedChannel(idchanelparam,namParam, des, path,0,viewPos,tvcatid,icon);
                                        else
                                            seriesDb.updateChannelFull(idchanelparam,namParam, des, path,viewPos,tvcatid,icon);
                                        jsonItems.add(item);

                                    } catch (JSONException | NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                }
                                if(jsonItems.size()>0) {
                                    Message message1 = new Message();
                                    message1.what = 9;
                                    mainHandler.sendMessage(message1);
                                    SharedPreferences.Editor edit = settings.edit();
                                    edit.putInt("VERRSERIES", remoteVersion);
                                    edit.putLong("LOADSERIESTIME", System.currentTimeMillis());
                                    edit.commit();
                                }
                                else
                                { Message message = new Message();
                                    message.what = 7;
                                    mainHandler.sendMessage(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Message message = new Message();
                                message.what = 7;
                                mainHandler.sendMessage(message);
                            }
                        }
                        else
                        {
                            Message message = new Message();
                            message.what = 7;
                            mainHandler.sendMessage(message);}

                    }
                    if(updateType.equalsIgnoreCase("updateads") && cols.length > 6) {
                        adsConfig = cols[6];
                        String[] adsIds = adsConfig.split("vqads");
                        if (adsIds != null&&adsIds.length>1) {
                            SharedPreferences.Editor edit = settings.edit();
                            edit.putString("ADSID", adsIds[0]);
                            edit.putString("ADSID2", adsIds[1]);
                            edit.commit();
                        }
                        }
                    if(updateType.equalsIgnoreCase("updatecloseads") && cols.length > 6) {
                        String closeadsConfig = cols[6];
                        SharedPreferences.Editor edit = settings.edit();
                        edit.putString("CLOSEADS", closeadsConfig);
                        edit.commit();
                    }
                    if(updateType.equalsIgnoreCase("updatetypeads") && cols.length > 6) {
                        String typeadsConfig = cols[6];
                        SharedPreferences.Editor edit = settings.edit();
                        edit.putString("TYPEADS", typeadsConfig);
                        edit.commit();
                    }

                    if(updateType.equalsIgnoreCase("updatefunnyurl") && cols.length > 6) {
                        String urlFunny = cols[6];
                        SharedPreferences.Editor edit = settings.edit();
                        edit.putString("FunnyUrl", urlFunny);
                        edit.commit();
                    }

                }
                else
                {
                    Message message = new Message();
                    message.what = 9;
                    mainHandler.sendMessage(message);
                }
            }
            else
            {
                checkServerForType("live");
            }

            return cols;
        }

        private String fetchConfig(String urlConfig) {

            long currentTime = System.currentTimeMillis();
            configRequest = new HttpGet(urlConfig);

            configRequest.setHeader("User-Agent",	"Mozilla/5.0 (Linux; U; Android 4.0; en-us; generic) AppleWebKit/525.10+ (KHTML, like Gecko) Version/3.0.4 Mobile Safari/523.12.2");
            BasicHttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
            HttpConnectionParams.setSoTimeout(httpParameters, 5000);
            configClient = new DefaultHttpClient();
            configClient.setParams(httpParameters);

            String check = "";

            try{
                check = EntityUtils.toString(configClient.execute(configRequest).getEntity(), "UTF-8");
            }
            catch(ClientProtocolException e ){
                Message message = new Message();
                message.what = 7;
                mainHandler.sendMessage(message);

            }
            catch( IOException e ){
                Message message = new Message();
                message.what = 7;
                mainHandler.sendMessage(message);


            }finally{
                configClient.getConnectionManager().shutdown();
                long elapsed = System.currentTimeMillis() - currentTime;
                Log.d( "WeatherForecast", "update check finished in " + elapsed + "ms" );
            }
            String linkReturn="";
            if (check != null) {
                if(check.startsWith("ser:"))
                    linkReturn=check.replace("ser:","");
            }
            return linkReturn;
        }

        @Override
        protected void onPostExecute(String[] cols) {

            if (cols!=null) {
                SharedPreferences settings =getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
                if (remoteVersion > versionCode	) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                    builder.setTitle(dialogTitle);
                    builder.setMessage(dialogMessage);
                    builder.setCancelable(false);
                    builder.setIcon(android.R.drawable.ic_dialog_info);

                    if(updateType.equalsIgnoreCase("update")) {
                        builder.setNegativeButton("Source",(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse(backupUrl));
                                startActivity(i2);
                            }
                        }));

                        builder.setPositiveButton("OK",(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                // The APK is fetched first; downloadReceiver offers to install it once it is there
                                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                                downloadUri = Uri.parse(downloadDir.toURI() + newApkName);
                                request.setDestinationUri(downloadUri);
                                registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                receiverRegistered = true;
                                downloadStarted = true;
                                downloadId = downloadManager.enqueue(request);
                            }
                        }));
                    }

                    if(updateType.equalsIgnoreCase("updatemyapp")) {

                        builder.setNeutralButton("Download",(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                                startActivity(i2);
                            }
                        }));

                    }

                    if(updateType.equalsIgnoreCase("updatestore")) {

                        builder.setNeutralButton("OK",(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri
                                        .parse("market://details?id=" + backupUrl));
                                startActivity(i);
                            }
                        }));


                    }
                    if(updateType.equalsIgnoreCase("mynewapp")) {
                        builder.setNeutralButton("DOWNLOAD",(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri
                                        .parse(downloadUrl));
                                startActivity(i);
                                finish();
                            }
                        }));
                    }
                    if(updateType.equalsIgnoreCase("newappstore")) {

                        builder.setNeutralButton("OK",(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri
                                        .parse("market://details?id=" + backupUrl));
                                startActivity(i);
                                finish();
                            }
                        }));

                    }
                    if(updateType.equalsIgnoreCase("info")) {
                        builder.setNegativeButton("OK",(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.cancel();
                            }
                        }));

                        builder.setPositiveButton("Rate App",(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri
                                        .parse("market://details?id=" + packageName));
                                startActivity(i);
                                finish();
                            }
                        }));
                    }

                    try {

                        getPackageManager().getApplicationInfo(backupUrl, 0);

                        if((updateType.equalsIgnoreCase("update")||updateType.equalsIgnoreCase("updatestore")||updateType.equalsIgnoreCase("info")||updateType.equalsIgnoreCase("updatelinks")||updateType.equalsIgnoreCase("updatemyapp")||updateType.equalsIgnoreCase("fixlinks"))) {

                            settings.getString("CHECK", "NO");
                            AlertDialog alert=builder.create();
                            alert.show();

                        }

                    } catch (PackageManager.NameNotFoundException e1) {
                        if(updateType.equalsIgnoreCase("newappstore")||updateType.equalsIgnoreCase("mynewapp")) {

                            AlertDialog alert=builder.create();
                            alert.show();

                        }
                    }

                }
                else
                { if(!updateType.equalsIgnoreCase("update")&&!updateType.equalsIgnoreCase("updatestore")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                    builder.setTitle(dialogTitle);
                    builder.setMessage(dialogMessage);
                    builder.setCancelable(false);
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    if(updateType.equalsIgnoreCase("fixlinks")) {
                        if(cols.length>=7)
                            fixLink=cols[6];
                        else
                            fixLink="";

                        builder.setNeutralButton("FIX NOW",(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                channelAdapter.setItems(loadChannels(selectedCategory));
                                channelAdapter.notifyDataSetChanged();
                                dialog.cancel();
                            }
                        }));
                    }
                    if(updateType.equalsIgnoreCase("newappstore")) {

                        builder.setNeutralButton("OK",(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri
                                        .parse("market://details?id=" + backupUrl));
                                startActivity(i);
                            }
                        }));

                    }
                    if(updateType.equalsIgnoreCase("info")) {
                        builder.setNegativeButton("OK",(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.cancel();
                            }
                        }));

                        builder.setPositiveButton("Rate App",(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri
                                        .parse("market://details?id=" + packageName));
                                startActivity(i);
                            }
                        }));
                    }

                    try {

                        getPackageManager().getApplicationInfo(backupUrl, 0);

                        if((updateType.equalsIgnoreCase("update")||updateType.equalsIgnoreCase("updatestore")||updateType.equalsIgnoreCase("info")||updateType.equalsIgnoreCase("updatelinks")||updateType.equalsIgnoreCase("updatemyapp")||updateType.equalsIgnoreCase("fixlinks"))) {

                            settings.getString("CHECK", "NO");
                            AlertDialog alert=builder.create();
                            alert.show();

                        }

                    } catch (PackageManager.NameNotFoundException e1) {
                        if(updateType.equalsIgnoreCase("newappstore")||updateType.equalsIgnoreCase("mynewapp")) {

                            AlertDialog alert=builder.create();
                            alert.show();

                        }
                    }

                }}

            }
            else
            {
                Message message = new Message();
                message.what = 7;
                mainHandler.sendMessage(message);
            }

        }

    }

	
	private final class SearchTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			
			if (!isCancelled() && query.length() > 0) {
				Log.d("SEARCH", query);
                if(seriesDb == null) {
                    seriesDb = new ChannelDatabase(appContext, "Chanelstvnewseriesplay.db");
                }

                searchAdapter = new VideoListAdapter(seriesDb, MainListActivity.this, seriesDb.searchByDescription(query));
			}
			
			return null;
		}
		@Override
		protected void onCancelled() {
			
		}
		@Override
		protected void onPostExecute(Void result) {
			searchHandler.removeMessages(0);
	    	searchHandler.sendEmptyMessageDelayed(0, 200);
			super.onPostExecute(result);
		}
	}
	
	private final class LoadMoreChannelsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(final Void... params) {
            return loadMoreChannels();
        }

        @Override
        protected void onPostExecute(final Void result) {
        	channelAdapter.setMaxCount(channelAdapter.getCount() + ALLOW_COUNT);
        	channelAdapter.notifyDataSetChanged();
	    	((SwipeableListView) channelList).a();
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
        	((SwipeableListView) channelList).a();
        }

        private Void loadMoreChannels() {
            if (!isCancelled()) {
                try {
					Thread.sleep(250);
				} catch (InterruptedException e) {}
            }

            return null;
        }
    }
	
	private static final int ALLOW_COUNT = 10;
	private final class LoadMoreResultsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(final Void... params) {
            return loadMoreResults();
        }

        @Override
        protected void onPostExecute(final Void result) {
        	if(categoryNames[selectedCategory]=="YouTube")
			{
				if(youtubeResponse!=null)
				{
					Log.d("WeatherForecast", "Temp fmt is " );
					
					if(youtubeItems == null) {
                        youtubeItems = new ArrayList<HashMap<String, String>>();
                    }
					if(videoItems.size()>0)
						videoItems.clear();
				
					videoItems = youtubeResponse.getEntries();
					
					for (int i = 0; i < videoItems.size(); i++) {
						
						VideoEntry video = videoItems.get(i);
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("Id", video.getVideoId());
						item.put("Name", video.getTitle());
						item.put("Icon", video.getThumbnailUrl());
						item.put("Time", video.getDuration());
						item.put("Count", video.getViewCount());
						item.put("UrlNor", video.getMediaUrl());
						item.put("UrlHQ", video.getEmbedUrl());

						youtubeItems.add(item);
					}

				}
				( (VideoHistoryAdapter)((HeaderViewListAdapter) videoList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
			}
			else
			{
				searchAdapter.setMaxCount(searchAdapter.getCount() + 15);
				searchAdapter .notifyDataSetChanged();
			}
	    	((SwipeableListView) videoList).a();
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
        	((SwipeableListView) videoList).a();
        }

        private Void loadMoreResults() {
            if (!isCancelled()) {
                try {
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {}
                if(categoryNames[selectedCategory]=="YouTube")
    			{
                	new YoutubeFeedClient();
    				Log.d("WeatherForecast", "city_name is " + query);
    				youtubeResponse=new VideoFeed();
    			    try {
    			    	youtubeResponse = YoutubeFeedClient.searchPage(query,youtubeItems.size()+1);
    				} catch (ServiceException e) {
    					e.printStackTrace();
    				}
    			}
            }

            return null;
        }
    }
    
    public final class CreateAccountTask extends  AsyncTask<Void, Void, String[]>
    {
    	private DefaultHttpClient httpClient=new DefaultHttpClient();
    	private HttpGet request = null;
    	private boolean finished = false;
    	int unusedCode = 0;
		String password;
		String email;

    	public CreateAccountTask(String pass,String email)
    	{
    		this.password=pass;
    		this.email=email;
    	}
    	@Override
    	protected	String[] doInBackground(Void... args)
    	{
    		System.currentTimeMillis();
    		String check = "";
    		try {
    			int versionCode =  appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;

    		} catch (PackageManager.NameNotFoundException e1) {
    			e1.printStackTrace();
    		}
    		new Date(System.currentTimeMillis());
    		
    		SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
    		settings.getString("SERVER", "http://update.example").startsWith("http://");
    		   String android_id = Settings.Secure.getString(getBaseContext().getContentResolver(),
                       Settings.Secure.ANDROID_ID);
 		   String param = "&login="+appContext.getString(R.string.appname)+"_"+android_id+"&password="+URLEncoder.encode(password)+"&mail_address="+URLEncoder.encode(email);
 		   param=param.replace("+", "_");
 			param=param.replace(":", "_");
 			param = param.replace(" ", "_");
         String serverUrl= "http://update.example";
 		   request = new HttpGet(serverUrl+"/createaccount.php?"+param);
 		   
    	   request.setHeader("User-Agent",	"Mozilla/5.0 (Linux; U; Android 4.0; en-us; generic) AppleWebKit/525.10+ (KHTML, like Gecko) Version/3.0.4 Mobile Safari/523.12.2");
			BasicHttpParams httpParameters = new BasicHttpParams();
	        HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
	        HttpConnectionParams.setSoTimeout(httpParameters, 5000);
	        httpClient.setParams(httpParameters);
    		try{
    			check = EntityUtils.toString(httpClient.execute(request).getEntity(), "UTF-8");
    		}
    		catch(ClientProtocolException e ){
    			check = "ERROR";
    		}
    		catch( IOException e ){
    			check = "ERROR";
    		}finally{
    			
    			httpClient.getConnectionManager().shutdown();
    			System.currentTimeMillis();
    			
    		}	
    		
    		Log.v( "WeatherForecast", "got a reply from update server" );         
    		
    		String[] cols = check.split("tachchuoi");
    		return cols;
    	}
    	
    	@Override
    	protected void onPreExecute() {}

		@Override
    	protected void onPostExecute(String[] cols)
    	{

			if (cols!=null && cols.length>0&&cols.length<8) {
					if(cols[0].startsWith("Create:"))
					{
						Log.v( "WeatherForecast", "got a reply from update server "+cols[0] );
						SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = settings.edit();
						edit.putString("CREATEACCOUNT", "OK");				
						edit.commit();
						
						AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
							builder.setIcon(android.R.drawable.ic_dialog_info);
					 	builder.setTitle("Create Account Successfully");
					    builder.setMessage("Please search on SeachBox");
					  
					 	builder.setNeutralButton("OK",(new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog,
						                           int whichButton) {
						      dialog.cancel();
						       }
					 	}));
						
						AlertDialog alert=builder.create();
						alert.show();
					}
					if(cols[0].startsWith("ERROR"))
					{
						SharedPreferences settings = getSharedPreferences(packageName+ "_" + "preferences", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = settings.edit();
						edit.putString("CREATEACCOUNT", "NO");				
						edit.commit();
						
						AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
							builder.setIcon(android.R.drawable.ic_dialog_info);
					 	builder.setTitle("Create Account Not Successfully");
					    builder.setMessage("Please search on SeachBox");
					  
					 	builder.setNeutralButton("OK",(new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog,
						                           int whichButton) {
						      dialog.cancel();
						       }
					 	}));
						
						AlertDialog alert=builder.create();
						alert.show();
					}
			}
			
			Message message = new Message();
			message.what = 0;
			mainHandler.sendMessage(message);

    	}
    }
    final class FeedLogger implements SearchListener {

		public FeedLogger() {
		}

		@Override
		public void onSearchTextChanged(String text) {
			Log.d("FEED", text);
		}
	}
	ArrayList<VideoEntry> videoItems = new ArrayList<VideoEntry>();
	float screenHalfWidthText = 16;
	float textSizeMedium = 16;
	float textSizeSmall = 16;
	float textScale = 1;
	String[] searchTerms=new String[0];
	String[] alternateTerms=new String[0];
	String[] defaultChannels={"chanelfilms"};
	String[] defaultTitles={"Chanel TV"};
	@Override
	public void onPause() {
		  super.onPause();
	}

	@Override
	protected void onDestroy() {
		adRetryHandler.removeCallbacksAndMessages(null); // no banner retries once the screen is gone
		super.onDestroy();
	}

	

	@Override
	public void onResume() {
		super.onResume();
	}



	@Override
	public void onBackPressed() {
		 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do You Want to  Back?")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								MainListActivity.this.finish();
								
							}
						});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}

	@Override
	public void a(r banner) {
	}

}
