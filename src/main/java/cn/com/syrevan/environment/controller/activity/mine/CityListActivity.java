/*
 * Shows a city picker: it downloads the city list once, groups the cities under A–Z header rows,
 * and shows them next to a fixed A–Z index column. The network callback fills two parallel lists
 * of names and first letters. buildSectionItems then flattens them into sectionItems, which is the
 * one list both adapters and the click handler read. Tapping an index letter scrolls the city list
 * to that letter's header. Tapping a city stores its name in the saved tab items and returns it to
 * the caller as the activity result, then closes the screen.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.model.bean.CityListBean;
import cn.com.syrevan.environment.model.bean.item.GetTypesItem;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.storage.FileManager;
import cn.com.syrevan.environment.storage.UserPrefs;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView cityNameText;
    private ImageView backImage;
    /**
     * Raw server records. Only their name and first-letter fields are copied into cityNames and
     * firstChars.
     */
    private List<CityListBean.DataBean> cityBeans;//Name(城市名称)、FristChar(首字母)
    private ListView letterListView;
    private ListView cityListView;
    /**
     * Parallel to firstChars: the name at index j belongs to the letter at the same index j, and
     * buildSectionItems depends on that pairing.
     */
    private ArrayList<String> cityNames;
    private ArrayList<String> firstChars;
    /**
     * Flattened rows for the city list, mixing single-letter header strings with city names. Every
     * row is told apart later only by comparing its text against LETTERS.
     */
    private List<String> sectionItems;

    private static final String EXTRA_CITY_NAME = "param1";
    private static final String EXTRA_KEY_TWO  = "param2";

    /**
     * Fixes both the order of the sections and the rows of the index column. A tap at position p
     * in the index column is looked up as LETTERS[p].
     */
    private String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * The launching intent always carries this extra, so getIntent().getExtras() in onItemClick
     * has a Bundle to add the chosen city to.
     */
    public static void start(Context context, String cityName) {
        Intent starter = new Intent(context, CityListActivity.class);
        starter.putExtra(EXTRA_CITY_NAME, cityName);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_list_layout);

        // initViews must run before loadCities, because the response callback writes into the
        // lists and views created there.
        initViews();
        loadCities();

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Walks the letters in A–Z order and, for each one, scans all cities. The header goes in just
     * before the first matching city, so letters with no city get no header. Cities keep their
     * server order within a letter, and a first char outside A–Z is dropped. For example,
     * firstChars [B, A, B] with names [Beijing, Anshan, Baoding] gives [A, Anshan, B, Beijing,
     * Baoding]. Entries are appended without clearing, so the lists must be empty before this
     * runs.
     */
    private void buildSectionItems() {
        for (int i = 0; i < LETTERS.length; i++) {
            String l = LETTERS[i];
            boolean isLetterAdded = false;
            for (int j = 0; j < firstChars.size(); j++) {
                if (l.equals(firstChars.get(j))) {
                    if (!isLetterAdded) {
                        sectionItems.add(l);
                        isLetterAdded = true;
                    }
                    sectionItems.add(cityNames.get(j));
                }
            }
        }
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.back_image);
        cityNameText = (TextView) findViewById(R.id.city_name);
        cityListView = (ListView) findViewById(R.id.city_listView);
        letterListView = (ListView) findViewById(R.id.letter_listView);

        // All lists start empty, so the adapters and the click handler see no rows until the
        // response arrives.
        cityBeans = new ArrayList<>();
        cityNames = new ArrayList<>();
        sectionItems = new ArrayList<>();
        firstChars = new ArrayList<>();

        // Both lists share this activity as their listener, and onItemClick tells them apart by
        // the parent's view id.
        cityListView.setOnItemClickListener(this);
        letterListView.setOnItemClickListener(this);
    }

    /**
     * Sends one request for the whole city list. Volley delivers the reply on the main thread,
     * where the lists are filled and the adapters attached. The adapters are attached only on
     * success, so on failure both lists stay blank.
     */
    public void loadCities() {
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);

        StringRequest request = new StringRequest("https://api.portal.example/api/Areas/GetAreas",
                 new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.d("LxMsg", "城市列表成功...." + response);
                        Gson gson = new Gson();
                        CityListBean cityListBean = gson.fromJson(response, CityListBean.class);

                        // The parsed list replaces the empty list created in initViews. The loop
                        // then splits each record into the two parallel lists in the same order.
                        cityBeans = cityListBean.getData();
                        for (CityListBean.DataBean cityBean : cityBeans) {
                            cityNames.add(cityBean.getName());
                            firstChars.add(cityBean.getFristChar());
                        }
                        // Sections must be built before the adapters are set, because CityAdapter
                        // reads sectionItems for its count.
                        buildSectionItems();
                        cityListView.setAdapter(new CityAdapter());
                        letterListView.setAdapter(new LetterAdapter());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failure is only logged. Nothing is retried and no message is shown.
                        LogUtils.d("LxMsg", "城市列表失败....https://api.portal.example/api/Areas/GetAreas");
                        LogUtils.d("LxMsg", "城市列表失败...." + error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("deviceId", UserPrefs.getOpenidUuid());
                params.put("version", "200");
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("appid", "YOUR_APP_ID");
                headers.put("token", "YOUR_API_TOKEN");
                headers.put("vtoken", UserPrefs.getVToken());
                headers.put("timestamp", CommonUtils.getTimestampDigits());
                headers.put("sign", "sign_abc");
                headers.put("deviceId", UserPrefs.getOpenidUuid());
                return headers;
            }
        };
        mRequestQueue.add(request);
        mRequestQueue.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Chooses the behaviour by which list was tapped, the index column or the city list.
        switch (parent.getId()) {
            case R.id.letter_listView:
                // Searches sectionItems for the header row of the tapped letter and scrolls to it.
                // For example, with [A, Anshan, B, Beijing], tapping B (position 1) finds index 2
                // and calls setSelection(2). A letter with no cities has no header, so nothing
                // scrolls.
                for (int index = 0; index < sectionItems.size(); index++) {
                    if (LETTERS[position].equals(sectionItems.get(index))) {
                        cityListView.setSelection(index);
                        break;
                    }
                }
                break;
            case R.id.city_listView:
                // Header rows in the city list are not selectable: a tap on a row whose text is
                // one of LETTERS does nothing.
                boolean isLetter = false;
                for (int index = 0; index < LETTERS.length; index++) {
                    if (LETTERS[index].equals(sectionItems.get(position))) {
                        isLetter = true;
                        break;
                    }
                }
                if (!isLetter) {
                    // The stored tab items are loaded, the item with id 1002 gets the chosen city
                    // as its title, and the whole list is saved back.
                    List<GetTypesItem> items = FileManager.loadTabItems();
                    for (int index = 0; index < items.size(); index++) {
                        GetTypesItem item = items.get(index);
                        if (item.getId() == 1002) {
                            item.setTitle(sectionItems.get(position));
                        }
                    }
                    FileManager.saveTabItems(items);
                    // Reuses the launching intent and its extras, adds the chosen name under
                    // addressKeyword, and returns it as the OK result before closing.
                    Intent intent = getIntent();
                    Bundle extras = intent.getExtras();
                    extras.putString("addressKeyword", sectionItems.get(position));
                    intent.putExtras(extras);
                    setResult(RESULT_OK, intent); //将带有extrasBundle的intent返回给调用者
                    finish();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 城市的列表适配器
     */
    class CityAdapter extends BaseAdapter {
        /**
         * Header rows use type 1 and city rows use type 2. The ListView recycles views only
         * between rows of the same type.
         */
        static final int TYPE_LETTER = 1, TYPE_CITY = 2;

        @Override
        public int getCount() {
            return sectionItems.size();
        }

        @Override
        public Object getItem(int i) {
            return sectionItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            boolean isLetter = false;
            for (int index = 0; index < LETTERS.length; index++) {
                if (sectionItems.get(position).equals(LETTERS[index])) {
                    isLetter = true;
                    break;
                }
            }
            if (isLetter) return TYPE_LETTER;
            return TYPE_CITY;
        }

        @Override
        public int getViewTypeCount() {
            // Type values must stay below this count. Both 1 and 2 are below 3.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            SimpleTitleHolder simpleTitleViewHolder = null;
            TitleHolder titleViewHolder = null;
            // A new row is inflated with a holder matching its type. A recycled convertView comes
            // from a row of the same type, so casting its tag to that type's holder holds.
            if (convertView == null) {
                switch (type) {
                    case TYPE_LETTER:
                        convertView = LayoutInflater.from(CityListActivity.this).inflate(R.layout.letter, null);
                        titleViewHolder = new TitleHolder();
                        titleViewHolder.title = (TextView) convertView.findViewById(R.id.letterTextView);
                        convertView.setTag(titleViewHolder);
                        break;
                    case TYPE_CITY:
                        convertView = LayoutInflater.from(CityListActivity.this).inflate(R.layout.city, null);
                        simpleTitleViewHolder = new SimpleTitleHolder();
                        simpleTitleViewHolder.title = (TextView) convertView.findViewById(R.id.cityTextView);
                        convertView.setTag(simpleTitleViewHolder);
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_LETTER:
                        titleViewHolder = (TitleHolder) convertView.getTag();
                        break;
                    case TYPE_CITY:
                        simpleTitleViewHolder = (SimpleTitleHolder) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case TYPE_LETTER:
                    titleViewHolder.title.setText(sectionItems.get(position));
                    break;
                case TYPE_CITY:
                    simpleTitleViewHolder.title.setText(sectionItems.get(position));
                    break;
            }
            return convertView;
        }
    }

    /**
     * Always shows all 26 letters, whatever data has loaded, so a row's position is also its index
     * in LETTERS.
     */
    class LetterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return LETTERS.length;
        }

        @Override
        public Object getItem(int position) {
            return LETTERS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new view on every call and does not reuse convertView.
            View view = LayoutInflater.from(CityListActivity.this).inflate(R.layout.letter_list, null);
            TextView letterTV = (TextView) view.findViewById(R.id.letterListTextView);
            letterTV.setText(LETTERS[position]);
            return view;
        }
    }
}
