/*
 * Shows the shopping cart as a list of CartsBean rows and sends every user action on a row to the
 * OnCartListener set through setListener. getView reuses a row's ViewHolder, fills in the price,
 * name, spec, quantity and image, and then attaches new click and check handlers for that position
 * each time it binds. Rows whose is_online is not 1 get an overlay image, a disabled quantity
 * field and ignored add, remove and row taps. Their checkbox works only when isOnLineEdit is true;
 * otherwise it is forced unchecked and reported at once. Because of that report during binding,
 * setListener has to be called before the list first draws.
 */
package com.allevo.app.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.bean.CartsBean;
import com.allevo.app.mvp.view.dialog.UpdateCarNumDialog;
import com.allevo.app.util.PriceUtil;

import java.util.List;

public class CartAdapter extends BaseAdapter {

    private List<CartsBean> list;
    private Context context;
    /**
     * One dialog is created on the first quantity tap and then shared by all rows; each tap
     * replaces its callback with one bound to the tapped position.
     */
    private UpdateCarNumDialog dialog;
    /**
     * Pixel value of R.dimen.x250, read once and appended as the width in each image URL's resize
     * query.
     */
    private int size;

    public CartAdapter(Context context, List<CartsBean> list) {
        this.context = context;
        this.list = list;
        size = context.getResources().getDimensionPixelOffset(R.dimen.x250);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item if the list is reordered.
        return position;
    }

