/*
 * Shows the goods of one group in a RecyclerView, where the group is the entry of mListContentData
 * at the static index GoodsFragment.SELECTPOSITION, so the row count and every lookup go through
 * that index. Each row shows name, spec, price, status and an image loaded by Picasso. All image
 * requests share one tag, which a scroll listener pauses while the list moves and resumes when it
 * stops. Tapping a row's price opens an edit dialog that checks the value, hands it to
 * GoodsFragment.modifyGood and writes it into the row. Row clicks and long clicks go to an
 * OnItemClickListener, which must be set before rows bind.
 */
package com.lornetor.haodian.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.log.KLog;
import com.lornetor.haodian.R;
import com.lornetor.haodian.app.RWMApplication;
import com.lornetor.haodian.data.GFGoodsData;
import com.lornetor.haodian.net.HttpService;
import com.lornetor.haodian.view.HintPopupWindow;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RecyclerViewContentGFAdapter extends RecyclerView.Adapter<RecyclerViewContentGFAdapter.ViewHolder> {
    /**
     * Holds groups, not rows; only the group at GoodsFragment.SELECTPOSITION is shown.
     */
    public ArrayList<GFGoodsData.DataBean> mListContentData;
    private LayoutInflater mLayoutInflater;
    private HintPopupWindow tv_genderPopupWindow;
    private Context mContext;
    private GoodsFragment fragment;

    /**
     * Swaps in the list reference and redraws all rows; if the new list is non-empty,
     * SELECTPOSITION must be a valid index in it.
     */
    public void setmTList(ArrayList<GFGoodsData.DataBean> mListContentData) {
        this.mListContentData = mListContentData;
        notifyDataSetChanged();
    }

    /**
     * selectposition is an index inside the selected group's data, not into mListContentData.
     */
    public GFGoodsData.DataBean.AllBean getDishByPosition(int selectposition) {
        return mListContentData.get(GoodsFragment.SELECTPOSITION).getData().get(selectposition);
    }

    /**
     * Returns the gcid of the group at SELECTPOSITION.
     */
    public String getIdByPosition(int selectposition) {
        return mListContentData.get(GoodsFragment.SELECTPOSITION).getGcid();
    }

    /**
     * An empty group list gives 0, so getItemCount never indexes into it; otherwise SELECTPOSITION
     * must be in range or get throws.
     */
    public int getDishSize() {
        if (mListContentData.size() == 0) {
            return 0;
        }
        return mListContentData.get(GoodsFragment.SELECTPOSITION).getData().size();
    }

    /**
     * With no groups, a new empty list is returned instead of indexing into mListContentData.
     */
    public List<GFGoodsData.DataBean.AllBean> getAllGoodsFromGroup() {
        if (mListContentData.size() == 0) {
            return new ArrayList<>();
        }
        return mListContentData.get(GoodsFragment.SELECTPOSITION).getData();
    }


    /**
     * If this is still null when a row binds, that row gets no click or long-click handler.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemLongClick(ViewHolder v);

        void onItemClick(ViewHolder v);

        void onItemJiaClick(ViewHolder v);

        void onItemJianClick(ViewHolder v);

    }

    /**
     * mContext is the fragment's activity, so the fragment must be attached when the adapter is
     * built. The scroll listener pauses every request carrying tag while the list drags or flings
     * and resumes them once it is idle.
     */
    public RecyclerViewContentGFAdapter(GoodsFragment fragment, ArrayList<GFGoodsData.DataBean> mListContentData, RecyclerView recyclerview) {
        this.mListContentData = mListContentData;
        this.mContext = fragment.getActivity();
        this.fragment = fragment;
        mLayoutInflater = LayoutInflater.from(mContext);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {// newState ---->
                // 0,1,2
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 为0
                    Picasso.with(mContext).resumeTag(tag);
                } else {// 为1,2
                    Picasso.with(mContext).pauseTag(tag);
                }
            }
        });
    }

    /**
     * One tag object shared by loadImageForView and the scroll listener; the listener reads the
     * field when it fires, so it pauses and resumes exactly the requests tagged here.
     */
    Object tag = new Object();

    /**
     * Inner class, so each holder keeps a reference to its adapter; views are looked up once per
     * inflated row and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View jian;
        public View right_iv;
        public TextView state;
        public TextView name;
        public View right_dish_item;
        public TextView guige;
        public View view_layer;
        public ImageView image;
        public TextView right_dish_account_tv;
        public TextView num;
        public View ll_et;

        public ViewHolder(View itemView) {
            super(itemView);
            num = (TextView) itemView.findViewById(R.id.num);
            jian = itemView.findViewById(R.id.jian);
            right_iv = itemView.findViewById(R.id.right_iv);
            state = (TextView) itemView.findViewById(R.id.state);
            name = (TextView) itemView.findViewById(R.id.name);
            right_dish_item = itemView.findViewById(R.id.right_dish_item);
            guige = (TextView) itemView.findViewById(R.id.guige);
            view_layer = itemView.findViewById(R.id.view_layer);
            image = (ImageView) itemView.findViewById(R.id.image);
            right_dish_account_tv = (TextView) itemView.findViewById(R.id.right_dish_account);
            ll_et = itemView.findViewById(R.id.ll_et);


        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is passed so the row gets RecyclerView layout params, with attachToRoot false
        // because RecyclerView attaches the view itself.
        View view = mLayoutInflater.inflate(R.layout.right_dish_item,
                parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Uses the application context, so loads are not tied to the activity. Images are cut to
     * 150x150 with centerCrop, and the same icon shows while loading and on error.
     */
    private void loadImageForView(ImageView top_iv, String s) {
        Picasso picasso = Picasso.with(RWMApplication.getInstance().getApplicationContext());
        picasso.load(s)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .tag(tag)
                .resize(150, 150)
                .centerCrop()
                .into(top_iv);
    }

    protected boolean isScrolling = false;

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position indexes the selected group, so a stale SELECTPOSITION shows another group's
        // rows.
        final GFGoodsData.DataBean.AllBean item = getDishByPosition(position);
        holder.name.setText(item.getGoods_name());
        holder.guige.setText("规格: " + item.getSpec());
        holder.right_dish_account_tv.setText("￥ " + item.getPrice());
        loadImageForView(holder.image, HttpService.IMG + item.getHead());
        // status 1 is on sale; any other value is shown as 已下架 under the grey layer.
        holder.state.setText(item.getStatus() == 1 ? "在售" : "已下架");
        holder.view_layer.setVisibility(item.getStatus() == 1 ? View.GONE : View.VISIBLE);
        // Tapping the price opens the price dialog for this row.
        holder.right_dish_account_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item and holder are captured at bind time, so a recycled holder opens the dialog
                // for the item it now shows.
                getModifyView(item, position, holder);
            }
        });
        // Handlers are set again on every bind, so each one refers to the holder being bound.
        setOnListtener(holder);
    }

    /**
     * Returning true from the long click consumes it, so a long press does not also fire
     * onItemClick.
     */
    protected void setOnListtener(final ViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnItemClickListener.onItemLongClick(holder);
                    return true;
                }
            });
        }
    }

    /**
     * The count follows whichever group SELECTPOSITION points to at the time it is called.
     */
    @Override
    public int getItemCount() {

        return getDishSize();
    }

    /**
     * Holds the most recent dialog only; each price tap builds a new one and overwrites this
     * field, and the cancel and confirm buttons dismiss whatever it holds when they are clicked.
     */
    AlertDialog modifyPriceDialog;

    /**
     * Builds and shows a dialog to edit the price of dish. On confirm it sends the new price
     * through fragment.modifyGood and writes it into dishholder's price text.
     */
    private View getModifyView(GFGoodsData.DataBean.AllBean dish, int position, ViewHolder dishholder) {
        String name = dish.getGoods_name();
        // A null price opens the dialog with an empty field.
        String price = dish.getPrice() == null ? "" : dish.getPrice();

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_modi_price, null);
        modifyPriceDialog = new AlertDialog.Builder(mContext).setView(view).create();
        TextView title = (TextView) view.findViewById(R.id.title);
        EditText dialog_et_money = (EditText) view.findViewById(R.id.et_money);
        dialog_et_money.setText(price);
        // The whole text is selected, so the first keystroke replaces the old price.
        dialog_et_money.setSelection(0, dialog_et_money.length());
        title.setText(name);


        View del = view.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_et_money.setText("");
            }
        });
        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyPriceDialog.dismiss();
            }
        });
        // Added after the setText above, so the initial price does not trigger it and del keeps
        // its layout visibility until the first edit.
        dialog_et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    del.setVisibility(View.GONE);
                } else {
                    del.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        View sure = view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = dialog_et_money.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    fragment.showToast("请输入价格!");
                    return;
                }
                // If the text ends with a dot, every dot in it is removed, so "12." becomes "12"
                // before parsing.
                if (str.endsWith(".")) {
                    str = str.replace(".", "");
                }
                // A value that fails to parse, or is zero or below, leaves the dialog open, sends
                // nothing and shows a prompt.
                try {
                    double v = Double.parseDouble(str);
                    if (v <= 0) {
                        fragment.showToast("价格需大于0!");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.showToast("请输入价格!");
                    return;
                }
                // The dialog closes before the request is sent, and the row's price text is set
                // straight from str, for example "￥ 12", without reading it back from the data.
                modifyPriceDialog.dismiss();
                fragment.modifyGood(dish.getGid(), str, dish);
                dishholder.right_dish_account_tv.setText("￥ " + str);
            }
        });
        View add = view.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.e("gaom", "onClick");
                // An empty or non-numeric field, such as ".", is left unchanged instead of being
                // set to 0.1.
                if (TextUtils.isEmpty(dialog_et_money.getText().toString())) {
                    return;
                }
                double v;
                try {
                    // Goes through addDouble so the step stays decimal: "1.2" becomes 1.3 rather
                    // than a long binary fraction.
                    v = addDouble(Double.valueOf(dialog_et_money.getText().toString()), 0.1);
                } catch (NumberFormatException e) {
                    return;
                }

                // The cursor is moved to the end so further typing appends to the new value.
                dialog_et_money.setText("" + v);
                dialog_et_money.setSelection(dialog_et_money.length());
            }
        });
        View delete = view.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.e("gaom", "onClick");
                if (TextUtils.isEmpty(dialog_et_money.getText().toString())) {
                    return;
                }
                double v;
                try {
                    v = subDouble(Double.valueOf(dialog_et_money.getText().toString()), 0.1);
                } catch (NumberFormatException e) {
                    return;
                }
                // The result never drops below 0.1: "0.15" gives 0.05, which is raised to 0.1, and
                // "0.1" gives 0.0, which also becomes 0.1.
                if (v < 0.1) {
                    v = 0.1d;
                }
                dialog_et_money.setText("" + v);
                dialog_et_money.setSelection(dialog_et_money.length());
            }
        });
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's window use the soft keyboard for the
        // EditText.
        modifyPriceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_et_money.setFocusableInTouchMode(true);
        dialog_et_money.requestFocus();
        // The 100 ms delay lets show() put the window on screen before the keyboard is requested;
        // the Handler is bound to the looper of the thread that runs this code.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) dialog_et_money.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dialog_et_money, 0);

            }
        }, 100);

        modifyPriceDialog.show();
        modifyPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The cast holds because the constructor set mContext from fragment.getActivity().
                KeyBoardUtils.closeKeybord((Activity) mContext);
            }
        });
        return view;
    }


    /**
     * Double.toString gives the shortest decimal form, so each value becomes an exact BigDecimal
     * before adding: 0.7 + 0.1 yields 0.8 here, while plain double addition yields
     * 0.7999999999999999.
     */
    public static double addDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * Same approach as addDouble: 1.0 - 0.9 yields 0.1 here, while plain double subtraction yields
     * 0.09999999999999998.
     */
    public static double subDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

}
