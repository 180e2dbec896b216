package cn.ixvatia.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvatia.R;
import cn.ixvatia.core.ResourceTree;
import cn.ixvatia.util.Constants2;
import cn.ixvatia.util.ExitManager;
import cn.ixvatia.util.UncaughtExceptionHandler;
import cn.ixvatia.util.domain.UserInfo;
import cn.ixvatia.view.MyRadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 框架布局类
 * 
 */
@SuppressWarnings("deprecation")
public class JdscActivity extends TabActivity {
	public static BaseApplication application; // 应用程序模型
	public static Context mContext;
	public static TabHost tabHost;
	private static RadioButton main_tab_home;
	private static RadioButton main_tab_catagory;
	private static RadioButton main_tab_car;
	private static RadioButton main_tab_person;
	public static MyRadioButton mRadioButton;

	public static ResourceTree resourceTree; // 资源树模型

	private TextView numText;
	private FinalHttp http;
	private MyVersionHandler myhandler;
	public int localVersion = 0;    //本地版本号 
	public int serverVersion = 3;    //服务器. 
	final int SET_MAX = 2; //设置进度条最大数 
	final int SET_PROGRESS = 4; 
	private JSONArray jsonArray;
	private JSONObject jObject;
	ProgressDialog pd; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(this));
		application = BaseApplication.getInstance();
		application.getQueueInstance().put(this);
		application.setBaseActivity(JdscActivity.this);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏

		mContext = this.getApplicationContext();
		resourceTree = ResourceTree.getInstance(mContext);

		http = new FinalHttp();
		 myhandler = new MyVersionHandler();

		this.setContentView(R.layout.main);
		initTab();
		init();
		ExitManager.getInstance().addActivity(this);
		
		String versonURL = Constants2.StoreInfo.HTTP_DOMAIN+"/apk/version.txt";
		http.get(versonURL, new GetVersionCallBack());
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0
				&& keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			new AlertDialog.Builder(JdscActivity.this).setTitle(getString(R.string.progress_tip_title)).setMessage("\n您确定要退出吗？\n")
					.setPositiveButton(getString(R.string.Cancel), null)
					.setNegativeButton(getString(R.string.Ensure), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface paramDialogInterface, int paramInt) {
							JdscActivity.this.finish();
							System.exit(0);
						}
					}).show();
			return false;
		} else {
			return super.dispatchKeyEvent(keyEvent);
		}
	}
	public static void ChangeNum(String num) {
		mRadioButton.setTextNum(num);
	}
	public static void InvisibleNum() {
		mRadioButton.invisibleNum();
	}
	public static void VisibleNum() {
		mRadioButton.visibleNum();
	}
	
	public void init(){
		main_tab_home = (RadioButton) this.findViewById(R.id.main_tab_home);
		main_tab_catagory = (RadioButton) this.findViewById(R.id.main_tab_catagory);
		main_tab_car = (RadioButton) this.findViewById(R.id.main_tab_car);
		mRadioButton =(MyRadioButton) JdscActivity.this.findViewById(R.id.main_tab_car2);
		main_tab_person = (RadioButton) this.findViewById(R.id.main_tab_person);
		
		main_tab_home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				resetTabIcon();

				Drawable drawableTop = JdscActivity.this.getResources().getDrawable(R.drawable.home_btn_press);
				main_tab_home.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
				main_tab_home.setTextColor(JdscActivity.this.getResources().getColor(R.color.main_tab_text));

				tabHost.setCurrentTabByTag("home");
			}
		});

		main_tab_catagory.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				resetTabIcon();

				Drawable drawableTop = JdscActivity.this.getResources().getDrawable(R.drawable.category_btn_press);
				main_tab_catagory.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
				main_tab_catagory.setTextColor(JdscActivity.this.getResources().getColor(R.color.main_tab_text));

				tabHost.setCurrentTabByTag("catagory");
			}

		});

		main_tab_car.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				resetTabIcon();

				Drawable drawableTop = JdscActivity.this.getResources().getDrawable(R.drawable.shopcart_btn_press);
				main_tab_car.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
				main_tab_car.setTextColor(JdscActivity.this.getResources().getColor(R.color.main_tab_text));

				tabHost.setCurrentTabByTag("car");
			}
		});
		mRadioButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resetTabIcon();
				mRadioButton.ChageImage();
				tabHost.setCurrentTabByTag("car");
			}
		});

		main_tab_person.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				resetTabIcon();

				Drawable drawableTop = JdscActivity.this.getResources().getDrawable(R.drawable.user_btn_press);
				main_tab_person.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
				main_tab_person.setTextColor(JdscActivity.this.getResources().getColor(R.color.main_tab_text));

				if(UserInfo.getInstance().isLogin()){
					tabHost.setCurrentTabByTag("buy");
				}else{
					tabHost.setCurrentTabByTag("login");
				}
			}
		});
	}

	private void changeTabIcon(RadioButton tabWidget, int resId) {
		Drawable drawableTop = this.getResources().getDrawable(R.drawable.more_btn_press);
		tabWidget.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
	}

	private static void resetTabIcon() {
		Drawable drawableTop = mContext.getResources().getDrawable(R.drawable.home_btn_normal);
		main_tab_home.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
		
		drawableTop = mContext.getResources().getDrawable(R.drawable.category_btn_normal);
		main_tab_catagory.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
		
		drawableTop = mContext.getResources().getDrawable(R.drawable.shopcart_btn_normal);
		main_tab_car.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
		mRadioButton.restoreImage();
		
		drawableTop = mContext.getResources().getDrawable(R.drawable.user_btn_normal);
		main_tab_person.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
		drawableTop = mContext.getResources().getDrawable(R.drawable.more_btn_normal);
		
		main_tab_person.setTextColor(mContext.getResources().getColor(R.color.main_teb_text_normal));
		main_tab_catagory.setTextColor(mContext.getResources().getColor(R.color.main_teb_text_normal));
		main_tab_car.setTextColor(mContext.getResources().getColor(R.color.main_teb_text_normal));
		main_tab_home.setTextColor(mContext.getResources().getColor(R.color.main_teb_text_normal));
	}

	@SuppressWarnings("deprecation")
	public void initTab() {

		
		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("home").setIndicator("home").setContent(new Intent(this, HomeFragment.class)));
		tabHost.addTab(tabHost.newTabSpec("catagory").setIndicator("catagory").setContent(new Intent(this, CategoryActivity.class)));

		Bundle carbundle = new Bundle();
		carbundle.putBoolean("fromDetail", false);
		tabHost.addTab(tabHost.newTabSpec("car").setIndicator("car").setContent(new Intent(this, CarActivity.class).putExtras(carbundle)));

		tabHost.addTab(tabHost.newTabSpec("buy").setIndicator("buy").setContent(new Intent(this, PersonalActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("more").setIndicator("more").setContent(new Intent(this, MoreActivity.class)));
		Bundle bundle = new Bundle();
		bundle.putBoolean("FromDetail", false);
		tabHost.addTab(tabHost.newTabSpec("login").setIndicator("login").setContent(new Intent(this, LoginActivity.class).putExtras(bundle)));
		Bundle rebundle = new Bundle();
		rebundle.putBoolean("FromHomePage", true);
		tabHost.addTab(tabHost.newTabSpec("register").setIndicator("register").setContent(new Intent(this, RegisterActivity.class).putExtras(rebundle)));
	}

	public static TabHost getTabhost() {
		return tabHost;
	}
	 // 获取软件版本号 
    private int getVersionCode() { 
        PackageInfo packageInfo = null; 
        try { 
            packageInfo = getApplicationContext().getPackageManager() 
                    .getPackageInfo(getPackageName(), 0); 
        } catch (PackageManager.NameNotFoundException e) { 
            e.printStackTrace(); 
        } 
       return packageInfo.versionCode; 
    } 
	/** 
     * 检测该版本是否需要跟新 
     */ 
    public void checkVersion() { 
       localVersion = getVersionCode(); 
        if (localVersion < serverVersion) { 
            AlertDialog.Builder alert = new AlertDialog.Builder(this); 
            alert.setTitle("软件升级").setMessage("发现新版本,建议立即更新使用") 
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() { 
                        public void onClick(DialogInterface dialog, int which) { 
                        	
                        	Message msg = new Message(); 
                        	msg.what = Constants2.Tags.UPDATA_CLIENT; 
                        	myhandler.sendMessage(msg); 
                        } 
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() { 
                        @Override 
                        public void onClick(DialogInterface dialog, int which) { 
                            dialog.dismiss(); 
                        } 
                    }); 
            AlertDialog dialog = alert.create(); 
            dialog.show(); 
        } 
    } 
    class GetVersionCallBack extends AjaxCallBack<String>{

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Message msg = Message.obtain();
			msg.what = Constants2.Tags.VERSION;
			msg.obj = t;
			myhandler.sendMessage(msg);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			
		}
    	
    }
    
    class MyVersionHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Constants2.Tags.VERSION:
				jsonArray = JSON.parseArray((String) msg.obj);
				jObject = jsonArray.getJSONObject(0);
				serverVersion = jObject.getIntValue("version");
				checkVersion();
				break;
			case SET_MAX:
				pd.setMax(100); 
				break;
			case SET_PROGRESS: 
				pd.setProgress((Integer)msg.obj); 
				break; 
			case Constants2.Tags.UPDATA_CLIENT:
				showUpdataDialog();
				break;
			case Constants2.Tags.GET_UNDATAINFO_ERROR:
				Toast.makeText(getApplicationContext(), "获取服务器更新信息失败", Toast.LENGTH_LONG).show();
				break;
			case Constants2.Tags.DOWN_ERROR: 
				Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();   
				   break; 
			}
		
		}
    	
    }
    /** 
     * 显示更新程序对话框，供主程序调用 
     */ 
    public void showUpdataDialog(){ 
          
         AlertDialog.Builder builer = new AlertDialog.Builder(this) ; 
         builer.setTitle("版本升级"); 

        builer.setMessage(jObject.getString("update_content")); 
         //当点确定按钮时，进行各种操作 
         builer.setPositiveButton("确定", new DialogInterface.OnClickListener() { 

             @Override 
             public void onClick(DialogInterface dialog, int which) {
            	 
            	 downLoadApk(); // 下载apk安装包  保存安装包
             } 
         }); 
         builer.setNegativeButton("取消", new DialogInterface.OnClickListener() { 
          
          @Override 
          public void onClick(DialogInterface dialog, int which) { 
           dialog.dismiss(); 
          } 
         }); 
         AlertDialog dialog = builer.create() ; 
         dialog.show(); 
    } 
	 protected void downLoadApk() { 
	        final String URL = jObject.getString("link"); 
	        pd = new ProgressDialog(this); 
	        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);   //表示为进度条
	        pd.setMessage("正在下载更新"); 
	        pd.show(); 
	        new Thread(){ 
	            @Override 
	            public void run() { 
	                try { 
	                	  File file = getFileFromServer(URL, pd);     //下载安装包 
	                      sleep(3000);
	                      installApk(file);     //安装
	                      pd.dismiss(); //结束掉进度条对话框 

	                } catch (Exception e) { 
	                    Message msg = new Message(); 
	                    msg.what = Constants2.Tags.DOWN_ERROR; 
	                    myhandler.sendMessage(msg); 
	                   e.printStackTrace();
	                } 
	            } 
    		}.start();
	 }
	 protected void installApk(File file) {   // 安装
	  Intent intent = new Intent();
	  intent.setAction(intent.ACTION_VIEW);
	  intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");  //一经申明就可以跳到安装界面
	  startActivity(intent);
	 }
	 /**
		 * 从服务器下载安装包，保存为SD卡上的yanlongmall.apk并返回该文件；SD卡不可用时返回null
		 * **/
		public File getFileFromServer(String path,ProgressDialog pd) throws Exception{
			// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){   //判断SDCard可用
				URL url = new URL(path);
				HttpURLConnection conn =  (HttpURLConnection) url.openConnection();   // 获取连接
				conn.setConnectTimeout(5000);
				Message msg = new Message(); 
				 msg.what = SET_MAX; 
				 myhandler.sendMessage(msg); 
				InputStream  is = conn.getInputStream();   //得到流
				File file = new File(Environment.getExternalStorageDirectory(), "ixvatia.apk");   // 创建文件
				FileOutputStream fos = new FileOutputStream(file);      //写入
				BufferedInputStream bis = new BufferedInputStream(is);    //缓冲流
				byte[] buffer = new byte[1024];
				int len;
				int total=0;
				while((len =bis.read(buffer))!=-1){
					fos.write(buffer, 0, len);
					total+= len;   //获取当前下载量 
					
					Message msg1 = new Message(); 
					msg1.what = SET_PROGRESS; 
					msg1.obj =  total*100/conn.getContentLength(); 
					myhandler.sendMessage(msg1); 
				}
				fos.close();
				bis.close();
				is.close();
				return file;
			}else{
				return null;
		}
		}
	public static void fromCartNull() {

		resetTabIcon();

		Drawable drawableTop = mContext.getResources().getDrawable(R.drawable.home_btn_press);
		main_tab_home.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);

		tabHost.setCurrentTabByTag("home");
	}
}
