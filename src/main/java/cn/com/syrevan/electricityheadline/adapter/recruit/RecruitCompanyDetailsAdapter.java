/*
 * Shows a company's jobs grouped by department. Each outer item is one group of RecruitJobBean and
 * is drawn as a department heading above a nested vertical list. The heading comes from the
 * group's first job, and the nested list gets a fresh RecruitCompanyJobAdapter filled with the
 * whole group. A single divider decoration, built once in the constructor with the value 1 and a
 * grey colour resource, is shared by every nested list.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitJobBean;
import cn.com.syrevan.electricityheadline.views.VerticalSpaceTopItemDecoration2;

import java.util.ArrayList;

public class RecruitCompanyDetailsAdapter extends RecyclerView.Adapter<RecruitCompanyDetailsAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ArrayList<RecruitJobBean>> list;
    /**
     * This one instance is added to every inner RecyclerView, so removing it by reference in
     * onBindViewHolder matches the copy added on an earlier bind.
     */
    private VerticalSpaceTopItemDecoration2 divider ;

    public RecruitCompanyDetailsAdapter(Context context){
        this.context = context;
        this.divider = new VerticalSpaceTopItemDecoration2(1, context.getResources().getColor(R.color.ceaeaea));
    }

    @Override
    public RecruitCompanyDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecruitCompanyDetailsAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recruit_company_job,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ArrayList<RecruitJobBean> subDatas=list.get(position);
        // A null or empty group skips all binding below.
        if(subDatas!=null&&subDatas.size()>0){
            // Only the first job's department name is read; the heading is hidden when that name
            // is empty.
            RecruitJobBean recruitJobBean=subDatas.get(0);
            if(!TextUtils.isEmpty(recruitJobBean.getDeparmentName())){
                holder.tvDeparmentName.setText(recruitJobBean.getDeparmentName());
                holder.tvDeparmentName.setVisibility(View.VISIBLE);
            }else{
                holder.tvDeparmentName.setVisibility(View.GONE);
            }
            holder.rvCompanyJob.setLayoutManager(new LinearLayoutManager(context));
            // Removing before adding keeps a recycled holder from collecting the same decoration
            // again on every bind, which would stack the divider spacing.
            holder.rvCompanyJob.removeItemDecoration(divider);
            holder.rvCompanyJob.addItemDecoration(divider);
            // A new inner adapter is created on each bind. The group is handed to it after it is
            // attached to the nested list.
            RecruitCompanyJobAdapter recruitCompanyJobAdapter=new RecruitCompanyJobAdapter(context);
            holder.rvCompanyJob.setAdapter(recruitCompanyJobAdapter);
            recruitCompanyJobAdapter.setJobs(subDatas);
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public ArrayList<ArrayList<RecruitJobBean>> getList() {
        return list;
    }

    public void setList(ArrayList<ArrayList<RecruitJobBean>> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }


    protected class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvDeparmentName;
        private RecyclerView rvCompanyJob;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDeparmentName=(TextView) itemView.findViewById(R.id.tvDeparmentName);
            rvCompanyJob=(RecyclerView)itemView.findViewById(R.id.rvCompanyJob);
        }
    }
}