    /**
     * Shared by every row's handlers; this class never checks it for null.
     */
    private OnCartListener listener;

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // as the view's tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_cart_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 商品价格
        holder.priceTv.setText(PriceUtil.getPriceSp(Float.valueOf(list.get(position).getSell_price()), 11, 15, 11));
        // 商品名称
        holder.titleTv.setText(list.get(position).getName());
        // 属性
        holder.attributeTv.setText(list.get(position).getSpec());
        // Only the text colour marks a quantity of 1; the minus action on remove_shop is still
        // wired up.
        if ((list.get(position)).getNum() == 1) {
            holder.minusBtn.setTextColor(context.getResources().getColor(R.color.colorStroke));
        } else {
            holder.minusBtn.setTextColor(context.getResources().getColor(R.color.colorDeepGray));
        }
        // Disabling the field stops its click listener, so offline rows cannot open the quantity
        // dialog.
        if (list.get(position).getIs_online() != 1) {
            holder.numEt.setEnabled(false);
        } else {
            holder.numEt.setEnabled(true);
        }
        holder.numEt.setText("" + list.get(position).getNum());
        holder.numEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    dialog = new UpdateCarNumDialog(context);
                }
                // The callback is set again on every tap, so the dialog's answer goes to onPlus
                // for the row that opened it. It carries the chosen number, not the -1 used by the
                // add button.
                dialog.getCarNumClick(new UpdateCarNumDialog.CarNumClick() {
                    @Override
                    public void getCarNum(int num) {
                        listener.onPlus(position, num);
                    }
                });
                // Opens the dialog with the row's current num and its store_nums value.
                dialog.setCarNum(list.get(position).getNum(), list.get(position).getStore_nums());
            }
        });
        // 商品图片
        GlideApp.with(context).load(list.get(position).getImg() + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size).fitCenter().into(holder.imgView);
        // 商品下架标志
        if (list.get(position).getIs_online() != 1) {
            // Set in both branches so a recycled view does not keep the previous row's overlay
            // state.
            holder.imageView1.setVisibility(View.VISIBLE);
        } else {
            holder.imageView1.setVisibility(View.GONE);
        }

        // 加商品
        holder.add_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getIs_online() == 1) {
                    // The -1 lets the listener tell a one-step add apart from an explicit count
                    // chosen in the dialog.
                    listener.onPlus(position, -1);
                }
            }
        });

        holder.remove_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getIs_online() == 1) {
                    // Taps on offline rows do nothing.
                    listener.onMinus(position);
                }
            }
        });

        // 商品选择选项
        holder.checkChk.setVisibility(View.VISIBLE);

        // 商品在selling 状态，正常显示
        if (list.get(position).getIs_online() == 1) {
            final ViewHolder itemHolder = holder;
            holder.chbLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The online status is read again when the tap happens, not taken from the
                    // time of binding.
                    if (list.get(position).getIs_online() == 1) {
                        // Toggles from the model's isCheck rather than the checkbox state. For
                        // example, if isCheck is false, this checks the box, which fires the
                        // change listener, which calls onCheck(position, true).
                        itemHolder.checkChk.setChecked(!list.get(position).isCheck());
                    } else {
                        itemHolder.checkChk.setChecked(false);
                    }
                }
            });
            // Replaced on each bind so a recycled checkbox reports the current position, not the
            // one it showed earlier.
            holder.checkChk.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.onCheck(position, isChecked);
                }
            });
        } else {
            // 商品不是selling 状态，显示编辑状态，则行可编辑
            if (list.get(position).isOnLineEdit()) {

                // Restored here because a recycled view may have been made non-clickable by the
                // non-editable branch below.
                holder.checkChk.setClickable(true);
                holder.checkChk.setFocusable(true);

                final ViewHolder itemHolder = holder;
                holder.chbLy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Offline rows in edit mode pass this test through isOnLineEdit.
                        if (list.get(position).getIs_online() == 1 || list.get(position).isOnLineEdit()) {
                            itemHolder.checkChk.setChecked(!list.get(position).isCheck());
                        }
                    }
                });

                holder.checkChk.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        listener.onCheck(position, isChecked);
                    }
                });
                // 不可编辑
            } else {
                // The listener is detached before anything else, so the final setChecked call
                // cannot report to a handler left from an earlier row.
                holder.checkChk.setOnCheckedChangeListener(null);
                holder.checkChk.setClickable(false);
                holder.checkChk.setFocusable(false);
                // The model is cleared as well as the view, so the row stays unchecked on later
                // binds.
                list.get(position).setCheck(false);
                // Reported directly because the change listener is gone. This runs on every bind
                // of such a row, including plain scrolling.
                listener.onCheck(position, false);
            }
        }
        // This runs after the new change listener has been attached, so on a recycled row it
        // triggers onCheck for this position with the model's value. In the non-editable offline
        // branch the change listener has been removed, so no call is made here.
        holder.checkChk.setChecked(list.get(position).isCheck());
        // Row taps reach onItemClick only for online items.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getIs_online() == 1) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once per inflated row and stored as its tag.
     */
    class ViewHolder {

        TextView titleTv, attributeTv;
        TextView priceTv;
        TextView numEt;
        ImageView imgView, imageView1;
        Button plusBtn, minusBtn;
        LinearLayout chbLy;
        CheckBox checkChk;
        RelativeLayout layout;
        LinearLayout add_shop;
        LinearLayout remove_shop;

        public ViewHolder(View convertView) {
            titleTv = (TextView) convertView.findViewById(R.id.layout_cart_item_title_tv);
            priceTv = (TextView) convertView.findViewById(R.id.layout_cart_item_price_tv);
            numEt = (TextView) convertView.findViewById(R.id.layout_cart_item_num_et);
            plusBtn = (Button) convertView.findViewById(R.id.layout_cart_item_numplus_btn);
            minusBtn = (Button) convertView.findViewById(R.id.layout_cart_item_numminus_btn);
            checkChk = (CheckBox) convertView.findViewById(R.id.layout_cart_item_chb);
            imgView = (ImageView) convertView.findViewById(R.id.layout_cart_item_imgView);
            imageView1 = (ImageView) convertView.findViewById(R.id.layout_cart_item_suspensionImage_iv);
            attributeTv = (TextView) convertView.findViewById(R.id.layout_cart_attribute_tv);
            chbLy = (LinearLayout) convertView.findViewById(R.id.chb_layout);
            layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            add_shop = convertView.findViewById(R.id.add_shop);
            remove_shop = convertView.findViewById(R.id.remove_shop);
        }
    }

    public void setListener(OnCartListener listener) {
        this.listener = listener;
    }

    /**
     * onPlus receives either -1 from the add button or the quantity picked in the dialog; onMinus
     * and onItemClick receive only the position.
     */
    public interface OnCartListener {
        void onCheck(int position, boolean flag);

        void onPlus(int position, int num);

        void onItemClick(int position);

        void onMinus(int position);
    }


}
