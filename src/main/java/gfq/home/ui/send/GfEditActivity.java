/*
 * Lets a user compose and publish a question, comment or reply, chosen by the GFQ_ENUM_TYPE intent
 * extra, with title, channel, body text and photos. Photos picked through the image helper arrive
 * in getImagePhotos, which fills selectedPhotos and the grid adapter. Publishing runs through
 * submitContent. With photos it uploads them first, counting reports in pendingUploads, and
 * finishUpload joins their server URLs into imageList and calls submitContent(2) to post.
 * onResponse handles the PUBLISH reply, sets a result for the caller and finishes the activity.
 */
package gfq.home.ui.send;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.EditUserPortraitDialog;
import cn.com.syrevan.environment.R;

import com.acode.img.lib.entity.ImagePhoto;
import com.acode.img.lib.helper.AcodeImgLibHelper;
import com.acode.img.lib.helper.AcodeImgLibListener;
import com.acode.img.lib.helper.IAcoderImgLibHelper;
import com.acode.img.lib.utils.FileUtils;
import com.google.gson.Gson;

import gfq.home.request.RequestBuilder;
import gfq.home.common.DBaseActivity;
import gfq.home.common.DTitle;
import gfq.home.common.Logger;
import gfq.home.ui.api.ApiUrls;
import gfq.home.ui.home.ChannelBean2;
import gfq.home.utils.StatisticsUtils;
import cn.com.syrevan.electricityheadline.utils.KeyboardUtils;
import gfq.home.utils.GridSpacingDecoration;
import gfq.home.utils.type.ContentType;
import gfq.home.utils.TextCountWatcher;
import gfq.home.utils.http.HttpClient;
import gfq.home.utils.upload.PhotoUploadListener;
import gfq.home.utils.upload.PhotoUploader;
import gfq.home.utils.dialog.DDialog;
import gfq.home.view.ClearEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class GfEditActivity
		extends DBaseActivity implements View.OnClickListener, AcodeImgLibListener{


	private ClearEditText titleInput; // 标题
	private TextView channelView; // 选择频道
	private EditText contentInput; // 内容
	private RecyclerView photoList; // 图片列表
	private PhotoGridAdapter photoAdapter; // 图片网格适配器
	private EditUserPortraitDialog portraitDialog; // 相册拍照对话框
	/**
	 * Pipe-separated server URLs of uploaded photos, built by finishUpload and sent as imageList
	 * only when non-empty; submitContent(1) resets it before each upload round so URLs from an
	 * earlier round are not repeated.
	 */
	private String imageList = ""; // 存入的图片地址
	/**
	 * enumType comes from the GFQ_ENUM_TYPE extra and is compared with equals throughout, so the
	 * starting intent must carry it; channelId stays null until a channel is preset or picked, and
	 * an empty channelId blocks question publishing.
	 */
	private String channelId, enumType;
	/**
	 * Picked photos only, without the add-icon cell the adapter shows; each getImagePhotos call
	 * replaces the whole list.
	 */
	private ArrayList<ImagePhoto> selectedPhotos;
	/**
	 * Counted down by both the success and the failure callbacks, so zero means every upload in
	 * the round has reported, not that all succeeded.
	 */
	private int pendingUploads; // 待上传完成的图片数量
	private PhotoUploader uploader;
	private ChannelBean2 channelBean;
	/**
	 * Defaults to -1 when the extra is absent and is sent as the objectId of comments and replies.
	 */
	private long objectId;
	private IAcoderImgLibHelper helper;
	/**
	 * Text appended after the typed body only when building reply parameters.
	 */
	private String commentInfo;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_gfq_send_edit;
	}

	@Override
	public void initViews() {

		// 设置返回和完成点击事件
		getTitleBar()
				.initTitleWithText("取消", "", "发布")
				.setLeftTextColor(R.color.c333333).setRightTextColor(R.color.c999999).setBarColor(R.color.cffffff)
				.setLeftClickListener(new DTitle.LeftClickListener() {
					@Override
					public void onClick() {
						confirmExit();
					}
				})
				.setRightClickListener(new DTitle.RightClickListener() {
					@Override
					public void onClick() {
						// Publish button: without login it opens the login screen and submits
						// nothing; otherwise type 2 posts text directly and type 1 uploads photos
						// first, and the statistics event is only logged for photo-less questions.
						if (!UserSession.isLogin()) {
							LoginActivity.start(GfEditActivity.this);
						} else {
							if (selectedPhotos == null || selectedPhotos.size() == 0) {
								submitContent(2);
								if (enumType.equals("GFQ_ADD_QUESTION")) {
									StatisticsUtils.onEvent(GfEditActivity.this, null, "发布页右上角", null);
								}
							} else {
								submitContent(1);
							}
						}
					}
				});
	}

	@Override
	public void initData() {

		titleInput = findViewById(R.id.ed_gfq_title);
		contentInput = findViewById(R.id.ed_gfq_context);
		channelView = findViewById(R.id.tv_gfq_select_channel);
		photoList = findViewById(R.id.rv_gfq_photos_list);

		channelView.setOnClickListener(this);

		// For questions the publish text is highlighted only while both title and content are
		// non-empty; the colour is cosmetic, since submitContent checks the fields again.
		new TextCountWatcher(titleInput).setListener(new TextCountWatcher.TextCountListener() {
			@Override
			public void onTextChanged(int count, String src) {
				if (enumType.equals("GFQ_ADD_QUESTION")) {
					if (count > 0 && contentInput.getText().length() > 0) {
						getTitleBar().setRightTextColor(R.color.c65A1FC);
					} else {
						getTitleBar().setRightTextColor(R.color.c999999);
					}
				}
			}
		});

		// Mirrors the title watcher for questions so the colour depends on both fields whichever
		// was edited last; for comments and replies content alone decides, e.g. typing one
		// character highlights and clearing it turns it grey again.
		new TextCountWatcher(contentInput).setListener(new TextCountWatcher.TextCountListener() {
			@Override
			public void onTextChanged(int count, String src) {
				if (enumType.equals("GFQ_ADD_QUESTION")) {
					if (count > 0 && titleInput.getText().length() > 0) {
						getTitleBar().setRightTextColor(R.color.c65A1FC);
					} else {
						getTitleBar().setRightTextColor(R.color.c999999);
					}
				} else {
					if (count > 0) {
						getTitleBar().setRightTextColor(R.color.c65A1FC);
					} else {
						getTitleBar().setRightTextColor(R.color.c999999);
					}
				}
			}
		});
	}

	@Override
	public void initListeners() {

		// The helper reports picked photos back through this activity's getImagePhotos; it is
		// created before anything below that uses it, including the dialog and the preview
		// callback.
		helper = new AcodeImgLibHelper(this, this, 9);
		uploader = new PhotoUploader(this);

		// These reads use titleInput and channelView, so this method relies on the views having
		// been bound in initData.
		enumType = getIntent().getStringExtra("GFQ_ENUM_TYPE");
		objectId = getIntent().getLongExtra("GFQ_GFQ_OBJECT_ID", -1);
		commentInfo = getIntent().getStringExtra("GFQ_COMMENT_INFO_");
		channelBean = (ChannelBean2) getIntent().getSerializableExtra("CHANNEL_BEAN");

		// Comments and replies carry no title or channel, so both inputs are hidden and the
		// watchers and checks for those fields only apply to questions.
		if (enumType.equals("GFQ_ADD_COMMENT") || enumType.equals("GFQ_ADD_REPLY")) {
			titleInput.setVisibility(View.GONE);
			channelView.setVisibility(View.GONE);
		}

		// A channel passed in by the caller is applied as if already picked, which also makes
		// hasUnsavedContent report unsaved content.
		if (channelBean != null) {
			channelId = channelBean.getId();
			channelView.setText(channelBean.getTitle());
			channelView.setTextColor(getResources().getColor(R.color.c65A1FC));
		}

		// 为添加图片网格添加配置
		GridLayoutManager layoutManager = new GridLayoutManager(this, 4) {
			// Four-column grid with vertical scrolling switched off, so the grid itself never
			// scrolls.
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};

		// 设置图片显示 网格适配器
		photoAdapter = new PhotoGridAdapter(this);
		photoList.setLayoutManager(layoutManager);

		// 设置 图片 RecyclerView 间距
		photoList.addItemDecoration(new GridSpacingDecoration(this, 4, 5, 5));
		photoList.setAdapter(photoAdapter);

		/**
		 * 点击添加图片或删除的回调
		 */
		photoAdapter.setListener(new PhotoGridAdapter.PhotoGridListener() {
			/**
			 * 删除图片回调
			 */
			@Override
			public void onDelete(ImagePhoto photo) {
				// The photo is handed to the helper; this callback does not edit selectedPhotos or
				// the adapter directly.
				helper.remove(photo);
			}

			/**
			 * 拍摄或从相册选图回调
			 */
			@Override
			public void onAdd() {
				// The keyboard is hidden before the dialog opens; the dialog is rebuilt only if
				// missing, although initListeners already creates one.
				KeyboardUtils.hideKeyboard(titleInput);
				if (portraitDialog == null) {
					createPortraitDialog();
				}
				portraitDialog.show();
			}

			@Override
			public void onPreview(int position) {
				// The same selectedPhotos list is passed for both list arguments, with position
				// indexing into it.
				helper.showBigPhoto(selectedPhotos, selectedPhotos, position);
			}

			/**
			 * 图片重传回调
			 */
			@Override
			public void onReupload(int position, ImagePhoto photo) {
				// A retry calls uploadAndPublish, which resets pendingUploads to the full count
				// and uploads every photo in selectedPhotos again, not only the one at position.
				uploadAndPublish();
			}
		});

		showKeyboardDelayed();
		createPortraitDialog();
		// Seeding with an empty list makes the grid start with the add-icon cell alone.
		getImagePhotos(new ArrayList<ImagePhoto>());
	}

	/**
	 * 选择频道点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_gfq_select_channel:
				Intent intent = new Intent(GfEditActivity.this, GfChannelActivity.class);
				intent.putExtra("CHANNEL_ID", channelId);
				intent.putExtra("CHANNEL_TITLE_NAME", getString(R.string.ed_gfq_channel_title_send));
				// Request 10001 only stores the picked channel in onActivityResult; it does not
				// resume publishing.
				startActivityForResult(intent, 10001);
				break;
			default:
				break;
		}
	}

	/**
	 * 创建相册拍照对话框（选取图片）
	 */
	private void createPortraitDialog() {
		portraitDialog = new EditUserPortraitDialog(this, new EditUserPortraitDialog.PortraitDialogListener() {
			@Override
			public void onAlbumOrGallerySelect(View v) {
				// The dialog is dismissed after the helper starts picking; the picked photos come
				// back later through getImagePhotos.
				helper.getPhotoList();
				portraitDialog.dismiss();
			}

			@Override
			public void onCameraTake(View v) {
				helper.takePhoto();
				portraitDialog.dismiss();
			}

			@Override
			public void onCancel(View v) {
				portraitDialog.dismiss();
			}
		});
	}

	/**
	 * 获取到选中的图片列表
	 */
	@Override
	public void getImagePhotos(ArrayList<ImagePhoto> photoList) {

		if (photoList == null) {
			// A null list is treated as no photos, so the grid still shows the add cell.
			photoList = new ArrayList<>();
		}

		for (ImagePhoto photo : photoList) {
			Logger.log(GfEditActivity.class, "选中的相片：" +photo.getCompressPath());
		}

		// selectedPhotos and the adapter source are separate lists: the source gets one extra
		// item, the add icon loaded from the app assets, appended last. For example, two picked
		// photos give two selected photos and three grid cells.
		selectedPhotos = new ArrayList<>();
		selectedPhotos.addAll(photoList);
		// 设置 添加图标
		ArrayList<ImagePhoto> source = new ArrayList<>();
		source.addAll(photoList);

		ImagePhoto item = new ImagePhoto();
		item.setPath("file:///android_asset/" + "ic_gfq_add_photo.png");
		source.add(item);
		photoAdapter.setData(source);
		photoAdapter.notifyDataSetChanged();
	}


	/**
	 * 设置频道
	 */
	public void setChannel(String id, String name, boolean submit) {
		// submit is true only on the request 1006 path, where a question was sent to the channel
		// picker mid-publish; publishing then resumes, with photos or without.
		channelId = id;
		channelView.setText(name);
		channelView.setTextColor(getResources().getColor(R.color.c65A1FC));
		if (submit) {
			if (selectedPhotos == null || selectedPhotos.size() == 0) {
				submitContent(2);
			} else {
				submitContent(1);
			}
		}
	}

	@Override
	public void onResponse(int requestCode, String url, String result) {
		// Only PUBLISH replies are handled, parsed as CommonBean<Integer>; only status code 200
		// sets a result and finishes, other codes just dismiss loading and keep the screen open.
		if (url.equals(ApiUrls.PUBLISH)) {
			dismissLoading();
			CommonBean<Integer> commonBean =
					new Gson().fromJson(result, TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(Integer.class, new Type[0])));
			if (commonBean.getStatus().getCode() == 200) {
				// Questions return the chosen channel id with result 10002; comments and replies
				// return the GFQ_SCROLL_COMMENT marker with result 200.
				if (enumType.equals("GFQ_ADD_QUESTION")) {
					Intent intent = new Intent();
					intent.putExtra("CHANNEL_ID", channelId);
					setResult(10002, intent);
				}

				if (enumType.equals("GFQ_ADD_COMMENT")) {
					Intent intent = new Intent();
					intent.putExtra("GFQ_SCROLL_COMMENT", "GFQ_SCROLL_COMMENT");
					setResult(200, intent);
				}

				if (enumType.equals("GFQ_ADD_REPLY")) {
					Intent intent = new Intent();
					intent.putExtra("GFQ_SCROLL_COMMENT", "GFQ_SCROLL_COMMENT");
					setResult(200, intent);
				}

				ToastUtils.showToast(GfEditActivity.this, "发布成功");
				finish();
			}
		}
	}

	@Override
	public void onError(int requestCode, String url) {
		// Failed requests only dismiss loading, leaving the user's input for another try.
		dismissLoading();
	}

	private void confirmExit() {
		// Leaves at once when nothing is entered; otherwise asks for confirmation, and only the
		// right button finishes.
		if (!hasUnsavedContent()) {
			finish();
		} else {
			new DDialog(this)
					.setTitle("退出编辑？")
					.setContent("退出后数据将不保存")
					.setLeftButtonText("取消").setRightButtonText("确认")
					.setOnLeftClickListener(new DDialog.OnLeftClickListener() {
						@Override
						public void onClick(DDialog dialog) {
							dialog.dismiss();
						}
					})
					.setOnRightClickListener(new DDialog.OnRightClickListener() {
						@Override
						public void onClick(DDialog dialog) {
							dialog.dismiss();
							finish();
						}
					})
					.create();
		}
	}

	/**
	 * 是否有未保存的编辑内容
	 */
	private boolean hasUnsavedContent() {
		// Whitespace-only text counts as empty, while any picked photo or channel, including a
		// preset one, counts as unsaved content.
		boolean hasTitleInput = !TextUtils.isEmpty(titleInput.getText().toString().trim());
		boolean hasContentInput = !TextUtils.isEmpty(contentInput.getText().toString().trim());
		boolean has_photo = selectedPhotos != null && selectedPhotos.size() > 0;
		boolean hasChannel = !TextUtils.isEmpty(channelId);
		return hasTitleInput || hasContentInput || has_photo || hasChannel;
	}

	/**
	 * 提交文章
	 */
	private void submitContent(int type) {

		if (photoAdapter != null) {
			// The adapter is marked as uploading before validation, so this also happens when a
			// check below stops the submit.
			photoAdapter.setUploading(true);
		}

		// 新建问题，需判断标题和内容是否为空
		if (enumType.equals("GFQ_ADD_QUESTION") && TextUtils.isEmpty(titleInput.getText().toString().trim())) {
			ToastUtils.showToast(GfEditActivity.this, "忘记写标题哟~");
		} else if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
			ToastUtils.showToast(GfEditActivity.this, "忘记写内容哟~");
		} else if (enumType.equals("GFQ_ADD_QUESTION") && TextUtils.isEmpty(channelId)) {
			Intent intent = new Intent(GfEditActivity.this, GfChannelActivity.class);
			intent.putExtra("CHANNEL_ID", channelId);
			intent.putExtra("CHANNEL_TITLE_NAME", getString(R.string.ed_gfq_channel_title_send));
			startActivityForResult(intent, 1006);
		} else {
			// Type 1 uploads photos and comes back here with type 2 through finishUpload; type 2
			// posts using whatever imageList holds.
			if (type == 1) {
				imageList = "";
				Logger.log(GfEditActivity.class, "选中的图片集合:" + selectedPhotos.size());
				uploadAndPublish();
			} else {
				// 根据类型区分开是添加问题还是评论或者是回复接口
				if (enumType.equals("GFQ_ADD_QUESTION")) {
					// All three types post to the same PUBLISH URL and differ only in their
					// parameters; the tag lets onDestroy cancel the request.
					String url = ApiUrls.PUBLISH;
					HttpClient.post(
							this,
							new RequestBuilder()
									.setUrl(url)
									.setTag(GfEditActivity.class.getSimpleName())
									.setParams(buildQuestionParams()));
				} else if (enumType.equals("GFQ_ADD_COMMENT")) {
					String url = ApiUrls.PUBLISH;
					HttpClient.post(
							this,
							new RequestBuilder()
									.setUrl(url)
									.setTag(GfEditActivity.class.getSimpleName())
									.setParams(buildCommentParams()));
				} else if (enumType.equals("GFQ_ADD_REPLY")) {
					String url = ApiUrls.PUBLISH;
					HttpClient.post(
							this,
							new RequestBuilder()
									.setUrl(url)
									.setTag(GfEditActivity.class.getSimpleName())
									.setParams(buildReplyParams()));
				}
			}
		}
	}

	/**
	 * 构造问题的参数
	 */
	private HashMap<String, String> buildQuestionParams() {
		final HashMap<String, String> params = new HashMap<>();
		params.put("channelId", channelId);
		// Questions send a fixed typeId string, while comments and replies take theirs from
		// ContentType.
		params.put("typeId", "1003");
		params.put("title", titleInput.getText().toString());
		params.put("body", contentInput.getText().toString());
		if (!TextUtils.isEmpty(imageList)) {
			params.put("imageList", imageList);
		}
		return params;
	}

	/**
	 * 构造添加评论的参数
	 */
	private HashMap<String, String> buildCommentParams() {
		final HashMap<String, String> params = new HashMap<>();
		// Concatenation turns the long into text, so a missing extra is sent as "-1".
		params.put("objectId", objectId + "");
		params.put("typeId", ContentType.getTypeId(ContentType.COMMENT) + "");
		params.put("body", contentInput.getText().toString());
		if (!TextUtils.isEmpty(imageList)) {
			params.put("imageList", imageList);
		}
		return params;
	}

	/**
	 * 构造添加回复的参数
	 */
	private HashMap<String, String> buildReplyParams() {
		final HashMap<String, String> params = new HashMap<>();
		params.put("objectId", objectId + "");
		params.put("typeId", ContentType.getTypeId(ContentType.COMMENT) + "");
		// The reply body is the typed text followed directly by commentInfo with no separator; an
		// empty commentInfo adds nothing.
		params.put("body", contentInput.getText().toString() + (TextUtils.isEmpty(commentInfo) ? "" : commentInfo));
		if (!TextUtils.isEmpty(imageList)) {
			params.put("imageList", imageList);
		}
		return params;
	}

	private void uploadAndPublish() {
		showLoading();
		uploadImages(selectedPhotos);
	}

	/**
	 * 上传图片
	 */
	private void uploadImages(final ArrayList<ImagePhoto> selectedPhotos) {
		// The counter is set to the full size before uploading so each callback counts down from
		// the total; e.g. three photos reporting success, failure, success step it to 2, 1, 0.
		pendingUploads = selectedPhotos.size();
		uploader
				.setUrl(ApiUrls.UPLOAD_IMAGE)
				.setListener(new PhotoUploadListener() {
					/**
					 * 图片上传成功回调
					 */
					@Override
					public void onSuccess(int position, ImagePhoto photo) {
						pendingUploads--;
						photoAdapter.updatePhoto(position, photo);
						Logger.log(GfEditActivity.class, "onSuccess->剩余网络请求数量：" + pendingUploads);
						Logger.log(GfEditActivity.class, "图片 " + position + " 上传成功，服务器图片地址：" + photo.toString());

						// Only a success that brings the count to zero calls finishUpload; if the
						// last report is a failure, loading is dismissed and nothing is published.
						if (pendingUploads == 0) {
							dismissLoading();
							finishUpload(selectedPhotos);
						}
					}

					/**
					 * 图片上传进度回调
					 */
					@Override
					public void onProgress(int position, ImagePhoto photo) {
						// Progress updates only the grid cell and leaves the counter alone.
						photoAdapter.updateProgress(position, photo);
						Logger.log(GfEditActivity.class, "图片 " + position + " 进度：" + photo.toString());
					}

					/**
					 * 图片上传失败回调
					 */
					@Override
					public void onFailure(int position, ImagePhoto photo) {
						pendingUploads--;
						photoAdapter.updatePhoto(position, photo);
						Logger.log(GfEditActivity.class, "图片 " + position + " 上传失败");
						Logger.log(GfEditActivity.class, "onError->剩余网络请求数量：" + pendingUploads);
						if (pendingUploads == 0) {
							dismissLoading();
						}
					}
				})
				.upload(selectedPhotos);
	}

	/**
	 * 所有图片上传完毕，开始发布
	 */
	private void finishUpload(ArrayList<ImagePhoto> photos) {
		// 只要有一张图片没有服务器地址就不发布
		for (int i = 0; i < photos.size(); i++) {
			// Any photo without a server URL stops publishing here, after loading has already been
			// dismissed, so the user can retry from the grid.
			String imageUrl = photos.get(i).getUrl();
			if (TextUtils.isEmpty(imageUrl)) {
				return;
			}
		}

		for (ImagePhoto photo : photos) {
			// URLs are joined with a trailing separator, e.g. URLs a and b give "a|b|".
			imageList = imageList + photo.getUrl() + "|";
		}
		// 清除压缩后的照片
		FileUtils.deleteDirWihtFile(FileUtils.getCompressFilePath());
		// Calling with type 2 posts with the filled imageList instead of starting another upload
		// round.
		submitContent(2);
		Logger.log(GfEditActivity.class, "全部上传完成");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String channelName;
		switch (requestCode) {
			// 1006 comes from the missing-channel check during submit and resumes publishing;
			// 10001 comes from the channel label and only updates the channel.
			case 1006:
				if (data != null) {
					channelName = data.getStringExtra("CHANNEL_NAME");
					setChannel(data.getStringExtra("CHANNEL_ID"), channelName, true);
				}
				break;
			case 10001:
				if (data != null) {
					channelName = data.getStringExtra("CHANNEL_NAME");
					setChannel(data.getStringExtra("CHANNEL_ID"), channelName, false);
				}
				break;
			// These request codes belong to the image helper and are forwarded to it unchanged.
			case 20001:
			case 20002:
			case 20006:
				helper.onActivityResult(requestCode,resultCode,data);
				break;
			default:
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Permission results go to the helper, which asked for them.
		helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * 延迟显示键盘
	 */
	private void showKeyboardDelayed() {
		// After 500 ms the keyboard opens on the title for questions or on the content for
		// comments and replies; any other type opens none.
		if (enumType.equals("GFQ_ADD_QUESTION")) {
			titleInput.postDelayed(new Runnable() {
				@Override
				public void run() {
					KeyboardUtils.showKeyboard(titleInput);
				}
			}, 500);
		} else if (enumType.equals("GFQ_ADD_COMMENT") || enumType.equals("GFQ_ADD_REPLY")) {
			contentInput.postDelayed(new Runnable() {
				@Override
				public void run() {
					KeyboardUtils.showKeyboard(contentInput);
				}
			}, 500);
		}
	}

	/**
	 * 手机上的返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true after confirmExit stops the default back handling, so leaving always goes
		// through the unsaved-content check.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cancel tag is the simple class name, matching the tag set on publish requests in
		// submitContent; the helper is then released.
		cn.com.syrevan.electricityheadline.http.HttpClient.cancelTag((Object) GfEditActivity.class.getSimpleName());
		helper.release();
	}
}
