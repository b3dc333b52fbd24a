/*
 * Holds the SDK's process-wide state in one eagerly created instance and sets it up once through
 * initializeSDK. Setup loads the configuration, instantiates the plugin class it names,
 * initializes UserApi, then the request and profile helpers. The getters only return what that
 * setup stored, so they yield null before it runs. The top context is set separately through
 * setTopContext.
 */
package com.dallalia.sdk;

import android.content.Context;

import com.dallalia.sdk.core.AppInfo;
import com.dallalia.sdk.core.ClientlogReporter;
import com.dallalia.sdk.core.Configurator;
import com.dallalia.sdk.core.GlobalDataCenter;
import com.dallalia.sdk.core.RequestHelper;
import com.dallalia.sdk.plugin.PluginProtocol;
import com.dallalia.sdk.profile.ProfileManager;
import com.dallalia.sdk.utils.DallaliaUserUtils;
import com.uc108.mobile.tcy.userlibrary.UserApi;

import java.io.IOException;

import org.json.JSONException;

public class DallaliaSDKManager {
	public String getSDKVersion() {
		return "";
	}

	public static DallaliaSDKManager getInstance() {
		return dallaliaSDKManager;
	}

	public void initializeSDK(Context context) {
		// The flag is set first, so repeat calls skip setup yet still reach
		// ClientlogReporter.onCreate below.
		if (!isInitialized) {
			isInitialized = true;

			mContext = context;
			GlobalDataCenter.applicationContext = context.getApplicationContext();
			
			try{
				configurator = new Configurator();
				configurator.loadConfiguration(context);
			}catch(IOException | JSONException e){
				// A configuration or plugin loading failure ends the process instead of continuing
				// without them.
				System.exit(1);
			}
			
			try {
				Class<?> clz = Class.forName(configurator.getPlugInClassName());
				if (PluginProtocol.class.isAssignableFrom(clz)) {
					// The plugin class needs an accessible no-argument constructor; otherwise the
					// exception branch exits.
					plugin = (PluginProtocol) clz.newInstance();
				}else{
					System.exit(1);
				}
				plugin.InitInApplication(context);
			} catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
				System.exit(1);
			}

			// UserApi gets true only for a Facebook user type with mobile login turned off; the
			// same test is repeated in onRequestPermissionsResult.
			if ((getInstance().getPlugin().getUserType() == PluginProtocol.USERTYPE_FACEBOOK) && !getInstance().getConfigurator().getUseMobileLogin()){
				UserApi.init(mContext, true);
			}else{
				UserApi.init(mContext, false);
			}

			DallaliaUserUtils.init();

			RequestHelper.getInstance().configure(configurator.getEnvironment());
			ProfileManager.getInstance().initializeManager(context);
		}
		ClientlogReporter.onCreate();
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		try {
			// Reinitializes UserApi with the same rule before forwarding the result. Any
			// exception, including one from calling this before initializeSDK, is only printed.
			if ((getInstance().getPlugin().getUserType() == PluginProtocol.USERTYPE_FACEBOOK) && !getInstance().getConfigurator().getUseMobileLogin()){
				UserApi.init(mContext, true);
			}else{
				UserApi.init(mContext, false);
			}
			UserApi.onRequestPermissionsResult(requestCode, permissions, grantResults);
			DallaliaUserUtils.freshUserInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTopContext(Context topContext) {
		this.topContext = topContext;
	}

	
	public Context getContext() {
		return mContext;
	}

	public Context getTopContext() {
		return topContext;
	}

	public Context getApplicationContext(){
		return GlobalDataCenter.applicationContext;
	}

	public Configurator getConfigurator(){
		return configurator;
	}

	public PluginProtocol getPlugin(){
		return plugin;
	}

	public AppInfo getAppInfo(){
		return ProfileManager.getInstance().getAppInfo();
	}

	private DallaliaSDKManager() {

	}

	private static DallaliaSDKManager dallaliaSDKManager = new DallaliaSDKManager();
	private boolean isInitialized;

	private Configurator configurator;
	private PluginProtocol plugin;

	private Context mContext;
	private Context topContext;

}
