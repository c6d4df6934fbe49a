/*
 * Downloads an image on AsyncTask's worker thread and shows it in the given ImageView on the UI
 * thread. doInBackground delegates to loadBitmap, which fetches bytes through HttpUtil and decodes
 * them. onPostExecute then hands the result to showBitmap, which sets it on the view.
 */
package cn.com.syrevan.environment.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.util.HttpUtil;
import cn.com.syrevan.environment.util.Logger;

/**
 * 功能：异步加载图片
 */
public class BitmapLoadTask extends AsyncTask<String,Void,Bitmap>{
	
	private static final String logTag = "ImageTask";
	private Context context;
	private ImageView imageView;
	
	public BitmapLoadTask(Context context, ImageView imageView) {
		super();
		this.context = context;
		this.imageView = imageView;
	}
	
	@Override
	protected Bitmap doInBackground(String... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		showBitmap(bitmap);
	}
	
	protected  Bitmap loadBitmap(String ... params){
		// Only the first argument is read, so execute must get at least one path; calling it with
		// none throws ArrayIndexOutOfBoundsException.
		String path = params[0];		
		byte[] data = HttpUtil.downloadBytes(path);
		if(data == null){
			return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);//下载失败，显示默认的
		}
		Logger.log(logTag, "data.length------>" + data.length);						
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		return bitmap;
	}
	
	protected void showBitmap(Bitmap bitmap){
		super.onPostExecute(bitmap);
		imageView.setImageBitmap(bitmap);
	}

}
