/*
 * Fills a read-only tab from the CompanyDetailsBean passed in the arguments, with a header line of
 * four scores and a list of evaluations, and makes no network calls. Missing details, a missing
 * score block or a missing list fall back to zero scores and an empty list, and an empty list
 * shows the empty layout.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.EvaluateAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.CompanyDetailsBean;
import cn.com.syrevan.electricityheadline.bean.recruit.EvaluateInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * "面试评价" tab of CompanyDetailsActivity: the company's interview scores and all its interview
 * evaluations from its details.
 */
public class CompanyInterviewFragment extends BaseFragment {

    private static final String ARG_DATA = "data";

    public static CompanyInterviewFragment newInstance(CompanyDetailsBean companyDetails) {
        CompanyInterviewFragment fragment = new CompanyInterviewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, companyDetails);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fragment_company_list, container, false);
        // The details travel as a Serializable in the arguments, so the tab can be rebuilt from
        // them alone.
        CompanyDetailsBean details = getArguments() == null ? null
                : (CompanyDetailsBean) getArguments().getSerializable(ARG_DATA);
        List<EvaluateInfoBean> evaluations = details == null || details.getEvaluateInfoList() == null
                ? new ArrayList<EvaluateInfoBean>() : details.getEvaluateInfoList();

        TextView scoreText = (TextView) view.findViewById(R.id.tvTitle);
        CompanyDetailsBean.IndexEvaluateBean scores = details == null ? null : details.getIndexEvaluate();
        if (scores != null) {
            // Each score goes through orZero, e.g. a comprehensive score of "4.5" with the other
            // three blank gives 4.5 followed by three 0.0 values.
            scoreText.setText("综合评分 " + orZero(scores.getComprehensiveScore()) + "  描述相符 " + orZero(scores.getJobDescScore())
                    + "  面试官 " + orZero(scores.getInterviewerScore()) + "  公司环境 " + orZero(scores.getEnvironmentalScore()));
        } else {
            // With no score block, only the comprehensive score is shown, as 0.0.
            scoreText.setText("综合评分 0.0");
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        EvaluateAdapter adapter = new EvaluateAdapter(getActivity(), Integer.MAX_VALUE);
        recyclerView.setAdapter(adapter);
        adapter.setData(evaluations);
        // The empty layout depends on the evaluation list alone, not on the score header.
        view.findViewById(R.id.layoutEmpty).setVisibility(evaluations.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Empty or null scores become "0.0"; any other text passes through unformatted.
     */
    private static String orZero(String score) {
        return TextUtils.isEmpty(score) ? "0.0" : score;
    }
}
