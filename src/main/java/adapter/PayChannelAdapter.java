/*
 * Shows payment channel beans as rows and tracks the chosen one in selectedBean. The constructor
 * takes the first bean already checked, and clicking a row makes its bean the only checked one and
 * redraws the list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.intermodal.R;
import com.lenovo.intermodal.bean.PayChannelBean;
import com.lenovo.intermodal.ui.CheckView;

import java.util.List;

/**
 * 支付渠道列表：每行为图标、名称和选中标记，点击一行即选中该渠道
 */
public class PayChannelAdapter extends BaseAdapter {

    public final Context context;
    public List<PayChannelBean> dataList;
    public PayChannelBean selectedBean;

    public PayChannelAdapter(Context context, List<PayChannelBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        // Only the first checked bean becomes selectedBean; with none checked it stays null.
        for (PayChannelBean bean : dataList) {
            if (bean.isChecked) {
                selectedBean = bean;
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids hold only while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows come back with the previous bean's state, so icon, check mark and listener
        // are set again below for this bean.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.com_lenovo_pay_channel_item, parent, false);
        final PayChannelBean bean = dataList.get(position);
        ((ImageView) row.findViewById(R.id.com_lenovo_pay_iv_channel)).setImageResource(bean.drawableId);
        if (bean.stringId != 0) {
            ((TextView) row.findViewById(R.id.com_lenovo_pay_tv_channel)).setText(bean.stringId);
        }
        ((CheckView) row.findViewById(R.id.com_lenovo_pay_cv_channel)).setChecked(bean.isChecked);
        // A new listener is set on each bind so that a recycled row acts on its current bean, not
        // the one it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (PayChannelBean item : dataList) {
                    // Unchecks every other bean, leaving only the clicked one checked before the
                    // redraw.
                    item.isChecked = item == bean;
                }
                selectedBean = bean;
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
